package com.welnevex.finalfwy;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the game with Robolectric as its Android host: the activity comes up, then this plays
 * the GL thread that Robolectric does not run (surface created and sized, about 60 frames a
 * second for a few seconds), then the activity is paused and destroyed.
 * Run: mvn -q test-compile exec:exec
 */
@RunWith(RobolectricTestRunner.class)
public class Start
{
	public static void main(String[] args)
	{
		Result result = JUnitCore.runClasses(Start.class);
		for (Failure failure : result.getFailures())
		{
			System.out.println(failure.getTrace());
		}
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@Test
	public void run() throws InterruptedException
	{
		ShadowLog.stream = System.out;
		ActivityController<therunactivity> controller = Robolectric.buildActivity(therunactivity.class).setup();
		GameRenderer renderer = controller.get().m_renderer;
		renderer.onSurfaceCreated(null, null);
		renderer.onSurfaceChanged(null, 800, 480);
		for (int frame = 0;frame < 180;frame++)
		{
			renderer.onDrawFrame(null);
			Thread.sleep(16);
		}
		controller.pause().stop().destroy();
	}
}
