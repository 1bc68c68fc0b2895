/*
 * A one-shot explosion effect that builds its sprites around a point on the game scene's HUD layer
 * and animates them from a timer fed by update. The constructor creates twenty circles, three
 * smoke sprites and three light sprites, and picks a random outward displacement for each circle
 * and smoke sprite. Each update call adds delta to the timer. It moves every sprite along a
 * straight line scaled by the timer, fades the circles and smoke, and hides one light per call.
 * Once the timer passes 1, every sprite is detached and disposed and update returns true.
 */
package net.lorrabex.ld27;

import javax.microedition.khronos.opengles.GL10;

import org.andengine.entity.sprite.Sprite;
import org.andengine.util.color.Color;

/**
 * The constructor requires Main.root.scene to be an s_Game, because every sprite is attached
 * through a cast to that type.
 */
public class e_Explosion {

	/**
	 * x and y are the explosion's centre. timer is the sum of every delta passed to update, and
	 * the effect ends once it exceeds 1.
	 */
	float x, y, timer = 0;
	/**
	 * Counts the update calls that took the animating branch. Only the values 0, 1 and 2 have an
	 * effect, since each of them hides one light.
	 */
	int lightsoff=0;
	
	Sprite circle1, circle2, circle3, circle4, circle5, circle6, circle7, circle8, circle9, circle10, circle11, circle12, circle13, circle14, circle15, circle16, circle17, circle18, circle19, circle20;
	Sprite smoke1, smoke2, smoke3;
	/**
	 * The three lights are stacked at the same spot and never move.
	 */
	Sprite light1, light2, light3;
	
	float s1x, s1y, s2x, s2y, s3x, s3y;
	/**
	 * Each pair is a circle's displacement in pixels when the timer reaches 1. Its position is the
	 * centre plus this pair times the timer.
	 */
	float c1x, c1y, c2x, c2y, c3x, c3y, c4x, c4y, c5x, c5y, c6x, c6y, c7x, c7y, c8x, c8y, c9x, c9y, c10x, c10y, c11x, c11y, c12x, c12y, c13x, c13y, c14x, c14y, c15x, c15y, c16x, c16y, c17x, c17y, c18x, c18y, c19x, c19y, c20x, c20y;
	
