package net.lorrabex.ld27;

import java.util.ArrayList;
import java.util.Iterator;

public class u_Explosion {
	public static ArrayList<e_Explosion> e = new ArrayList<e_Explosion>();
	public static float timer = 0;

	public static void boom(float _x, float _y) {
		e.add(new e_Explosion(_x, _y));
		// Each explosion restarts a 0.5 second camera shake, which the game scene counts down and
		// then resets the camera.
		timer = 0.5f;
	}

	public static void updateExplosions(float d) {
		if (e.size() > 0) {
			Iterator<e_Explosion> eri = e.iterator();
			while (eri.hasNext()) {
				e_Explosion er = eri.next();
				// update returning true means the explosion has finished and is dropped from the
				// list.
				if (er.update(d)) {
					eri.remove();
				}
			}
		}
	}
}
