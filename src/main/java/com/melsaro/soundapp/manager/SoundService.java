/*
 * Runs playback as a service that is both started and bound. Each start intent rebuilds a looping
 * main sound through LooperMediaPlayer plus up to three looping effect MediaPlayers, and posts a
 * foreground notification that reopens ListenActivity with the same data. The last start intent is
 * kept so resumePlayer can rebuild the same playback, while pauseBackgroundMusic and
 * stopBackgroundMusic act on the current players. Clients in the same process get the instance
 * through MusicBinder and call these public methods directly. setCountDown manages a sleep timer,
 * and cancelAlarm clears a pending alarm broadcast along with its stored flag.
 */
package com.melsaro.soundapp.manager;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Binder;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.melsaro.night.sounds.R;
import com.melsaro.soundapp.app.ListenActivity;
import com.melsaro.soundapp.helper.AppLog;
import com.melsaro.soundapp.helper.CountDownTimerClass;
import com.melsaro.soundapp.model.SoundEffect;
import com.melsaro.soundapp.model.SoundObject;
import com.melsaro.soundapp.utils.Constants;

import java.util.ArrayList;

public class SoundService extends Service {

    /**
     * The same binder is returned from every onBind call.
     */
    private final IBinder musicBind = new MusicBinder();
    public LooperMediaPlayer player;
    /**
     * They hold the effects in list order and stay null when fewer effects were requested.
     */
    public MediaPlayer player1,player2,player3;
    /**
     * Top of the effect volume scale used by the logarithmic mapping in initMusicPlayer.
     */
    int maxVolume = 100;
    int isStop = 0;
    public CountDownTimerClass countDown;
    public AudioManager mAudioManager;
    private Context mContext;
	private static final String TAG = "SOUNDSERVICE";
    @SuppressLint("NewApi")
	@Override
    public int onStartCommand(Intent intent, int flags, int startId) {
    	// Stored so that resumePlayer can replay the same sound and effects later.
    	lastIntent = intent;
        initMusicPlayer(intent);
    	// mAudioManager is assigned only here, so it stays null until the first start command.
    	initSounds(this);
        // With START_STICKY the system may restart the service with a null intent; initMusicPlayer
        // then only releases the old players.
        return START_STICKY;
    }
    private long timeDifference;

    public void initSounds(Context theContext) {
        mContext = theContext;
        mAudioManager = (AudioManager) mContext
                .getSystemService(Context.AUDIO_SERVICE);
    }
    
    public void stopBackgroundMusic(){
    	player.stopAndRelease();
    }
    public void pauseBackgroundMusic(){
    	// Pauses the main player first and then each effect player that is playing; any exception
    	// is caught and logged under the tag "NULL".
    	try{
    	if(player!=null){
    		player.pause();
    		if(player1.isPlaying()){
    			player1.pause();
    		}
    		if(player2.isPlaying()){
    			player2.pause();
    		}
    		if(player3.isPlaying()){
    			player3.pause();
    		}
    	 }
    	}
    	catch (Exception e) {
    		Log.e("NULL", "Player null");
		}
    }
    
