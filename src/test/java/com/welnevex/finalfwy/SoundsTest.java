/*
 * Tests the sound bridge's JNI entry points and its pausing with the renderer. The media info
 * provider gives every source 1000 ms with no preparation delay, which lets MediaPlayer.create
 * return a working player under Robolectric.
 */
package com.welnevex.finalfwy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;

public class SoundsTest extends GameTest
{
	@Before
	public void silentMedia()
	{
		ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		launch();
		surface();
	}

	@Test
	public void engineStartsMusicAndEffectsByNumber() throws Exception
	{
		// Track 1 is the second entry of s_musicTracks; track 5 and sound 1 are each one past the
		// end of their tables.
		assertTrue(call(sounds.class, "doPlayMusic", 1));
		assertEquals(R.raw.bgm_smooth_ride, shadowOf(sounds.s_music).getSourceResId());
		assertTrue(sounds.s_music.isLooping());
		assertTrue(sounds.s_music.isPlaying());
		assertTrue(call(sounds.class, "doPlaySound", 0));
		assertTrue(shadowOf(sounds.s_soundPool).wasResourcePlayed(R.raw.sfx_launch));
		assertFalse(call(sounds.class, "doPlayMusic", 5));
		assertFalse(call(sounds.class, "doPlaySound", 1));
	}

	@Test
	public void musicPausesWithTheRendererAndOnlyResumesIfItWasPlaying() throws Exception
	{
		call(sounds.class, "doPlayMusic", 0);
		m_renderer.onPause();
		assertFalse(sounds.s_music.isPlaying());
		m_renderer.onResume();
		assertTrue(sounds.s_music.isPlaying());

		// Paused by hand first, so suspendAll records the music as not playing and resumeAll
		// leaves it paused.
		sounds.s_music.pause();
		m_renderer.onPause();
		m_renderer.onResume();
		assertFalse(sounds.s_music.isPlaying());
	}
}
