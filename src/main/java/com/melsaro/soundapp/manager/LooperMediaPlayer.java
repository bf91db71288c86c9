/*
 * Wraps MediaPlayer so that creating one loads a URI, loops it and starts playing at once.
 * stopAndRelease ends it for good.
 */
package com.melsaro.soundapp.manager;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;

import com.melsaro.soundapp.helper.AppLog;

import java.io.IOException;

/**
 * A MediaPlayer that loops one sound from its start, playing as soon as it is made.
 */
public class LooperMediaPlayer extends MediaPlayer {
    private static final String TAG = "LooperMediaPlayer";

    public LooperMediaPlayer(Context context, Uri uri) {
        try {
            setDataSource(context, uri);
            setLooping(true);
            // prepare is synchronous, so start runs only once the data is ready.
            prepare();
            start();
        } catch (IOException e) {
            AppLog.showLog(TAG, "Cannot play " + uri);
        }
    }

    public void stopAndRelease() {
        stop();
        // After release the player cannot be restarted, so a new one is needed to play again.
        release();
    }
}
