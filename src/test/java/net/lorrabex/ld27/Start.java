package net.lorrabex.ld27;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;

import org.andengine.entity.Entity;
import org.andengine.entity.text.Text;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start command, not part of the default test run: Robolectric builds Main through
 * create, start and resume, the engine's frame loop runs for a few seconds of clock, and the scene
 * reached and the texts that show are printed.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
	
	@Test
	public void start() {
		Main main = Robolectric.buildActivity(Main.class).setup().get();
		// Three seconds of clock is about 187 frames of 16 ms.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		System.out.println("Scene: " + main.scene.getClass().getSimpleName());
		print(main.scene);
	}
	
	private static void print(Entity entity) {
		// A hidden entity's children are skipped along with it.
		if(!entity.isVisible()) return;
		// Line breaks show as " / " so that each text prints on one line.
		if(entity instanceof Text) System.out.println("Text: " + ((Text)entity).getText().toString().replace("\n", " / "));
		for(int i = 0; i < entity.getChildCount(); i++) print(entity.getChildByIndex(i));
	}
}
