package com.welnevex.finalfwy;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Turns the accelerometer and magnetic field into the device's orientation. Once both sensors
 * have reported, each event sends azimuth, pitch and roll (radians) to input.handleRotation.
 */
class DSensorEventListener implements SensorEventListener
{
	float[] m_accelValues;
	float[] m_magneticValues;
	float[] m_rotationMatrix = new float[9];
	float[] m_orientation = new float[3];

	public void onSensorChanged(SensorEvent event)
	{
		switch (event.sensor.getType())
		{
			case Sensor.TYPE_ACCELEROMETER:
				m_accelValues = event.values.clone();
				break;
			case Sensor.TYPE_MAGNETIC_FIELD:
				m_magneticValues = event.values.clone();
				break;
		}
		if ((m_accelValues != null) && (m_magneticValues != null)
				&& SensorManager.getRotationMatrix(m_rotationMatrix, null, m_accelValues, m_magneticValues))
		{
			SensorManager.getOrientation(m_rotationMatrix, m_orientation);
			input.handleRotation(m_orientation[0], m_orientation[1], m_orientation[2]);
		}
	}

	public void onAccuracyChanged(Sensor sensor, int accuracy)
	{
	}
}
