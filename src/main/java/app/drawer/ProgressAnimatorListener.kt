/*
 * Copies each animated float into a `ColorArcProgressBar` as its current value and sets progress
 * to that value divided by `maxValues`.
 */
package app.drawer

import android.animation.ValueAnimator
import com.brimeria.marathon2014.common.ColorArcProgressBar

class ProgressAnimatorListener(val progressBar: ColorArcProgressBar) : ValueAnimator.AnimatorUpdateListener {
	override fun onAnimationUpdate(animation: ValueAnimator) {
		progressBar.currentValues = animation.animatedValue as Float;
		progressBar.progress = progressBar.currentValues / progressBar.maxValues;
	}
}
