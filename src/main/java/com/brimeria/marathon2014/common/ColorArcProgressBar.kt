/*
 * Draws everything in onDraw from the view's current size and its public values. Setting progress
 * clamps it and redraws at once, while currentValues is only read at the next draw, so whoever
 * changes it must also bring a redraw about.
 */
package com.brimeria.marathon2014.common

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

/**
 * An open arc (270 degrees, gap at the bottom) whose coloured part covers [progress] of it, with
 * [currentValues] written in the middle. ProgressAnimatorListener moves both while animating.
 */
class ColorArcProgressBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    var maxValues = 100f
    var currentValues = 0f

    /** Fraction of the arc that is coloured, 0 to 1. */
    var progress = 0f
        set(value) {
            // Clamped so 1.5 draws a full arc and -0.2 an empty one.
            field = value.coerceIn(0f, 1f)
            invalidate()
        }

    private val arcPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
    }
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.DKGRAY
        textAlign = Paint.Align.CENTER
    }
    private val bounds = RectF()

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // A tenth of the shorter side: a 300 by 200 view gets a 20 px stroke.
        val stroke = minOf(width, height) / 10f
        arcPaint.strokeWidth = stroke
        // Inset by a whole stroke so the half-width stroke and its round caps stay inside the
        // view.
        bounds.set(stroke, stroke, width - stroke, height - stroke)
        arcPaint.color = Color.LTGRAY
        // Starts at 135 degrees, clockwise from 3 o'clock, and sweeps 270, leaving a 90-degree gap
        // at the bottom; the grey track is drawn first so the coloured part covers it.
        canvas.drawArc(bounds, 135f, 270f, false, arcPaint)
        arcPaint.color = Color.rgb(0x1E, 0x88, 0xE5)
        // Same start with the sweep scaled: progress 0.5 sweeps 135 degrees.
        canvas.drawArc(bounds, 135f, 270f * progress, false, arcPaint)
        textPaint.textSize = minOf(width, height) / 4f
        // The value is truncated, so 42.9 shows 42; a third of the text size lowers the baseline
        // so the digits sit about in the middle.
        canvas.drawText(currentValues.toInt().toString(), width / 2f, height / 2f + textPaint.textSize / 3, textPaint)
    }
}
