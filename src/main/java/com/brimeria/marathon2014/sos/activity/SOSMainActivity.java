package com.brimeria.marathon2014.sos.activity;

import android.os.Bundle;

import com.brimeria.marathon2014.common.activity.BaseActivity;

/** The SOS screen that the toolbar's SOS icon opens; its contacts come with the SOS job. */
public class SOSMainActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
