/*
 * Adds one tinted circle of a trail to layer_part; timer and maxtimer start at life.
 */
package net.lorrabex.ld27;

import org.andengine.entity.sprite.Sprite;
import org.andengine.util.color.Color;

public class e_Trail {
	
	Sprite spr;
	float timer,maxtimer,scale,soff;
	
	public e_Trail(float x,float y,float life,Color c,float scaleoff,float sscale){
		
		spr=new Sprite(x,y,Main.spr_circle,Main.root.getVertexBufferObjectManager());
		spr.setScaleCenter(8, 8);
		// Per-step shrink over life at 60 steps a second: life 0.5, scaleoff 1 gives 1/30.
		soff=scaleoff*(1f/(life/(1f/60)));
		spr.setScale(sscale-soff);
		spr.setColor(c);
		
		((s_Game)Main.root.scene).layer_part.attachChild(spr);
		
		timer=life;
		maxtimer=life;
		scale=sscale;
		
	}
	
}
