/*
 * A compound view that inflates a layout holding a progress bar and a text label, then animates
 * both from 0 up to a given percentage over the same 1.5 seconds. Each constructor calls
 * initViews, which must run before setProgressDetails because that method uses the lateinit views
 * it binds.
 */
package com.brimeria.marathon2014.tracking_split_details.views

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.animation.DecelerateInterpolator
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.tcs.lidingolopet.R

class TrackingProgressBar : LinearLayout {

    lateinit var tvProgressText :TextView
    lateinit var progressberTracking : ProgressBar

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

        // Inflating with attachToRoot true makes the layout's views children of this LinearLayout,
        // so the findViewById calls below can find them.
        inflater.inflate(R.layout.view_tracking_progress_bar, this, true)
        tvProgressText = findViewById(R.id.tv_progress_text)
        progressberTracking = findViewById(R.id.progressber_tracking)

    }

    /**
     * The percentage string is parsed as a float and then truncated, so "72.9" becomes 72. A
     * string that does not parse throws, and the catch absorbs it, so no animation starts.
     */
    fun setProgressDetails(percentCompleted: String, showDefaultCircularProgress: Boolean) {
        try {
            if (showDefaultCircularProgress) {
                progressberTracking.progressDrawable =
                    ContextCompat.getDrawable(context, R.drawable.circular_progress_bar_vr)
            }

            //animate circular progress
            val animator = ObjectAnimator.ofInt(progressberTracking, "progress", 0, percentCompleted.toFloat().toInt())
            animator.duration = 1500
            animator.interpolator = DecelerateInterpolator()
            animator.start()

            //set progress text counter
            val valueAnimator = ValueAnimator.ofInt(0, percentCompleted.toFloat().toInt())
            valueAnimator.duration = 1500 // Duration for the animation (1.5 seconds)

            // Each frame writes the current integer to the label, so the text counts up while the
            // bar fills. Both animators last 1500 ms, but the counter keeps the animator's default
            // interpolator, so the two need not match frame for frame.
            valueAnimator.addUpdateListener { valueAnimator1 ->
                tvProgressText.setText(valueAnimator1.animatedValue.toString())
            }
            valueAnimator.start()
        } catch (ex: java.lang.Exception) {
            ex.message
        }
    }
}
