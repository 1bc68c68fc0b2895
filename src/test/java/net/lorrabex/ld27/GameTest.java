/*
 * Drives the single-player game through Pad. Each test starts Main, picks O on the menu for pad 3,
 * sends stick and button events, and advances the main looper's clock in 16 ms frames. It then
 * reads the game's fields, the enemy list in u_Enemy and the play counts of Main's sounds. The
 * expected values are worked from the game's own numbers, such as 420 units a second at full
 * stick.
 */
package net.lorrabex.ld27;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import tv.ouya.console.api.OuyaController;

/** Job 3: the single-player game, and the rules it rests on. */
@RunWith(RobolectricTestRunner.class)
public class GameTest {
	
	/** O on the menu opens the game for the pad. */
	static s_Game play(Pad pad) {
		return (s_Game)MenuTest.choose(pad, OuyaController.BUTTON_O);
	}
	
	/**
	 * Returns the first enemy in u_Enemy.e whose spr2 is set, which these tests take as the tank,
	 * or null when there is none.
	 */
	static e_Enemy tank() {
		for(e_Enemy enemy : u_Enemy.e) if(enemy.spr2 != null) return enemy;
		return null;
	}
	
	@Test
	public void aGoodThrownAtAnEnemyKillsIt() {
		Pad pad = new Pad(Pad.start(), 3);
		s_Game game = play(pad);
		pad.sticks(1, 0, 0, 0);
		Pad.frames(10);
		// Ten frames at full right stick give 10 × 420 × 0.016 = 67.2, so x goes from 608 to
		// 675.2.
		assertEquals(608 + 10 * 420 * 0.016f, game.player.x, 0.01f);
		pad.sticks(0, 0, 0, 0);
		Pad.run(2);
		assertFalse(u_Enemy.e.isEmpty());
		pad.throwAtEnemies(game.player, () -> game.score > 0);
		// Twenty points and 2% of the bar for each enemy a good went through.
		assertTrue(game.score > 0 && game.score % 20 == 0);
		// Each kill gives 20 points and 0.02 of the bar, so the bar equals score / 1000: three
		// kills give 60 points and 0.06.
		assertEquals(game.score / 1000f, game.player.godspeedbar, 1e-5f);
		// The score shows as eight zero-padded digits and the bar as score / 10 in three digits: a
		// score of 60 shows as 00000060 and 006%.
		assertEquals(String.format("%08d", game.score), game.scoreText.getText().toString());
		assertEquals(String.format("%03d%%", game.score / 10), game.gsText.getText().toString());
	}
	
	@Test
	public void thePlayerStaysInsideTheBox() {
		Pad pad = new Pad(Pad.start(), 3);
		e_Player player = play(pad).player;
		pad.sticks(-1, -1, 0, 0);
		Pad.run(1.5);
		// Holding up-left for 1.5 s pins the player at 70 on both axes, the low edge of the box.
		assertEquals(70, player.x, 0);
		assertEquals(70, player.y, 0);
		// limit clamps one coordinate, with false for x: 1200 on x comes back as 1146, and 700 on
		// y as 586.
		assertEquals(1146, player.limit(false, 1200, 300), 0);
		assertEquals(586, player.limit(true, 700, 300), 0);
	}
	
	@Test
	public void enemiesComeInAGroupFromOneEdge() {
		s_Game game = play(new Pad(Pad.start(), 3));
		// Steps one frame at a time, for up to 200 frames, until the first group is in the list.
		for(int i = 0; i < 200 && u_Enemy.e.isEmpty(); i++) Pad.frames(1);
		int count = u_Enemy.e.size();
		assertTrue(count >= 1 && count <= 2);
		String side = edge(u_Enemy.e.get(0));
		assertNotNull(side);
		for(e_Enemy enemy : u_Enemy.e) assertEquals(side, edge(enemy));
		// The next group waits two seconds an enemy, and up to two more.
		assertTrue(game.timer >= 2 * count && game.timer <= 2 * count + 2);
	}
	
