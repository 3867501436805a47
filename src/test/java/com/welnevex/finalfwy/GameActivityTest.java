/*
 * Drives therunactivity and its renderer through start, surface setup, drawing, lifecycle, keys
 * and touches, and checks the engine reports each step makes. The surface callbacks are called by
 * hand, and a bare engine() call first drops reports already logged, so each assertion sees only
 * the step under test.
 */
package com.welnevex.finalfwy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;

import java.util.List;

import org.junit.Test;

public class GameActivityTest extends GameTest
{
	@Test
	public void startShowsTheGameViewThenTheRefusedLicenceFinishesIt()
	{
		launch();
		ViewGroup content = m_activity.findViewById(android.R.id.content);
		assertSame(m_activity.m_gameGLSurfaceView, content.getChildAt(0));
		// The licence checker refuses every check during onCreate, so the activity is already
		// finishing right after launch; a frame drawn then reaches the engine not at all.
		assertTrue(m_activity.isFinishing());
		surface();
		m_renderer.onDrawFrame(null);
		assertEquals(List.of(), engine());
	}

	@Test
	public void surfaceInitialisesOnceAndSendsANewContextOnLaterChanges()
	{
		launch();
		// Set before onSurfaceCreated, which is expected to report this feature in "hwConfig true
		// true false".
		shadowOf(m_activity.getPackageManager()).setSystemFeature(PackageManager.FEATURE_TOUCHSCREEN_MULTITOUCH_DISTINCT, true);
		engine();
		m_renderer.onSurfaceCreated(null, null);
		assertEquals(List.of("filesInit", "hwConfig true true false", "init"), engine());
		// A second onSurfaceCreated must report nothing, since the engine is set up only once.
		m_renderer.onSurfaceCreated(null, null);
		assertEquals(List.of(), engine());
		m_renderer.onSurfaceChanged(null, 800, 480);
		assertEquals(List.of("resize 800 480"), engine());
		// The first size change reports only a resize; a later one is expected to send newContext
		// with the new size before resizing.
		m_renderer.onSurfaceChanged(null, 480, 800);
		assertEquals(List.of("newContext 480 800", "resize 480 800"), engine());
	}

	@Test
	public void framesReachTheEngineOnlyBehindTheLicenceGate()
	{
		launch();
		surface();
		// Called by hand because the checker never allows. The first frame then reports
		// optionsReady before render, whose number, read from character 7 after "render ", must be
		// positive.
		m_renderer.licenseVerified();
		m_renderer.onDrawFrame(null);
		List<String> reports = engine();
		assertEquals("optionsReady true", reports.get(0));
		assertTrue(reports.get(1).startsWith("render "));
		assertTrue(Float.parseFloat(reports.get(1).substring(7)) > 0f);
	}

	@Test
	public void lifecycleReachesTheEnginesPauseFlagsAndShutsDown()
	{
		launch();
		surface();
		m_controller.pause();
		assertEquals(List.of("pauseAnimation true", "pauseRendering true"), engine());
		m_controller.resume();
		// Resuming reports the two flags in the reverse order of pausing.
		assertEquals(List.of("pauseRendering false", "pauseAnimation false"), engine());
		m_renderer.onPauseGame();
		assertEquals(List.of("pauseGame"), engine());
		m_controller.pause().stop().destroy();
		// The full shutdown is expected to report the pause pair twice, then done and
		// filesShutdown last.
		assertEquals(List.of("pauseAnimation true", "pauseRendering true", "pauseAnimation true", "pauseRendering true", "done", "filesShutdown"), engine());
	}

	@Test
	public void keysReachTheEngine()
	{
		launch();
		engine();
		m_activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT));
		m_activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_LEFT));
		// 21 is the key code of KEYCODE_DPAD_LEFT, passed through unchanged.
		assertEquals(List.of("keyDown 21", "keyUp 21"), engine());
	}

	@Test
	public void touchesReachTheEngineWithPointerIds()
	{
		launch();
		surface();
		GameGLSurfaceView view = m_activity.m_gameGLSurfaceView;
		// Pointer ids 3 and 5 differ from their indexes 0 and 1, so the reports show that ids, not
		// indexes, reach the engine.
		view.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 3, 120, 200));
		assertTrue(input.isTouched());
		// Index 1 in the action's pointer bits marks the second pointer, id 5, as the one going
		// down or up.
		view.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 3, 120, 200, 5, 300, 50));
		view.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 3, 130, 210, 5, 310, 60));
		view.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 3, 130, 210, 5, 310, 60));
		// Still touched after pointer 5 lifts; only the final ACTION_UP clears it.
		assertTrue(input.isTouched());
		view.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 3, 130, 210));
		assertFalse(input.isTouched());
		assertEquals(List.of("touchBegin 3 120.0 200.0", "touchBegin 5 300.0 50.0", "touchMove 3 130.0 210.0", "touchMove 5 310.0 60.0",
				"touchEnd 5 310.0 60.0", "touchEnd 3 130.0 210.0"), engine());
	}
}
