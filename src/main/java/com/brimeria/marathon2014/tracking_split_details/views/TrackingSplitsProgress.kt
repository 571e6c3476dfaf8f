/*
 * A display-only progress bar for distance covered, with a time label and a "K" distance label
 * placed above the thumb. The owner calls setMaxValue with the race length, then setProgress with
 * the distance reached. setProgress waits for the first layout pass if the view has no width yet,
 * because updateSplit positions the labels from measured pixel widths. A touch listener blocks the
 * user from moving the bar.
 */
package com.brimeria.marathon2014.tracking_split_details.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewTreeObserver
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import com.tcs.lidingolopet.R
import kotlin.math.roundToInt

class TrackingSplitsProgress : LinearLayout {
    internal lateinit var tvSplitTime: TextView
    internal lateinit var tvSplitValue: TextView
    internal lateinit var seekBar: SeekBar
    /**
     * Both constructors need a non-null AttributeSet, so this view is created from XML layouts.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init()
    }

    fun init() {
        val inflater = LayoutInflater.from(context)
        inflater.inflate(R.layout.view_split_progress_seekbar, this)
        orientation = LinearLayout.VERTICAL

        tvSplitTime = findViewById(R.id.tv_split_time) as TextView
        tvSplitValue = findViewById(R.id.tv_split_value) as TextView
        seekBar = findViewById(R.id.seekbar_splits) as SeekBar
        // Returning true consumes every touch event, so the user can never drag the thumb.
        seekBar.setOnTouchListener { _, _ -> true }
    }

    /**
     * A decimal string is cut to a whole number, so "42.195" gives a max of 42. If the string
     * cannot be parsed, the previous max stays.
     */
    fun setMaxValue(max: String) {
        try {
            seekBar.max = max.toFloat().toInt()
        } catch (e: Exception) {
            val ex = e.message
        }

    }

    fun setProgress(progressValue: String, time: String) {
        // A width of 0 means the view has not been laid out yet. The listener removes itself on
        // its first callback, so updateSplit runs only once for this call.
        if (width == 0) {
            viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    viewTreeObserver.removeOnGlobalLayoutListener(this)
                    updateSplit(progressValue, time)
                }
            })
        } else {
            updateSplit(progressValue, time)
        }
    }

    /**
     * The bar gets the rounded value, so "21.1" gives 21. The distance label keeps the raw string,
     * as "21.1 K".
     */
    fun updateSplit(progress: String, time: String) {
        try {
            seekBar.progress = progress.toFloat().roundToInt()
        } catch (e: Exception) {
            val ex = e.message
        }

        val value = progress + " K"
        tvSplitTime.text = time
        tvSplitValue.text = value

        val splitTimeString = tvSplitTime.text.toString()
        var skip = false
        // Only text that is non-empty but all whitespace skips positioning. An empty string is
        // still positioned.
        if (splitTimeString != "" && splitTimeString.trim().length <= 0) {
            skip = true
        }
        if (!skip) {
            val parentWidth = measuredWidth
            val start = seekBar.x
            // The product and the division are both integer math before the result becomes a
            // Float. For example, progress 21, bar width 600 and max 42 give 12600 / 42 = 300 px.
            val progressWidth = seekBar.progress * seekBar.width
            val progressPos = (progressWidth / seekBar.max).toFloat()
            var translationValue: Float
            // This puts the label's right edge at the thumb position. A 300 px position and an 80
            // px label give 220.
            translationValue = progressPos - tvSplitTime.paint.measureText(splitTimeString)
            // Keep the label inside the parent's width
            if (start + tvSplitTime.paint.measureText(splitTimeString) + translationValue > parentWidth) {
                translationValue = parentWidth - tvSplitTime.paint.measureText(splitTimeString)
            }
            // Set the TextView position
            translationValue -= 20f
            // The label shifts 20 px left. Any negative result is placed at 10 px instead.
            tvSplitTime.x = if (translationValue >= 0) translationValue else 10f
            // If the label would start left of the view, rescale the progress by the label width

            if (translationValue < 0) {
                try {
                    // When progress and progressPos are both 0, the expression is 0/0, which gives
                    // NaN. In that case the progress is left as it is.
                    if (!(seekBar.progress * (tvSplitTime.paint.measureText(splitTimeString) - 20f) / progressPos).isNaN()) {
                        seekBar.progress = (seekBar.progress * (tvSplitTime.paint
                                .measureText(splitTimeString) - 20) / progressPos).roundToInt()
                    }
                } catch (e: Exception) {
                    val ex = e.message
                }

            }


            // This label uses the progressPos computed before any rescaling above, so a rescaled
            // thumb does not move the distance label.
            val splitvalueString = tvSplitValue.text.toString()
            var skipSplitValue = false
            if (splitvalueString != "" && splitvalueString.trim().length <= 0) {
                skipSplitValue = true
            }
            if (!skipSplitValue) {
                var translationValues: Float
                translationValues = progressPos - tvSplitValue.paint.measureText(splitvalueString)
                // Keep the label inside the parent's width
                if (start + tvSplitValue.paint.measureText(splitvalueString) + translationValues > parentWidth) {
                    translationValues = parentWidth - tvSplitValue.paint.measureText(splitvalueString)
                }
                // Set the TextView position
                translationValues -= 20f
                tvSplitValue.x = if (translationValues >= 0) translationValues else 10f
            }
        }

    }

}
