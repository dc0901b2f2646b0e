/*
 * Plays the game's sound effects through one shared SoundPool, plus a MediaPlayer for a single
 * longer clip. getInstance builds the instance on first use, loading every effect once; each play
 * method then plays its sample only when the sound setting is on, this app's package owns the top
 * task and the screen isn't locked. release frees both players and clears the instance so a later
 * getInstance rebuilds them.
 */
package com.utils;

import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.media.SoundPool.OnLoadCompleteListener;

import java.util.List;

import com.velnobex.callbreak.R;

public class SoundPlayer {

	public static SoundPlayer instance;
	public static SoundPool soundPool;
	/**
	 * Sample ids returned by SoundPool.load, kept static so they stay paired with the static
	 * soundPool they were loaded into.
	 */
	static int buttonClickId, dealtCardId, throwCardId, hukumOpenId,
			throwMindiId, mindiWonId, oppoMindiWonId, winSoundId, loseSoundId, magicFullId, magicCollectId, jokerAnimationId, userTurnsComeId, hathComingId;
	static MediaPlayer mediaPlayer;
	static Context context;
	AudioManager audioManager;
	float volume;

	public SoundPlayer(Context ctx) {
		
		// At most 10 streams play at once from this pool.
		soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 1);
		// No-op load listener
		OnLoadCompleteListener loadListener = new OnLoadCompleteListener() { 

			@Override
			public void onLoadComplete(SoundPool soundPool,
					int sampleId, int status) {
				
			}
		};
		soundPool.setOnLoadCompleteListener(loadListener);
		// Keeps the application context rather than the passed one, since this static field
		// outlives any single activity.
		context = ctx.getApplicationContext();
		buttonClickId = soundPool.load(context, R.raw.button_click, 1);
		dealtCardId = soundPool.load(context, R.raw.dealt_card, 1);
		throwCardId = soundPool.load(context, R.raw.throw_card, 1);
		hukumOpenId = soundPool.load(context, R.raw.hukum_open, 1);
		throwMindiId = soundPool.load(context, R.raw.throw_mindi, 1);
		mindiWonId  = soundPool.load(context, R.raw.mindi_won, 1);
		oppoMindiWonId  = soundPool.load(context, R.raw.oppo_mindi_won, 1);
		winSoundId = soundPool.load(context, R.raw.win_sound, 1);
		loseSoundId = soundPool.load(context, R.raw.lose_sound, 1);
		magicCollectId = soundPool.load(context, R.raw.magic_collect, 1);
		magicFullId = soundPool.load(context, R.raw.magic_full, 1);
		jokerAnimationId = soundPool.load(context, R.raw.joker_animation, 1);
		userTurnsComeId = soundPool.load(context, R.raw.user_turns_come, 1);
		hathComingId = soundPool.load(context, R.raw.hath_coming, 1);

		// Uses the caller's context, not the stored application context; among the methods shown,
		// only pauseMediaPlayer and release touch this player.
		mediaPlayer = MediaPlayer.create(ctx, R.raw.last_ten_second);
		mediaPlayer.setLooping(false);
	 
		audioManager = (AudioManager) ctx
				.getSystemService(Context.AUDIO_SERVICE);
		float actualVolume = (float) audioManager
				.getStreamVolume(AudioManager.STREAM_MUSIC);
		float maxVolume = (float) audioManager
				.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		// Starting value only; the play methods recompute it each call, so later volume changes
		// are followed.
		volume = actualVolume / maxVolume;

	}

	/**
	 * Lazy singleton: the context matters only on the first call or after release, and later calls
	 * return the existing instance unchanged.
	 */
	public static SoundPlayer getInstance(Context context) {
		if (instance == null) {
			createInstance(context);
		}
		return instance;
	}

	private static void createInstance(Context context) {
		if (instance == null) {
			instance = new SoundPlayer(context);
		}
	}

	private boolean isAppInForeground() {
		ActivityManager activityManager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> taskInfo = activityManager
				.getRunningTasks(Integer.MAX_VALUE);
		// Looks only at the first entry, taken as the top task, and compares its package name to
		// this app's, ignoring case.
		String currentRunningActivityName = taskInfo.get(0).topActivity
				.getPackageName().toString();
		if (currentRunningActivityName.equalsIgnoreCase(context
				.getPackageName().toString())) {
			return true;
		} else {
			return false;
		}

	}

	private boolean isKeyguardLocked() {
		boolean isKeyGuardLocked = false;
		KeyguardManager keyguardManager = (KeyguardManager) context
				.getSystemService(Context.KEYGUARD_SERVICE);
		// True while the lock screen restricts input, which keeps effects silent on the lock
		// screen.
		if (keyguardManager.inKeyguardRestrictedInputMode()) {
			isKeyGuardLocked = true;

		} else {
			isKeyGuardLocked = false;

		}
		return isKeyGuardLocked;

	}

	public void playButtonClick() {
		try {
			if (PreferenceManager.isSound()) {
				if (isAppInForeground() && !isKeyguardLocked()) {
					// The float cast makes this a real division: music volume 9 of 15 gives 0.6,
					// where integer division would give 0 and mute the effect.
					volume = (float) audioManager
							.getStreamVolume(AudioManager.STREAM_MUSIC)
							/ audioManager
									.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

					soundPool.play(buttonClickId, volume, volume, 1, 0, 1f);
				}

			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void playDealtCard() {
		try {
			if (PreferenceManager.isSound()) {
				if (isAppInForeground() && !isKeyguardLocked()) {
					volume = (float) audioManager
							.getStreamVolume(AudioManager.STREAM_MUSIC)
							/ audioManager
									.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

					soundPool.play(dealtCardId, volume, volume, 1, 0, 1f);

				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void playThrowCard() {
		try {
			if (PreferenceManager.isSound()) {
				if (isAppInForeground() && !isKeyguardLocked()) {
					volume = (float) audioManager
							.getStreamVolume(AudioManager.STREAM_MUSIC)
							/ audioManager
									.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

					soundPool.play(throwCardId, volume, volume, 1, 0, 1f);

				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	

	public void playMagicCollect() {
		try {
			if (PreferenceManager.isSound()) {
				if (isAppInForeground() && !isKeyguardLocked()) {
					volume = (float) audioManager
							.getStreamVolume(AudioManager.STREAM_MUSIC)
							/ audioManager
							.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

					soundPool.play(magicCollectId, volume, volume, 1, 0, 1f);

				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void playHathComing() {
		try {
			if (PreferenceManager.isSound()) {
				if (isAppInForeground() && !isKeyguardLocked()) {
					// Passes a fixed 100f for both channels instead of the music-stream ratio the
					// other effects compute.
					soundPool.play(hathComingId, 100f, 100f, 1, 0, 1f);

				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void pauseMediaPlayer() {
		try {
			if (mediaPlayer != null) {
				if (mediaPlayer.isPlaying()) {
					mediaPlayer.pause();
					// Rewinding after the pause makes the next start play the clip from its
					// beginning.
					mediaPlayer.seekTo(0);
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void release() {
		soundPool.release();
		if (mediaPlayer != null) {
			mediaPlayer.release();
		}
		// Clearing the instance lets getInstance build a new player with new pools; the released
		// objects must not be used afterward.
		instance = null;
	}

}
