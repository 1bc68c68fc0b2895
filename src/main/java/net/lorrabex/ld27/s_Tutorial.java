/*
 * Runs a scripted tutorial on top of the normal game scene. The inherited update still moves the
 * player and game objects, while a step counter from 1 to 10 decides which instruction overlay is
 * shown and what is spawned. Steps 1, 3, 5 and 7 wait for the O button on the scene's controller,
 * hide the overlay and spawn a practice item, an enemy group or a tank. Steps 2, 4, 6 and 8 poll
 * that object until it is used or removed, then reveal the next overlay. After step 10 a fresh
 * game scene for the same controller replaces this one.
 */
package net.lorrabex.ld27;

import android.util.Log;

import org.andengine.entity.sprite.Sprite;
import org.andengine.util.color.Color;

import tv.ouya.console.api.OuyaController;

public class s_Tutorial extends s_Game {
	public Sprite tutorial1, tutorial2, tutorial3, tutorial4, tutorial5, tutorial6, close;

	/**
	 * Current tutorial stage, 1 to 10; each stage only ever advances to the next one. tuttimer
	 * counts update calls during the 30-update delay of steps 2 and 8 and goes back to 0 when that
	 * delay ends.
	 */
	public int tutstep = 1;
	public int tuttimer = 0;
	/**
	 * Objects spawned by the current stage and watched until they are used or removed; each is set
	 * to null once its stage ends.
	 */
	public e_Projectile p;
	public e_Enemy e1, e2, e3;

	public s_Tutorial(int c) {
		super(c);
		skiprest = true;

		// All six overlays share the position (20,20); only the first starts visible, and the
		// others are shown one at a time as the steps advance.
		tutorial1 = new Sprite(20, 20, Main.spr_tutorial1,
				Main.root.getVertexBufferObjectManager());
		layer_hud.attachChild(tutorial1);

		tutorial2 = new Sprite(20, 20, Main.spr_tutorial2,
				Main.root.getVertexBufferObjectManager());
		tutorial2.setVisible(false);
		layer_hud.attachChild(tutorial2);

		tutorial3 = new Sprite(20, 20, Main.spr_tutorial3,
				Main.root.getVertexBufferObjectManager());
		tutorial3.setVisible(false);
		layer_hud.attachChild(tutorial3);

		tutorial4 = new Sprite(20, 20, Main.spr_tutorial4,
				Main.root.getVertexBufferObjectManager());
		tutorial4.setVisible(false);
		layer_hud.attachChild(tutorial4);

		tutorial5 = new Sprite(20, 20, Main.spr_tutorial5,
				Main.root.getVertexBufferObjectManager());
		tutorial5.setVisible(false);
		layer_hud.attachChild(tutorial5);

		tutorial6 = new Sprite(20, 20, Main.spr_tutorial6,
				Main.root.getVertexBufferObjectManager());
		tutorial6.setVisible(false);
		layer_hud.attachChild(tutorial6);

		close = new Sprite(20, 20, Main.spr_close,
				Main.root.getVertexBufferObjectManager());
		// Right-aligns the close sprite with the fifth overlay's right edge and places it 10
		// pixels below that overlay's bottom.
		close.setPosition(tutorial5.getWidth() + 20 - close.getWidth(), tutorial5.getHeight() + 20 + 10);
		layer_hud.attachChild(close);
	}

	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		// Game objects run on time scaled by Main.multi, while the camera shake below counts down
		// unscaled seconds.
		super.onManagedUpdate(Main.multi * pSecondsElapsed);
		// While paused, no tutorial logic runs and startOfFrame at the end is not reached.
		if (paused)
			return;

		OuyaController c1 = OuyaController.getControllerByDeviceId(controller);
		if (c1 != null) {
			// UPDATE PLAYER
			player.update(Main.multi * pSecondsElapsed, c1, spr_player, spr_hand);
		}

		// UPDATE CAMERA EFFECTS
		if (u_Explosion.timer > 0) {
			u_Explosion.timer -= pSecondsElapsed;
			if (u_Explosion.timer <= 0) {
				Main.root.resetCamera();
				u_Explosion.timer = 0;
			} else {
				Main.root.shakeCamera();
			}
		}

