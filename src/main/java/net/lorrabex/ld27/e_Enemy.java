/*
 * One game enemy in two forms: a tank built from a body, a turret cannon and a countdown numeral,
 * or a soldier that walks toward the player. update is called once per frame with elapsed seconds
 * and returns true when the caller should drop the enemy. The tank counts down ten seconds, swaps
 * numeral sprites each second, fires a shell every two seconds and drives sideways; reaching zero
 * sets u_Enemy.stop. A projectile hit explodes it, downs nearby soldiers and shoves a close
 * player, while a soldier dies from a projectile or forcedestroy and blinks 30 frames.
 */
package net.lorrabex.ld27;

import org.andengine.entity.sprite.Sprite;

public class e_Enemy {

	/**
	 * Frames left in the death blink; zero or less means alive, and death sets it to 30.
	 */
	public int dead = 0;
	public boolean deadvis = true, moved = false;
	/**
	 * Seconds left on the tank countdown; count is the next numeral to show, next the timer value
	 * for the next shot, d the sign of horizontal travel.
	 */
	public float timer = 10.0f;
	public int count = 9, next = 8, speed = 120, d = 1;
	public boolean forcedestroy = false;
	public Sprite spr, spr2, spr3;
	
	/**
	 * Shifting by 32 makes the given point the centre of the 64 px soldier; a tank shifts a
	 * further 32 to centre its 128 px body, and dir 1 drives it left.
	 */
	public e_Enemy(float x, float y, boolean tank, int dir) {
		x -= 32; y -= 32;
		if(tank) {
			if(dir == 1) d = -1;
			x -= 32; y -= 32;
			spr = new Sprite(x, y, Main.spr_tank, Main.root.getVertexBufferObjectManager());
			spr.setRotationCenter(64, 64);
			((s_Game)Main.root.scene).layer_tank.attachChild(spr);
			spr2 = new Sprite(47+x, 32+y, Main.spr_tankcannon, Main.root.getVertexBufferObjectManager());
			spr2.setRotationCenter(16.49f, 32);
			spr2.setScaleCenter(16.49f, 32);
			((s_Game)Main.root.scene).layer_tank.attachChild(spr2);
			spr3 = new Sprite(32+x, -96+y, Main.spr_count10, Main.root.getVertexBufferObjectManager());
			spr3.setScaleCenter(32, 128);
			// The numeral starts invisible at scale 0 and grows in update.
			spr3.setScale(0);
			((s_Game)Main.root.scene).layer_hud.attachChild(spr3);
		} else {
			spr = new Sprite(x, y, Main.spr_enemy, Main.root.getVertexBufferObjectManager());
			spr.setRotationCenter(32, 32);
			((s_Game)Main.root.scene).layer_play.attachChild(spr);
		}
	}
	
