/*
 * Static wrapper over the native renderer that also keeps frame timing. init clears s_windowSet,
 * so the first resize only resizes, while later ones call nativeNewContext first. draw measures
 * the time since the previous draw, stores it for frameTimeMS, passes it to nativeRender and logs
 * fps every few hundred frames. pause stops animation and then rendering; resume restarts them in
 * reverse order.
 */
package com.welnevex.finalfwy;

import javax.microedition.khronos.opengles.GL10;

public class gamewindow
{
	public static final int OPTION_SLOWDOWNMODE = 1;
	
	static final double frameRate = 60.0;
	
	static boolean s_windowSet = false;		// used to tell difference between not having had context, and not created windows at all
	
	public static void init(GL10 g)
	{
		s_windowSet = false;
		nativeInit();
	}
	
	public static void shutdown()
	{
		nativePauseAnimation(true);
		nativePauseRendering(true);
        nativeDone();
        s_windowSet = false;
	}
	
	public static void resize(GL10 g,int width,int height)
	{
		if (s_windowSet)
		{
			// not first time, so likely to be coming back from pause
			nativeNewContext(width,height);
		}
		nativeResize(width, height);
		s_windowSet = true;
	}
	
	public static void pause()
	{
		nativePauseAnimation(true);
		nativePauseRendering(true);
	}
	
	public static void resume()
	{
		nativePauseRendering(false);
		nativePauseAnimation(false);
	}
	
	/**
	 * Asks the engine to pause the game itself; the animation and rendering flags are left as they are.
	 */
	public static void pauseGame()
	{
		nativePauseGame();
	}
	
	public static float frameTimeMS()
	{
		return lastFrameTimeMS;
	}
	
    /**
     * These timing statics are not reset by init, shutdown, pause or resume.
     */
    static long nextRenderNS = 0;
    static int frameCount = 0;
    static long timeAtLastFrameCount = 0;
    static long lastTickTimeNS = 0;
    static float lastFrameTimeMS = 0f;
    
	public static boolean optionsReady()
	{
		return nativeOptionsReady();
	}
    
	public static void setOption(int option,boolean value)
	{
		nativeSetOption(option,value);
	}
	
	public static boolean getOption(int option)
	{
		return nativeGetOption(option);
	}
	
	public static void draw(GL10 g)
	{
		long curTimeNS = System.nanoTime();
		// The first draw has no previous tick, so it uses the nominal 1000/60 ≈ 16.667 ms.
		float frameTimeMS = (float) (1000.0 / frameRate);
		
		if (lastTickTimeNS != 0)
		{
			// Example: ticks 25,000,000 ns apart give 25.0 ms.
			frameTimeMS = (curTimeNS - lastTickTimeNS) / 1000000.0f;
		}
		lastTickTimeNS = curTimeNS;
		lastFrameTimeMS = frameTimeMS;
		nativeRender(frameTimeMS);

		// FPS stats
		frameCount++;
		// Example: if 5 s pass between reports, fps = 300 / 5 = 60.
		if (frameCount > 300)
		{
			double timeDiff = (curTimeNS - timeAtLastFrameCount) / 1000000000.0;
			double fps = 300.0 / timeDiff;
			
			log.print("fps: " + fps + "\n");
			frameCount = 0;
			timeAtLastFrameCount = curTimeNS;
		}
	}
	
	static native void nativeInit();
	static native void nativeDone();
	static native void nativeRender(float frameTimeMS);
	static native void nativeResize(int width, int height);
	static native boolean nativeOptionsReady();
	static native void nativeSetOption(int option,boolean value);
	static native boolean nativeGetOption(int option);
	static native void nativePauseGame();
	static native void nativeNewContext(int width,int height);
	static native void nativePauseAnimation(boolean pause);
	static native void nativePauseRendering(boolean pause);
}
