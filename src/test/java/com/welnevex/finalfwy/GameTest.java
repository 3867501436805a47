package com.welnevex.finalfwy;

import android.view.MotionEvent;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * What the tests share: the activity started as the host starts it, the GL thread's part played
 * by hand, and the engine stand-in's reports read back from the log.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTest
{
	ActivityController<therunactivity> m_controller;
	therunactivity m_activity;
	GameRenderer m_renderer;

	therunactivity launch()
	{
		m_controller = Robolectric.buildActivity(therunactivity.class).setup();
		m_activity = m_controller.get();
		m_renderer = m_activity.m_renderer;
		return m_activity;
	}

	/** Creates and sizes the surface, as the GL thread does first. */
	void surface()
	{
		m_renderer.onSurfaceCreated(null, null);
		m_renderer.onSurfaceChanged(null, 800, 480);
		engine();
	}

	@After
	public void destroy()
	{
		if (m_controller != null && !m_activity.isDestroyed())
		{
			m_controller.pause().stop().destroy();
		}
	}

	/** The engine's reports since the last call, without "engine: ". */
	static List<String> engine()
	{
		List<String> reports = new ArrayList<>();
		for (ShadowLog.LogItem item : ShadowLog.getLogs())
		{
			int at = item.msg.indexOf("engine: ");
			if (at >= 0)
			{
				reports.add(item.msg.substring(at + 8).trim());
			}
		}
		ShadowLog.clear();
		return reports;
	}

	/** Feeds frames to a detector or renderer, with the touch state and frame time it reads. */
	static void frames(Runnable onFrame, boolean touched, float frameTimeMS, int count)
	{
		for (int i = 0;i < count;i++)
		{
			input.s_screenTouched = touched;
			gamewindow.lastFrameTimeMS = frameTimeMS;
			onFrame.run();
		}
	}

	/** A touch event; each pointer is given as id, x, y. */
	static MotionEvent touch(int action, float... pointers)
	{
		int count = pointers.length / 3;
		MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
		for (int i = 0;i < count;i++)
		{
			properties[i] = new MotionEvent.PointerProperties();
			properties[i].id = (int)pointers[3 * i];
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = pointers[3 * i + 1];
			coords[i].y = pointers[3 * i + 2];
		}
		return MotionEvent.obtain(0, 0, action, count, properties, coords, 0, 0, 1f, 1f, 0, 0, 0, 0);
	}

	/** Calls a private static bridge method, as the engine does through JNI. */
	static boolean call(Class<?> bridge, String name, Object... args) throws Exception
	{
		for (Method method : bridge.getDeclaredMethods())
		{
			if (method.getName().equals(name))
			{
				method.setAccessible(true);
				return (Boolean)method.invoke(null, args);
			}
		}
		throw new NoSuchMethodException(name);
	}
}
