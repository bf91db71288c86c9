/*
 * Holds fixed string keys (sound identifiers, timer and state keys, an intent action) and a lazily
 * created shared instance. That instance carries an ordered list of color resource IDs, which its
 * constructor fills once.
 */
package com.melsaro.soundapp.utils;

import android.content.Context;

import com.melsaro.night.sounds.R;

import java.util.ArrayList;

public class Constants {

    public static final String HOCUS_FOCUS_TIMER = "hokusFokusTimer" ;
    public static final String HOCUS_FOCUS_TIMER_MILLI_SECOND = "hokusFokusTimerMilliSecond" ;

    /**
     * Sound identifiers in lowercase snake_case; code that matches them goes by these string
     * values.
     */
    public static final String CAR_WINDSHIELD_IN_NIGHT_RAIN = "car_windshield_in_night_rain";
    public static final String COUNTRY_FIELD = "country_field";
    public static final String NIGHT_LAKE = "night_lake";
    public static final String SUMMER_NIGHT_1 = "summer_night_1";
    public static final String SUMMER_NIGHTS_2 = "summer_nights_2";
    public static final String RAINY_NIGHT_CRICKETS = "rainy_night_crickets";
    public static final String FIRE_CAMP = "fire_camp";
    public static final String HUNTER_CAMP = "hunter_camp";
    public static final String RAIN_ON_TENT = "rain_on_tent";
    public static final String VILLAGE_NIGHT = "village_night";
    public static final String LIGHT_RAIN_AND_CRICKETS = "light_rain_and_crickets";
    public static final String BOAT_IN_LAKE = "boat_in_lake";
    public static final String JUNGLE_BUSHES_IN_EVENING = "jungle_bushes_in_evening";
    public static final String SOUND_EFFECT = "sound_effect";
    public static final String SOUND_OBJECT = "sound_obj";
    public static final String SOUND_PLAYING = "sound_eplaying";
    public static final String SOUNDTIMER = "soundtimer";
    public static final String PAUSETIMER = "pausetimer";
    /**
     * The value is the same text as the package of the imported R class.
     */
    public static final String INTENTFILTER_TIMER = "com.melsaro.night.sounds";
    public static final String STARTED_SERVICE = "started_service";
    /**
     * Color resource IDs, not ARGB values, so they still need resolving through resources before
     * use.
     */
    public ArrayList<Integer> mListColor = new ArrayList<>();
    private static Constants sInstance;

    Context mContext;

    /**
     * Being public, this constructor can create instances apart from the shared one, and each gets
     * its own list.
     */
    public Constants(Context context) {
        mContext = context;
        loadColour();
    }

    /**
     * Synchronized so concurrent first calls create only one instance. Storing the application
     * context keeps the static field from holding an Activity. Once the instance exists, later
     * context arguments are ignored.
     */
    public static synchronized Constants getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new Constants(context.getApplicationContext());
        }
        return sInstance;
    }

    /**
     * Appends 18 IDs in a fixed order: color17, color9 to color16, color18, then color1 to color8,
     * so index 0 is color17. A second call appends them again, giving 36 entries.
     */
    public void loadColour() {
        mListColor.add(R.color.color17);
        mListColor.add(R.color.color9);
        mListColor.add(R.color.color10);
        mListColor.add(R.color.color11);
        mListColor.add(R.color.color12);
        mListColor.add(R.color.color13);
        mListColor.add(R.color.color14);
        mListColor.add(R.color.color15);
        mListColor.add(R.color.color16);
        mListColor.add(R.color.color18);
        mListColor.add(R.color.color1);
        mListColor.add(R.color.color2);
        mListColor.add(R.color.color3);
        mListColor.add(R.color.color4);
        mListColor.add(R.color.color5);
        mListColor.add(R.color.color6);
        mListColor.add(R.color.color7);
        mListColor.add(R.color.color8);
    }
}