	public e_Explosion(float xp, float yp) {
		x=xp;
		y=yp;
		
		// The circles start at (x-8, y-8). With the scale centre set to (8, 8) in circle, the
		// explosion point is where each circle's scaling is centred, so a scale factor does not
		// shift it.
		circle1 = new Sprite(x-8, y-8, Main.spr_circle, Main.root.getVertexBufferObjectManager());
		circle(circle1);
		circle2 = new Sprite(x-8, y-8, Main.spr_circle, Main.root.getVertexBufferObjectManager());
		circle(circle2);
		circle3 = new Sprite(x-8, y-8, Main.spr_circle, Main.root.getVertexBufferObjectManager());
		circle(circle3);
		circle4 = new Sprite(x-8, y-8, Main.spr_circle, Main.root.getVertexBufferObjectManager());
		circle(circle4);
		circle5 = new Sprite(x-8, y-8, Main.spr_circle, Main.root.getVertexBufferObjectManager());
		circle(circle5);
		circle6 = new Sprite(x-8, y-8, Main.spr_circle, Main.root.getVertexBufferObjectManager());
		circle(circle6);
		circle7 = new Sprite(x-8, y-8, Main.spr_circle, Main.root.getVertexBufferObjectManager());
		circle(circle7);
		circle8 = new Sprite(x-8, y-8, Main.spr_circle, Main.root.getVertexBufferObjectManager());
		circle(circle8);
		circle9 = new Sprite(x-8, y-8, Main.spr_circle, Main.root.getVertexBufferObjectManager());
		circle(circle9);
		circle10 = new Sprite(x-8, y-8, Main.spr_circle, Main.root.getVertexBufferObjectManager());
		circle(circle10);
		circle11 = new Sprite(x-8, y-8, Main.spr_circle, Main.root.getVertexBufferObjectManager());
		circle(circle11);
		circle12 = new Sprite(x-8, y-8, Main.spr_circle, Main.root.getVertexBufferObjectManager());
		circle(circle12);
		circle13 = new Sprite(x-8, y-8, Main.spr_circle, Main.root.getVertexBufferObjectManager());
		circle(circle13);
		circle14 = new Sprite(x-8, y-8, Main.spr_circle, Main.root.getVertexBufferObjectManager());
		circle(circle14);
		circle15 = new Sprite(x-8, y-8, Main.spr_circle, Main.root.getVertexBufferObjectManager());
		circle(circle15);
		circle16 = new Sprite(x-8, y-8, Main.spr_circle, Main.root.getVertexBufferObjectManager());
		circle(circle16);
		circle17 = new Sprite(x-8, y-8, Main.spr_circle, Main.root.getVertexBufferObjectManager());
		circle(circle17);
		circle18 = new Sprite(x-8, y-8, Main.spr_circle, Main.root.getVertexBufferObjectManager());
		circle(circle18);
		circle19 = new Sprite(x-8, y-8, Main.spr_circle, Main.root.getVertexBufferObjectManager());
		circle(circle19);
		circle20 = new Sprite(x-8, y-8, Main.spr_circle, Main.root.getVertexBufferObjectManager());
		circle(circle20);
		
		// Smoke sprites use an offset of 128, and update applies the same offset, so their anchor
		// stays consistent as they drift.
		smoke1 = new Sprite(x-128, y-128, Main.spr_ex2, Main.root.getVertexBufferObjectManager());
		smoke1.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		((s_Game) Main.root.scene).layer_hud.attachChild(smoke1);
		smoke2 = new Sprite(x-128, y-128, Main.spr_ex2, Main.root.getVertexBufferObjectManager());
		smoke2.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		((s_Game) Main.root.scene).layer_hud.attachChild(smoke2);
		smoke3 = new Sprite(x-128, y-128, Main.spr_ex2, Main.root.getVertexBufferObjectManager());
		smoke3.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		((s_Game) Main.root.scene).layer_hud.attachChild(smoke3);
		
		// Lights use an offset of 145 and keep their construction position for their whole life.
		light1 = new Sprite(x-145, y-145, Main.spr_ex1, Main.root.getVertexBufferObjectManager());
		((s_Game) Main.root.scene).layer_hud.attachChild(light1);
		light2 = new Sprite(x-145, y-145, Main.spr_ex1, Main.root.getVertexBufferObjectManager());
		((s_Game) Main.root.scene).layer_hud.attachChild(light2);
		light3 = new Sprite(x-145, y-145, Main.spr_ex1, Main.root.getVertexBufferObjectManager());
		((s_Game) Main.root.scene).layer_hud.attachChild(light3);
		
		// The angle is uniform over a full turn and the distance is uniform in [0, 128), so each
		// smoke sprite drifts at most 128 pixels by timer 1. With sin for x and cos for y, an
		// angle of 0 points along +y. For example, angle π/2 with distance 100 gives s1x = 100 and
		// s1y ≈ 0.
		double angle = Math.random()*Math.PI*2;
		double distance = Math.random()*128;
		s1x = (float) (Math.sin(angle) * distance);
		s1y = (float) (Math.cos(angle) * distance);
		
		angle = Math.random()*Math.PI*2;
		distance = Math.random()*128;
		s2x = (float) (Math.sin(angle) * distance);
		s2y = (float) (Math.cos(angle) * distance);
		
		angle = Math.random()*Math.PI*2;
		distance = Math.random()*128;
		s3x = (float) (Math.sin(angle) * distance);
		s3y = (float) (Math.cos(angle) * distance);
		
		// Circles get a larger range, with distance in [0, 512), so they spread up to four times
		// farther than the smoke. For example, c1x = 200 puts circle1 100 pixels right of the
		// centre at timer 0.5.
		angle = Math.random()*Math.PI*2;
		distance = Math.random()*512;
		c1x = (float) (Math.sin(angle) * distance);
		c1y = (float) (Math.cos(angle) * distance);
		angle = Math.random()*Math.PI*2;
		distance = Math.random()*512;
		c2x = (float) (Math.sin(angle) * distance);
		c2y = (float) (Math.cos(angle) * distance);
		angle = Math.random()*Math.PI*2;
		distance = Math.random()*512;
		c3x = (float) (Math.sin(angle) * distance);
		c3y = (float) (Math.cos(angle) * distance);
		angle = Math.random()*Math.PI*2;
		distance = Math.random()*512;
		c4x = (float) (Math.sin(angle) * distance);
		c4y = (float) (Math.cos(angle) * distance);
		angle = Math.random()*Math.PI*2;
		distance = Math.random()*512;
		c5x = (float) (Math.sin(angle) * distance);
		c5y = (float) (Math.cos(angle) * distance);
		angle = Math.random()*Math.PI*2;
		distance = Math.random()*512;
		c6x = (float) (Math.sin(angle) * distance);
		c6y = (float) (Math.cos(angle) * distance);
		angle = Math.random()*Math.PI*2;
		distance = Math.random()*512;
		c7x = (float) (Math.sin(angle) * distance);
		c7y = (float) (Math.cos(angle) * distance);
		angle = Math.random()*Math.PI*2;
		distance = Math.random()*512;
		c8x = (float) (Math.sin(angle) * distance);
		c8y = (float) (Math.cos(angle) * distance);
		angle = Math.random()*Math.PI*2;
		distance = Math.random()*512;
		c9x = (float) (Math.sin(angle) * distance);
		c9y = (float) (Math.cos(angle) * distance);
		angle = Math.random()*Math.PI*2;
		distance = Math.random()*512;
		c10x = (float) (Math.sin(angle) * distance);
		c10y = (float) (Math.cos(angle) * distance);
		angle = Math.random()*Math.PI*2;
		distance = Math.random()*512;
		c11x = (float) (Math.sin(angle) * distance);
		c11y = (float) (Math.cos(angle) * distance);
		angle = Math.random()*Math.PI*2;
		distance = Math.random()*512;
		c12x = (float) (Math.sin(angle) * distance);
		c12y = (float) (Math.cos(angle) * distance);
		angle = Math.random()*Math.PI*2;
		distance = Math.random()*512;
		c13x = (float) (Math.sin(angle) * distance);
		c13y = (float) (Math.cos(angle) * distance);
		angle = Math.random()*Math.PI*2;
		distance = Math.random()*512;
		c14x = (float) (Math.sin(angle) * distance);
		c14y = (float) (Math.cos(angle) * distance);
		angle = Math.random()*Math.PI*2;
		distance = Math.random()*512;
		c15x = (float) (Math.sin(angle) * distance);
		c15y = (float) (Math.cos(angle) * distance);
		angle = Math.random()*Math.PI*2;
		distance = Math.random()*512;
		c16x = (float) (Math.sin(angle) * distance);
		c16y = (float) (Math.cos(angle) * distance);
		angle = Math.random()*Math.PI*2;
		distance = Math.random()*512;
		c17x = (float) (Math.sin(angle) * distance);
		c17y = (float) (Math.cos(angle) * distance);
		angle = Math.random()*Math.PI*2;
		distance = Math.random()*512;
		c18x = (float) (Math.sin(angle) * distance);
		c18y = (float) (Math.cos(angle) * distance);
		angle = Math.random()*Math.PI*2;
		distance = Math.random()*512;
		c19x = (float) (Math.sin(angle) * distance);
		c19y = (float) (Math.cos(angle) * distance);
		angle = Math.random()*Math.PI*2;
		distance = Math.random()*512;
		c20x = (float) (Math.sin(angle) * distance);
		c20y = (float) (Math.cos(angle) * distance);
	}
	
