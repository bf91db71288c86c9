/*
 * One entry of the sound list: its title, a playable URI string, and drawable ids for the screen
 * background and the list icon. It is filled through setters and travels in intents as a
 * Parcelable under "sound_obj", so the reading constructor and writeToParcel must keep the same
 * field order.
 */
package com.melsaro.soundapp.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One sound of the list; travels in intents as "sound_obj".
 */
public class SoundObject implements Parcelable {
    private String mTitleSound;
    private String mUriSound;
    private int resourceBackgroundId;
    private int resourceIconId;

    /**
     * Leaves every field empty, with null strings and 0 ids, until the setters fill them; the
     * loader tests build blank objects this way.
     */
    public SoundObject() {
    }

    /**
     * The reads must mirror writeToParcel exactly, two strings then two ints. Swapping the title
     * and the URI, or the background and the icon, would restore them into the wrong fields
     * without any error.
     */
    protected SoundObject(Parcel in) {
        mTitleSound = in.readString();
        mUriSound = in.readString();
        resourceBackgroundId = in.readInt();
        resourceIconId = in.readInt();
    }

    public static final Creator<SoundObject> CREATOR = new Creator<SoundObject>() {
        @Override
        public SoundObject createFromParcel(Parcel in) {
            return new SoundObject(in);
        }

        @Override
        public SoundObject[] newArray(int size) {
            return new SoundObject[size];
        }
    };

    public String getmTitleSound() {
        return mTitleSound;
    }

    public void setmTitleSound(String mTitleSound) {
        this.mTitleSound = mTitleSound;
    }

    public String getmUriSound() {
        return mUriSound;
    }

    public void setmUriSound(String mUriSound) {
        this.mUriSound = mUriSound;
    }

    public int getResourceBackgroundId() {
        return resourceBackgroundId;
    }

    public void setResourceBackgroundId(int resourceBackgroundId) {
        this.resourceBackgroundId = resourceBackgroundId;
    }

    public int getResourceIconId() {
        return resourceIconId;
    }

    public void setResourceIconId(int resourceIconId) {
        this.resourceIconId = resourceIconId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here is the contract that the Parcel constructor reads back.
        dest.writeString(mTitleSound);
        dest.writeString(mUriSound);
        dest.writeInt(resourceBackgroundId);
        dest.writeInt(resourceIconId);
    }
}
