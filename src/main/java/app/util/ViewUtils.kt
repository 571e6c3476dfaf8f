/*
 * Both title setters style a title TextView alike, with a bold asset font, all caps and a colour
 * chosen from the stored isthemeChange flag or the night bits that getNightMode reads.
 * setToolbarTitle can also match the title in one string array and take the drawable name at the
 * same index in another, which the private resourceId extension turns into an id by reflection.
 * getSpeechResult picks among recogniser results with isDigitsOnly.
 */
package app.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.speech.RecognizerIntent
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.ActionBar
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.target.DrawableImageViewTarget
import com.bumptech.glide.request.transition.Transition
import app.util.ValidationUtils.Strings
import com.tcs.lidingolopet.R

/** Helpers for toolbars, the keyboard, toasts and speech results. */
object ViewUtils {

@JvmStatic
fun setActionBarTitle(context: Context, titleText: String?, actionbar: ActionBar) {
    actionbar.setDisplayShowCustomEnabled(true)
    actionbar.setDisplayShowTitleEnabled(false)
    val title = TextView(context)
    val layout = ActionBar.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER)
    title.typeface = Typeface.createFromAsset(context.assets, context.resources.getString(R.string.font_bold))
    val titleParam = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    titleParam.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE)
    title.layoutParams = titleParam
    title.text = ""
    title.text = titleText
    // Themed or night mode gets the shared toolbar text colour, otherwise the text is white.
    if (PrefUtils.getBoolean(context, "isthemeChange") || getNightMode(context) == Configuration.UI_MODE_NIGHT_YES) {
        title.setTextColor(ContextCompat.getColor(context, R.color.common_toolbar_text_color))
    } else {
        title.setTextColor(ContextCompat.getColor(context, R.color.white))
    }
    title.gravity = Gravity.CENTER
    title.textSize = 20f
    title.isAllCaps = true
    title.textAlignment = View.TEXT_ALIGNMENT_CENTER
    // setDisplayOptions replaces every option bit at once, so only the custom view stays enabled
    // and flags such as home-as-up set earlier are cleared.
    actionbar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM)
    // The centred, full-height ActionBar.LayoutParams passed here are the ones the bar lays the
    // title out with.
    actionbar.setCustomView(title, layout)
}

/**
 * Styles the title inside a custom ConstraintLayout toolbar and, when isSetGif is true, loads a
 * GIF matched to the title; otherwise the GIF view is hidden.
 */
@JvmStatic
fun setToolbarTitle(context: Context, titleText: String, actionbar: ActionBar,toolbar : ConstraintLayout,isSetGif : Boolean) {
    val tvToolbarTitle = toolbar.findViewById<TextView>(R.id.tv_toolbar_title)
    val ivToolbarGif = toolbar.findViewById<ImageView>(R.id.iv_toolbar_gif)
    actionbar.setDisplayShowCustomEnabled(true)
    actionbar.setDisplayShowTitleEnabled(false)
    val typedValue = TypedValue()
    context.getTheme().resolveAttribute(android.R.attr.actionBarSize, typedValue, true)
    // Needs the theme's actionBarSize to refer to a dimension resource, since only its resource id
    // is read.
    val actionBarHeight: Int = context.resources.getDimensionPixelSize(typedValue.resourceId)
    val params = tvToolbarTitle.layoutParams as ConstraintLayout.LayoutParams
    // The title sits 65% of the bar height down: a 168 px bar gives a 109 px margin.
    val topmargin = (actionBarHeight * 0.65).toInt()
    params.topMargin = topmargin
    // 15 dp in pixels by the system density, e.g. 45 px at density 3.
    params.leftMargin = (15 * Resources.getSystem().getDisplayMetrics().density).toInt()
    tvToolbarTitle.layoutParams = params
    tvToolbarTitle.text = titleText
    tvToolbarTitle.typeface =  Typeface.createFromAsset(context.assets, context.resources.getString(R.string.font_bold))
    if (PrefUtils.getBoolean(context, "isthemeChange") || getNightMode(context) == Configuration.UI_MODE_NIGHT_YES) {
        tvToolbarTitle.setTextColor(ContextCompat.getColor(context, R.color.common_toolbar_text_color))
    } else {
        tvToolbarTitle.setTextColor(Color.WHITE)
    }
    tvToolbarTitle.gravity = Gravity.START
    // getDimension already returns pixels, so the unit is COMPLEX_UNIT_PX to avoid scaling twice.
    tvToolbarTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.resources.getDimension(R.dimen.actionbar_text_size))
    tvToolbarTitle.isAllCaps = true
    tvToolbarTitle.textAlignment = View.TEXT_ALIGNMENT_CENTER


    if(isSetGif){
        // -1 marks no GIF and stays unless every lookup step succeeds.
        var gifresourceId = -1
        try {
            if(Strings.isNotEmpty(titleText)){
                // The GIF name sits at the same index as the title
                val toolbar_title_array = context.resources.getStringArray(R.array.toolbar_titles)
                val index = toolbar_title_array.toList().indexOf(titleText)
                if(index!=-1){
                    val ids = context.resources.getStringArray(R.array.toolbar_gif_id)
                    // The GIF array must be at least as long as the title array; an index past its
                    // end throws and the catch leaves -1.
                    val gifname = ids[index]
                    gifresourceId = gifname.resourceId()
                }
            }
        }catch (e:Exception){e.message}
        if(gifresourceId!=-1){
            Glide.with(context)
                .load(gifresourceId)
                .into(object : DrawableImageViewTarget(ivToolbarGif) {
                    // The loop count is set before super, which puts the drawable in the view and
                    // starts its animation.
                    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                        // Play the GIF only once
                        (resource as? GifDrawable)?.setLoopCount(1)
                        super.onResourceReady(resource, transition)
                    }
                })
            ivToolbarGif.visibility = View.VISIBLE
        }else{
            ivToolbarGif.visibility = View.GONE
        }
    }else{
        ivToolbarGif.visibility = View.GONE
    }
}


