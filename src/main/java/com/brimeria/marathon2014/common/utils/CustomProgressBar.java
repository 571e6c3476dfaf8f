/*
 * A RelativeLayout that inflates a loading-indicator layout and shows one of two children. When
 * AppConfig.SHOW_LOTTIE is true, it hides the platform ProgressBar and has Glide load the raw
 * common_loader resource into an ImageView. Otherwise only the ProgressBar shows. Every
 * constructor ends in setupView, so the choice is fixed when the view is built.
 */
package com.brimeria.marathon2014.common.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import app.marathon.core.common.util.AppConfig;
import com.bumptech.glide.Glide;

import com.tcs.lidingolopet.R;

public final class CustomProgressBar extends RelativeLayout {
    public CustomProgressBar(Context context) {
        super(context);
        setupView(context);
    }

    public final void setupView(Context context) {
        View.inflate(context, R.layout.custom_progress_bar, this);
        ProgressBar progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        ImageView imageView = (ImageView) findViewById(R.id.iv_progress);
        // The flag is read at construction time, so a view built before
        // MarathonApplication.initSettings assigns SHOW_LOTTIE gets whatever value it held then.
        if (AppConfig.SHOW_LOTTIE) {
            progressBar.setVisibility(View.GONE);
            imageView.setVisibility(View.VISIBLE);

            Glide.with(context).load(R.raw.common_loader).into(imageView);
        } else {
            progressBar.setVisibility(View.VISIBLE);
            imageView.setVisibility(View.GONE);
        }
    }

    public CustomProgressBar(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        setupView(context);
    }

    public CustomProgressBar(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        setupView(context);
    }
}
