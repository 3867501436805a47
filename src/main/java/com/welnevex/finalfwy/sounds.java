package com.welnevex.finalfwy;

import android.app.Activity;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;

/**
 * Static sound bridge. The engine chooses through JNI which music track (doPlayMusic) or effect
 * (doPlaySound) plays; the renderer suspends and resumes them with the game.
 */
public class sounds
{
	// Track and effect numbers as the engine gives them, in R.raw's order.
	static final int[] s_musicTracks = {R.raw.bgm_californian_heat,
		R.raw.bgm_smooth_ride,
		R.raw.bgm_time_chaser,
		R.raw.bgm_ui_interlude,
		R.raw.bgm_ui_loading};
	static final int[] s_soundEffects = {R.raw.sfx_launch};

	private static Activity m_activity;
	static MediaPlayer s_music;
	static SoundPool s_soundPool;
	static int[] s_soundIds;
	static boolean s_musicSuspended;

	public static void init(Activity _activity)
	{
		m_activity = _activity;
		s_soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
		s_soundIds = new int[s_soundEffects.length];
		for (int i = 0;i < s_soundEffects.length;i++)
		{
			s_soundIds[i] = s_soundPool.load(m_activity, s_soundEffects[i], 1);
		}
	}

	public static void shutdown()
	{
		if (s_music != null)
		{
			s_music.release();
			s_music = null;
		}
		if (s_soundPool != null)
		{
			s_soundPool.release();
			s_soundPool = null;
		}
		s_musicSuspended = false;
		m_activity = null;
	}

	/**
	 * Does nothing before init or after shutdown. resumeAll restarts only what this paused.
	 */
	public static void suspendAll()
	{
		if (m_activity == null)
		{
			return;
		}
		s_musicSuspended = (s_music != null) && s_music.isPlaying();
		if (s_musicSuspended)
		{
			s_music.pause();
		}
		s_soundPool.autoPause();
	}

	public static void resumeAll()
	{
		if (m_activity == null)
		{
			return;
		}
		if (s_musicSuspended)
		{
			s_music.start();
			s_musicSuspended = false;
		}
		s_soundPool.autoResume();
	}

	/**
	 * Starts music track `track`, looping, in place of the one playing.
	 */
	private static boolean doPlayMusic(int track)
	{
		if ((track < 0) || (track >= s_musicTracks.length))
		{
			log.error("doPlayMusic: no track " + track + "\n");
			return false;
		}
		if (s_music != null)
		{
			s_music.release();
		}
		s_music = MediaPlayer.create(m_activity, s_musicTracks[track]);
		s_music.setLooping(true);
		s_music.start();
		return true;
	}

	private static boolean doPlaySound(int sound)
	{
		if ((sound < 0) || (sound >= s_soundIds.length))
		{
			log.error("doPlaySound: no sound " + sound + "\n");
			return false;
		}
		s_soundPool.play(s_soundIds[sound], 1f, 1f, 1, 0, 1f);
		return true;
	}
}