/**
 * Digits and spaces only: 12 34 gives true, 12a gives false.
 */
fun isDigitsOnly(text: String): Boolean = "^[0-9 ]*$".toRegex().matches(text)

/**
 * Scales by densityDpi over the 160 dpi baseline: at 480 dpi, 10 dp gives 30 px.
 */
fun dpToPx(dp: Float, context: Context): Float {
    val resources = context.resources
    val metrics = resources.displayMetrics
    return dp * (metrics.densityDpi.toFloat() / DisplayMetrics.DENSITY_DEFAULT)
}

/**
 * Shows a short toast with larger, centred, tertiary-coloured text; when the toast has no view,
 * the safe calls skip the styling and the plain toast still shows.
 */
@JvmStatic
fun showToast(context: Context, message: String?){
    val toast = Toast.makeText(context,message,Toast.LENGTH_SHORT)
    val v = toast.view
    val textView1 = v?.findViewById<TextView>(android.R.id.message)
    textView1?.textSize =17f
    textView1?.setTextColor(context.resources.getColor(R.color.textColorTertiary))
    textView1?.gravity = Gravity.CENTER
    toast.show()
}

/**
 * Returns the first recognised phrase unless only the second is digits, then strips spaces from an
 * all-digit result; for results one two and 1 2 it returns 12.
 */
fun getSpeechResult(data: Intent):String? {
    var speechResult:String? = ""
    val text: java.util.ArrayList<String>? =
        data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS)

    if(text != null && text.size > 0)
        speechResult = text[0]
    if (text != null && text.size>=2){
        // Prefer the second result when only that one is numeric
        if(!isDigitsOnly(text[0])){
            if (isDigitsOnly(text[1])){
                speechResult = text[1]
            }
        }
    }
    // Spaces go only when the whole result is digits and spaces: 12 34 becomes 1234, while room 5
    // stays as it is.
    if(speechResult!=null && isDigitsOnly(speechResult)){
        speechResult = speechResult.replace(" ".toRegex(), "")
    }
    return speechResult
}

@JvmStatic
fun hideKeyboard(activity: Activity) {
    val imm: InputMethodManager =
        activity.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
    var view = activity.currentFocus
    // With nothing focused a new View stands in, so there is still a view to take a window token
    // from.
    if (view == null) {
        view = View(activity)
    }
    imm.hideSoftInputFromWindow(view.windowToken, 0)
}

/**
 * Masks uiMode down to its night bits, giving UI_MODE_NIGHT_YES, UI_MODE_NIGHT_NO or
 * UI_MODE_NIGHT_UNDEFINED.
 */
fun getNightMode(context : Context) : Int{
    return context.getResources().getConfiguration().uiMode and Configuration.UI_MODE_NIGHT_MASK
}

/** Colours the status bar like the toolbar and lets the keyboard resize the screen. */
@JvmStatic
fun setupWindow(activity: Activity) {
    activity.window.statusBarColor = ContextCompat.getColor(activity, R.color.common_toolbar_background)
    activity.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
}

/** Tints the toolbar's navigation and overflow icons with a colour resource. */
fun setTintColorbyId(toolbar: Toolbar, colorId: Int) {
    val color = ContextCompat.getColor(toolbar.context, colorId)
    toolbar.navigationIcon?.setTint(color)
    toolbar.overflowIcon?.setTint(color)
}

/** The id of the drawable with this name, or -1 when there is none. */
private fun String.resourceId(): Int = try {
    // Reads the static field of that name from the generated R.drawable class; a missing name
    // throws and yields -1.
    R.drawable::class.java.getField(this).getInt(null)
} catch (e: Exception) {
    -1
}
}
