/*
 * Spawns trail particles along straight or curved paths into a shared static list and shrinks each
 * particle every frame until it is removed.
 */
package net.lorrabex.ld27;

import java.util.ArrayList;
import java.util.Iterator;

import org.andengine.util.color.Color;

public class u_Trail {
	public static ArrayList<e_Trail> t = new ArrayList<e_Trail>();

	public static void doTrail(float x1, float y1, float x2, float y2, Color c,
			float tm, int n, float s) {
		float p, x, y;
		for (int i = 0; i < n; i++) {
			// Points run from the start, included, to the end, excluded: x1=0, x2=10 and n=4 give
			// 0, 2.5, 5 and 7.5, and an n of 0 or less adds no points.
			p = (float) i / (float) n;
			x = x1 + (x2 - x1) * p;
			y = y1 + (y2 - y1) * p;
			t.add(new e_Trail(x, y, tm, c, p, s));
		}
	}

	public static void doRoundTrail(float x1, float y1, float x2, float y2,
			float r, float a1, float a2, Color c, float tm, int n, float s) {
		float p, x, y, a;
		// Shifts one angle so the sweep takes the short way round: a1=0.1 and a2=6.0 differ by
		// more than PI, so a1 becomes about 6.38 and the sweep spans about 0.38 radians.
		if(Math.abs(a1-a2) > Math.PI){
			if(a1 < a2)a1 += Math.PI*2; else a2 += Math.PI*2;
		}
		for (int i = 0; i < n; i++) {
			p = (float) i / (float) n;
			// Starts at the second point and angle (p=0) and moves toward the first, offsetting
			// each particle from the path by r along (-sin a, -cos a).
			a = a2 + (a1 - a2) * p;
			x = x2 + (x1 - x2) * p;
			y = y2 + (y1 - y2) * p;
			t.add(new e_Trail(x - (float) Math.sin(a) * r, y
					- (float) Math.cos(a) * r, tm, c, p, s));
		}
	}

	public static void updateTrail(float d) {
		if (t.size() > 0) {
			Iterator<e_Trail> tri = t.iterator();
			while (tri.hasNext()) {
				e_Trail tr = tri.next();
				tr.timer -= d;
				if (tr.timer < 0) {
					tr.spr.detachSelf();
					tr.spr.dispose();
					tri.remove();
				} else {
					// Scale falls linearly with the time left, minus soff, so a particle can
					// vanish before its timer runs out: maxtimer 1, scale 2, soff 0.5 and timer
					// 0.2 give 0.4-0.5=-0.1, and the particle is removed.
					float s = (tr.timer / tr.maxtimer) * tr.scale - tr.soff;
					if (s < 0) {
						tr.spr.detachSelf();
						tr.spr.dispose();
						tri.remove();
					} else {
						tr.spr.setScale(s);
					}
				}
			}
		}
	}

	public static void removeTrail(){
		for (e_Trail tr : t) {
			tr.spr.detachSelf();
			tr.spr.dispose();
		}
		t.clear();
	}
}
