/*
 * Writes an int, a long and a string through RuiyouPre and reads each back under its key. The long
 * is 2^40 (1099511627776), beyond int range, so a value cut to an int would fail.
 */
package com.lantanor.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RuiyouPreTest {

	@Test
	public void savedValuesAreReadBack() throws Exception {
		TestSupport.reset();
		RuiyouPre pre = RuiyouPre.getInstance(RuntimeEnvironment.getApplication());
		pre.saveInt("ppeNum", 3);
		pre.saveLong("time", 1L << 40);
		pre.saveString("get_tapjoy", "{}");
		assertEquals(3, pre.getInt("ppeNum", 0));
		assertEquals(1L << 40, pre.getLong("time", 0));
		assertEquals("{}", pre.getString("get_tapjoy", null));
	}
}
