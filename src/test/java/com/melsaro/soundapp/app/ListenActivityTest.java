/*
 * Drives ListenActivity under Robolectric against a real SoundService built in the test.
 * AsyncTasks run inline, and media players get fake media info so that prepare succeeds. Starting
 * a service only records the intent, so each test passes the tapped intent to onStartCommand
 * itself. Shadows then check the list rows, the play intent and its effects, the buttons reaching
 * the bound service, the alarm and the timer flag, and the intent that the notification reopens.
 */
package com.melsaro.soundapp.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.melsaro.night.sounds.R;
import com.melsaro.soundapp.manager.AlarmReciever;
import com.melsaro.soundapp.manager.SoundService;
import com.melsaro.soundapp.model.SoundEffect;
import com.melsaro.soundapp.model.SoundObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ListenActivityTest {
    private Application app;
    private SoundService service;
    private ListenActivity activity;
    private ListView list;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Makes LoadAssetSound's background work run on the calling thread, so the list is built
        // during launch.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // The host's part: media info for the players, and the binder that bindService hands on.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
        service = Robolectric.buildService(SoundService.class).create().get();
        // bindService from the activity receives this service's binder, so the buttons act on the
        // same object that the tests inspect.
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, SoundService.class), service.onBind(null));
        launch(new Intent(app, ListenActivity.class));
    }

    private void launch(Intent intent) {
        activity = Robolectric.buildActivity(ListenActivity.class, intent).setup().get();
        // Running the main looper delivers the loaded list and the service connection before any
        // test starts.
        shadowOf(Looper.getMainLooper()).idle();
        list = activity.findViewById(R.id.sound_list);
    }

    private Intent tap(int position) {
        // Goes through onItemClick with a null view, which works because the activity reads only
        // the adapter item.
        list.performItemClick(null, position, position);
        List<Intent> started = shadowOf(app).getAllStartedServices();
        // Returns the newest recorded start intent, the one this tap sent.
        return started.get(started.size() - 1);
    }

    private void longPress(int position, int volume) {
        ((SeekBar) activity.findViewById(R.id.effect_volume)).setProgress(volume);
        // Calls the listener directly with a null view; the progress set just before is the volume
        // the effect records.
        list.getOnItemLongClickListener().onItemLongClick(list, null, position, position);
    }

    private int timerset() {
        // Returns -1 when the flag was never written, which tells an unset flag from an explicit
        // 0.
        return app.getSharedPreferences("soundapp", Context.MODE_PRIVATE).getInt("timerset", -1);
    }

    @Test
    public void listShowsEachSoundWithItsIconAndColour() {
        // The loader yields thirteen sounds; row 0 and row 1 pin both the cycling of colours and
        // the icon drawable.
        assertEquals(13, list.getAdapter().getCount());
        TextView first = (TextView) list.getAdapter().getView(0, null, list);
        assertEquals("Boat in lake", first.getText().toString());
        assertEquals(R.drawable.circle_boat_in_lake, shadowOf(first.getCompoundDrawables()[0]).getCreatedFromResId());
        assertEquals(app.getColor(R.color.color17), ((ColorDrawable) first.getBackground()).getColor());
        TextView second = (TextView) list.getAdapter().getView(1, null, list);
        assertEquals(app.getColor(R.color.color9), ((ColorDrawable) second.getBackground()).getColor());
    }

    @Test
    public void tapPlaysTheSoundWithUpToThreeLongPressedEffects() {
        longPress(1, 90);
        longPress(2, 0);
        longPress(3, 99);
        // The fourth long press exceeds the cap of three and is dropped.
        longPress(4, 50);
        Intent intent = tap(0);

        SoundObject sound = intent.getParcelableExtra("sound_obj");
        assertEquals("Boat in lake", intent.getStringExtra("title"));
        assertEquals(sound.getmUriSound(), intent.getStringExtra("uri_sound"));
        ArrayList<SoundEffect> effects = intent.getParcelableArrayListExtra("effect");
        assertEquals(3, effects.size());
        // The first effect is item 1's raw sound, parsed from the last segment of its URI.
        assertEquals(R.raw.car_windshield_in_night_rain, effects.get(0).getRawId());
        assertEquals("Boat in lake", ((TextView) activity.findViewById(R.id.sound_title)).getText().toString());
        assertEquals(R.drawable.bg_boat_in_laked,
                shadowOf(activity.getWindow().getDecorView().getBackground()).getCreatedFromResId());

        service.onStartCommand(intent, 0, 1);
        assertTrue(service.player.isPlaying());
        assertTrue(service.player.isLooping());
        assertTrue(service.player1.isLooping() && service.player2.isPlaying() && service.player3.isPlaying());
        // Effect progresses 90, 0 and 99 produce left volumes of 0.5, 0 and 1 on the three effect
        // players.
        assertEquals(0.5f, shadowOf(service.player1).getLeftVolume(), 0.001f);
        assertEquals(0f, shadowOf(service.player2).getLeftVolume(), 0.001f);
        assertEquals(1f, shadowOf(service.player3).getLeftVolume(), 0.001f);
        // Playing starts the service in the foreground under notification id 1000, showing the
        // sound's title.
        assertEquals(1000, shadowOf(service).getLastForegroundNotificationId());
        assertEquals("Boat in lake",
                shadowOf(shadowOf(service).getLastForegroundNotification()).getContentText());
    }

    @Test
    public void pausePlayAndStopReachTheBoundService() {
        longPress(1, 90);
        service.onStartCommand(tap(0), 0, 1);

        activity.findViewById(R.id.pause).performClick();
        assertFalse(service.player.isPlaying());
        assertFalse(service.player1.isPlaying());

        // Captured before play so the next assertion can see what happens to the paused effect
        // player.
        ShadowMediaPlayer pausedEffect = shadowOf(service.player1);
        activity.findViewById(R.id.play).performClick();
        assertTrue(service.player.isPlaying());
        // Resuming releases the paused effect player, which ends in END state.
        assertEquals(ShadowMediaPlayer.State.END, pausedEffect.getState());

        activity.findViewById(R.id.stop).performClick();
        // Stop makes the service stop itself; onDestroy is then called by hand to release the
        // players.
        assertTrue(shadowOf(service).isStoppedBySelf());
        ShadowMediaPlayer main = shadowOf(service.player);
        service.onDestroy();
        assertEquals(ShadowMediaPlayer.State.END, main.getState());
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(service.player1).getState());
    }

    @Test
    public void timerSetsTheAlarmThatStopsTheService() {
        service.onStartCommand(tap(0), 0, 1);
        ((EditText) activity.findViewById(R.id.timer_minutes)).setText("15");
        activity.findViewById(R.id.timer).performClick();

        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        // The alarm is due 15 × 60000 = 900000 ms from now, with 5 s of slack for the time the
        // test takes to run.
        assertEquals(15 * 60000, alarm.triggerAtTime - System.currentTimeMillis(), 5000);
        assertEquals(new ComponentName(app, AlarmReciever.class),
                shadowOf(alarm.operation).getSavedIntent().getComponent());
        assertEquals(1, timerset());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        List<ShadowLog.LogItem> ticks = ShadowLog.getLogsForTag("CountDownTimerClass");
        // Two seconds into the 900000 ms count down, the last tick logs 898 whole seconds.
        assertEquals("Time left: 898 s", ticks.get(ticks.size() - 1).msg);

        alarms.fireAlarm(alarm);
        // Idling delivers the fired broadcast to AlarmReciever, which records the stop and clears
        // the flag.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(new ComponentName(app, SoundService.class), shadowOf(app).getNextStoppedService().getComponent());
        assertEquals(0, timerset());
    }

    @Test
    public void cancelTimerClearsTheAlarmAndAnEmptyFieldSetsNone() {
        service.onStartCommand(tap(0), 0, 1);
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        activity.findViewById(R.id.timer).performClick();
        // An empty minutes field schedules nothing.
        assertNull(alarms.peekNextScheduledAlarm());

        ((EditText) activity.findViewById(R.id.timer_minutes)).setText("15");
        activity.findViewById(R.id.timer).performClick();
        activity.findViewById(R.id.cancel_timer).performClick();
        assertNull(alarms.peekNextScheduledAlarm());
        // The flag is back at 0 after cancelling even though ListenActivity does not write it, so
        // the service's cancelAlarm resets it.
        assertEquals(0, timerset());
    }

    @Test
    public void notificationReopensTheScreenWithItsSoundAndEffects() {
        longPress(2, 40);
        service.onStartCommand(tap(1), 0, 1);
        // The second tap replaces the first, so the notification refers to item 0.
        service.onStartCommand(tap(0), 0, 1);
        Intent reopen = shadowOf(shadowOf(service).getLastForegroundNotification().contentIntent).getSavedIntent();

        // Relaunching with the notification's intent restores the title and effect list, and a
        // later tap carries the one effect chosen at volume 40.
        launch(reopen);
        assertEquals("Boat in lake", ((TextView) activity.findViewById(R.id.sound_title)).getText().toString());
        ArrayList<SoundEffect> effects = tap(1).getParcelableArrayListExtra("effect");
        assertEquals(1, effects.size());
        assertEquals(40, effects.get(0).getVolume());
    }
}
