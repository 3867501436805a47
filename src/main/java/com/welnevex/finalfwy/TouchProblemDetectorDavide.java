package com.welnevex.finalfwy;

/**
 * Flags a slowdown when the longest frame during a touch exceeds the shortest untouched frame by
 * more than the threshold.
 */
class TouchProblemDetectorDavide
{
	float m_thresholdMS;
	float m_maxTouchTimeMS;
	float m_minUntouchTimeMS;
	int m_delayToStartCheck;
	boolean m_slowDownDetected;
	int m_checkLength;
	boolean m_active;
	
	public TouchProblemDetectorDavide(int framesToCollect,float thresholdMS)
	{
		reset(thresholdMS);
	}
	
	/**
	 * This re-arms the detector and drops an unreported detection. The 10000 ms sentinel lets the
	 * first accepted untouched frame become the minimum.
	 */
	public void reset(float thresholdMS)
	{
		m_thresholdMS = thresholdMS;
		m_active = true;
		m_delayToStartCheck = 3;
		m_checkLength = 8;
		m_slowDownDetected = false;
		m_maxTouchTimeMS = 0f;
		m_minUntouchTimeMS = 10000f;
	}
	
	public void deactivate()
	{
		m_active = false;
	}

	public void onFrame()
	{
		if (m_active)
		{
			boolean touched = input.isTouched();
			float lastFrameTimeMS = gamewindow.frameTimeMS();
			if (touched)
			{
				// On each touch the first 3 touched frames are skipped and at most 8 are checked.
				// After 8 without a detection, it stays inactive until reset.
				if (m_delayToStartCheck == 0)
				{
					// can start checking
					if (m_checkLength == 0)
					{
						// check length used up, so stop checking and quit
						log.print("detectTouchSlowdown: GIVING UP\n");
						m_active = false;
					} else {
						// touched, and the start delay has elapsed
						m_checkLength--;		// about to look at another frame since touching
						if (lastFrameTimeMS > m_maxTouchTimeMS)
						{
							// new max on this touch action
							log.print("detectTouchSlowdown: new max " + lastFrameTimeMS + "\n");
							m_maxTouchTimeMS = lastFrameTimeMS;
						}
						float timeDiff = m_maxTouchTimeMS - m_minUntouchTimeMS; 
						// Example: minimum untouched 16.7 ms, threshold 70 ms; a touched frame of
						// 90 ms gives 73.3 and triggers.
						if (timeDiff > m_thresholdMS)
						{
							log.print("detectTouchSlowdown: DETECTED SLOWDOWN\n");
							m_slowDownDetected = true;
							m_active = false;
						}
					}
				} else {
					// touched, waiting for timer to reach 0
					log.print("detectTouchSlowdown: delaying " + m_delayToStartCheck + "\n");
					m_delayToStartCheck--;
				}
			} else {
				// not touching
				if (lastFrameTimeMS < m_minUntouchTimeMS)
				{
					// new minimum
					log.info("detectTouchSlowdown: untouched new min: " + lastFrameTimeMS + "\n");
					// Until an untouched frame of at least 16.667 ms is seen, the minimum stays
					// 10000, timeDiff is negative, and nothing can trigger.
					if (lastFrameTimeMS < 16.667)		// ignore frame times shorter than one 60Hz frame
					{
						log.info("too small, discarding\n");
					} else {
						m_minUntouchTimeMS = lastFrameTimeMS;
					}
				}
				m_delayToStartCheck = 3;
				m_checkLength = 8;		// if we touch again, reset timers to give preamble time back
			}

		}
	}

	boolean detectedSlowdown()
	{
		if (m_slowDownDetected)
		{
			m_slowDownDetected = false;
			return true;
		} else {
			return m_slowDownDetected;
		}
	}
};