	/**
	 * Gives a circle a random look and attaches it. The scale is 0.5 + random, so it lies in [0.5,
	 * 1.5). The colour has full red, random green and no blue, which ranges from red toward
	 * yellow. Alpha blending is set so the setAlpha fades in update take effect.
	 */
	public void circle(Sprite sprite) {
		sprite.setScaleCenter(8, 8);
		sprite.setScale(.5f+(float) Math.random());
		sprite.setColor(new Color(1,(float) Math.random(),0));
		sprite.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		((s_Game) Main.root.scene).layer_hud.attachChild(sprite);
	}
	
	/**
	 * Returns false while the effect is still animating and true on the call that tears it down.
	 * After a true result every sprite has been detached and disposed.
	 */
	public boolean update(float delta) {
		
		boolean finished=false;
		
		timer+=delta;
		// The test is strictly greater than 1, so a call that lands exactly on timer 1 still
		// animates at alpha 0. A single large delta on the first call skips the animation entirely
		// and goes straight to cleanup.
		if(timer>1) {
			// Each sprite is detached from the HUD layer before it is disposed, so the scene no
			// longer holds it when its resources are released.
			light1.detachSelf();
			light1.dispose();
			light2.detachSelf();
			light2.dispose();
			light3.detachSelf();
			light3.dispose();
			smoke1.detachSelf();
			smoke1.dispose();
			smoke2.detachSelf();
			smoke2.dispose();
			smoke3.detachSelf();
			smoke3.dispose();
			circle1.detachSelf();
			circle1.dispose();
			circle2.detachSelf();
			circle2.dispose();
			circle3.detachSelf();
			circle3.dispose();
			circle4.detachSelf();
			circle4.dispose();
			circle5.detachSelf();
			circle5.dispose();
			circle6.detachSelf();
			circle6.dispose();
			circle7.detachSelf();
			circle7.dispose();
			circle8.detachSelf();
			circle8.dispose();
			circle9.detachSelf();
			circle9.dispose();
			circle10.detachSelf();
			circle10.dispose();
			circle11.detachSelf();
			circle11.dispose();
			circle12.detachSelf();
			circle12.dispose();
			circle13.detachSelf();
			circle13.dispose();
			circle14.detachSelf();
			circle14.dispose();
			circle15.detachSelf();
			circle15.dispose();
			circle16.detachSelf();
			circle16.dispose();
			circle17.detachSelf();
			circle17.dispose();
			circle18.detachSelf();
			circle18.dispose();
			circle19.detachSelf();
			circle19.dispose();
			circle20.detachSelf();
			circle20.dispose();
			finished=true;
		} else {
			
			// Hides one light per call: light1 on the first animating call, light2 on the second
			// and light3 on the third. All three are visible until the first update, and none from
			// the third call on.
			if(lightsoff==0) {
				light1.setVisible(false);
			} else if(lightsoff==1) {
				light2.setVisible(false);
			} else if(lightsoff==2) {
				light3.setVisible(false);
			}
			
			lightsoff++;
			
			// The position grows linearly with the timer, so the speed is constant. The 128 offset
			// matches the constructor, which keeps the drift relative to the explosion centre. For
			// example, s1x = 64 at timer 0.5 puts smoke1's left edge at x + 32 - 128.
			smoke1.setPosition(x+s1x*timer-128, y+s1y*timer-128);
			smoke2.setPosition(x+s2x*timer-128, y+s2y*timer-128);
			smoke3.setPosition(x+s3x*timer-128, y+s3y*timer-128);
			
			// Same linear motion for the circles, using the 8-pixel offset from the constructor.
			circle1.setPosition(x+(c1x*timer)-8, y+(c1y*timer)-8);
			circle2.setPosition(x+(c2x*timer)-8, y+(c2y*timer)-8);
			circle3.setPosition(x+(c3x*timer)-8, y+(c3y*timer)-8);
			circle4.setPosition(x+(c4x*timer)-8, y+(c4y*timer)-8);
			circle5.setPosition(x+(c5x*timer)-8, y+(c5y*timer)-8);
			circle6.setPosition(x+(c6x*timer)-8, y+(c6y*timer)-8);
			circle7.setPosition(x+(c7x*timer)-8, y+(c7y*timer)-8);
			circle8.setPosition(x+(c8x*timer)-8, y+(c8y*timer)-8);
			circle9.setPosition(x+(c9x*timer)-8, y+(c9y*timer)-8);
			circle10.setPosition(x+(c10x*timer)-8, y+(c10y*timer)-8);
			circle11.setPosition(x+(c11x*timer)-8, y+(c11y*timer)-8);
			circle12.setPosition(x+(c12x*timer)-8, y+(c12y*timer)-8);
			circle13.setPosition(x+(c13x*timer)-8, y+(c13y*timer)-8);
			circle14.setPosition(x+(c14x*timer)-8, y+(c14y*timer)-8);
			circle15.setPosition(x+(c15x*timer)-8, y+(c15y*timer)-8);
			circle16.setPosition(x+(c16x*timer)-8, y+(c16y*timer)-8);
			circle17.setPosition(x+(c17x*timer)-8, y+(c17y*timer)-8);
			circle18.setPosition(x+(c18x*timer)-8, y+(c18y*timer)-8);
			circle19.setPosition(x+(c19x*timer)-8, y+(c19y*timer)-8);
			circle20.setPosition(x+(c20x*timer)-8, y+(c20y*timer)-8);
			
			// alpha is 1 - timer. In this branch the timer is at most 1, so alpha falls from near
			// 1 down to 0. For example, timer 0.25 gives circles alpha 0.75 and smoke 0.375.
			float alpha = (timer-1)*-1;
			// Smoke fades at half the circles' opacity at every moment.
			smoke1.setAlpha(alpha/2);
			smoke2.setAlpha(alpha/2);
			smoke3.setAlpha(alpha/2);
			
			// Every circle shares the same alpha, so the order of these calls has no visible
			// effect.
			circle1.setAlpha(alpha);
			circle2.setAlpha(alpha);
			circle3.setAlpha(alpha);
			circle4.setAlpha(alpha);
			circle5.setAlpha(alpha);
			circle6.setAlpha(alpha);
			circle9.setAlpha(alpha);
			circle8.setAlpha(alpha);
			circle7.setAlpha(alpha);
			circle10.setAlpha(alpha);
			circle11.setAlpha(alpha);
			circle12.setAlpha(alpha);
			circle13.setAlpha(alpha);
			circle14.setAlpha(alpha);
			circle15.setAlpha(alpha);
			circle16.setAlpha(alpha);
			circle19.setAlpha(alpha);
			circle18.setAlpha(alpha);
			circle17.setAlpha(alpha);
			circle20.setAlpha(alpha);
			
		}
		
		// finished stays false unless the cleanup branch ran on this call.
		return finished;
	}
	
}
