/*
 * Keeps one static list of live enemies and tanks for the whole game, with helpers to spawn,
 * update, clear and query it. A non-null spr2 marks a tank in every method here. updateEnemies
 * clears every moved flag first, then updates each enemy. When an update reports an enemy
 * finished, it disposes the enemy's sprites, nulls spr, rewards the player through the current
 * scene and removes the enemy. The current scene must be an s_Game, or a subclass, whenever an
 * enemy finishes or stop is set.
 */
package net.lorrabex.ld27;

import java.util.ArrayList;
import java.util.Iterator;

public class u_Enemy {
	public static ArrayList<e_Enemy> e = new ArrayList<e_Enemy>();
	/**
	 * When set, updateEnemies ends its pass right after removing a finished enemy and then calls
	 * gameover on the scene.
	 */
	public static boolean stop = false;

	public static e_Enemy addEnemy(float _x, float _y) {
		e_Enemy er = new e_Enemy(_x, _y, false, 0);
		e.add(er);
		return er;
	}
	
	public static e_Enemy addTank(float _x, float _y, int _dir) {
		Main.tankmusic.resume();
		e_Enemy er = new e_Enemy(_x, _y, true, _dir);
		e.add(er);
		return er;
	}

	public static void updateEnemies(float d) {
		if (e.size() > 0) {
			Iterator<e_Enemy> eri = e.iterator();
			while (eri.hasNext()) {
				eri.next().moved = false;
			}
			eri = e.iterator();
			while (eri.hasNext()) {
				e_Enemy er = eri.next();
				if (er.update(d)) {
					// Callers such as the tutorial poll for spr becoming null to learn that an
					// enemy is gone. A plain enemy gives 0.02 godspeed and 20*multi score; a tank
					// adds 0.18 and 300*multi more, for 0.2 and 320*multi in total.
					er.spr.detachSelf();
					er.spr.dispose();
					er.spr = null;
					((s_Game) Main.root.scene).player.godspeedbar += 0.02f;
					((s_Game) Main.root.scene).score += 20f * Main.multi;
					if(er.spr2!=null){
						er.spr2.detachSelf();
						er.spr2.dispose();
						((s_Game) Main.root.scene).player.godspeedbar += 0.18f;
						((s_Game) Main.root.scene).score += 300f * Main.multi;
					}
					if(er.spr3!=null){
						er.spr3.detachSelf();
						er.spr3.dispose();
					}
					eri.remove();
					if (stop)
						break;
				}
			}
			if (stop) {
				((s_Game) Main.root.scene).gameover();
			}
		}
	}

	public static void removeEnemies() {
		for (e_Enemy er : e) {
			er.spr.detachSelf();
			er.spr.dispose();
			if(er.spr2!=null){
				er.spr2.detachSelf();
				er.spr2.dispose();
			}
			if(er.spr3!=null){
				er.spr3.detachSelf();
				er.spr3.dispose();
			}
		}
		e.clear();
	}

	/**
	 * Returns the first match in list order, not the nearest one. A tank is measured from its
	 * sprite position plus 32 on each axis, and its range grows by 32: a tank at (100,100) tested
	 * from (150,132) with range 0 is 18 from (132,132), which is under 32, so it is returned.
	 * movedOnly skips unmoved plain enemies but never tanks, and dead enemies are always skipped.
	 */
	public static e_Enemy testRange(float x, float y, float range,
			e_Enemy except, boolean movedOnly, boolean noTanks) {
		float xd, yd;
		for (e_Enemy er : e) {
			xd = x - (er.spr.getX() + (er.spr2 == null ? 0 : 32));
			yd = y - (er.spr.getY() + (er.spr2 == null ? 0 : 32));
			if (Math.sqrt(xd * xd + yd * yd) < range + (er.spr2 == null ? 0 : 32)) {
				if (except != null && er == except) {
				} else {
					if (movedOnly && !er.moved && er.spr2 == null) {
					} else {
						if(noTanks && er.spr2 != null){
							continue;
						}
						
						if(er.dead > 0){
							continue;
						}
						
						return er;
					}
				}
			}
		}
		return null;
	}

	public static e_Enemy closest(float x, float y, e_Enemy except,
			boolean movedOnly, boolean noTanks, boolean tanksOnly) {
		// A value of -1 marks that no candidate has been seen yet; the result is null if every
		// enemy is filtered out. Unlike testRange, movedOnly here also skips tanks that have not
		// moved.
		double bestvalue = -1;
		e_Enemy bestenemy = null;
		float xd, yd;
		for (e_Enemy er : e) {
			xd = x - (er.spr.getX() + (er.spr2 == null ? 0 : 32));
			yd = y - (er.spr.getY() + (er.spr2 == null ? 0 : 32));
			if (except != null && er == except) {
			} else {
				if (movedOnly && !er.moved) {
				} else {
					if (noTanks && er.spr2 != null) {
						continue;
					}
					if (tanksOnly && er.spr2 == null) {
						continue;
					}
					
					if (er.dead > 0) {
						continue;
					}

					if (bestvalue == -1
							|| Math.sqrt(xd * xd + yd * yd) < bestvalue) {
						bestvalue = Math.sqrt(xd * xd + yd * yd);
						bestenemy = er;
					}
				}
			}
		}
		return bestenemy;
	}
}
