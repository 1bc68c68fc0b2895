/*
 * Tests the two-pad mode. match opens the lobby with U from pad 1 and joins with O from pad 2,
 * then returns the s_Multi scene, whose player and player2 belong to pads 1 and 2. The tests then
 * set scores or add goods straight into u_Projectiles and run the clock, reading scores, speeds,
 * grabs and the arena's limits.
 */
package net.lorrabex.ld27;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import tv.ouya.console.api.OuyaController;

/** Jobs 6 and 7: the two-pad lobby and the match, and the rules the match rests on. */
@RunWith(RobolectricTestRunner.class)
public class MultiTest {
	
	/** U on the menu from pad 1, then O from pad 2, starts the match. */
	static s_Multi match(Main main) {
		// The first frame ends the menu's intro; a press before that is ignored.
		Pad.frames(1);
		new Pad(main, 1).tap(OuyaController.BUTTON_U);
		new Pad(main, 2).tap(OuyaController.BUTTON_O);
		Pad.frames(1);
		return (s_Multi)main.scene;
	}
	
	@Test
	public void onlyASecondPadStartsTheMatch() {
		Main main = Pad.start();
		Pad one = new Pad(main, 1);
		Pad.frames(1);
		one.tap(OuyaController.BUTTON_U);
		// O from the pad that opened the lobby must not start the match.
		one.tap(OuyaController.BUTTON_O);
		Pad.frames(2);
		assertTrue(main.scene instanceof s_MultiPrepare);
		// MENU in the lobby returns to the menu at once, with no frame run.
		one.tap(OuyaController.BUTTON_MENU);
		assertTrue(main.scene instanceof s_Menu);
		s_Multi multi = match(main);
		assertEquals(1, multi.controller);
		assertEquals(2, multi.controller2);
	}
	
	@Test
	public void aGoodThrownPastTheRightEdgeWinsTheMatchForP1() {
		Main main = Pad.start();
		s_Multi multi = match(main);
		Pad one = new Pad(main, 1);
		// With P1 at 9, one more good past the right edge brings the score to 10 and ends the
		// match.
		multi.score1 = 9;
		Pad.run(10.1);
		e_Projectile good = u_Projectiles.p.get(0);
		// It falls under the countdown digit.
		assertEquals(multi.spr_count.getX() + 32, good.spr.getX() + 16, 0);
		// A positive ys means the good is moving down the screen.
		assertTrue(good.ys > 0);
		Pad.run(5);
		// P1 stands 70 left of the good and 16 above it, then throws it at (1232, 360), near the
		// right edge.
		one.walkTo(multi.player, good.spr.getX() - 70, good.spr.getY() - 16);
		one.grabSpinThrow(multi.player, good, 1232, 360);
		for(int i = 0; i < 300 && multi.fade == null; i++) Pad.frames(1);
		assertEquals(10, multi.score1);
		assertEquals("P1 WINS!", multi.gameover.getText().toString());
		Pad.run(2);
		// Two seconds after the win, O from pad 2 leads back to the menu.
		new Pad(main, 2).tap(OuyaController.BUTTON_O);
		Pad.frames(1);
		assertTrue(main.scene instanceof s_Menu);
	}
	
	@Test
	public void aGoodPastTheLeftEdgeScoresForP2AndPastTheRightForP1() {
		s_Multi multi = match(Pad.start());
		// Each good moves at 400 a second towards its nearer side edge. The left one scores for
		// P2, the right one scores for P1, and both leave the list.
		u_Projectiles.addBakedGood(100, 360).xs = -400;
		u_Projectiles.addBakedGood(1180, 360).xs = 400;
		Pad.run(1);
		assertEquals(1, multi.score1);
		assertEquals(1, multi.score2);
		assertTrue(u_Projectiles.p.isEmpty());
	}
	
	@Test
	public void goodsBounceOffTheWallsAndTheCutCorners() {
		match(Pad.start());
		// A good falling at 500 must turn upward off the bottom wall. One moving at 300 on each
		// axis into the top-left corner must come back with both speeds positive.
		e_Projectile wall = u_Projectiles.addBakedGood(640, 600);
		wall.xs = 0;
		wall.ys = 500;
		e_Projectile corner = u_Projectiles.addBakedGood(200, 200);
		corner.xs = -300;
		corner.ys = -300;
		Pad.frames(20);
		assertTrue(wall.ys < 0);
		assertTrue(corner.xs > 0 && corner.ys > 0);
	}
	
	@Test
	public void theArenaCutsEachCornerOnBothAxes() {
		e_Player player = match(Pad.start()).player;
		float[][] corners = {{100, 100}, {100, 560}, {1100, 100}, {1100, 560}};
		for(float[] corner : corners) {
			float x = corner[0], y = corner[1];
			float awayX = Math.signum(640 - x), awayY = Math.signum(360 - y);
			// At each corner, limit must push x and y towards the centre (640, 360): at (100,
			// 100), both results exceed 100.
			assertTrue(x + "," + y, (player.limit(false, x, y) - x) * awayX > 0);
			assertTrue(x + "," + y, (player.limit(true, y, x) - y) * awayY > 0);
		}
	}
	
	@Test
	public void aPlayerTakesTheGoodTheOtherHolds() {
		Main main = Pad.start();
		s_Multi multi = match(main);
		Pad one = new Pad(main, 1), two = new Pad(main, 2);
		two.walkTo(multi.player2, multi.player.x + 108, multi.player.y);
		// The good sits 54 right of P1's centre, between P1 and P2 (P2 stands 108 right of P1),
		// and zero speed keeps it there.
		e_Projectile good = u_Projectiles.addBakedGood(multi.player.x + 32 + 54, multi.player.y + 32);
		good.xs = good.ys = 0;
		two.aim(multi.player2, good.spr.getX() + 16, good.spr.getY() + 16);
		two.press(OuyaController.BUTTON_R1);
		Pad.frames(2);
		assertSame(good, multi.player2.grabbed);
		one.aim(multi.player, good.spr.getX() + 16, good.spr.getY() + 16);
		one.press(OuyaController.BUTTON_R1);
		Pad.frames(2);
		// P1's grab takes the good from P2 even though P2 still holds R1.
		assertSame(good, multi.player.grabbed);
		assertNull(multi.player2.grabbed);
		// P2 takes nothing back while it keeps R1 held.
		Pad.frames(5);
		assertNull(multi.player2.grabbed);
	}
}
