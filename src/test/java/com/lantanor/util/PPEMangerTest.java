/*
 * Calls PPEManger.submitPPE against the local launcher server and reads the result from RuiyouPre:
 * the fetched settings are kept under "get_tapjoy", and the count of reports sent is kept under
 * "ppeNum". game carries this project's package, which the server knows. OtherApp carries one the
 * server lacks, so for it only settings written with keep() count.
 */
package com.lantanor.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PPEMangerTest {

	/** An app that the launcher server does not know: only its kept settings count. */
	public static class OtherApp extends Activity {
		@Override
		public String getPackageName() {
			return "com.example.other";
		}
	}

	private Activity game;
	private Activity other;

	@Before
	public void setUp() throws Exception {
		TestSupport.reset();
		game = Robolectric.buildActivity(Activity.class).setup().get();
		other = Robolectric.buildActivity(OtherApp.class).setup().get();
	}

	/** Submits, waits for the answer and gives how many reports have been sent. */
	private int submit(Activity activity, int level, int achieve, int score) throws Exception {
		PPEManger.getInstance().submitPPE(activity, level, achieve, score);
		TestSupport.finishRequests();
		return RuiyouPre.getInstance(activity).getInt("ppeNum", 0);
	}

	private void keep(String settings) {
		RuiyouPre.getInstance(other).saveString("get_tapjoy", settings);
	}

	@Test
	public void levelReachingPpeNumberSendsOneReport() throws Exception {
		// Level 10 meets the ppe_number of 10 that the server returns for the game.
		assertEquals(1, submit(game, 10, 0, 0));
		assertTrue(RuiyouPre.getInstance(game).getString("get_tapjoy", "").contains("\"ppe_number\":\"10\""));
	}

	@Test
	public void belowPpeNumberOrAfterFiveReportsNothingIsSent() throws Exception {
		// Level 9 is one short, and achieve and score of 10 count for nothing here, so no report
		// is sent.
		assertEquals(0, submit(game, 9, 10, 10));
		RuiyouPre.getInstance(game).saveInt("ppeNum", 4);
		// With four reports already counted, the next makes five. A further submit at the same
		// level leaves the count at five.
		assertEquals(5, submit(game, 10, 0, 0));
		assertEquals(5, submit(game, 10, 0, 0));
	}

	@Test
	public void ppeTypePicksAchieveOrScoreInAnyCase() throws Exception {
		keep("{\"tapjoy_id\":\"i\",\"tapjoy_key\":\"k\",\"tapjoy_ppeid\":\"p\",\"ppe_type\":\"AcHiEvE\",\"ppe_number\":5}");
		// ppe_type matches in any case. With "AcHiEvE", level 5 and score 5 send nothing, while
		// achieve 5 sends the first report.
		assertEquals(0, submit(other, 5, 4, 5));
		assertEquals(1, submit(other, 0, 5, 0));
		keep("{\"tapjoy_id\":\"i\",\"tapjoy_key\":\"k\",\"tapjoy_ppeid\":\"p\",\"ppe_type\":\"SCORE\",\"ppe_number\":5}");
		// Score 4 is one short, so the count stays at 1 even though level and achieve reach 5.
		// Score 5 then makes the second report.
		assertEquals(1, submit(other, 5, 5, 4));
		assertEquals(2, submit(other, 0, 0, 5));
	}

	@Test
	public void nothingIsSentWithoutUsableSettings() throws Exception {
		// The server lacks OtherApp's package, so nothing is kept and nothing is sent.
		assertEquals(0, submit(other, 10, 10, 10));
		assertNull(RuiyouPre.getInstance(other).getString("get_tapjoy", null));
		// These settings lack ppe_number, so even values of 10 send nothing.
		keep("{\"tapjoy_id\":\"i\",\"tapjoy_key\":\"k\",\"tapjoy_ppeid\":\"p\",\"ppe_type\":\"level\"}");
		assertEquals(0, submit(other, 10, 10, 10));
		// Kept text that is not a JSON object also sends nothing.
		keep("level 10");
		assertEquals(0, submit(other, 10, 10, 10));
	}

	@Test
	public void noNetworkSendsNothing() throws Exception {
		// With no active network, level 10 sends nothing, although it sends for the game when a
		// network is up.
		shadowOf((ConnectivityManager) game.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		assertEquals(0, submit(game, 10, 0, 0));
	}
}
