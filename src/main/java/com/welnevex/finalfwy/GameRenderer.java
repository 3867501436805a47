/*
 * Connects GLSurfaceView's render callbacks to the static, native-backed modules fileloading,
 * sounds, input and gamewindow. The first surface creation initializes them in that order and sets
 * m_nativeInitialized; later creations only log a warning. Frames are drawn only after
 * licenseVerified() is called, and each drawn frame feeds the touch detector once native options
 * are ready. Touch events first check whether the detector flagged a slowdown, then always go on
 * to input. onDestroy shuts the modules down and clears the initialized flag.
 */
package com.welnevex.finalfwy;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.opengl.GLSurfaceView;
import android.view.MotionEvent;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

class GameRenderer implements GLSurfaceView.Renderer
{
	Activity m_activity;
	GameGLSurfaceView m_gameGLSurfaceView;
	/**
	 * Set by the first onSurfaceCreated so a recreated GL surface does not re-run module init.
	 */
	boolean m_nativeInitialized;
	TouchProblemDetectorDavide m_touchProblemDetector;
	boolean m_licenseVerified;

	public GameRenderer(Activity activity,GameGLSurfaceView gameGLSurfaceView)
	{
		log.info("GameRenderer::GameRenderer():\n");
		m_activity = activity;
		m_gameGLSurfaceView = gameGLSurfaceView;
		m_nativeInitialized = false;
		// The detector flags a slowdown when a touched frame time exceeds the smallest untouched
		// frame time (at least 16.667 ms) by more than 70 ms. For example, 17 ms untouched and 90
		// ms touched gives 73 > 70.
		m_touchProblemDetector = new TouchProblemDetectorDavide (5,70f);
		m_licenseVerified = false;
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config)
	{
		log.info("GameRenderer::onSurfaceCreated():\n");

		// A recreated surface skips init; gamewindow.resize then sees the window was already set
		// and calls nativeNewContext before resizing.
		if (!m_nativeInitialized)
		{	
			fileloading.init(m_activity);
			sounds.init(m_activity);
						
			PackageManager	packageManager = m_activity.getPackageManager();
			// The keypad flag is always passed as true; the other two flags come from the package
			// manager's feature checks.
			input.init(m_activity,
					packageManager.hasSystemFeature(PackageManager.FEATURE_TOUCHSCREEN_MULTITOUCH_DISTINCT),
					true,
					packageManager.hasSystemFeature(PackageManager.FEATURE_SENSOR_ACCELEROMETER));
			
			gamewindow.init(gl);
					
			m_nativeInitialized = true;
		}
		else
		{
			log.warning("GameRenderer::onSurfaceCreated(): !! got new surface created message\n");
		}

	}
	
	public void onSurfaceChanged(GL10 gl, int w, int h)
	{
		log.print("GameRenderer::onSurfaceChanged(gl=" + gl + ", w=" + w + ", h=" + h + "):\n");
		gamewindow.resize(gl, w, h);
	}

	@Override
	public void onDrawFrame(GL10 gl)
	{
		// Until licenseVerified() runs, nothing is drawn, so gamewindow's frame timer and the
		// touch detector also get no frames.
		if (m_licenseVerified)
		{
			if (gamewindow.optionsReady())
			{
				log.info("GameRenderer::onDrawFrame: game is ready.  calling touch detector\n");
				// The detector reads gamewindow.frameTimeMS(), which still holds the previous
				// draw's time because draw runs after this.
				m_touchProblemDetector.onFrame();
			}
	
			log.info("GameRenderer::onDrawFrame():");
			gamewindow.draw(gl);
		}
	}
	
	public void setTouchDetectorThreshold(float thresholdMS)
	{
		// Reactivates the detector and clears its min/max state under the new threshold.
		m_touchProblemDetector.reset(thresholdMS);
	}
	
	public void licenseVerified()
	{
		m_licenseVerified = true;
	}

	public void onDestroy()
	{
		log.info("GameRenderer::onDestroy()\n");
		gamewindow.shutdown();
		fileloading.shutdown();
		sounds.shutdown();
		input.shutdown();
		m_activity = null;
		m_nativeInitialized = false;
		m_touchProblemDetector = null;
	}
	
	public void onPause()
	{
		log.print("GameRenderer::onPause()\n");
		gamewindow.pause();
		sounds.suspendAll();
	}

	public void onResume()
	{
		log.print("GameRenderer::onResume()\n");
		sounds.resumeAll();
		gamewindow.resume();
	}
	
	public void onPauseGame()
	{
		gamewindow.pauseGame();
	}
	
	public void enableSlowdownMode()
	{
		gamewindow.setOption(gamewindow.OPTION_SLOWDOWNMODE,true);
	}
	
	public boolean onKeyDown(int keyCode)
	{
		return input.onKeyDown(keyCode);
	}

	public boolean onKeyUp(int keyCode)
	{
		return input.onKeyUp(keyCode);
	}
	
	public void handleTouchEvents(MotionEvent ev)
	{
		// detectedSlowdown clears its flag when read, so this branch runs once per detection.
		if (m_touchProblemDetector.detectedSlowdown())
		{
			log.print("handleTouchEvents: detected slowdown\n");

			boolean success = gamewindow.optionsReady();
			boolean slowdown = false;
			if (success)
			{
				slowdown = gamewindow.getOption(gamewindow.OPTION_SLOWDOWNMODE);
			}
			// If native options are not ready, the detector is reset at 70 ms and reactivated so
			// it can detect again.
			if (!success)
			{
				log.info("Failed to get option OPTION_SLOWDOWNMODE, resetting\n");
				m_touchProblemDetector.reset(70f);
			}
			else
			{
				if (!slowdown)
				{
					log.info("OPTION_SLOWDOWNMODE: is false, setting true\n");
					((therunactivity )m_activity).onSlowdown();
				} else {
					log.info("OPTION_SLOWDOWNMODE: true already\n");
					// The detector already went inactive when it detected; this keeps it off.
					m_touchProblemDetector.deactivate();
				}
				
				m_gameGLSurfaceView.setTouchSupression(20);
			}
		}
		// Reached whether or not a slowdown was found, so input never misses an event.
		input.handleTouchEvents(ev);
	}
}
