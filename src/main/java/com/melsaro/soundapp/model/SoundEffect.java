/*
 * One effect sound: a raw resource id and the seek-bar volume it was chosen at. A list of them is
 * passed between the activity and the service as a Parcelable list under "effect".
 */
package com.melsaro.soundapp.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A raw sound mixed under the main one at a volume of 0 to 99; a list of them travels as "effect".
 */
public class SoundEffect implements Parcelable {
    private int rawId;
    private int volume;

    public SoundEffect(int rawId, int volume) {
        this.rawId = rawId;
        this.volume = volume;
    }

    protected SoundEffect(Parcel in) {
        // Reads in the same order writeToParcel writes, rawId then volume; changing one order
        // without the other swaps the two values.
        this(in.readInt(), in.readInt());
    }

    public static final Creator<SoundEffect> CREATOR = new Creator<SoundEffect>() {
        @Override
        public SoundEffect createFromParcel(Parcel in) {
            return new SoundEffect(in);
        }

        @Override
        public SoundEffect[] newArray(int size) {
            return new SoundEffect[size];
        }
    };

    public int getRawId() {
        return rawId;
    }

    public int getVolume() {
        return volume;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(rawId);
        dest.writeInt(volume);
    }
}
