/*
 * Tests the file and preference bridge that the engine calls through JNI, and the log's level
 * filter. Each test launches the game, readies its surface, calls the private static bridge
 * methods by reflection and compares the engine's reports read back from the log. engine() clears
 * the log, so each assertion sees only the reports made since the one before.
 */
package com.welnevex.finalfwy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class FilesTest extends GameTest
{
	@Test
	public void engineLoadsStoredAssetsUnderTheNameItAsked() throws Exception
	{
		launch();
		surface();
		// level.txt is expected to load and report its 22 bytes; level.dat and missing.txt are
		// both expected to fail and report nothing.
		assertTrue(call(fileloading.class, "doLoadFile", "level.txt"));
		assertEquals(List.of("loadFile level.txt 22 bytes"), engine());
		assertFalse(call(fileloading.class, "doLoadFile", "level.dat"));
		assertFalse(call(fileloading.class, "doLoadFile", "missing.txt"));
		assertEquals(List.of(), engine());
	}

	@Test
	public void preferencesAreStoredAndHandedToTheEngine() throws Exception
	{
		launch();
		surface();
		assertTrue(call(fileloading.class, "doSetPreferencesString", "best", "1:02.5"));
		assertTrue(call(fileloading.class, "doGetPreferencesString", "best"));
		assertEquals(List.of("loadPrefs best 1:02.5"), engine());
		// Destroying and launching again checks that the stored value outlives the activity: the
		// second run reads "1:02.5" without setting it, and a key that was never set returns
		// false.
		destroy();

		launch();
		surface();
		assertTrue(call(fileloading.class, "doGetPreferencesString", "best"));
		assertEquals(List.of("loadPrefs best 1:02.5"), engine());
		assertFalse(call(fileloading.class, "doGetPreferencesString", "never"));
	}

	/**
	 * Logs one message at each level and at the unknown level 6, then keeps only the lines under
	 * the "fileTest" tag, so the caller must set that module name first.
	 */
	static List<String> logged(int mode)
	{
		ShadowLog.clear();
		log.setMode(mode);
		log.print("p");
		log.error("e");
		log.warning("w");
		log.info("i");
		log.messageAtLevel(6, "u");
		List<String> lines = new ArrayList<>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("fileTest"))
		{
			lines.add(item.msg);
		}
		return lines;
	}

	@Test
	public void logShowsTheLevelsTheModeAllows()
	{
		log.setModuleName("fileTest");
		try
		{
			// MODE_ERROR lets through print and error, MODE_INFO adds warning and info, and mode 6
			// also passes the level-6 message, prefixed "UNKNOWN" with no separator.
			assertEquals(List.of("PRINT  : p", "ERROR  : e"), logged(log.MODE_ERROR));
			assertEquals(List.of("PRINT  : p", "ERROR  : e", "WARNING: w", "INFO   : i"), logged(log.MODE_INFO));
			assertEquals(List.of("PRINT  : p", "ERROR  : e", "WARNING: w", "INFO   : i", "UNKNOWNu"), logged(6));
		} finally
		{
			// The log's module name and mode are static, so they are restored here even when an
			// assertion fails.
			log.setModuleName("nonamemod");
			log.setMode(log.MODE_ERROR);
		}
	}
}
