/*
 * Drives one controller-operated player each frame. The left stick moves the player or starts an
 * eased dodge dash. The right stick and R1 swing a grabbed projectile around the player on a
 * 54-pixel radius and throw it on release. Hits from projectiles or enemies reuse the dodge fields
 * as a knockback. Timers drop by one per update call, so they count frames, while movement scales
 * by sec; every position goes through limit, whose bounds depend on whether the current scene is
 * s_Multi.
 */
package net.lorrabex.ld27;

import org.andengine.entity.sprite.Sprite;
import org.andengine.util.color.Color;

import tv.ouya.console.api.OuyaController;

public class e_Player {
	public float x = 608f;
	public float y = 328f;
	public float speed = 420f;
	/**
	 * Frames left in the current dash or knockback; dodgecool counts frames until L1 can dodge
	 * again.
	 */
	public float dodgetimer = 0f;
	public float dodgecool = 0f;
	public float dodgestartx = -1;
	public float dodgestarty = -1;
	public float dodgeendx = -1;
	public float dodgeendy = -1;
	public float dodgeangle = -10;
	public float dmgtimer = 0f;
	/**
	 * Last hand angle and last right-stick angle, in radians; -10 lies outside atan2's range of
	 * -π..π, so it marks "no previous angle".
	 */
	public float preva = -10f;
	public float prevca = -10f;
	public float aim = -10f;
	public e_Projectile grabbed = null;
	/**
	 * Swing speed in radians per frame at 60 fps; it is multiplied by 60*sec before being added to
	 * preva.
	 */
	public float turnspeed = 0;
	/**
	 * Set by the other player in s_Multi when they take this player's projectile; it blocks
	 * grabbing until R1 is released.
	 */
	public boolean grabblock = false;
	public boolean godspeed = false;
	/**
	 * Runs from 0 to 1 and drains by sec/12, so a full bar lasts 12 seconds of godspeed.
	 */
	public float godspeedbar = 0f;
	public int num;
	public Color trail;
	public Color hand;

	/**
	 * Only num 0, 1 and 2 get colors; any other num leaves trail and hand null.
	 */
	public e_Player(int num) {
		this.num = num;
		if (num==0) {
			trail = new Color(0.91f, 0.77f, 0.69f);
			hand = new Color(1f, 0.7f, 0.5f);
		} else if (num==1) {
			trail = new Color(0.66f, 0.80f, 1f);
			hand = new Color(0.5f, 0.7f, 1f);
		} else if (num==2) {
			trail = new Color(1f, 0.66f, 0.66f);
			hand = new Color(1f, 0.5f, 0.5f);
		}
	}
	
