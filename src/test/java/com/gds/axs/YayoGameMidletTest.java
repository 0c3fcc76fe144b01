/*
 * Robolectric tests of the activity's start-up and of its return from the background. The first
 * checks what onCreate sets up, including a TF path that ends in "/" and the channel "egame". The
 * second moves the activity through stop and restart and expects systoolsex to report the return
 * only once.
 */
package com.gds.axs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import tangram.engine.tools.systools;
import tangram.engine.tools.systoolsex;

@RunWith(RobolectricTestRunner.class)
public class YayoGameMidletTest {

	@Test
	public void startSetsUpTheToolsAndReadsTheChannel() {
		YayoGameMidlet activity = Robolectric.buildActivity(YayoGameMidlet.class).setup().get();
		assertSame(activity, YayoGameMidlet.ygm);
		assertNotNull(systools.sstl);
		assertNotNull(systools.tt_sound);
		assertTrue(systools.tt_tfPath.endsWith("/"));
		assertNotNull(systoolsex.sstl_ex);
		assertEquals("egame", systoolsex.GAME_GetQudao(0));
	}

	@Test
	public void backFromBackgroundIsReportedOnce() {
		ActivityController<YayoGameMidlet> controller = Robolectric.buildActivity(YayoGameMidlet.class).setup();
		assertFalse(systoolsex.GAME_isBackstageToRece_ex());
		// restart() runs onRestart, which sets isbackToRepc; the assertFalse after the next query
		// shows that the query also resets it.
		controller.pause().stop().restart().start().resume();
		assertTrue(systoolsex.GAME_isBackstageToRece_ex());
		assertFalse(systoolsex.GAME_isBackstageToRece_ex());
	}
}
