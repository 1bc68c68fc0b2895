package net.lorrabex.ld27;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.andengine.entity.scene.Scene;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import tv.ouya.console.api.OuyaController;

/** Job 2: O, U and Y on the menu open the three modes for the pad that chose them. */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {
	
	/** Lets the intro end, then the button on the pad chooses a mode; the menu music pauses. */
	static Scene choose(Pad pad, int button) {
		// The first frame ends the intro; presses before it are ignored.
		Pad.frames(1);
		assertTrue(Main.menumusic.isPlaying());
		pad.tap(button);
		// The key is handled as it is dispatched, so the new scene is in place without a frame.
		assertFalse(Main.menumusic.isPlaying());
		return pad.main.scene;
	}
	
	static Scene choose(int button) {
		// Pad 7 is used, so a controller of 7 can only have come from this pad.
		return choose(new Pad(Pad.start(), 7), button);
	}
	
	@Test
	public void oOpensTheGameForThatPad() {
		Scene scene = choose(OuyaController.BUTTON_O);
		assertEquals(s_Game.class, scene.getClass());
		assertEquals(7, ((s_Game)scene).controller);
	}
	
	@Test
	public void uOpensTheLobbyForThatPad() {
		assertEquals(7, ((s_MultiPrepare)choose(OuyaController.BUTTON_U)).controller);
	}
	
	@Test
	public void yOpensTheTutorialForThatPad() {
		assertEquals(7, ((s_Tutorial)choose(OuyaController.BUTTON_Y)).controller);
	}
	
	@Test
	public void aPressBeforeTheIntroEndsDoesNothing() {
		Main main = Pad.start();
		// No frame has run, so the intro is still on.
		new Pad(main, 1).tap(OuyaController.BUTTON_O);
		assertTrue(main.scene instanceof s_Menu);
	}
}
