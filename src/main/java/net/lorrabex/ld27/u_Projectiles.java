/*
 * Keeps the static list of live projectiles, both baked goods and tank shells, and updates, clears
 * and queries it for the rest of the game.
 */
package net.lorrabex.ld27;

import java.util.ArrayList;
import java.util.Iterator;

public class u_Projectiles {
	public static ArrayList<e_Projectile> p = new ArrayList<e_Projectile>();

	public static e_Projectile addBakedGood(float _x, float _y) {
		e_Projectile pr = new e_Projectile(_x, _y, false, 0);
		p.add(pr);
		return pr;
	}
	
	public static e_Projectile addTankShell(float _x, float _y, float _a) {
		e_Projectile pr = new e_Projectile(_x, _y, true, _a);
		p.add(pr);
		return pr;
	}

	public static void updateProjectiles(float d) {
		if (p.size() > 0) {
			Iterator<e_Projectile> pri = p.iterator();
			while (pri.hasNext()) {
				e_Projectile pr = pri.next();
				// Grabbed projectiles are not updated at all, so they cannot expire while held;
				// any other projectile is disposed and removed when its update returns true.
				if (!pr.grabbed && pr.update(d)) {					
					pr.spr.detachSelf();
					pr.spr.dispose();
					pri.remove();
				}
			}
		}
	}

	public static e_Projectile testRange(float x, float y, float range,
			boolean thrown, int num, boolean shellOnly) {
		float xd, yd;
		for (e_Projectile pr : p) {
			xd = x - pr.spr.getX();
			yd = y - pr.spr.getY();
			if (Math.sqrt(xd * xd + yd * yd) < range) {
				// With thrown false, any projectile matches; with thrown true, only projectiles in
				// flight and not held match. num filters out projectiles thrown by that number,
				// except -2, which accepts every thrower.
				if (pr.thrown && !pr.grabbed || !thrown) {
					if (pr.thrownbyplayer != num || num == -2) {
						if(shellOnly && !pr.tankshell){
							continue;
						}
						
						return pr;
					}
				}
			}
		}

		return null;
	}

	public static void removeProjectiles(){
		for(e_Projectile pr : p){
			pr.spr.detachSelf();
			pr.spr.dispose();
		}
		p.clear();
	}
}
