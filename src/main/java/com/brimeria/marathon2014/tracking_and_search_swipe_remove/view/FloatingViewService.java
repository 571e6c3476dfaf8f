package com.brimeria.marathon2014.tracking_and_search_swipe_remove.view;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/** Shows the starred runner over other apps while the app is in the background. */
public class FloatingViewService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