	public void update(float sec, OuyaController controller, Sprite spr, Sprite spr2) {
		if (!(Main.root.scene instanceof s_Multi)) {
			if (godspeed) {
				godspeedbar -= (sec/12f);
				if (godspeedbar<=0) {
					Main.gsmusic.pause();
					Main.gsmusic.seekTo(0);
					godspeed = false;
					godspeedbar = 0f;
					Main.multi = 1f;
				}
			}
			if (controller.buttonPressedThisFrame(OuyaController.BUTTON_Y)) {
				if (godspeedbar>=1f) {
					Main.gsmusic.resume();
					godspeed = true;
					godspeedbar = 1f;
					Main.multi = 2f;
				}
			}
			if (controller.buttonPressedThisFrame(OuyaController.BUTTON_O)) {
				u_Projectiles.addBakedGood(x+32f,y+32f);
			}
		}
		// Movement
		float b = controller.getAxisValue(OuyaController.AXIS_LS_X);
		float a = controller.getAxisValue(OuyaController.AXIS_LS_Y);
		// Radial deadzone: the whole stick vector is zeroed when its length is below
		// Main.deadzone.
		if ((b*b + a*a) < Main.deadzone*Main.deadzone) {b=0;a=0;}
		if (dodgetimer>0) {dodgetimer--;}
		if (dodgecool>0) {dodgecool--;}
		if (dmgtimer>0) {dmgtimer--;}
		if (dodgetimer>0) {
			// Fifth-power easing front-loads the dash. After the first decrement dodgetimer is 28,
			// giving (28/30)^5 ≈ 0.71, so 29% of the distance is covered in one frame; at 1 it is
			// ≈ 0, so the player ends at the end point.
			float multi =(float) Math.pow(dodgetimer/30f, 5);
			float xtmp = limit(false, dodgeendx+(dodgestartx-dodgeendx)*multi, dodgeendy+(dodgestarty-dodgeendy)*multi);
			float ytmp = limit(true, dodgeendy+(dodgestarty-dodgeendy)*multi, dodgeendx+(dodgestartx-dodgeendx)*multi);
			u_Trail.doTrail(x+24f, y+24f, 24f+xtmp, 24f+ytmp, hand, 0.25f, 2, 3.5f+(godspeed?1.5f:0f));
			x = xtmp;
			y = ytmp;
			spr.setPosition(x, y);
			spr.setRotation(dodgeangle);
		}
		if (b!=0f || a!=0f) {
			// Dodge
			if (dodgecool<=0) {if (controller.buttonPressedThisFrame(OuyaController.BUTTON_L1)) {
				Main.dodge.play();
				dodgetimer = 29;
				dodgecool = 59;
				dodgestartx = x;
				dodgestarty = y;
				// Dash length is 200 pixels scaled by stick deflection.
				dodgeendx = x+200*b;
				dodgeendy = y+200*a;
				// atan2(-a, b) times -57.295776 turns the stick into clockwise degrees: right
				// gives 0, down (a=1) gives 90.
				dodgeangle = ((float) Math.atan2(-a, b)*-57.295776f);
			}}
			float ang = ((float) Math.atan2(-a, b)*-57.295776f);
			if (!(dodgetimer>0) && dmgtimer<=0) {
				if (ang<0) {ang+=360;}
				if (spr!=null) {spr.setRotation(ang);}
				// The trail runs from the current center to the clamped next center, drawn before
				// the move is applied.
				u_Trail.doTrail(x+24f, y+24f, limit(false, x+speed*b*sec+24f, y+speed*a*sec+24f), limit(true, y+speed*a*sec+24f, x+speed*b*sec+24f), trail, 0.25f, 1, 3.5f+(godspeed?1.5f:0f));
			}
		} else {
			if (godspeed) {
				u_Trail.doTrail(x+24f, y+24f, limit(false, x+speed*b*sec+24f, y+speed*a*sec+24f), limit(true, y+speed*a*sec+24f, x+speed*b*sec+24f), trail, 0.25f, 1, 3.5f+(godspeed?1.5f:0f));
			}
		}
		
		// Aiming
		if (!controller.getButton(OuyaController.BUTTON_R1)) {grabblock=false;}
		float c = controller.getAxisValue(OuyaController.AXIS_RS_X);
		float d = controller.getAxisValue(OuyaController.AXIS_RS_Y);
		if ((c*c + d*d) < Main.deadzone*Main.deadzone) {c=0;d=0;}
		if (c!=0f || d!=0f || controller.getButton(OuyaController.BUTTON_R1)) {
			if (grabbed != null) {
				if (!controller.getButton(OuyaController.BUTTON_R1)) {
					grabbed.spr.setPosition(x+16-54*(float)Math.sin(preva-1.57079632679f), y+16-54*(float)Math.cos(preva-1.57079632679f));
					grabbed.grabbed = false;
					// Throw speed is 1800*|turnspeed| along the aim direction. A turnspeed of 0.3
					// gives 540, which exceeds 360 and counts as thrown; 0.2 gives exactly 360 and
					// only drops the projectile.
					grabbed.xs = 1800*((float)Math.sin(aim+1.57079632679f)*(Math.abs(turnspeed)));
					grabbed.ys = 1800*((float)Math.cos(aim+1.57079632679f)*(Math.abs(turnspeed)));
					if (Math.sqrt(grabbed.xs*grabbed.xs + grabbed.ys*grabbed.ys)>360) {grabbed.thrown = true;Main.thrown.play();}
					grabbed.thrownbyplayer = num;
					grabbed = null;
				} else {
					float ta, tc, td, tp;
					if (c==0f && d==0f) {
						// With the stick centered the swing decays 0.0025 per frame toward zero.
						if (turnspeed>0) { turnspeed -= 0.0025;} else if (turnspeed<0) {turnspeed+=0.0025;}
						prevca = -10f;
					} else {
						tp = prevca;
						prevca = (float) Math.atan2(-d, c);
						ta = prevca - tp;
						// Wrapping the delta into -π..π stops a crossing of the ±π seam from
						// reading as a near-2π jump.
						if (ta>Math.PI){ta-=2*Math.PI;}else if(ta<-Math.PI){ta+=2*Math.PI;}
						// Turns faster than 0.15 rad per frame pull turnspeed 1/30 of the way
						// toward the delta; slower turns let it decay by 0.001.
						if (ta>0.15 || ta<-0.15) {turnspeed += (ta - turnspeed)/30f;} else {
							if (turnspeed>0) { turnspeed -= 0.001;} else if (turnspeed<0) {turnspeed+=0.001;}
						}
						aim = prevca;
					}
					float rc = preva + turnspeed*60*sec;
					if (rc>2*Math.PI){rc-=2*Math.PI;}else if(rc<-2*Math.PI){rc+=2*Math.PI;}
					// sin(rc-π/2) is -cos(rc), so the hand sits at center + 54*(cos rc, -sin rc).
					// Stick up gives rc = π/2 and places the hand 54 pixels above.
					tc = x+24-54*(float)Math.sin(rc-1.57079632679f);
					td = y+24-54*(float)Math.cos(rc-1.57079632679f);
					if (preva!=-10f) {
						// Segment count is 1 when moving plus 20 per radian swept this frame.
						u_Trail.doRoundTrail(x+24f, y+24f, x+speed*b*sec+24f, y+speed*a*sec+24f, 54f, preva-1.57079632679f, rc-1.57079632679f, trail, 0.1f, (b==0&&a==0?0:1)+((int)(Math.abs(preva-rc)*20)), 0.8f);
					}
					spr2.setPosition(tc, td);
					grabbed.spr.setPosition(tc-8, td-8);
					grabbed.spr.setRotation(aim*-57.295776f);
					preva = rc;
				}
			} else {
				boolean ongrab = true;
				if (controller.getButton(OuyaController.BUTTON_R1) && (c!=0f||d!=0f)) {
					e_Projectile cp = u_Projectiles.testRange(spr2.getX()-8, spr2.getY()-8, 20f, false, -2, false);
					if (cp!=null && !grabblock) {
						// Taking a projectile the other s_Multi player holds clears their hold and
						// sets their grabblock.
						if (cp.grabbed && Main.root.scene instanceof s_Multi) {
							if (num==1) {((s_Multi)Main.root.scene).player2.grabbed = null;} else if (num==2) {((s_Multi)Main.root.scene).player.grabbed = null;}
							if (num==1) {((s_Multi)Main.root.scene).player2.grabblock = true;} else if (num==2) {((s_Multi)Main.root.scene).player.grabblock = true;}
						}
						cp.grabbed = true;
						grabbed = cp;
						float tc = -cp.xs * (float)Math.sin(preva);
						float td = -cp.ys * (float)Math.cos(preva);
						// The signed-square projection of the projectile's velocity seeds the
						// swing. With preva = π/2 and xs = -1000, tc is 1000 and td ≈ 0, so
						// turnspeed = 1000*1000/1e6 = 1.0.
						turnspeed = (((Math.abs(tc)*tc) + (Math.abs(td)*td))/1000)/1000;
						ongrab = false;
					}
				}
				if (ongrab) {
					turnspeed = 0;
					float tc, td;
					if (c==0f && d==0f) {
						// No stick means the hand rests at the center and preva is reset to the
						// sentinel.
						tc = x+24; td = y+24;
						spr2.setPosition(tc, td);
						preva = -10f;
					} else {
						prevca = (float) Math.atan2(-d, c);
						float rc = prevca;
						tc = x+24-54*(float)Math.sin(rc-1.57079632679f); td = y+24-54*(float)Math.cos(rc-1.57079632679f);
						if (preva!=-10f) {	
							u_Trail.doRoundTrail(x+24f, y+24f, x+speed*b*sec+24f, y+speed*a*sec+24f, 54f, preva-1.57079632679f, rc-1.57079632679f, trail, 0.1f, (b==0&&a==0?0:1)+((int)(Math.abs(preva-rc)*20)), 0.8f);
						}
						spr2.setPosition(tc, td);
						preva = prevca;
					}
				}
			}
		} else {
			// Releasing both the stick and R1 returns the hand to the center and releases any held
			// projectile exactly as the R1-release branch does.
			spr2.setPosition(x+24, y+24);
			if (grabbed != null) {
				grabbed.spr.setPosition(x+16-54*(float)Math.sin(preva-1.57079632679f), y+16-54*(float)Math.cos(preva-1.57079632679f));
				grabbed.grabbed = false;
				grabbed.xs = 1800*((float)Math.sin(aim+1.57079632679f)*(Math.abs(turnspeed)));
				grabbed.ys = 1800*((float)Math.cos(aim+1.57079632679f)*(Math.abs(turnspeed)));
				if (Math.sqrt(grabbed.xs*grabbed.xs + grabbed.ys*grabbed.ys)>360) {grabbed.thrown = true;Main.thrown.play();}
				grabbed.thrownbyplayer = num;
				grabbed = null;
			}
			prevca = -10f;
			preva = -10f;
			turnspeed = 0;
		}
		// Move
		if ((b!=0f || a!=0f) && !(dodgetimer>0) && dmgtimer<=0) {
			// xtmp is taken before y changes, so both limit calls see the old coordinates.
			float xtmp = limit(false, x+speed*b*sec, y+speed*a*sec);
			y = limit(true, y+speed*a*sec, x+speed*b*sec);
			x = xtmp;
			if (spr!=null) {spr.setPosition(x, y);}
		}
		// Projectile hits knock the player 100 pixels away, with 59 frames of lockout, unless
		// godspeed is active.
		e_Projectile collide = u_Projectiles.testRange(x+16, y+16, 32f, true, num, false);
		if (collide != null) { if (dmgtimer<=0) { if (!godspeed) {
			Main.hurt.play();
			dodgetimer = 29;
			dodgecool = 59;
			dmgtimer = 59;
			dodgestartx = x;
			dodgestarty = y;
			// Adding π/2 and using (sin, -cos) gives 100*(cos θ, sin θ), where θ points from the
			// projectile to the player, i.e. directly away from it.
			float angle = ((float) Math.atan2(y+16-collide.spr.getY(), x+16-collide.spr.getX()) + 1.57079632679f);
			dodgeendx = x+(float)Math.sin(angle)*100;
			dodgeendy = y-(float)Math.cos(angle)*100;
			dodgeangle = ((angle+2.0943951f)*-57.295776f);
		}}}
		// Enemy contact destroys the enemy under godspeed; otherwise it causes a shorter 29-frame
		// knockback.
		e_Enemy enem = u_Enemy.testRange(x,y, 64,null,false,false);
		if (enem != null) { if (godspeed) {
			enem.forcedestroy = true;
		} else {
				Main.hurt.play();
			dodgetimer = 29;
			dodgecool = 29;
			dmgtimer = 29;
			dodgestartx = x;
			dodgestarty = y;
			float angle;
			if (enem.spr2 == null) {
				angle = ((float) Math.atan2(y-enem.spr.getY(), x-enem.spr.getX()) + 1.57079632679f);
			} else {
				angle = ((float) Math.atan2(y+32-(enem.spr.getY()+64), x+32-(enem.spr.getX()+64)) + 1.57079632679f);
			}
			dodgeendx = x+(float)Math.sin(angle)*100;
			dodgeendy = y-(float)Math.cos(angle)*100;
			dodgeangle = ((angle+2.0943951f)*-57.295776f);
		}
	}}
	