		if (tutstep == 1) {
			if (c1 != null && c1.buttonPressedThisFrame(OuyaController.BUTTON_O)) {
				tutstep++;
				u_Projectiles.p.get(u_Projectiles.p.size() - 1).forcedestroy = true;

				tutorial1.setVisible(false);
				close.setVisible(false);

				// Spawns the practice item and swaps its sprite for the spr_baked2 image while
				// keeping its position and rotation. The replacement sprite has to be attached to
				// the projectile layer by hand, and the zeroed speeds keep the item in place until
				// the player acts on it.
				p = u_Projectiles.addBakedGood(90, 90);
				float tempX = p.spr.getX();
				float tempY = p.spr.getY();
				float tempR = p.spr.getRotation();
				p.spr.detachSelf();
				p.spr.dispose();
				p.spr = new Sprite(tempX, tempY, Main.spr_baked2,
						Main.root.getVertexBufferObjectManager());
				p.sprite = Main.spr_baked2;
				p.rottype = 2;
				p.spr.setRotation(tempR);
				p.trail = new Color(1, 0.8f, 0.66f);
				p.trailsize = 1;
				p.ys = p.xs = 0;

				layer_proj.attachChild(p.spr);
			}
		} else if (tutstep == 2) {
			// The timer starts once the item is grabbed or thrown, and the tuttimer > 0 check
			// keeps it counting for the full 30 updates even if those flags change again.
			if (p.grabbed || p.thrown || tuttimer > 0) {
				tuttimer++;
				if (tuttimer >= 30) {
					tuttimer = 0;
					tutstep++;
					tutorial2.setVisible(true);
					close.setVisible(true);
					p = null;
				}
			}
		} else if (tutstep == 3) {
			if (c1 != null && c1.buttonPressedThisFrame(OuyaController.BUTTON_O)) {
				tutstep++;
				u_Projectiles.p.get(u_Projectiles.p.size() - 1).forcedestroy = true;
				tutorial2.setVisible(false);
				close.setVisible(false);
				e1 = u_Enemy.addEnemy(1000, 600);
				// This enemy does not move; step 4 detects its removal by spr becoming null, which
				// u_Enemy.updateEnemies sets when it removes a finished enemy.
				e1.speed = 0;
			}
		} else if (tutstep == 4) {
			if (e1.spr == null) {
				tutstep++;
				tutorial3.setVisible(true);
				close.setVisible(true);
				e1 = null;
			}
		} else if (tutstep == 5) {
			if (c1 != null && c1.buttonPressedThisFrame(OuyaController.BUTTON_O)) {
				tutstep++;
				u_Projectiles.p.get(u_Projectiles.p.size() - 1).forcedestroy = true;
				tutorial3.setVisible(false);
				close.setVisible(false);
				e1 = u_Enemy.addEnemy(120,360);
				e2 = u_Enemy.addEnemy(120,160);
				e3 = u_Enemy.addEnemy(120,560);
			}
		}else if (tutstep == 6) {
			// All three must be removed; a single survivor keeps this step waiting.
			if (e1.spr == null && e2.spr == null && e3.spr == null) {
				tutstep++;
				e1 = e2 = e3 = null;
				tutorial4.setVisible(true);
				close.setVisible(true);
			}
		}else if (tutstep == 7) {
			if (c1 != null && c1.buttonPressedThisFrame(OuyaController.BUTTON_O)) {
				tutstep++;
				u_Projectiles.p.get(u_Projectiles.p.size() - 1).forcedestroy = true;
				tutorial4.setVisible(false);
				close.setVisible(false);
				e1 = u_Enemy.addTank(120,560,0);
				// addTank resumes the tank music, so it is paused and rewound straight away for
				// the tutorial tank.
				Main.tankmusic.pause();
				Main.tankmusic.seekTo(0);
				e1.d = 0;
				e1.spr3.setVisible(false);
				e1.timer = 5000;
				e1.next = 5000-2;
			}
		} else if (tutstep == 8) {
			Log.d("e1",e1.timer+";"+e1.next);
			// The same 30-update delay as in step 2, started when the tank is removed.
			if (e1.spr == null || tuttimer > 0) {
				tuttimer++;
				if (tuttimer >= 30) {
					tuttimer = 0;
					tutstep++;
					tutorial5.setVisible(true);
					close.setVisible(true);
					e1 = null;
				}
			}
		} else if (tutstep == 9) {
			if (c1 != null && c1.buttonPressedThisFrame(OuyaController.BUTTON_O)) {
				tutorial5.setVisible(false);
				// The close sprite stays visible here while the fifth overlay is swapped for the
				// sixth.
				tutorial6.setVisible(true);
				tutstep++;
				u_Projectiles.p.get(u_Projectiles.p.size() - 1).forcedestroy = true;
			}
		} else if (tutstep == 10) {
			if (c1 != null && c1.buttonPressedThisFrame(OuyaController.BUTTON_O)) {
				Main.root.setCurrentScene(new s_Game(controller));
			}
		}

		// Called after every buttonPressedThisFrame check so the per-frame press state starts
		// fresh on the next update.
		OuyaController.startOfFrame();
	}
}
