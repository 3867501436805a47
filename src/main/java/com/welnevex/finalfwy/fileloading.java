/*
 * Lets native code read packaged assets and the activity's own preferences. init must run first,
 * because it stores the activity that every request uses, and shutdown clears it. doLoadFile reads
 * a whole asset into a byte array and passes it to native loadFile under the name it was asked
 * for. doGetPreferencesString pushes a stored string to native loadPrefs only when the key exists,
 * and doSetPreferencesString stores one.
 */
package com.welnevex.finalfwy;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

public class fileloading
{
	private static Activity m_activity;
	
	public static void init(Activity _activity)
	{
		m_activity = _activity;
		nativeInit();
	}
	
	public static void shutdown()
	{
		nativeShutdown();
		m_activity = null;
	}
	
	private static void checkInit()
	{
		// Only logs; the caller carries on regardless.
		if (m_activity == null)
		{
			log.error("fileloading not initialized");
		}
	}
	
	private static boolean doLoadFile(String _filename)
	{
		checkInit();
		
		String filename = _filename;
		
		// files with a .txt extension are stored with .png appended
		
		// extract the extension
		int suffixIndex = _filename.lastIndexOf('.');
		// Example: "data/a.txt" gives ".txt", so "data/a.txt.png" is opened. "a.txt.bak" gives
		// ".bak" and is left alone, and a name with no dot gives "".
		String suffix = suffixIndex < 0 ? "" : _filename.substring(suffixIndex, _filename.length());
		if (suffix.equals(".txt"))
		{
			filename = filename + ".png";
		}
		
		try
		{
			AssetManager assetManager = m_activity.getResources().getAssets();

			// The descriptor is opened only to learn the size. openFd throws for compressed
			// assets, which then take the IOException path.
			AssetFileDescriptor fileDescriptor = assetManager.openFd(filename);
			int fileLen = (int)fileDescriptor.getLength();
			fileDescriptor.close();
			
			byte[] byteBuffer = new byte[fileLen];
			InputStream file = assetManager.open(filename);
			// readFully fills the whole buffer or throws EOFException, an IOException, if the
			// asset is shorter.
			new DataInputStream(file).readFully(byteBuffer);
			file.close();
			
			// Native code gets the requested name, without any appended ".png".
			loadFile(_filename, byteBuffer, byteBuffer.length);
		} catch (IOException e)
		{
			log.warning("load file failed: " + filename + "\n");
			log.warning(e.toString());
			// On any I/O failure native loadFile is not called.
			return false;
		}

		log.info("doLoadFile returning true");
		
		// succesfully loaded
		return true;
	}

	private static boolean doGetPreferencesString(String _filename)
	{
		checkInit();
		log.info("doGetPreferencesString: request for prefs '" + _filename + "'\n");
		
		boolean success = false;
		// Keys in the activity-private preferences file are the filenames passed in.
		SharedPreferences prefs = m_activity.getPreferences(Context.MODE_PRIVATE);
		if (prefs.contains(_filename))
		{
			log.info("doGetPreferencesString: found\n");
			String prefsString = prefs.getString(_filename,"");

			log.info("doGetPreferencesString: sending to native\n");
			loadPrefs(_filename, prefsString);
			log.info("doGetPreferencesString: done\n");
			success = true;
		} else {
			log.info("doGetPreferencesString: NOT found\n");
			success = false;
		}
		return success;
	}

	private static boolean doSetPreferencesString(String _filename, String _preferencesString)
	{
		checkInit();
		log.info("doGetPreferencesString: Setting prefs '" + _filename + "'\n");
		log.info("doGetPreferencesString: Prefs value '" + _preferencesString + "'\n");
		
		SharedPreferences prefs = m_activity.getPreferences(Context.MODE_PRIVATE);
		SharedPreferences.Editor prefsEditor = prefs.edit();
		prefsEditor.putString(_filename, _preferencesString);
		// commit writes synchronously, but true is returned whatever it reports.
		prefsEditor.commit();
		
		return true;
	}

	
	private static native void nativeInit();
	private static native void nativeShutdown();
	private static native void loadFile(String filename,byte[] data,int dataLength);
	private static native void loadPrefs(String filename,String prefsString);
}
