package net.lorrabex.ld27;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import tv.ouya.console.api.OuyaController;

/** Job 5: with the bar full, Y gives godspeed. */
@RunWith(RobolectricTestRunner.class)
public class GodspeedTest {
	
	@Test
	public void yOnAFullBarDoublesThePlayersTimeAndTouchedEnemiesDie() {
		Pad pad = new Pad(Pad.start(), 3);
		s_Game game = GameTest.play(pad);
		e_Player player = game.player;
		Pad.run(4);
		// Fifty enemies would have filled it.
		player.godspeedbar = 1;
		pad.tap(OuyaController.BUTTON_Y);
		Pad.frames(1);
		assertTrue(player.godspeed);
		assertEquals(2, Main.multi, 0);
		assertTrue(Main.gsmusic.isPlaying());
		float x = player.x;
		pad.sticks(1, 0, 0, 0);
		Pad.frames(10);
		// At doubled speed, 10 × 2 × 420 × 0.016 = 134.4 past x.
		assertEquals(x + 10 * 2 * 420 * 0.016f, player.x, 0.01f);
		pad.sticks(-1, 0, 0, 0);
		Pad.frames(10);
		pad.sticks(0, 0, 0, 0);
		// The first group walks into the player, and each one it touches dies for twice the score.
		e_Enemy enemy = u_Enemy.e.get(0);
		// Counts from the 20 frames already run since Y.
		int frames = 20;
		for(; frames < 600 && player.godspeed; frames++) Pad.frames(1);
		assertFalse(u_Enemy.e.contains(enemy));
		assertTrue(game.score > 0 && game.score % 40 == 0);
		// Twelve seconds of the player's doubled time drain the bar, each kill adding 0.02 to it.
		assertEquals(375 + 7.5f * game.score / 40, frames, 2);
		assertFalse(player.godspeed);
		assertEquals(1, Main.multi, 0);
		assertEquals(0, player.godspeedbar, 0);
		assertFalse(Main.gsmusic.isPlaying());
	}
}
