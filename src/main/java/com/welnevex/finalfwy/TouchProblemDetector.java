package com.welnevex.finalfwy;

/**
 * Detects a slowdown when the shortest frame time during a touch is well above the longest
 * untouched frame times both before and after that touch.
 */
class TouchProblemDetector
{
	/**
	 * Holds the last 20 untouched frame times, newest at index 0. The 4-frame delay skips samples
	 * after each touch change.
	 */
	static final int s_framesToSampleOver = 20;
	static final int s_delayAtTouchEvent = 4;
	
	int m_framesToCollect;
	float m_thresholdMS;
	int m_delayFrames;
	float m_minFrametimeMSTouched;
	float m_maxFrametimeMSUntouched;
	float m_maxFrametimeMSUntouched_Previous;
	boolean m_touchedLastFrame;
	int m_collectedFrames;
	float[] m_frameTimes;
	boolean m_slowDownDetected;
	boolean m_active;
	int m_numReleases;
	
	public TouchProblemDetector(int framesToCollect,float thresholdMS)
	{
		m_framesToCollect = framesToCollect;
		m_thresholdMS = thresholdMS;
		reset();
	}
	
	public void reset()
	{
		m_maxFrametimeMSUntouched_Previous = 0f;
		// 10000 ms is a sentinel, so any real touched frame time becomes the minimum.
		m_minFrametimeMSTouched = 10000f;
		m_maxFrametimeMSUntouched = 0f;
		m_touchedLastFrame = false;
		m_delayFrames = s_delayAtTouchEvent;
		m_collectedFrames = 0;
		m_numReleases = 0;
		m_frameTimes = new float[s_framesToSampleOver];
		m_active = true;
		m_slowDownDetected = false;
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
			if (touched != m_touchedLastFrame)
			{
				log.info("touch status changed\n");
				if (touched)
				{
					// just started touching.  record
					// what the frame time max was just before we touched
					float maxSinceLastRelease = 0f;
					// The buffer was cleared at the last release, so this is the maximum untouched
					// time since then.
					for (int i = 0;i < s_framesToSampleOver;i++)
					{
						float curFrameTime = m_frameTimes[i];
						if (curFrameTime > maxSinceLastRelease)
							maxSinceLastRelease = curFrameTime;
						
					}
					log.info("detectTouchSlowdown: untouched max frame time was " + maxSinceLastRelease + "\n");
					m_maxFrametimeMSUntouched_Previous = maxSinceLastRelease;
					m_maxFrametimeMSUntouched = 0f;
					m_minFrametimeMSTouched = 10000f;
				} else {
					// just stopped touching.  record minimum since touching
					// and then check for problems on the next frame
					log.info("Released.  Got min frame time "  + m_minFrametimeMSTouched + "\n");
					
					// Clear the store of previous entries
					for (int i = 0;i < s_framesToSampleOver;i++)
					{
						m_frameTimes[i] = 0f;
					}
					// Check we have sampled enough frames to be happy this is going to be meaningful
					if (m_collectedFrames < m_framesToCollect)
					{
						m_numReleases = 0;
					} else {
						m_numReleases++;
					}
				}
				// Any change of touch state restarts the delay and the per-state frame count.
				m_delayFrames = s_delayAtTouchEvent;
				m_collectedFrames = 0;
				m_touchedLastFrame = touched;
			} else 	{
				if (m_delayFrames > 0)
				{
					log.info("detectTouchSlowdown: delaying\n");
					m_delayFrames--;
				} else {
					// touch status hasn't changed since last frame
					// 
					// Get current frame time
					float lastFrameTimeMS = gamewindow.frameTimeMS();
					log.info("detectTouchSlowdown: frametime " + lastFrameTimeMS + "\n");
					if (touched)
					{
						// Screen touched at the moment.  If this is smaller than the last time we touched, update value
						if (lastFrameTimeMS < m_minFrametimeMSTouched)
							m_minFrametimeMSTouched = lastFrameTimeMS;
					} else {
						// Screen not touched at the moment
						// Check if we've reached our max number
						if (m_collectedFrames >= s_framesToSampleOver)
						{
							// Shift the old stuff down, and add the new stuff at the top
							for (int i = s_framesToSampleOver - 2;i >= 0;i--)
							{
								m_frameTimes[i + 1] = m_frameTimes[i];
							}
							m_frameTimes[0] = lastFrameTimeMS;
						} else {
							// just store it
							m_frameTimes[s_framesToSampleOver - 1 - m_collectedFrames] = lastFrameTimeMS;
						}
						if (lastFrameTimeMS > m_maxFrametimeMSUntouched)
							m_maxFrametimeMSUntouched = lastFrameTimeMS;
					}
					m_collectedFrames++;	 // finished collecting this frame, onto the next
		
					if (!touched)
					{
						// only check if screen was not touched, otherwise would be comparing min value
						// gathered during one epoch with max value of another
						if ((m_collectedFrames > m_framesToCollect) && (m_numReleases > 0))	// only make a decision if we've sampled enough frames
						{
							log.info("detectTouchSlowdown: maxuntouched prev: " + m_maxFrametimeMSUntouched_Previous + "\n");
							log.info("detectTouchSlowdown: mintouched       : " + m_minFrametimeMSTouched + "\n");
							log.info("detectTouchSlowdown: maxuntouched     : " + m_maxFrametimeMSUntouched + "\n");
							log.info("detectTouchSlowdown: threshold        : " + m_thresholdMS + "\n");
							// check if the last min value from touching the screen is quite a lot larger than the number
							// we've been seeing
							if (((m_maxFrametimeMSUntouched                             + m_thresholdMS) < m_minFrametimeMSTouched)  && 
								((m_maxFrametimeMSUntouched_Previous                    + m_thresholdMS) < m_minFrametimeMSTouched))
							{
								log.print("detectTouchSlowdown: DETECTED SLOWDOWN\n");
								m_slowDownDetected = true;
								// After a detection the detector stays off until reset().
								m_active = false;
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Reading clears the flag, so each detection is reported once.
	 */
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
