package net.lorrabex.ld27;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 1: the host starts Main, which loads every resource and shows the menu. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
	
	@Test
	public void mainStartsOnTheMenuWithItsPromptAndMusic() throws IllegalAccessException {
		Main main = Pad.start();
		assertTrue(main.scene instanceof s_Menu);
		s_Menu menu = (s_Menu)main.scene;
		// Right after setup no frame has run, so the intro is still on.
		assertFalse(menu.introFinished);
		// Every texture and font is loaded, and every sound and track made.
		ReceiverTest.assertFreed(false);
		assertEquals(640, Main.spr_logo.getWidth(), 0);
		
		// One frame ends the intro.
		Pad.frames(1);
		assertTrue(menu.introFinished);
		assertTrue(menu.presso.isVisible());
		assertTrue(menu.menurect.isVisible());
		// The box is drawn round the prompt's three lines.
		assertEquals(menu.presso.getWidth() + 20, menu.menurect.getWidth(), 0);
		// More than three 32-high lines.
		assertTrue(menu.presso.getHeight() > 3 * 32);
		assertTrue(Main.menumusic.isPlaying());
	}
}
