/*
 * Checks LoadAssetSound from both ends. The full task should deliver thirteen sounds in a fixed
 * order with their URIs and drawables. bubbleSort should sort the ranks ascending and move each
 * sound along with its rank. The listener is a method reference, since onLoadSound has a single
 * method.
 */
package com.melsaro.soundapp.loadsound;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.melsaro.night.sounds.R;
import com.melsaro.soundapp.model.SoundObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class LoadAssetSoundTest {

    @Test
    public void deliversTheThirteenSoundsInRankOrder() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ArrayList<SoundObject> delivered = new ArrayList<>();
        LoadAssetSound task = new LoadAssetSound(context, delivered::addAll);
        // get() waits for the background work, and idling the main looper then runs the delivery
        // to the listener.
        task.execute().get();
        shadowOf(Looper.getMainLooper()).idle();

        ArrayList<String> titles = new ArrayList<>();
        for (SoundObject sound : delivered) {
            titles.add(sound.getmTitleSound());
        }
        assertEquals(Arrays.asList("Boat in lake", "Car windshield in night rain", "Country field", "Fire camp",
                "Hunter camp", "Jungle bushes in evening", "Light rain and crickets", "Night lake", "Rain on tent",
                "Rainy night crickets", "Summer night 1", "Summer nights 2", "Village night"), titles);
        SoundObject first = delivered.get(0);
        assertEquals("android.resource://com.melsaro.night.sounds/" + R.raw.boat_in_lake, first.getmUriSound());
        assertEquals(R.drawable.bg_boat_in_laked, first.getResourceBackgroundId());
        assertEquals(R.drawable.circle_boat_in_lake, first.getResourceIconId());
        // The last of the thirteen, index 12, is checked so that icons stay matched to their
        // sounds at both ends.
        assertEquals(R.drawable.circle_village_night, delivered.get(12).getResourceIconId());
    }

    @Test
    public void bubbleSortMovesTheObjectsWithTheirRanks() {
        SoundObject a = new SoundObject(), b = new SoundObject(), c = new SoundObject();
        ArrayList<Integer> ranks = new ArrayList<>(Arrays.asList(3, 1, 2));
        ArrayList<SoundObject> sounds = new ArrayList<>(Arrays.asList(a, b, c));
        // A null listener is enough here because bubbleSort does not use it.
        new LoadAssetSound(RuntimeEnvironment.getApplication(), null).bubbleSort(ranks, sounds);
        // The ranks [3, 1, 2] become [1, 2, 3]. The sounds [a, b, c] become [b, c, a], each moving
        // with its rank.
        assertEquals(Arrays.asList(1, 2, 3), ranks);
        assertSame(b, sounds.get(0));
        assertSame(c, sounds.get(1));
        assertSame(a, sounds.get(2));
    }
}
