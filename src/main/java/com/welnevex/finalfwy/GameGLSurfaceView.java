package com.welnevex.finalfwy;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.view.MotionEvent;

/**
 * The game's GL view. Every touch event goes to the renderer; once a touch suppression is set,
 * each event then waits that many milliseconds, which throttles a flood of touch events.
 */
class GameGLSurfaceView extends GLSurfaceView
{
	GameRenderer m_renderer;
	int m_touchSupressionMS;

	public GameGLSurfaceView(Context context)
	{
		super(context);
		m_touchSupressionMS = 0;
	}

	public void setRenderer(GameRenderer renderer)
	{
		m_renderer = renderer;
		super.setRenderer(renderer);
	}

	public void setTouchSupression(int ms)
	{
		log.info("GameGLSurfaceView::setTouchSupression(" + ms + ")\n");
		m_touchSupressionMS = ms;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		m_renderer.handleTouchEvents(event);
		if (m_touchSupressionMS != 0)
		{
			try
			{
				Thread.sleep(m_touchSupressionMS);
			} catch (InterruptedException e)
			{
				Thread.currentThread().interrupt();
			}
		}
		return true;
	}
}
