/*
 * Checks that MENU pauses the single-player game, the tutorial and the match. Each test taps MENU
 * on the pad that owns the scene, then pushes the stick or runs the clock, and checks that
 * positions and timers have not moved.
 */
package net.lorrabex.ld27;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import tv.ouya.console.api.OuyaController;

/** Job 4: MENU pauses a game scene, and pressed again goes on with it. */
@RunWith(RobolectricTestRunner.class)
public class PauseTest {
	
	@Test
	public void menuFreezesTheGameUntilPressedAgain() {
		Pad pad = new Pad(Pad.start(), 3);
		s_Game game = GameTest.play(pad);
		Pad.run(2.5);
		e_Enemy enemy = u_Enemy.e.get(0);
		int selects = Main.select.getPlayCount();
		pad.tap(OuyaController.BUTTON_MENU);
		assertTrue(game.paused);
		// Pausing plays the select sound once.
		assertEquals(selects + 1, Main.select.getPlayCount());
		float enemyX = enemy.spr.getX(), enemyY = enemy.spr.getY(), timer = game.timer;
		pad.sticks(1, 0, 0, 0);
		Pad.run(1);
		assertEquals(enemyX, enemy.spr.getX(), 0);
		assertEquals(enemyY, enemy.spr.getY(), 0);
		assertEquals(timer, game.timer, 0);
		// 608 is the starting x; with the game running, full right stick would move it 6.72 a
		// frame.
		assertEquals(608, game.player.x, 0);
		pad.tap(OuyaController.BUTTON_MENU);
		Pad.frames(1);
		assertFalse(game.paused);
		// One frame after the second MENU, the stick that is still held moves the player.
		assertTrue(game.player.x > 608);
	}
	
	@Test
	public void menuPausesTheTutorial() {
		Pad pad = new Pad(Pad.start(), 3);
		s_Game tutorial = (s_Game)MenuTest.choose(pad, OuyaController.BUTTON_Y);
		pad.tap(OuyaController.BUTTON_MENU);
		pad.sticks(1, 0, 0, 0);
		Pad.run(0.5);
		assertEquals(608, tutorial.player.x, 0);
	}
	
	@Test
	public void menuPausesTheMatch() {
		Main main = Pad.start();
		s_Multi multi = MultiTest.match(main);
		new Pad(main, 1).tap(OuyaController.BUTTON_MENU);
		Pad.run(1);
		// The match's timer is still 10 after a second of clock.
		assertEquals(10, multi.timer, 0);
	}
}
