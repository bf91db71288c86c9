/*
 * Ends the sleep timer. On the alarm broadcast it stops SoundService and writes 0 to the
 * "timerset" flag that ListenActivity set to 1.
 */
package com.melsaro.soundapp.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * The sleep timer's alarm: stops SoundService and clears the "timerset" flag.
 */
public class AlarmReciever extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        context.stopService(new Intent(context, SoundService.class));
        context.getSharedPreferences("soundapp", Context.MODE_PRIVATE).edit().putInt("timerset", 0).commit();
    }
}