	public boolean update(float dt) {
		if(spr2 != null) {
			// Aims the turret from the tank centre to the player centre; -57.295776 turns radians
			// into the sprite's degree rotation.
			float angle = (float)Math.atan2((spr.getY()+64)-(((s_Game)Main.root.scene).player.y+32), -((spr.getX()+64)-(((s_Game)Main.root.scene).player.x+32)));
			spr2.setRotation(-57.295776f*angle);
			//Count
			timer -= dt;
			// Scale is |timer mod 1 - 1|: at 9.75 it is 0.25, near 9.0 almost 1, so each numeral
			// grows over its second.
			spr3.setScale(Math.abs((timer%1.0f)-1.0f));
			if(timer < 0) { u_Enemy.stop = true; return true; }
			// When the timer passes below count, the old numeral is disposed and the one for count
			// built; e.g. timer 8.99 with count 9 shows 9 and leaves count at 8.
			if(timer < count) {
				spr3.detachSelf();
				spr3.dispose();
				if(count == 9) spr3 = new Sprite(0, 0, Main.spr_count9, Main.root.getVertexBufferObjectManager());
				else if(count == 8) spr3 = new Sprite(0, 0, Main.spr_count8, Main.root.getVertexBufferObjectManager());
				else if(count == 7) spr3 = new Sprite(0, 0, Main.spr_count7, Main.root.getVertexBufferObjectManager());
				else if(count == 6) spr3 = new Sprite(0, 0, Main.spr_count6, Main.root.getVertexBufferObjectManager());
				else if(count == 5) spr3 = new Sprite(0, 0, Main.spr_count5, Main.root.getVertexBufferObjectManager());
				else if(count == 4) spr3 = new Sprite(0, 0, Main.spr_count4, Main.root.getVertexBufferObjectManager());
				else if(count == 3) spr3 = new Sprite(0, 0, Main.spr_count3, Main.root.getVertexBufferObjectManager());
				else if(count == 2) spr3 = new Sprite(0, 0, Main.spr_count2, Main.root.getVertexBufferObjectManager());
				else spr3 = new Sprite(0, 0, Main.spr_count1, Main.root.getVertexBufferObjectManager());
				// Placed at 0,0 here; the move step below positions it this same frame.
				spr3.setScaleCenter(32, 128);
				spr3.setScale(0);
				((s_Game)Main.root.scene).layer_hud.attachChild(spr3);
				count--;
			}
			//Cannon
			if(timer < next) {
				// Shots fire below 8, 6, 4 and 2; the threshold 0 never fires because timer < 0
				// returns first.
				next -= 2;
				Main.tankshoot.play();
				// Turns the turret rotation back to radians plus a quarter turn and spawns the
				// shell 48 px along it.
				float shellangle = (spr2.getRotation()/(-57.295776f))+1.5707964f;
				float shellx = spr2.getRotationCenterX()+spr2.getX()+(spr2.getRotationCenterX())+((float)Math.sin((shellangle))*48);
				float shelly = spr2.getRotationCenterY()+spr2.getY()+(-spr2.getRotationCenterY())+((float)Math.cos((shellangle))*48)+32;
				u_Projectiles.addTankShell(shellx, shelly, shellangle);
			}
			//Move
			float nx = spr.getX() +((60.0f * dt) * d);
			spr.setX(nx);
			spr2.setPosition(47+nx, spr.getY()+32);
			spr3.setPosition(32+nx, spr.getY()-96);
			moved = true;
			//HIT
			e_Projectile proj = u_Projectiles.testRange(spr.getX()+48, spr.getY()+48, 64, true, -1, true);
			if(proj != null) {
				proj.forcedestroy = true;
				Main.tankdie.play();
				Main.tankmusic.pause();
				Main.tankmusic.seekTo(0);
				// Repeats the search until it finds none, giving each soldier found within 256 px
				// the downed sprite and dead = 30.
				e_Enemy h = u_Enemy.testRange(nx, spr.getY(), 256, this, false, true);
				while(h != null) {
					float tempx = h.spr.getX();
					float tempy = h.spr.getY();
					float tempr = h.spr.getRotation();
					h.spr.detachSelf();
					h.spr.dispose();
					h.spr = new Sprite(tempx, tempy, Main.spr_enemydown, Main.root.getVertexBufferObjectManager());
					h.spr.setRotationCenter(32, 32);
					h.spr.setRotation(tempr);
					((s_Game)Main.root.scene).layer_part.attachChild(h.spr);
					h.dead = 30;
					h = u_Enemy.testRange(nx, spr.getY(), 256, this, false, true);
				}
				e_Player player = ((s_Game)Main.root.scene).player;
				// A player within 256 px of the tank centre is pushed 100 px directly away and
				// gets 29 frames of dodge and damage timers.
				if(Math.sqrt(Math.pow(spr.getX()+64-(player.x+32), 2)+
							 Math.pow(spr.getY()+64-(player.y+32), 2)) < 256) {
					player.dodgetimer = 29; player.dodgecool = 29;
					player.dmgtimer = 29;
					player.dodgestartx = player.x;
					player.dodgestarty = player.y;
					angle = (float)Math.atan2(player.y+32-(spr.getY()+64), player.x+32-(spr.getX()+64));
					angle += 1.5707964f;
					player.dodgeendx = player.x+((float)Math.sin(angle)*100);
					player.dodgeendy = player.y-((float)Math.cos(angle)*100);
					player.dodgeangle = (2.0943952f+angle)*-57.295776f;
				}
				u_Explosion.boom(spr.getX()+64, spr.getY()+64);
				return true;
			}
			// With the last argument false, a matching projectile is only bounced back at half
			// speed with thrown cleared.
			proj = u_Projectiles.testRange(spr.getX()+48, spr.getY()+48, 64, true, -1, false);
			if(proj != null) {
				proj.thrown = false;
				proj.xs *= -0.5f;
				proj.ys *= -0.5f;
			}
			
		} else {
			if(dead <= 0) {
				// Moves speed pixels per second toward the player.
				float angle = (float)Math.atan2(spr.getY()-((s_Game)Main.root.scene).player.y, -(spr.getX()-((s_Game)Main.root.scene).player.x));
				float nx = spr.getX()-(float)Math.sin(angle-1.5707964f)*speed*dt;
				float ny = spr.getY()-(float)Math.cos(angle-1.5707964f)*speed*dt;
				int num = 0;
				e_Enemy h = u_Enemy.testRange(nx, ny, 64, this, true, false);
				// Nudges the step 1 px away from each overlapping enemy within 64 px, at most 4
				// times, retesting after each.
				while(h != null && num < 4) {
					float hang = (float)Math.atan2((spr.getY())-(h.spr.getY()), -((spr.getX())-(h.spr.getX())));
					nx += (float)Math.sin(hang-1.5707964f);
					ny += (float)Math.cos(hang-1.5707964f);
					num++;
					h = u_Enemy.testRange(nx, ny, 64, this, true, false);
				}
				spr.setPosition(nx,ny);
				spr.setRotation(-57.295776f*angle);
				moved = true;
				//Projectile.
				e_Projectile proj = u_Projectiles.testRange(spr.getX()+16, spr.getY()+16, 32, true, -2, false);
				// Death moves the soldier to the downed sprite on the particle layer and starts
				// the 30-frame blink.
				if(proj != null || forcedestroy) {
					Main.enemydie.play();
					float tempx = spr.getX();
					float tempy = spr.getY();
					float tempr = spr.getRotation();
					spr.detachSelf();
					spr.dispose();
					spr = new Sprite(tempx, tempy, Main.spr_enemydown, Main.root.getVertexBufferObjectManager());
					spr.setRotationCenter(32, 32);
					spr.setRotation(tempr);
					((s_Game)Main.root.scene).layer_part.attachChild(spr);
					dead = 30;
				}
			} else {
				// Toggles visibility every frame to blink, and requests removal once dead counts
				// down to zero.
				spr.setVisible(deadvis);
				deadvis = !deadvis;
				dead--;
				if(dead <= 0) return true;
			}
		}
		return false;
	}
	
}
