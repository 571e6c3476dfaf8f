/*
 * Each start command parses the runner JSON with Gson. The overlay window is created on the first
 * valid command only, while its two text lines are rewritten on every command, so later starts
 * update the same window. windowManager and floatingView are shared with onDestroy, which removes
 * the window. A tap opens MainActivityWithDrawer and stops the service, which ends in onDestroy.
 * Nothing can bind to it, and START_NOT_STICKY keeps it from being restarted after it is killed.
 */
package com.brimeria.marathon2014.tracking_and_search_swipe_remove.view;

import android.app.Service;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.IBinder;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import app.data.runner.RunnerInfoMapper;

import com.brimeria.marathon2014.common.activty_drawer.MainActivityWithDrawer;
import com.google.gson.Gson;
import com.tcs.lidingolopet.R;
import com.tcs.marathonproduct.tracking_and_search.beans.checkpoint.RunnerInfo;
import com.tcs.marathonproduct.tracking_and_search.beans.runner.RunnerIndividual;

/**
 * Shows the starred runner over other apps while the app is in the background: the runner's name,
 * bib and last checkpoint, from the extra "mRunnerData" (the runner as JSON). A tap brings the app
 * back.
 */
public class FloatingViewService extends Service {

    private WindowManager windowManager;
    private View floatingView;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent, a missing extra or JSON that parses to null stops the service; stopSelf
        // also ends an overlay left from an earlier command, through onDestroy.
        String runnerData = intent == null ? null : intent.getStringExtra("mRunnerData");
        RunnerIndividual runner = runnerData == null ? null : new Gson().fromJson(runnerData, RunnerIndividual.class);
        if (runner == null) {
            stopSelf();
            return START_NOT_STICKY;
        }
        // Only the first valid command builds the window; later ones reuse floatingView.
        if (floatingView == null) {
            windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
            floatingView = LayoutInflater.from(this).inflate(R.layout.layout_floating_widget, null);
            // A wrap-content, non-focusable, translucent overlay pinned at the top start corner.
            // Not taking focus leaves key input to the app beneath, and adding a
            // TYPE_APPLICATION_OVERLAY window needs the draw-over-other-apps permission.
            WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
            params.gravity = Gravity.TOP | Gravity.START;
            windowManager.addView(floatingView, params);
            floatingView.setOnClickListener(v -> {
                Intent open = new Intent(this, MainActivityWithDrawer.class);
                // A service has no task of its own, so NEW_TASK is needed; REORDER_TO_FRONT brings
                // an existing instance of the activity forward instead of starting another.
                open.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(open);
                stopSelf();
            });
        }
        // With no last checkpoint only the bib is shown; otherwise the bib, the last checkpoint
        // and its time fill floating_widget_details.
        RunnerInfo info = RunnerInfoMapper.toRunnerInfo(this, runner);
        ((TextView) floatingView.findViewById(R.id.tv_floating_runner_name)).setText(runner.getName());
        ((TextView) floatingView.findViewById(R.id.tv_floating_runner_details)).setText(info.getLastCrossed() == null
                ? getString(R.string.floating_widget_bib, runner.getBibNumber())
                : getString(R.string.floating_widget_details, runner.getBibNumber(), info.getLastCrossed(), info.getTime()));
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        // The check covers a service stopped before any overlay was added, e.g. on a bad first
        // intent; the field is cleared after removal.
        if (floatingView != null) {
            windowManager.removeView(floatingView);
            floatingView = null;
        }
        super.onDestroy();
    }
}
