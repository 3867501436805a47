/*
 * Tests touch-slowdown detection. Frames with a chosen touch state and frame time are fed to the
 * renderer or to a detector directly; the tests then check when a slowdown is reported and what
 * the renderer does then: set the slowdown option through the engine and throttle later touch
 * events.
 */
package com.welnevex.finalfwy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import java.util.List;

import org.junit.Test;

public class TouchSlowdownTest extends GameTest
{
	/** Untouched frames of 17 ms, then a touch held over frames of 100 ms. */
	static void slowTouch(Runnable onFrame)
	{
		// Five untouched frames of 17 ms, then five touched frames of 100 ms.
		frames(onFrame, false, 17f, 5);
		frames(onFrame, true, 100f, 5);
	}

	@Test
	public void detectionSwitchesSlowdownModeOnAndThrottlesTouches()
	{
		launch();
		surface();
		m_renderer.licenseVerified();
		GameGLSurfaceView view = m_activity.m_gameGLSurfaceView;
		slowTouch(() -> m_renderer.onDrawFrame(null));
		engine();
		view.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 0, 10, 10));
		// The detection takes effect on the next touch event, which is expected to set option 1
		// through the engine.
		assertTrue(engine().contains("setOption 1 true"));
		assertTrue(gamewindow.getOption(gamewindow.OPTION_SLOWDOWNMODE));
		long start = System.nanoTime();
		view.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 0, 10, 10));
		// Once slowdown mode is on, each touch event is expected to wait at least 20 ms
		// (20,000,000 ns) before returning.
		assertTrue(System.nanoTime() - start >= 20000000L);

		m_renderer.setTouchDetectorThreshold(70f);
		slowTouch(() -> m_renderer.onDrawFrame(null));
		engine();
		view.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 0, 10, 10));
		List<String> reports = engine();
		// With the mode already on, a second detection only reads the option and leaves the
		// detector inactive.
		assertTrue(reports.contains("getOption 1 true"));
		assertFalse(reports.contains("setOption 1 true"));
		assertFalse(m_renderer.m_touchProblemDetector.m_active);
	}

	@Test
	public void detectionBeforeTheOptionsAreReadyReArmsTheDetector()
	{
		launch();
		TouchProblemDetectorDavide detector = m_renderer.m_touchProblemDetector;
		m_renderer.setTouchDetectorThreshold(30f);
		slowTouch(detector::onFrame);
		m_activity.m_gameGLSurfaceView.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 0, 10, 10));
		assertFalse(engine().contains("setOption 1 true"));
		assertTrue(detector.m_active);
		// Before the surface exists the options aren't ready, so detecting is expected to set
		// nothing, keep the detector active and reset its threshold from 30 to 70.
		assertEquals(70f, detector.m_thresholdMS, 0f);
	}

	@Test
	public void davideDetectorSkipsThreeChecksEightAndIgnoresShortFrames()
	{
		TouchProblemDetectorDavide detector = new TouchProblemDetectorDavide(5, 70f);
		frames(detector::onFrame, false, 10f, 2);
		// After untouched frames of 10 ms, even touched frames of 200 ms are expected not to
		// count.
		frames(detector::onFrame, true, 200f, 4);
		assertFalse(detector.detectedSlowdown());

		detector.reset(70f);
		frames(detector::onFrame, false, 17f, 1);
		frames(detector::onFrame, true, 87.5f, 3);
		assertFalse(detector.detectedSlowdown());
		frames(detector::onFrame, true, 87.5f, 1);
		// The first three touched frames are skipped, so only the fourth, 87.5 ms against the 70
		// ms threshold, triggers it.
		assertTrue(detector.detectedSlowdown());
		// A detection is reported only once.
		assertFalse(detector.detectedSlowdown());
		frames(detector::onFrame, false, 17f, 1);
		frames(detector::onFrame, true, 200f, 4);
		// After a detection, another slow touch is not reported until reset.
		assertFalse(detector.detectedSlowdown());

		detector.reset(70f);
		frames(detector::onFrame, false, 17f, 1);
		frames(detector::onFrame, true, 17f, 10);
		frames(detector::onFrame, true, 200f, 1);
		// The slow frame is the 11th touched frame, the last one checked; as the 12th, in the next
		// case, it is ignored.
		assertTrue(detector.detectedSlowdown());
		detector.reset(70f);
		frames(detector::onFrame, false, 17f, 1);
		frames(detector::onFrame, true, 17f, 11);
		frames(detector::onFrame, true, 200f, 1);
		assertFalse(detector.detectedSlowdown());
	}

	/** Untouched frames, a touch with `touchedFrames` frames collected after its delay, a release. */
	static boolean cycle(TouchProblemDetector detector, float before, int touchedFrames, float touched, float after)
	{
		// Ten untouched frames, 5 + touchedFrames touched ones, then twelve untouched after the
		// release; with touchedFrames 5 that is ten touched frames.
		frames(detector::onFrame, false, before, 10);
		frames(detector::onFrame, true, touched, 5 + touchedFrames);
		frames(detector::onFrame, false, after, 12);
		return detector.detectedSlowdown();
	}

	@Test
	public void olderDetectorComparesTheTouchWithBothSidesAfterARelease()
	{
		TouchProblemDetector detector = new TouchProblemDetector(5, 30f);
		// Three collected touched frames are too few; five are enough for 100 ms to beat 20 ms by
		// more than 30.
		assertFalse(cycle(detector, 20f, 3, 100f, 20f));
		assertTrue(cycle(detector, 20f, 5, 100f, 20f));
		// A repeated slow touch isn't reported again until reset.
		assertFalse(cycle(detector, 20f, 5, 100f, 20f));
		detector.reset();
		assertTrue(cycle(detector, 20f, 5, 100f, 20f));

		// Slow frames of 80 ms on either side of the touch leave a gap of only 20 ms, under the 30
		// ms threshold, so nothing is detected.
		assertFalse(cycle(new TouchProblemDetector(5, 30f), 80f, 5, 100f, 20f));
		assertFalse(cycle(new TouchProblemDetector(5, 30f), 20f, 5, 100f, 80f));
	}
}