	/**
	 * Clamps one coordinate: y selects the axis, and exclude is the other coordinate, used only
	 * for the corner test. In s_Multi the value is first clamped to 48..1168 or 48..608, then
	 * pushed out of the four diagonal corners.
	 */
	public float limit(boolean y, float limit, float exclude) {
		if (Main.root.scene instanceof s_Multi) {
			if (limit<48) {limit=48;}
			if (!y) { if (limit>1168) { limit=1168; } } else { if (limit>608) { limit=608; } }
			// Push the position out of the arena's cut-off corners
			if (!y) {
				// Each step moves both coordinates one unit diagonally until their summed distance
				// from the two edges reaches 196, but only limit is returned. For limit 50 and
				// exclude 50 the sum starts at 4 and rises by 2 per step, so it takes 96 steps and
				// returns 146. These loops do not reapply the bounds above.
				for (; (limit-48) + (exclude-48)<196; limit++, exclude++) {}
				for (; (limit-48) + (-exclude+672-56)<196; limit++, exclude--) {}
				for (; (-limit+1232-56) + (exclude-48)<196; limit--, exclude++) {}
				for (; (-limit+1232-64) + (-exclude+672-64)<196; limit--, exclude--) {}
				return limit;
			}
			for (; (exclude-48) + (limit-48)<196; exclude++, limit++) {}
			for (; (exclude-48) + (-limit+672-56)<196; exclude++, limit--) {}
			for (; (-exclude+1232-56) + (limit-48)<196; exclude--, limit++) {}
			for (; (-limit+1232-64) + (-exclude+672-64)<196; exclude--, limit--) {}
			return limit;
		} else {
			// Outside s_Multi the arena is the plain rectangle 70..1146 by 70..586.
			if (limit<70) { limit=70; } else if (!y) { if (limit>1146) { limit=1146; } } else { if (limit>586) { limit=586; } }
			return limit;
		}
	}
}
