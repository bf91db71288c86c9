/*
 * Starts SoundService with an intent whose uri_sound extra is empty and which has no sound object.
 * The service must create no player and show no foreground notification.
 */
package com.melsaro.soundapp.manager;

import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SoundServiceTest {

    @Test
    public void startWithoutSoundPlaysNothing() {
        Intent intent = new Intent().putExtra("uri_sound", "");
        // Builds the service, creates it and delivers the intent through onStartCommand in one
        // chain.
        SoundService service = Robolectric.buildService(SoundService.class, intent).create().startCommand(0, 1).get();
        assertNull(service.player);
        assertNull(shadowOf(service).getLastForegroundNotification());
    }
}
