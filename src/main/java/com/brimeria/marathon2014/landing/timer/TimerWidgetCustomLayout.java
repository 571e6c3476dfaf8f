/*
 * The view inflates its cells into itself, hides the ones the style doesn't use and stays
 * invisible until a race time parses. showTimer fixes raceAt and the clock offset, then the tick
 * runnable redraws through render once a second until the time left reaches zero. The host calls
 * showTimer again when the server's time arrives, which restarts the ticking with the corrected
 * offset, and detaching stops it.
 */
package com.brimeria.marathon2014.landing.timer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.util.PrefUtils;

import com.tcs.lidingolopet.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

/**
 * The home page's countdown to the stored race time. The style chosen under "LandingWidgetSelected"
 * decides what it shows: 1 days, hours, minutes and seconds; 2 days only; 3 days and hours;
 * 4 one line of days and time.
 */
public final class TimerWidgetCustomLayout extends LinearLayout {

    /**
     * Milliseconds, so DAY is 86,400,000.
     */
    private static final long SECOND = 1000, MINUTE = 60 * SECOND, HOUR = 60 * MINUTE, DAY = 24 * HOUR;

    private final TextView days, hours, minutes, seconds, line;
    private final int style;
    /**
     * Race time in epoch milliseconds; offset is the server's clock minus the device's and is
     * added to the device clock when rendering.
     */
    private long raceAt;
    private long offset;

    /**
     * Re-posts itself while time is left, so the tick that shows 0 is the last.
     */
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (render() > 0) {
                postDelayed(this, SECOND);
            }
        }
    };

    public TimerWidgetCustomLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.timer_widget, this);
        days = findViewById(R.id.tv_timer_days);
        hours = findViewById(R.id.tv_timer_hours);
        minutes = findViewById(R.id.tv_timer_minutes);
        seconds = findViewById(R.id.tv_timer_seconds);
        line = findViewById(R.id.tv_timer_line);
        // Read once here, so a change of style shows only in a newly built widget; any value
        // outside 1 to 4, e.g. 0, leaves days only, as 2 does.
        style = PrefUtils.getInt(context, "LandingWidgetSelected");
        findViewById(R.id.ll_timer_hours).setVisibility(style == 1 || style == 3 ? VISIBLE : GONE);
        findViewById(R.id.ll_timer_minutes).setVisibility(style == 1 ? VISIBLE : GONE);
        findViewById(R.id.ll_timer_seconds).setVisibility(style == 1 ? VISIBLE : GONE);
        findViewById(R.id.ll_timer_cells).setVisibility(style == 4 ? GONE : VISIBLE);
        line.setVisibility(style == 4 ? VISIBLE : GONE);
        // INVISIBLE, not GONE, so the widget keeps its space while it waits for a race time that
        // parses.
        setVisibility(View.INVISIBLE);
        // Until the server's time arrives, the device's clock counts down to the stored race time
        showTimer(null);
    }

    /**
     * Starts the countdown from the server's time ("yyyy-MM-dd HH:mm:ss", GMT; null: the device's
     * time) to the stored race time.
     */
    public void showTimer(String serverTime) {
        String raceTime = PrefUtils.getString(getContext(), "raceTime");
        // Without a stored race time nothing changes and no ticks start.
        if (raceTime == null) {
            return;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        // Both times are read as GMT, so the offset between them does not depend on the device's
        // time zone.
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        try {
            raceAt = format.parse(raceTime).getTime();
            // Example: the server says 12:00:10 while the device reads 12:00:00, so offset is
            // +10,000 ms and the countdown runs 10 s ahead of the device clock.
            offset = serverTime == null ? 0 : format.parse(serverTime).getTime() - System.currentTimeMillis();
        } catch (ParseException e) {
            // If only serverTime fails to parse, raceAt is already updated while the old offset
            // and ticks stay.
            return;
        }
        setVisibility(View.VISIBLE);
        // Removing first keeps repeated calls from running two tick chains at once.
        removeCallbacks(tick);
        tick.run();
    }

    /** Shows the time left and returns it. */
    private long render() {
        // Clamped at 0 so a past race shows zeros, not negatives; e.g. 93,784,000 ms left shows 1
        // day, 02:03:04.
        long left = Math.max(0, raceAt - (System.currentTimeMillis() + offset));
        days.setText(String.valueOf(left / DAY));
        hours.setText(String.format(Locale.ENGLISH, "%02d", left % DAY / HOUR));
        minutes.setText(String.format(Locale.ENGLISH, "%02d", left % HOUR / MINUTE));
        seconds.setText(String.format(Locale.ENGLISH, "%02d", left % MINUTE / SECOND));
        // Every field is filled whatever the style; hidden cells just aren't seen.
        line.setText(getResources().getString(R.string.timer_line, left / DAY, left % DAY / HOUR, left % HOUR / MINUTE, left % MINUTE / SECOND));
        return left;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Keeps the pending tick from running on after the view has left the window.
        removeCallbacks(tick);
        super.onDetachedFromWindow();
    }
}
