/*
 * Static bridge that sends hardware config, keys, touches and rotation to native code, and keeps
 * one touched flag that the touch detector polls. init registers a single listener for both
 * accelerometer and magnetic field at UI rate only when the device reports an accelerometer and
 * both sensors exist. shutdown unregisters whenever the sensor manager is non-null.
 * handleTouchEvents maps MotionEvent actions to begin, move or end calls keyed by pointer id.
 */
package com.welnevex.finalfwy;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.MotionEvent;

public class input
{
	static Activity s_activity;
	/**
	 * Changed only by ACTION_DOWN (true) and ACTION_UP (false), so extra fingers don't affect it.
	 * It stays true from the first finger down to the last finger up.
	 */
	static boolean s_screenTouched;
    static Sensor s_accelSensor;
    static Sensor s_magneticSensor;
    static SensorManager s_sensorManager;
    static DSensorEventListener s_sensorEventListener;
	
	public static void init(Activity activity,boolean haveMultiTouch,boolean haveKeyPad,boolean haveAccelerometer)
	{
		s_activity = activity;
		nativeHWConfig(haveMultiTouch, haveKeyPad, haveAccelerometer);

	    // Get an instance of the SensorManager
	    s_sensorManager = (SensorManager)s_activity.getSystemService(Context.SENSOR_SERVICE);
	    if (haveAccelerometer)
	    {
	    	log.info("setting up orientation sensors\n");
	    	// Get an instance of the accelerometer sensor
	        s_accelSensor = s_sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
	        s_magneticSensor = s_sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
	        // If either sensor is missing, all three are cleared, so shutdown's null check skips
	        // unregistering.
	        if ((s_accelSensor == null) || (s_magneticSensor == null))
	        {
	        	s_magneticSensor = null;
	        	s_accelSensor = null;
	        	s_sensorManager = null;
	        } else {
	        	s_sensorEventListener = new DSensorEventListener();
	        	// One listener instance receives both sensors' events.
	        	s_sensorManager.registerListener(s_sensorEventListener, s_accelSensor, SensorManager.SENSOR_DELAY_UI);
		        s_sensorManager.registerListener(s_sensorEventListener, s_magneticSensor, SensorManager.SENSOR_DELAY_UI);
	        }
	    }
	    
	    s_screenTouched = false;
	}

	public static void shutdown()
	{
		if (s_sensorManager != null)
		{
			// unregister if we registered 
			s_sensorManager.unregisterListener(s_sensorEventListener);
			s_magneticSensor = null;
			s_accelSensor = null;
			s_sensorEventListener = null;
			s_sensorManager = null;
		}
	}

    public static boolean onKeyDown(int keyCode)
    {
    	return nativeKeyDown(keyCode);
    }

    public static boolean onKeyUp(int keyCode)
    {
    	return nativeKeyUp(keyCode);
    }

    public static boolean isTouched()
    {
    	return s_screenTouched;
    }
    
	public static void handleTouchEvents(MotionEvent ev)
	{
		int action = ev.getAction();
		// ACTION_MASK strips the pointer index bits so secondary-pointer actions match their base
		// codes.
		switch (action & MotionEvent.ACTION_MASK)
		{
			case MotionEvent.ACTION_DOWN:
			{
				// getX() and getY() with no index read pointer index 0.
				float x = ev.getX();
				float y = ev.getY();
				int ptrId = ev.getPointerId(0);
				touchBegin(ptrId, x, y);
				s_screenTouched = true;
				break;
			}
			case MotionEvent.ACTION_UP:
			{
				float x = ev.getX();
				float y = ev.getY();
				int ptrId = ev.getPointerId(0);
				touchEnd(ptrId,x,y);
				s_screenTouched = false;
				break;
			}
			case MotionEvent.ACTION_MOVE:
			{
				int cnt = ev.getPointerCount();
				// A move event carries every active pointer, so each one is forwarded.
				for (int ptrIdx = 0;ptrIdx < cnt;ptrIdx++)
				{
					int ptrId = ev.getPointerId(ptrIdx);
					float x = ev.getX(ptrIdx);
					float y = ev.getY(ptrIdx);
					touchMove(ptrId,x,y);
				}
				break;
			}
			case MotionEvent.ACTION_POINTER_DOWN:
			{
				// Example: action 0x0105 gives (0x0105 & 0xff00) >> 8 = 1, which is pointer index
				// 1; it is then mapped to its stable id.
				int ptrIdx = (action & MotionEvent.ACTION_POINTER_ID_MASK) >> MotionEvent.ACTION_POINTER_ID_SHIFT;
				int ptrId = ev.getPointerId(ptrIdx);
				float x = ev.getX(ptrIdx);
				float y = ev.getY(ptrIdx);
				touchBegin(ptrId,x,y);
				break;
			}
			case MotionEvent.ACTION_POINTER_UP:
			{
				int ptrIdx = (action & MotionEvent.ACTION_POINTER_ID_MASK) >> MotionEvent.ACTION_POINTER_ID_SHIFT;
				int ptrId = ev.getPointerId(ptrIdx);
				float x = ev.getX(ptrIdx);
				float y = ev.getY(ptrIdx);
				touchEnd(ptrId,x,y);
				break;
			}
			default:
				// ACTION_CANCEL and other actions end up here and leave s_screenTouched unchanged.
				log.info("unknown action");
				break;
		}	
	}
	
	public static void handleRotation(float azimuth,float pitch,float roll)
	{
		nativeRotation(azimuth,pitch,roll);
	}
	
	static void touchBegin(int ptrId,float x,float y)
	{
		nativeTouchBegin(ptrId,x,y);
	}

	static void touchMove(int ptrId,float x,float y)
	{
		nativeTouchMove(ptrId,x,y);
	}
	
	static void touchEnd(int ptrId,float x,float y)
	{
		nativeTouchEnd(ptrId,x,y);
	}
	
	static native void nativeHWConfig(boolean haveMultiTouch,boolean haveKeyPad,boolean haveAccelerometer);
	static native boolean nativeKeyDown(int keyCode);
	static native boolean nativeKeyUp(int keyCode);
	static native void nativeTouchBegin(int ptrId,float x,float y);
	static native void nativeTouchMove(int ptrId,float x,float y);
	static native void nativeTouchEnd(int ptrId,float x,float y);
	static native void nativeRotation(float azimuth,float pitch,float roll);
};
