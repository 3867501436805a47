/*
 * Tests that the game listens to the accelerometer and magnetic field only when the device has
 * both, that the engine gets one rotation once both have reported, and that the listener is
 * unregistered on destroy. The expected rotation is computed with the same two SensorManager calls
 * that DSensorEventListener makes.
 */
package com.welnevex.finalfwy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

public class OrientationTest extends GameTest
{
	/**
	 * Sample readings chosen so the azimuth comes out clearly away from zero.
	 */
	static final float[] ACCEL = {1f, 2f, 9.5f};
	static final float[] MAGNETIC = {10f, 20f, -40f};

	/** Starts the game on a device with an accelerometer and the given sensors. */
	ShadowSensorManager device(Sensor... sensors)
	{
		launch();
		// Set before surface(), so the sensors are in place by the time the surface is readied,
		// after which the listener is checked.
		shadowOf(m_activity.getPackageManager()).setSystemFeature(PackageManager.FEATURE_SENSOR_ACCELEROMETER, true);
		ShadowSensorManager sensorManager = shadowOf((SensorManager)m_activity.getSystemService(Context.SENSOR_SERVICE));
		for (Sensor sensor : sensors)
		{
			sensorManager.addSensor(sensor);
		}
		surface();
		return sensorManager;
	}

	@Test
	public void accelerometerAndCompassGiveTheEngineItsRotation()
	{
		Sensor accel = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		Sensor magnetic = ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD);
		ShadowSensorManager sensorManager = device(accel, magnetic);
		DSensorEventListener listener = input.s_sensorEventListener;
		assertTrue(sensorManager.hasListener(listener, accel));
		assertTrue(sensorManager.hasListener(listener, magnetic));

		sensorManager.sendSensorEventToListeners(SensorEventBuilder.newBuilder(accel, ACCEL).build());
		// With only the accelerometer reported, the magnetic values are still null, so no rotation
		// is sent.
		assertEquals(List.of(), engine());
		sensorManager.sendSensorEventToListeners(SensorEventBuilder.newBuilder(magnetic, MAGNETIC).build());
		float[] rotation = new float[9];
		float[] orientation = new float[3];
		SensorManager.getRotationMatrix(rotation, null, ACCEL, MAGNETIC);
		SensorManager.getOrientation(rotation, orientation);
		// Guards the test itself: a rotation of all zeros can't pass for the expected one.
		assertNotEquals(0f, orientation[0], 0.01f);
		// Locale.ROOT keeps the decimal point a "." whatever the default locale, matching the
		// four-decimal report.
		assertEquals(List.of(String.format(Locale.ROOT, "rotation %.4f %.4f %.4f", orientation[0], orientation[1], orientation[2])), engine());

		destroy();
		assertEquals(List.of(), sensorManager.getListeners());
	}

	@Test
	public void withoutACompassNoListenerIsRegistered()
	{
		Sensor accel = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		ShadowSensorManager sensorManager = device(accel);
		// With no magnetic field sensor, even the accelerometer gets no listener, so its events
		// reach nothing.
		assertEquals(List.of(), sensorManager.getListeners());
		sensorManager.sendSensorEventToListeners(SensorEventBuilder.newBuilder(accel, ACCEL).build());
		assertEquals(List.of(), engine());
	}
}
