/*
 * A compound view that shows one runner's details: every constructor runs initViews to inflate the
 * layout and bind its views, and setRunnerDetails then fills them from nullable strings. Along the
 * way it swaps in a localized label for disqualified or did-not-finish statuses, based on the
 * stored language preference. It also tints and shows a progress bar from a percentage string. For
 * runners not from VR, it replaces the short-name text with an emoji image from app-specific
 * external storage when a matching PNG exists.
 */
package com.brimeria.marathon2014.tracking_split_details.views

import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Environment
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.marathon.core.common.util.AppConfig
import app.util.PrefUtils
import app.util.ValidationUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.tcs.lidingolopet.R
import java.io.File

class TrackingRunnerDetails : LinearLayout {
    lateinit var tvShortName: TextView
    lateinit var tvRunnerName: TextView
    lateinit var tvGender: TextView
    lateinit var tvNationality: TextView
    lateinit var tvBib: TextView
    lateinit var tvEvent: TextView
    lateinit var tvstatus: TextView
    lateinit var tvEventStatus: TextView
    lateinit var ivEmoji : ImageView
    lateinit var gpsIcon : ImageView
    lateinit var progressBarName : ProgressBar

    constructor(context: Context) : super(context) {
        initViews(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initViews(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initViews(context)
    }

    fun initViews(context: Context) {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

        inflater.inflate(R.layout.view_tracking_runner_details, this, true)
        tvShortName = findViewById(R.id.tv_short_name)
        tvRunnerName = findViewById(R.id.tv_runner_name)
        tvGender = findViewById(R.id.tv_gender)
        tvNationality = findViewById(R.id.tv_nationality)
        tvBib = findViewById(R.id.tv_bib)
        tvEvent = findViewById(R.id.tv_event)
        tvstatus = findViewById(R.id.tv_eventstatus)
        tvEventStatus = findViewById(R.id.tv_event_status)
        ivEmoji = findViewById(R.id.iv_runner_emoji)
        gpsIcon = findViewById(R.id.gps_icon)
        progressBarName = findViewById(R.id.progress_bar_name)
    }

    /**
     * fromVr is unwrapped with !!, and so is isGpsEnabled when fromVr is false. A non-empty
     * drawableColour is passed to Color.parseColor when the percentage is set, so it must be a
     * colour string that parseColor accepts, such as "#RRGGBB".
     */
    fun setRunnerDetails(
        name: String?,
        fullName: String?,
        nationality: String?,
        bib: String?,
        events: String?,
        gender: String?,
        emoji: String?,
        fromVr: Boolean?,
        isGpsEnabled: Boolean? = false,
        overAllPercentage: String?,drawableColour:String?,trackingStatus:String
    ) {
        val context = context

        this.tvShortName.text = name
        this.tvRunnerName.text = fullName
        this.tvGender.text = gender
        this.tvNationality.text = nationality
        this.tvBib.text = bib
        this.tvEvent.text = events
        this.tvEventStatus.text = trackingStatus

       // These are case-sensitive substring checks. The raw status text is already set above; for
       // any other status, the visibility of these two labels is left unchanged.
       if (trackingStatus.contains("Disqualified") || trackingStatus.contains("DidNotFinish")) {
           this.tvEventStatus.visibility = View.VISIBLE
           this.tvstatus.visibility = View.VISIBLE
           var language = if (context != null) PrefUtils.getString(context, AppConfig.LANGUAGE_PREF_KEY) else null
           // An invalid stored language falls back to AppConfig.DEFAULT_LANGUAGE. Only the exact
           // value "en" keeps the raw status text; any other value gets a fixed translated label.
           language = if (ValidationUtils.Strings.isValid(language!!)) {
               language
           } else {
               AppConfig.DEFAULT_LANGUAGE
           }
           if (trackingStatus.contains("Disqualified")) {
               if (language == "en") {
                   this.tvEventStatus.text = trackingStatus
               } else {
                   this.tvEventStatus.text = "Diskvalificerad"
               }
           }
           // A status that contains both words reaches this check second, so the did-not-finish
           // label is the one that stays.
           if (trackingStatus.contains("DidNotFinish")) {
               if (language == "en") {
                   this.tvEventStatus.text = trackingStatus
               } else {
                   this.tvEventStatus.text = "Sutf\u00f6rde ej loppet"
               }
           }
       }

        // Any non-null colour, even an empty one, switches the short name to the fixed tracking
        // text colour.
        if (drawableColour!=null){
            this.tvShortName.setTextColor(ContextCompat.getColor(context, R.color.tracking_details_text_color))

        }

        var OverAllPercent : String? = null
        if (ValidationUtils.Strings.isValid(overAllPercentage)) {
            OverAllPercent = overAllPercentage
        } else {
            if (ValidationUtils.Strings.isValid(overAllPercentage)) {
                OverAllPercent = overAllPercentage
            }
        }

        if (drawableColour!=null && drawableColour.isNotEmpty() && OverAllPercent != null){
            // SRC_IN keeps the drawable's shape and replaces its colour with the parsed one.
            progressBarName.progressDrawable.setColorFilter(Color.parseColor(drawableColour), PorterDuff.Mode.SRC_IN)

        }

         if (ValidationUtils.Strings.isValid(OverAllPercent)){
             // The value is truncated, so "45.6" gives 45. A result of 0, including inputs such as
             // "0.4", hides the bar. An invalid percentage skips this block and leaves the bar's
             // visibility unchanged.
             val progress = OverAllPercent!!.toFloat().toInt()
             if (progress !=0){
                 progressBarName.progress = progress
                 progressBarName.visibility = View.VISIBLE
             }else{
                 progressBarName.visibility = View.GONE
             }
        }


       // Both GPS branches hide the icon. The else branch also sets the physical-runner image, so
       // that image is in place if the icon is shown later.
       if (!fromVr!!){
           if (isGpsEnabled!!){
               gpsIcon.visibility = View.GONE
           }else{
               gpsIcon.visibility = View.GONE //removing icon for gps physical player
               gpsIcon.setImageResource(R.drawable.tracking_physical_runner_cell)
            }

           if (ValidationUtils.Strings.isValid(emoji)) {
               val directory = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
               // For emoji "smile", this gives the path <app pictures dir>/emoji/smile.png.
               var filePath = File(directory, "emoji").absolutePath + "/" + emoji + ".png"

               val imgFile = File(filePath)
               if (imgFile.exists()) {
                   if (ValidationUtils.Strings.isValid(filePath)) {
                       // Once the file exists, the image takes the short name's place.
                       tvShortName.visibility = View.GONE
                       this.ivEmoji.visibility = View.VISIBLE
                       val requestBuilder =
                           Glide.with(context).load(filePath)

                       // Skipping both the memory cache and the disk cache means that a file
                       // replaced at the same path loads fresh. The emoji_sample drawable is shown
                       // while loading and on error.
                       val options: RequestOptions = RequestOptions()
                           .diskCacheStrategy(DiskCacheStrategy.NONE)
                           .skipMemoryCache(true)
                       requestBuilder.apply(options.placeholder(
                           ContextCompat.getDrawable(context, R.drawable.emoji_sample))
                           .error(ContextCompat.getDrawable(context, R.drawable.emoji_sample))
                           .clone())

                       requestBuilder.into(this.ivEmoji)
                   } else {
                       tvShortName.visibility = View.VISIBLE
                   }
               }else{
                   // With no matching file, the short name stays visible, and ivEmoji's visibility
                   // is not changed here.
                   tvShortName.visibility = View.VISIBLE
               }
           }
       }
    }
}
