/*
 * Level-filtered logging to Android's Log under one module tag. A message is written only if its
 * level is at or below m_currentMode, which starts at MODE_ERROR, so warnings and info are dropped
 * by default. Every level goes out through Log.i, marked by a text prefix.
 */
package com.welnevex.finalfwy;

import android.util.Log;

public class log
{
	public static int MODE_ALWAYS = 0;		// just print, always
	public static int MODE_ERROR = 1;
	public static int MODE_WARNING = 2;
	public static int MODE_INFO = 5;	
	
	public static int MODE_NUMLEVELS = 6;
	
	/**
	 * Indexed by level; entries 3 and 4 have no named method.
	 */
	static final String[] m_levelNames = {"PRINT  : ",
		   "ERROR  : ",
		   "WARNING: ",
		   "--",
		   "--",
		   "INFO   : "};
	
	static String m_moduleName = "nonamemod";
	static int m_currentMode = MODE_ERROR;
	
	public static void setMode(int mode)
	{
		m_currentMode = mode;
	}
	
	public static void setModuleName(String moduleName)
	{
		m_moduleName = moduleName;
	}

	public static void print(String message)
	{
		messageAtLevel(MODE_ALWAYS,message);
	}
	
	public static void error(String message)
	{
		messageAtLevel(MODE_ERROR,message);
	}
	
	public static void warning(String message)
	{
		messageAtLevel(MODE_WARNING,message);
	}

	public static void info(String message)
	{
		messageAtLevel(MODE_INFO,message);
	}
	
	static void messageAtLevel(int level,String message)
	{
		// Example: with mode MODE_WARNING (2), print (0), error (1) and warning (2) pass, and info
		// (5) is dropped.
		if (level <= m_currentMode)
		{
			String name;
			// Levels at or above MODE_NUMLEVELS get the "UNKNOWN" prefix.
			if (level < MODE_NUMLEVELS)
			{
				name = m_levelNames[level];
			} else {
				name = "UNKNOWN";
			}
			Log.i(m_moduleName, name + message);
		}
	}
};