    public void stopApp(){
    	// Stopping the service leads the system to call onDestroy, which releases the players.
    	this.stopSelf();
    }
    @SuppressLint("NewApi") public void initMusicPlayer(Intent intent) {
    	
    	// Releases the previous main and effect players first so a new start does not leave two
    	// sets of tracks playing.
    	if (player != null ) {
            player.release();
            player = null;
        }
        for (MediaPlayer effect : new MediaPlayer[]{player1, player2, player3}) {
            if (effect != null) {
                effect.release();
            }
        }
        player1 = player2 = player3 = null;
    	
        // Playback is set up only when the intent carries a non-empty "uri_sound"; otherwise the
        // method ends with every player released and no new notification posted.
        if(intent!=null && !intent.getExtras().getString("uri_sound", "").equals("")){
        	player =new LooperMediaPlayer(this, Uri.parse(intent.getExtras().getString("uri_sound")));
        // The size of this list decides how many effect players are started below.
        ArrayList<SoundEffect> mListEffect = intent.getExtras().getParcelableArrayList("effect");
        float log1;
            // Effect volumes are mapped onto a logarithmic scale
            switch (mListEffect.size()) {
                // Each case repeats the previous one and adds the next player; a size of 0 or more
                // than 3 matches no case, so only the main sound plays.
                case 1:
                    player1 = MediaPlayer.create(this, mListEffect.get(0).getRawId());
                    player1.setLooping(true);
                    player1.start();
                    // With volume 90, ln(10)/ln(100) = 0.5, so the gain is 0.5; volume 0 gives
                    // gain 0 (silent) and volume 99 gives ln(1) = 0, so the gain is 1.
                    log1 = (float) (Math.log(maxVolume - mListEffect.get(0).getVolume()) / Math.log(maxVolume));
                    player1.setVolume(1 - log1, 1 - log1);
                    break;
                case 2:
                    player1 = MediaPlayer.create(this, mListEffect.get(0).getRawId());
                    player1.setLooping(true);
                    player1.start();
                    log1 = (float) (Math.log(maxVolume - mListEffect.get(0).getVolume()) / Math.log(maxVolume));
                    player1.setVolume(1 - log1, 1 - log1);
                    player2 = MediaPlayer.create(this, mListEffect.get(1).getRawId());
                    player2.setLooping(true);
                    player2.start();
                    float log2 = (float) (Math.log(maxVolume - mListEffect.get(1).getVolume()) / Math.log(maxVolume));
                    player2.setVolume(1 - log2, 1 - log2);

                    break;
                case 3:
                    player1 = MediaPlayer.create(this, mListEffect.get(0).getRawId());
                    player1.setLooping(true);
                    player1.start();
                    log1 = (float) (Math.log(maxVolume - mListEffect.get(0).getVolume()) / Math.log(maxVolume));
                    player1.setVolume(1 - log1, 1 - log1);
                    player2 = MediaPlayer.create(this, mListEffect.get(1).getRawId());
                    player2.setLooping(true);
                    player2.start();
                    float log2a = (float) (Math.log(maxVolume - mListEffect.get(1).getVolume()) / Math.log(maxVolume));
                    player2.setVolume(1 - log2a, 1 - log2a);
                    player3 = MediaPlayer.create(this, mListEffect.get(2).getRawId());
                    player3.setLooping(true);
                    player3.start();
                    float log3 = (float) (Math.log(maxVolume - mListEffect.get(2).getVolume()) / Math.log(maxVolume));
                    player3.setVolume(1 - log3, 1 - log3);
                    break;
            }
        // The same sound object and effect list are put on the notification intent, so that
        // tapping the notification reopens ListenActivity on the sound that is playing.
        SoundObject soundObject = intent.getExtras().getParcelable(Constants.SOUND_OBJECT);
        Intent notificationIntent = new Intent(this, ListenActivity.class);
        notificationIntent.putExtra(Constants.SOUND_OBJECT, soundObject);
        notificationIntent.putParcelableArrayListExtra("effect",mListEffect);
        notificationIntent.putExtra("title", soundObject.getmTitleSound());
        // Request code 0 with FLAG_UPDATE_CURRENT reuses any existing PendingIntent but replaces
        // its extras, so the notification always carries the newest sound.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0,
                notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        // Notification id 1000 makes this a foreground service; the text comes from the "title"
        // extra and defaults to "Sound".
        startForeground(1000, new NotificationCompat.Builder(this)
                .setSmallIcon(R.drawable.ic_notif_playing).setContentTitle(getString(R.string.app_name))
            .setContentIntent(pendingIntent)
            .setContentText(intent.getExtras().getString("title","Sound")).build());
        }
        }


    @Override
    public void onDestroy() {
    	super.onDestroy();
        // The steps share one try block, so the first step that throws skips every later one,
        // including stopForeground.
        try {
            player.stopAndRelease();
            player1.stop();
            player1.release();
            player2.stop();
            player2.release();
            player3.stop();
            player3.release();
        stopForeground(true);
        stopSelf();
            isStop = 0;
        }catch (Exception e){}

    }
    /**
     * Null until the first start command, and null again after a sticky restart that delivers no
     * intent.
     */
    Intent lastIntent;
    /**
     * Rebuilds playback from the last start intent; with none stored, it only releases the
     * players.
     */
    public void resumePlayer(){
    	initMusicPlayer(lastIntent);
    }
    @Override
    public IBinder onBind(Intent intent) {
        return musicBind;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // Returning false means onRebind will not be called when clients bind again.
        return false;
    }
    
    public class MusicBinder extends Binder {
        public SoundService getService() {
            return SoundService.this;
        }
    }
    
    public void cancelAlarm(){
        // AlarmManager.cancel removes alarms whose intent matches this one, with the same
        // AlarmReciever target and request code 9999.
        AlarmManager alarmManager = (AlarmManager)getSystemService(Context.ALARM_SERVICE);
        Intent intentAlarm = new Intent(this, AlarmReciever.class);
        PendingIntent alarmIntent = PendingIntent.getBroadcast(this, 9999, intentAlarm,
                PendingIntent.FLAG_CANCEL_CURRENT);
        SharedPreferences spm = getSharedPreferences("soundapp", MODE_PRIVATE);
        SharedPreferences.Editor spme = spm.edit();
        // Resets the "timerset" flag in the "soundapp" preferences; commit writes it synchronously
        // before the alarm is cancelled.
        spme.putInt("timerset", 0).commit();
        alarmManager.cancel(alarmIntent);
        alarmIntent.cancel();
    	
    }
    
    
    
    public void setCountDown(long millisInFuture){
    	// A non-zero duration replaces any running timer with a new one, while zero only cancels
    	// the current timer.
    	if(millisInFuture!=0){
    		try{
    			// On the first call countDown is still null; the resulting exception is swallowed
    			// and a new timer is created anyway.
    			countDown.cancel();
            	AppLog.showLog(TAG, "Timer Stopped");
    		}
    		catch (Exception e) {
			}
        	
        	// The new timer gets the requested duration in milliseconds, with 1000 as the second
        	// argument, and starts right away.
        	countDown = new CountDownTimerClass(millisInFuture, 1000);
        	countDown.start();
    		
    	}
    	else{
    	
        	try{
        		countDown.cancel();
            	AppLog.showLog(TAG, "Timer Stopped");
        	}
        	catch (Exception e) {
    			
    		}
    		
    	}
    }
    
    
}
