package com.brimeria.marathon2014.sos.activity;

import com.brimeria.marathon2014.common.activity.BaseActivity;

/** The SOS screen that the toolbar icons open (its contacts and calls come with the SOS job). */
public class SOSMainActivity extends BaseActivity {
}