	private static String edge(e_Enemy enemy) {
		float x = enemy.spr.getX(), y = enemy.spr.getY();
		// An edge is named only for a sprite at -64 or 1280 on x, or at -64 or 720 on y; any other
		// position gives null and fails the test.
		return x == -64 ? "left" : x == 1280 ? "right" : y == -64 ? "top" : y == 720 ? "bottom" : null;
	}
	
	@Test
	public void theTankFiresFourShellsAndItsCountdownEndsTheGame() {
		Pad pad = new Pad(Pad.start(), 3);
		s_Game game = play(pad);
		// Runs 25 s first, then waits up to 600 more frames for an enemy with spr2.
		Pad.run(25);
		for(int i = 0; i < 600 && tank() == null; i++) Pad.frames(1);
		assertNotNull(tank());
		assertTrue(Main.tankmusic.isPlaying());
		int shots = Main.tankshoot.getPlayCount();
		// Within 9.9 s of the tank showing, four shells are fired and no fade has started. By 0.2
		// s later the fade and GAME OVER have appeared.
		Pad.run(9.9);
		assertEquals(4, Main.tankshoot.getPlayCount() - shots);
		assertNull(game.fade);
		Pad.run(0.2);
		assertNotNull(game.fade);
		assertEquals("GAME OVER", game.gameover.getText().toString());
		assertTrue(u_Enemy.e.isEmpty());
		// After 2 s the game still holds the scene, and a tap of O then goes back to the menu.
		Pad.run(2);
		assertSame(game, pad.main.scene);
		pad.tap(OuyaController.BUTTON_O);
		Pad.frames(1);
		assertTrue(pad.main.scene instanceof s_Menu);
	}
	
	@Test
	public void aThrownShellDestroysTheTankAndDownsTheEnemiesNearIt() {
		s_Game game = play(new Pad(Pad.start(), 3));
		e_Enemy tank = u_Enemy.addTank(-64, 360, 0);
		e_Enemy near = u_Enemy.addEnemy(100, 200);
		e_Projectile shell = u_Projectiles.addTankShell(40, 360, -1.5707964f);
		// With thrownbyplayer set to 0, the shell is expected to hit its own tank within 30
		// frames.
		shell.thrownbyplayer = 0;
		for(int i = 0; i < 30 && u_Enemy.e.contains(tank); i++) Pad.frames(1);
		assertFalse(u_Enemy.e.contains(tank));
		// The tank kill gives 320 points but only 0.2 of the bar, so score / 1000 does not hold
		// for it.
		assertEquals(320, game.score);
		assertEquals(0.2f, game.player.godspeedbar, 1e-5f);
		assertTrue(near.dead > 0);
		assertFalse(u_Explosion.e.isEmpty());
		assertTrue(u_Explosion.timer > 0);
		assertFalse(Main.tankmusic.isPlaying());
	}
	
	@Test
	public void l1DodgesAlongTheStickAndAnEnemyKnocksThePlayerBack() {
		Pad pad = new Pad(Pad.start(), 3);
		e_Player player = play(pad).player;
		pad.sticks(0, 1, 0, 0);
		pad.tap(OuyaController.BUTTON_L1);
		Pad.frames(1);
		pad.sticks(0, 0, 0, 0);
		Pad.frames(28);
		// L1 with the stick held down dodges 200 along y within 29 frames, from 328 to 528.
		assertEquals(328 + 200, player.y, 0.5f);
		int hurts = Main.hurt.getPlayCount();
		// An enemy set 72 right of and 32 below the player's corner hits within 29 frames: one
		// hurt sound, and the player is pushed 100 to the left of 608.
		u_Enemy.addEnemy(player.x + 72, player.y + 32);
		Pad.frames(29);
		assertEquals(hurts + 1, Main.hurt.getPlayCount());
		assertEquals(608 - 100, player.x, 0.5f);
	}
}
