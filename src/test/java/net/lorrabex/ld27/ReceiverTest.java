/*
 * Checks the broadcast path of the console's menu overlay. Sending the overlay action reaches the
 * manifest's Receiver, which must empty the trail, projectile and enemy lists and free each static
 * resource of Main. Any other action, sent straight to onReceive, must leave all of them in place.
 * StartTest also uses assertFreed, to check that everything is loaded at start.
 */
package net.lorrabex.ld27;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import org.andengine.audio.music.Music;
import org.andengine.audio.sound.Sound;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 9: the console's menu overlay frees the game's resources through the manifest's Receiver. */
@RunWith(RobolectricTestRunner.class)
public class ReceiverTest {
	
	/** Asserts whether each texture, font, sound and track that Main holds is freed. */
	static void assertFreed(boolean freed) throws IllegalAccessException {
		for(Field field : Main.class.getFields()) {
			// getFields lists only public fields; instance fields give null here, which matches
			// none of the types below.
			Object held = Modifier.isStatic(field.getModifiers()) ? field.get(null) : null;
			// Freed means textures and fonts are off the hardware, sounds are released, and music
			// is released and no longer playing.
			if(held instanceof BitmapTextureAtlas) assertEquals(field.getName(), freed, !((BitmapTextureAtlas)held).isLoadedToHardware());
			else if(held instanceof Font) assertEquals(field.getName(), freed, !((Font)held).isLoadedToHardware());
			else if(held instanceof Sound) assertEquals(field.getName(), freed, ((Sound)held).isReleased());
			else if(held instanceof Music) assertEquals(field.getName(), freed, ((Music)held).isReleased() && !((Music)held).isPlaying());
		}
	}
	
	@Test
	public void theMenuOverlayFreesEverything() throws IllegalAccessException {
		Pad pad = new Pad(Pad.start(), 4);
		GameTest.play(pad);
		pad.sticks(1, 0, 0, 0);
		Pad.run(2.5);
		assertFalse(u_Trail.t.isEmpty());
		assertFalse(u_Projectiles.p.isEmpty());
		assertFalse(u_Enemy.e.isEmpty());
		pad.main.sendBroadcast(new Intent("tv.ouya.intent.action.OUYA_MENU_APPEARING"));
		// idle runs the queued broadcast on the main looper before the lists are read.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(u_Trail.t.isEmpty());
		assertTrue(u_Projectiles.p.isEmpty());
		assertTrue(u_Enemy.e.isEmpty());
		assertFreed(true);
	}
	
	@Test
	public void anotherActionFreesNothing() throws IllegalAccessException {
		Pad pad = new Pad(Pad.start(), 4);
		GameTest.play(pad);
		Pad.run(2.5);
		// Calling onReceive directly skips the manifest's filter, so this checks that the Receiver
		// itself looks at the action.
		new Receiver().onReceive(pad.main, new Intent(Intent.ACTION_SCREEN_OFF));
		assertFalse(u_Enemy.e.isEmpty());
		assertFreed(false);
	}
}
