package com.welnevex.finalfwy;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;

import com.google.android.vending.licensing.LicenseChecker;
import com.google.android.vending.licensing.LicenseCheckerCallback;
import com.google.android.vending.licensing.StrictPolicy;

/**
 * The game's activity: loads the native engine, shows the GL view and its renderer, forwards the
 * lifecycle and keys to the renderer, and checks the licence before the renderer draws.
 */
public class therunactivity extends Activity
{
	// The licensing public key. None is shipped.
	private static final String BASE64_PUBLIC_KEY = "";

	GameGLSurfaceView m_gameGLSurfaceView;
	GameRenderer m_renderer;
	LicenseChecker m_licenseChecker;

	static
	{
		System.loadLibrary("finalfwy");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		log.info("therunactivity::onCreate()\n");
		m_gameGLSurfaceView = new GameGLSurfaceView(this);
		m_renderer = new GameRenderer(this, m_gameGLSurfaceView);
		m_gameGLSurfaceView.setRenderer(m_renderer);
		setContentView(m_gameGLSurfaceView);

		m_licenseChecker = new LicenseChecker(this, new StrictPolicy(), BASE64_PUBLIC_KEY);
		m_licenseChecker.checkAccess(new LicenseCheck());
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		m_gameGLSurfaceView.onPause();
		m_renderer.onPause();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		m_gameGLSurfaceView.onResume();
		m_renderer.onResume();
	}

	@Override
	protected void onDestroy()
	{
		m_renderer.onDestroy();
		m_licenseChecker.onDestroy();
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		return m_renderer.onKeyDown(keyCode) || super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event)
	{
		return m_renderer.onKeyUp(keyCode) || super.onKeyUp(keyCode, event);
	}

	/**
	 * GameRenderer calls this when it detects a touch slowdown while slowdown mode is off.
	 */
	public void onSlowdown()
	{
		log.print("therunactivity::onSlowdown(): enabling slowdown mode\n");
		m_renderer.enableSlowdownMode();
	}

	class LicenseCheck implements LicenseCheckerCallback
	{
		public void allow(int reason)
		{
			log.print("licence allowed\n");
			m_renderer.licenseVerified();
		}

		public void dontAllow(int reason)
		{
			log.error("licence refused: " + reason + "\n");
			finish();
		}

		public void applicationError(int errorCode)
		{
			log.error("licence check failed: " + errorCode + "\n");
			finish();
		}
	}
}
