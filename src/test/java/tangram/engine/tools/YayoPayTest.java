/*
 * Robolectric tests of the pay and exit flows, which run through EgamePay's dialogs. Before each
 * test the activity starts and systools.sstl is replaced by a Mockito spy of the real instance, so
 * calls to the native yayoCallback can be verified. The After hook turns the paid switch off so
 * that it does not carry over to other tests. dialog() and click() both idle the main looper, so
 * tasks posted to the main thread have run before any assertion.
 */
package tangram.engine.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.CALLS_REAL_METHODS;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.times;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.withSettings;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.KeyEvent;

import cn.egame.terminal.paysdk.EgamePay;

import com.gds.axs.YayoGameMidlet;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.MockMakers;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class YayoPayTest {
	private YayoGameMidlet activity;
	private systools engine;

	@Before
	public void start() {
		activity = Robolectric.buildActivity(YayoGameMidlet.class).setup().get();
		// a spy that still reaches the engine library, so its calls can be checked
		engine = mock(systools.class, withSettings().spiedInstance(systools.sstl)
				.defaultAnswer(CALLS_REAL_METHODS).mockMaker(MockMakers.SUBCLASS));
		// The spy has to sit in the static field, because verify only sees calls that reach the
		// engine through sstl.
		systools.sstl = engine;
	}

	@After
	public void unpaid() {
		EgamePay.setPaid(false);
	}

	private AlertDialog dialog() {
		shadowOf(Looper.getMainLooper()).idle();
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	private void click(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void buyingPausesTheMusicAndReportsThePayment() {
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		systools.tt_sound.initSound("one.ogg", (byte) 1, (short) 1);
		systools.tt_sound.play(1, -1);
		EgamePay.setPaid(true);
		// Item 3 is expected to be offered as TOOL4, and the music stops while the dialog is open,
		// because the player is null until the user answers.
		YayoPay.sdkPaying(3);
		AlertDialog pay = dialog();
		assertNull(systools.tt_sound.player);
		assertTrue(shadowOf(pay).getMessage().toString().contains("TOOL4"));
		click(pay, DialogInterface.BUTTON_POSITIVE);
		assertTrue(systools.tt_sound.player.isPlaying());
		verify(engine).yayoCallback(1);
	}

	@Test
	public void aliasesAndUnpaidAnswers() {
		YayoPay.sdkPaying(8);
		AlertDialog pay = dialog();
		assertTrue(shadowOf(pay).getMessage().toString().contains("TOOL7"));
		click(pay, DialogInterface.BUTTON_NEGATIVE);
		// Items 8 and 20 both map to TOOL7.
		YayoPay.sdkPaying(20);
		assertEquals("TOOL7", YayoPay.payID);
		click(dialog(), DialogInterface.BUTTON_POSITIVE);
		// Cancel and an unpaid OK both report 0, so yayoCallback(0) runs twice.
		verify(engine, times(2)).yayoCallback(0);
	}

	@Test
	public void backAsksAndExitReleasesAndFinishes() {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// Cancel in the exit dialog keeps the activity running; OK then releases the music and
		// finishes it.
		click(dialog(), DialogInterface.BUTTON_NEGATIVE);
		assertFalse(activity.isFinishing());
		systools.tt_sound.initSound("one.ogg", (byte) 1, (short) 1);
		systools.tt_sound.play(1, 0);
		assertNotNull(systools.tt_sound.player);
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		click(dialog(), DialogInterface.BUTTON_POSITIVE);
		assertNull(systools.tt_sound.player);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void moreGamesAsksTheSdk() {
		systoolsex.GAME_inMoregame();
		assertEquals("More games", ShadowToast.getTextOfLatestToast());
	}
}
