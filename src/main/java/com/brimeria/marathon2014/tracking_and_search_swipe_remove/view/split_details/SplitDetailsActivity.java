package com.brimeria.marathon2014.tracking_and_search_swipe_remove.view.split_details;

import com.brimeria.marathon2014.common.activity.BaseActivity;

/** The split-details screen that the runners map goes back to (its content comes with the split-details job). */
public class SplitDetailsActivity extends BaseActivity {
}
