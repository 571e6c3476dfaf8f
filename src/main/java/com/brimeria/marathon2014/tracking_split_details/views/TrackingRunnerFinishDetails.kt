/*
 * A compound view that shows a runner's finish time and finish time of day, with headings that
 * switch between actual and expected wording. All three constructors call init, which inflates the
 * layout into this view, reads the language once into locale and looks up the six text views.
 * setFinishDetails relies on those lateinit fields, so it can only be called after construction.
 * Headings are in English when the locale starts with "en" and in Swedish for any other language.
 */
package com.brimeria.marathon2014.tracking_split_details.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.marathon.core.common.util.AppConfig
import app.util.PrefUtils
import app.util.ValidationUtils
import com.tcs.lidingolopet.R

class TrackingRunnerFinishDetails : LinearLayout {
    internal lateinit var tvFinishTime: TextView
    internal lateinit var tvFinishTimeDay: TextView
    internal lateinit var tvFinishTimeExpectedLabel: TextView
    internal lateinit var tvFinishTimeDayExpectedLabel: TextView
    internal lateinit var tvFinishTimeLabel: TextView
    internal lateinit var tvFinishTimeDayTitle: TextView
    /**
     * Set once in init. Later code checks only its "en" prefix, so any other code, such as "sv" or
     * "de", gets the Swedish headings.
     */
    internal lateinit var locale: String

    constructor(context: Context) : super(context) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(context)
    }

    /**
     * Passing attachToRoot true adds the inflated children directly to this LinearLayout, which is
     * why the findViewById calls below can find them.
     */
    fun init(context: Context) {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        inflater.inflate(R.layout.view_tracking_runner_finish_details, this, true)

        var lang = PrefUtils.getString(context, AppConfig.LANGUAGE_PREF_KEY)!!
        // A stored value that ValidationUtils rejects falls back to AppConfig.DEFAULT_LANGUAGE, so
        // locale always holds some language string.
        if (!ValidationUtils.Strings.isValid(lang)) {
            lang = AppConfig.DEFAULT_LANGUAGE
        }
        locale = lang

        tvFinishTime = findViewById(R.id.tv_finish_time_value) as TextView
        tvFinishTimeDay = findViewById(R.id.tv_finish_time_day_value) as TextView
        tvFinishTimeExpectedLabel = findViewById(R.id.tv_finish_time_expected_label) as TextView
        tvFinishTimeLabel = findViewById(R.id.tv_finish_time_label) as TextView
        tvFinishTimeDayTitle = findViewById(R.id.tv_finish_time_day_title) as TextView
        tvFinishTimeDayExpectedLabel = findViewById(R.id.tv_finish_time_day_expected_label) as TextView

    }

    /**
     * Both time strings are shown exactly as given, including null. Headings and badges change
     * only when timeEstimation is not null, so a null value keeps whatever the layout or the
     * previous call set.
     */
    fun setFinishDetails(finishTime: String?, finishTimeForDay: String?, timeEstimation: String?) {
        tvFinishTime.text = finishTime
        tvFinishTimeDay.text = finishTimeForDay

        if (timeEstimation != null) {
            try {
                // The match ignores case, so "TRUE" shows the expected wording. Any other non-null
                // value, such as "false" or "no", takes the actual-finish branch.
                if (timeEstimation.equals("true", ignoreCase = true)) {
                    tvFinishTimeExpectedLabel.visibility = View.VISIBLE
                    tvFinishTimeDayExpectedLabel.visibility = View.VISIBLE
                    if (locale.startsWith("en")) {
                        tvFinishTimeLabel.text = "Expected Finish Time"
                        tvFinishTimeDayTitle.text = "Expected Finish Time of the day"
                    } else {
                        tvFinishTimeLabel.text = "Förväntad sluttid"
                        tvFinishTimeDayTitle.text = "Förväntat klockslag för målgång"
                    }
                } else {
                    // GONE rather than INVISIBLE, so the hidden badges take up no space in the
                    // row.
                    tvFinishTimeExpectedLabel.visibility = View.GONE
                    tvFinishTimeDayExpectedLabel.visibility = View.GONE
                    if (locale.startsWith("en")) {
                        tvFinishTimeLabel.text = "Finish Time"
                        tvFinishTimeDayTitle.text = "Finish Time of the day"
                    } else {
                        tvFinishTimeLabel.text = "Sluttid"
                        tvFinishTimeDayTitle.text = "Klockslag för målgång"
                    }
                }
            } catch (e: Exception) {
                val ex = e.message
            }
        }

    }
}
