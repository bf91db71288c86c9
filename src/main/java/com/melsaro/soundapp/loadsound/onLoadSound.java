/*
 * A callback through which the finished sound list reaches its receiver.
 */
package com.melsaro.soundapp.loadsound;

import com.melsaro.soundapp.model.SoundObject;

import java.util.ArrayList;

/**
 * Receives the sound list that LoadAssetSound builds.
 */
public interface onLoadSound {
    void loadSuccessfull(ArrayList<SoundObject> listSound);
}
