/*
 * Logs the sleep timer's remaining time at each tick and a line when it ends, while CountDownTimer
 * schedules the ticks.
 */
package com.melsaro.soundapp.helper;

import android.os.CountDownTimer;

/**
 * The sleep timer's count down: logs the time left at each tick.
 */
public class CountDownTimerClass extends CountDownTimer {
    private static final String TAG = "CountDownTimerClass";

    public CountDownTimerClass(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division drops the partial second: 898000 ms left logs "Time left: 898 s".
        AppLog.showLog(TAG, "Time left: " + millisUntilFinished / 1000 + " s");
    }

    @Override
    public void onFinish() {
        AppLog.showLog(TAG, "Timer ended");
    }
}
