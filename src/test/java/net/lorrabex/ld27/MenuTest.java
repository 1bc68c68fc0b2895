package net.lorrabex.ld27;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import tv.ouya.console.api.OuyaController;

/** Job 2: O, U and Y on the menu open the three modes for the pad that chose them. */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {
	
	@Test
	public void eachButtonOpensItsModeForThatPad() {
		int[] buttons = {OuyaController.BUTTON_O, OuyaController.BUTTON_U, OuyaController.BUTTON_Y};
		Class<?>[] modes = {s_Game.class, s_MultiPrepare.class, s_Tutorial.class};
		for(int i = 0; i < 3; i++) {
			Main main = Pad.start();
			Pad.frames(1);
			assertTrue(Main.menumusic.isPlaying());
			new Pad(main, 7).tap(buttons[i]);
			assertEquals(modes[i], main.scene.getClass());
			assertEquals(7, main.scene instanceof s_Game ? ((s_Game)main.scene).controller : ((s_MultiPrepare)main.scene).controller);
			assertFalse(Main.menumusic.isPlaying());
		}
	}
	
	@Test
	public void aPressBeforeTheIntroEndsDoesNothing() {
		Main main = Pad.start();
		new Pad(main, 1).tap(OuyaController.BUTTON_O);
		assertTrue(main.scene instanceof s_Menu);
	}
}
