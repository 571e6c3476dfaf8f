/*
 * Reads one CurrentSearchResult from the intent extra "CURRENT_RESULT_SINGLE_RUNNER" and writes
 * each of its fields into a fixed TextView of the layout. It finishes at once if the extra is
 * absent. Every field goes through show, so any value that ValidationUtils rejects appears as the
 * NA string.
 */
package com.brimeria.marathon2014.results.current;

import android.os.Bundle;
import android.widget.TextView;

import app.util.ValidationUtils;

import com.brimeria.marathon2014.common.activity.BaseActivity;
import com.tcs.lidingolopet.R;
import com.tcs.marathonproduct.results.current.beans.CurrentSearchResult;

/** One runner of the current results, as the search found them. */
public class CurrentSearchResultRunnerDetailsActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_current_search_runner_details);
        CurrentSearchResult runner = getIntent().getParcelableExtra("CURRENT_RESULT_SINGLE_RUNNER");
        // Without a runner there is nothing to show, so the screen closes before any view is
        // filled.
        if (runner == null) {
            finish();
            return;
        }
        show(R.id.tv_runner_name, runner.getName());
        show(R.id.tv_bib, runner.getBibNumber());
        show(R.id.tv_event_value, runner.getEvent());
        show(R.id.tv_category, runner.getCategory());
        show(R.id.tv_gender, runner.getGender());
        show(R.id.tv_nationality, runner.getNation());
        show(R.id.tv_rank, runner.getRank());
        show(R.id.tv_net_time, runner.getNetTime());
        show(R.id.tv_gun_time, runner.getGunTime());
        show(R.id.tv_last_crossed, runner.getLastCrossed());
        show(R.id.tv_status, runner.getStatusCode());
    }

    /**
     * Uses R.string.NA whenever ValidationUtils.Strings.isValid rejects the value; otherwise the
     * text is shown as it is.
     */
    private void show(int viewId, String value) {
        ((TextView) findViewById(viewId)).setText(ValidationUtils.Strings.isValid(value) ? value : getString(R.string.NA));
    }
}
