/*
 * Shows the list of sounds, plays one through SoundService and sets or cancels a sleep timer.
 * LoadAssetSound fills the list asynchronously and hands it back through loadSuccessfull. A tap
 * sends the sound, its title and a copy of the long-pressed effects to the service in a start
 * intent. The pause, play, stop and timer buttons call the bound service directly and do nothing
 * until the binding connects. The sleep timer is an AlarmManager broadcast to AlarmReciever plus a
 * "timerset" preference flag, and the service also runs a count down.
 */
package com.melsaro.soundapp.app;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.melsaro.night.sounds.R;
import com.melsaro.soundapp.loadsound.LoadAssetSound;
import com.melsaro.soundapp.loadsound.onLoadSound;
import com.melsaro.soundapp.manager.AlarmReciever;
import com.melsaro.soundapp.manager.SoundService;
import com.melsaro.soundapp.model.SoundEffect;
import com.melsaro.soundapp.model.SoundObject;
import com.melsaro.soundapp.utils.Constants;

import java.util.ArrayList;

/**
 * The launcher: lists the sounds, plays one with up to three effects through SoundService and sets
 * the sleep timer. The playing notification reopens it with "sound_obj", "effect" and "title".
 */
public class ListenActivity extends Activity implements onLoadSound, View.OnClickListener,
        AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

    /**
     * Holds the effects chosen by long press, at most three, and each tap copies it into the play
     * intent. On a reopen from the notification it is replaced by the intent's "effect" list.
     */
    private ArrayList<SoundEffect> mListEffect = new ArrayList<>();
    /**
     * Set when the binding connects and cleared when it drops; onClick ignores every button while
     * it is null.
     */
    private SoundService mService;
    private TextView mTitle;
    private SeekBar mEffectVolume;
    private EditText mTimerMinutes;
    private ListView mListView;

    private final ServiceConnection mConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The cast succeeds only for the binder that SoundService itself returns from onBind.
            mService = ((SoundService.MusicBinder) service).getService();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            mService = null;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_listen);
        mTitle = findViewById(R.id.sound_title);
        mEffectVolume = findViewById(R.id.effect_volume);
        mTimerMinutes = findViewById(R.id.timer_minutes);
        mListView = findViewById(R.id.sound_list);
        // All five buttons share this activity as their listener, and onClick tells them apart by
        // view id.
        for (int id : new int[]{R.id.pause, R.id.play, R.id.stop, R.id.timer, R.id.cancel_timer}) {
            findViewById(id).setOnClickListener(this);
        }
        // A sound object is present only when the notification reopens the screen, so the effects
        // and title it carries are restored and the next tap replays the same set.
        SoundObject soundObject = getIntent().getParcelableExtra(Constants.SOUND_OBJECT);
        if (soundObject != null) {
            mListEffect = getIntent().getParcelableArrayListExtra("effect");
            showSound(soundObject, getIntent().getStringExtra("title"));
        }
        // Flags 0, not BIND_AUTO_CREATE: the binding does not keep a stopped service alive.
        bindService(new Intent(this, SoundService.class), mConnection, 0);
        // The list stays empty until the task calls loadSuccessfull back with the sounds.
        new LoadAssetSound(this, this).execute();
    }

    @Override
    protected void onDestroy() {
        // Pairs with the bindService call in onCreate.
        unbindService(mConnection);
        super.onDestroy();
    }

    @Override
    public void loadSuccessfull(ArrayList<SoundObject> listSound) {
        final ArrayList<Integer> colours = Constants.getInstance(this).mListColor;
        mListView.setAdapter(new ArrayAdapter<SoundObject>(this, android.R.layout.simple_list_item_1, listSound) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // The base adapter reuses convertView when it can and returns the TextView of
                // simple_list_item_1; the text set by the base adapter is then overwritten with
                // the title.
                TextView row = (TextView) super.getView(position, convertView, parent);
                row.setText(getItem(position).getmTitleSound());
                row.setCompoundDrawablesWithIntrinsicBounds(getItem(position).getResourceIconId(), 0, 0, 0);
                // Colours cycle by position modulo the colour count, so rows repeat the palette;
                // the tests see colour17 on row 0 and colour9 on row 1.
                row.setBackgroundColor(getResources().getColor(colours.get(position % colours.size())));
                return row;
            }
        });
        mListView.setOnItemClickListener(this);
        mListView.setOnItemLongClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        SoundObject soundObject = (SoundObject) parent.getItemAtPosition(position);
        Intent intent = new Intent(this, SoundService.class);
        intent.putExtra("uri_sound", soundObject.getmUriSound());
        intent.putExtra(Constants.SOUND_OBJECT, soundObject);
        intent.putExtra("title", soundObject.getmTitleSound());
        // A copy, so effects long-pressed after this tap do not change the list this intent
        // already holds.
        intent.putParcelableArrayListExtra("effect", new ArrayList<>(mListEffect));
        startService(intent);
        // The title and background change at once and do not wait for the service to start
        // playing.
        showSound(soundObject, soundObject.getmTitleSound());
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // A fourth long press adds nothing but is still consumed.
        if (mListEffect.size() < 3) {
            SoundObject soundObject = (SoundObject) parent.getItemAtPosition(position);
            int rawId = Integer.parseInt(Uri.parse(soundObject.getmUriSound()).getLastPathSegment());
            // The volume is the seek bar's progress at the moment of the long press, not at the
            // moment of the tap.
            mListEffect.add(new SoundEffect(rawId, mEffectVolume.getProgress()));
        }
        // Returning true consumes the long press, so no item click follows it.
        return true;
    }

    @Override
    public void onClick(View view) {
        if (mService == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.pause:
                mService.pauseBackgroundMusic();
                break;
            case R.id.play:
                mService.resumePlayer();
                break;
            case R.id.stop:
                mService.stopApp();
                break;
            case R.id.timer:
                setTimer();
                break;
            case R.id.cancel_timer:
                mService.cancelAlarm();
                // A count down of 0 ends the service's count down together with the cancelled
                // alarm.
                mService.setCountDown(0);
                break;
        }
    }

    private void setTimer() {
        String text = mTimerMinutes.getText().toString();
        // An empty field counts as 0 minutes, and 0 sets no alarm and no count down.
        long minutes = text.isEmpty() ? 0 : Long.parseLong(text);
        if (minutes == 0) {
            return;
        }
        // For example, 15 minutes gives 15 × 60000 = 900000 ms, counted from now on the wall clock
        // because of RTC_WAKEUP.
        long millis = minutes * 60000;
        // Request code 9999 and this intent: the alarm that SoundService.cancelAlarm() cancels.
        PendingIntent alarmIntent = PendingIntent.getBroadcast(this, 9999,
                new Intent(this, AlarmReciever.class), PendingIntent.FLAG_CANCEL_CURRENT);
        ((AlarmManager) getSystemService(ALARM_SERVICE)).set(AlarmManager.RTC_WAKEUP,
                System.currentTimeMillis() + millis, alarmIntent);
        // Flag 1 marks a running timer; AlarmReciever writes 0 when the alarm fires.
        getSharedPreferences("soundapp", MODE_PRIVATE).edit().putInt("timerset", 1).commit();
        // The service's count down for the same span is what logs the ticks of
        // CountDownTimerClass.
        mService.setCountDown(millis);
    }

    private void showSound(SoundObject soundObject, String title) {
        mTitle.setText(title);
        // Each sound carries its own background drawable, and it replaces the whole window's
        // background.
        getWindow().setBackgroundDrawableResource(soundObject.getResourceBackgroundId());
    }
}
