/*
 * Walks the tutorial from the first panel to the game on pad 5. O closes each panel, and Pad's
 * helpers do the tasks in between: one good thrown, one enemy and then three enemies hit, and a
 * tank's shell caught and thrown back. tutstep is 3 after the first throw and 8 while the tank
 * stands. The second test resets the controller library and checks that the steps still advance.
 */
package net.lorrabex.ld27;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import tv.ouya.console.api.OuyaController;

/** Job 8: the tutorial's panels and tasks in order, through to the game. */
@RunWith(RobolectricTestRunner.class)
public class TutorialTest {
	
	@Test
	public void everyStepLeadsToTheGameOnTheSamePad() {
		Pad pad = new Pad(Pad.start(), 5);
		s_Tutorial tutorial = (s_Tutorial)MenuTest.choose(pad, OuyaController.BUTTON_Y);
		e_Player player = tutorial.player;
		Pad.frames(1);
		assertTrue(tutorial.tutorial1.isVisible());
		
		pad.tap(OuyaController.BUTTON_O);
		Pad.frames(1);
		assertFalse(tutorial.tutorial1.isVisible());
		e_Projectile good = tutorial.p;
		// The first good waits with its centre at (90, 90), within reach of a player standing at
		// (96, 96).
		assertEquals(90, good.spr.getX() + 16, 0);
		assertEquals(90, good.spr.getY() + 16, 0);
		pad.walkTo(player, 96, 96);
		pad.grabSpinThrow(player, good, 640, 360);
		Pad.frames(30);
		assertEquals(3, tutorial.tutstep);
		assertTrue(tutorial.tutorial2.isVisible());
		
		pad.tap(OuyaController.BUTTON_O);
		Pad.frames(1);
		assertEquals(1, u_Enemy.e.size());
		pad.throwAtEnemies(player, u_Enemy.e::isEmpty);
		Pad.frames(1);
		assertTrue(tutorial.tutorial3.isVisible());
		
		// The player moves to (1000, 360) before the three enemies come.
		pad.walkTo(player, 1000, 360);
		pad.tap(OuyaController.BUTTON_O);
		Pad.frames(1);
		assertEquals(3, u_Enemy.e.size());
		pad.throwAtEnemies(player, u_Enemy.e::isEmpty);
		Pad.frames(1);
		assertTrue(tutorial.tutorial4.isVisible());
		
		pad.walkTo(player, 640, 360);
		pad.tap(OuyaController.BUTTON_O);
		Pad.frames(1);
		e_Enemy tank = tutorial.e1;
		assertNotNull(tank.spr2);
		float tankX = tank.spr.getX();
		// The tank stands still and fires every two seconds; the hand waits in the shell's way.
		pad.aim(player, tank.spr.getX() + 64, tank.spr.getY() + 64);
		pad.press(OuyaController.BUTTON_R1);
		// Waits up to 300 frames for a shell to land in the held hand.
		for(int i = 0; i < 300 && player.grabbed == null; i++) Pad.frames(1);
		assertTrue(player.grabbed.tankshell);
		assertEquals(tankX, tank.spr.getX(), 0);
		pad.grabSpinThrow(player, player.grabbed, tankX + 64, tank.spr.getY() + 64);
		// Waits up to 120 frames while tutstep is 8, for the thrown shell to destroy the tank.
		for(int i = 0; i < 120 && tutorial.tutstep == 8; i++) Pad.frames(1);
		assertTrue(tutorial.tutorial5.isVisible());
		assertFalse(u_Enemy.e.contains(tank));
		
		pad.tap(OuyaController.BUTTON_O);
		Pad.frames(1);
		assertTrue(tutorial.tutorial6.isVisible());
		pad.tap(OuyaController.BUTTON_O);
		Pad.frames(1);
		assertEquals(s_Game.class, pad.main.scene.getClass());
		assertEquals(5, ((s_Game)pad.main.scene).controller);
	}
	
	@Test
	public void aPadTheControllerLibraryLostStopsNoStep() {
		Pad pad = new Pad(Pad.start(), 5);
		s_Tutorial tutorial = (s_Tutorial)MenuTest.choose(pad, OuyaController.BUTTON_Y);
		// The library knows no pad any more, as when the pad is unplugged.
		OuyaController.init(pad.main);
		Pad.frames(3);
		// Three frames leave the step at 1, and O from the pad still moves it on to 2.
		assertEquals(1, tutorial.tutstep);
		pad.tap(OuyaController.BUTTON_O);
		Pad.frames(1);
		assertEquals(2, tutorial.tutstep);
	}
}
