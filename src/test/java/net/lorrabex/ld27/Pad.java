package net.lorrabex.ld27;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;

import tv.ouya.console.api.OuyaController;

/**
 * A pad on the console: its key and stick events reach Main as the system sends them, with the
 * pad's device id. The static helpers start Main and run frames of the engine's loop on the clock.
 */
final class Pad {
	final int id;
	final Main main;
	
	/**
	 * id goes out as the device id of every event, so it is the controller number the game sees.
	 */
	Pad(Main main, int id) {
		this.main = main;
		this.id = id;
	}
	
	static Main start() {
		// setup() takes Main through create, start and resume.
		return Robolectric.buildActivity(Main.class).setup().get();
	}
	
	/** Runs the engine's frames for that many seconds of clock (a frame is 16 ms). */
	static void run(double seconds) {
		// Rounded to whole milliseconds; idleFor runs the main looper's tasks that fall due up to
		// that clock, the frame loop among them.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.round(seconds * 1000)));
	}
	
	static void frames(int count) {
		// frames(10) is 160 ms.
		run(count * 0.016);
	}
	
	void press(int button) {
		// The arguments are times, action, key, repeat and meta, then the pad id as the device id,
		// and the gamepad source.
		main.dispatchKeyEvent(new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, button, 0, 0, id, 0, 0, InputDevice.SOURCE_GAMEPAD));
	}
	
	void release(int button) {
		main.dispatchKeyEvent(new KeyEvent(0, 0, KeyEvent.ACTION_UP, button, 0, 0, id, 0, 0, InputDevice.SOURCE_GAMEPAD));
	}
	
	/** Presses and lets go between two frames, as a quick tap does. */
	void tap(int button) {
		press(button);
		release(button);
	}
	
	void sticks(float leftX, float leftY, float rightX, float rightY) {
		MotionEvent.PointerProperties[] properties = {new MotionEvent.PointerProperties()};
		MotionEvent.PointerCoords coords = new MotionEvent.PointerCoords();
		coords.setAxisValue(OuyaController.AXIS_LS_X, leftX);
		coords.setAxisValue(OuyaController.AXIS_LS_Y, leftY);
		coords.setAxisValue(OuyaController.AXIS_RS_X, rightX);
		coords.setAxisValue(OuyaController.AXIS_RS_Y, rightY);
		// One pointer, with the pad id as the device id and the joystick source; the move event
		// carries all four axes.
		main.dispatchGenericMotionEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 1, properties, new MotionEvent.PointerCoords[] {coords}, 0, 0, 1, 1, id, 0, InputDevice.SOURCE_JOYSTICK, 0));
	}
	
	/** Tilts one stick fully from (fromX, fromY) towards (toX, toY), the other stick resting. */
	void tilt(boolean left, float fromX, float fromY, float toX, float toY) {
		// from and to must differ, because a zero length makes every axis NaN.
		float dx = toX - fromX, dy = toY - fromY, length = (float)Math.hypot(dx, dy);
		if(left) sticks(dx / length, dy / length, 0, 0);
		else sticks(0, 0, dx / length, dy / length);
	}
	
	/** Pushes the left stick towards (x, y) until the player stands there. */
	void walkTo(e_Player player, float x, float y) {
		// Stops within 7 of the goal or after 300 frames, and does not fail if the goal is not
		// reached.
		for(int i = 0; i < 300 && Math.hypot(x - player.x, y - player.y) >= 7; i++) {
			tilt(true, player.x, player.y, x, y);
			frames(1);
		}
		// Lets the stick rest so the player stops.
		sticks(0, 0, 0, 0);
	}
	
	/** Points the right stick from the player's centre at (x, y). */
	void aim(e_Player player, float x, float y) {
		// +32 is the centre of the 64-wide player.
		tilt(false, player.x + 32, player.y + 32, x, y);
	}
	
	/**
	 * Holds R1 with the hand on the good, spins the right stick a radian a frame until the spin
	 * is fast, then points it from the good at (x, y) and lets go of R1: the good flies that way.
	 */
	void grabSpinThrow(e_Player player, e_Projectile good, float x, float y) {
		press(OuyaController.BUTTON_R1);
		// Re-aims each frame for up to 30 frames, as the good may still be moving.
		for(int i = 0; i < 30 && !good.grabbed; i++) {
			aim(player, good.spr.getX() + 16, good.spr.getY() + 16);
			frames(1);
		}
		for(int i = 0; i < 16; i++) {
			// One radian a frame, so 16 frames turn the stick about 2.5 times.
			sticks(0, 0, (float)Math.cos(i), (float)Math.sin(i));
			frames(1);
		}
		tilt(false, good.spr.getX() + 16, good.spr.getY() + 16, x, y);
		// One frame runs with the aim set before R1 is let go, so the throw takes that direction.
		frames(1);
		release(OuyaController.BUTTON_R1);
		frames(1);
		sticks(0, 0, 0, 0);
	}
	
	/**
	 * Until done, drops a good, steps a hand's reach towards the nearest enemy and throws the good
	 * at it, as a player tries again after a miss.
	 */
	void throwAtEnemies(e_Player player, BooleanSupplier done) {
		for(int tries = 0; tries < 300 && !done.getAsBoolean(); tries++) {
			e_Enemy enemy = u_Enemy.closest(player.x, player.y, null, false, false, false);
			if(enemy == null) {
				// With no enemy yet, waits a frame.
				frames(1);
				continue;
			}
			tap(OuyaController.BUTTON_O);
			frames(1);
			// The good O just dropped is the newest projectile.
			e_Projectile good = u_Projectiles.p.get(u_Projectiles.p.size() - 1);
			tilt(true, player.x, player.y, enemy.spr.getX(), enemy.spr.getY());
			// Nine frames at 420 a second are about 60 units.
			frames(9);
			grabSpinThrow(player, good, enemy.spr.getX() + 32, enemy.spr.getY() + 32);
			// Leaves 0.6 s for the flight before the next try checks done.
			run(0.6);
		}
	}
}
