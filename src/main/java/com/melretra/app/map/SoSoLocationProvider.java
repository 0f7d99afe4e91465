/*
 * Handles the chat library's location request by storing the callback in the shared app context
 * and opening SOSOLocationActivity, so the callback is still reachable after this method returns.
 */
package com.melretra.app.map;

import android.content.Context;
import android.content.Intent;

import com.melretra.app.ZalravelContext;

import io.rong.imkit.RongIM;

/**
 * location provider for soso map
 */
public class SoSoLocationProvider implements RongIM.LocationProvider {

    @Override
    public void onStartLocation(Context context, LocationCallback callback) {
        ZalravelContext.getInstance().setLastLocationCallback(callback);
        Intent intent = new Intent(context, SOSOLocationActivity.class);
        // Starting an activity from a context that may not be an Activity requires
        // FLAG_ACTIVITY_NEW_TASK, or startActivity throws.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
