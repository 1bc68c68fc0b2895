/*
 * Shows the title screen: an intro animation driven by a running timer, then a logo and a
 * three-line prompt on a dark, half-transparent box. onManagedUpdate adds the frame time to
 * introtimer and picks the phase by its value. Once introtimer reaches 3 seconds, the menu
 * elements appear, the menu music resumes and the intro branch never runs again.
 */
package net.lorrabex.ld27;

import org.andengine.entity.Entity;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.background.Background;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.util.color.Color;

import tv.ouya.console.api.OuyaController;

public class s_Menu extends Scene
{
	public float introtimer = -3.0f;
	public boolean introFinished = false;
	/**
	 * Counts the woosh sounds already played; starting at -1 lets the first one fire at introtimer
	 * 0.
	 */
	public int wooshs = -1;
	
	e_Player player;
	
	Entity layer_bg;
	Entity layer_menu;
	
	Sprite spr_bg;
	Sprite spr_logo;
	
	Sprite spr_hand;
	Sprite spr_player;
	
	Rectangle menurect;
	Text presso;
	
	public s_Menu(boolean skipIntro)
	{
		// Starting at 3 seconds overrides the field's -3, so the first update lands straight in
		// the finishing branch and the spinning phases are not played.
		introtimer = 3.0f;
		this.setBackground(new Background(0.09804f, 0.6274f, 0.000f));
		
		layer_bg = new Entity();
		this.attachChild(layer_bg);
		layer_menu = new Entity();
		this.attachChild(layer_menu);
		
		spr_bg = new Sprite(0, 0, Main.spr_bgmenu, Main.root.getVertexBufferObjectManager());
		spr_bg.setColor(new Color(0.0f, 0.0f, 0.0f));
		layer_bg.attachChild(spr_bg);
		
		spr_logo = new Sprite(0, 0, Main.spr_logo, Main.root.getVertexBufferObjectManager());
		spr_logo.setPosition(640.0f-spr_logo.getWidth()/2.0f, 360.0f-spr_logo.getHeight()/2.0f);
		spr_logo.setRotationCenter(spr_logo.getWidth()/2.0f, spr_logo.getHeight()/2.0f+2.0f);
		spr_logo.setScaleCenter(spr_logo.getWidth()/2.0f, spr_logo.getHeight()/2.0f+2.0f);
		spr_logo.setVisible(false);
		layer_bg.attachChild(spr_logo);
		
		menurect = new Rectangle(640, 600, 1, 48, Main.root.getVertexBufferObjectManager());
		menurect.setColor(new Color(0, 0, 0));
		menurect.setVisible(false);
		menurect.setAlpha(0.5f);
		layer_menu.attachChild(menurect);
		
		presso = new Text(640, 600, Main.font2, "PRESS O FOR SINGLEPLAYER\nPRESS U FOR MULTIPLAYER\nPRESS Y FOR TUTORIAL", Main.root.getVertexBufferObjectManager());
		presso.setColor(new Color(1, 0, 0));
		presso.setVisible(false);
		presso.setPosition(640-presso.getWidth()/2.0f, 600);
		// The box starts 1 pixel wide and is sized from the text here. It sits 10 pixels left of
		// and above the text and is 20 pixels wider and taller, so it leaves a 10-pixel margin on
		// every side.
		menurect.setPosition(640-presso.getWidth()/2.0f-10.0f, 590);
		menurect.setSize(presso.getWidth()+20.0f, presso.getHeight()+20.0f);
		layer_menu.attachChild(presso);
	}
	
	@Override
	protected void onManagedUpdate(float pSecondsElapsed)
	{
		super.onManagedUpdate(pSecondsElapsed);
		if(!introFinished)
		{
			introtimer += pSecondsElapsed;
			// The phases are tested from the latest down, so each frame falls into exactly one of
			// them: 0-1 s spin in, 1-2 s hold, 2-3 s fade and move, 3 s finish.
			if(introtimer >= 3.0f)
			{
				introFinished = true;
				presso.setVisible(true);
				menurect.setVisible(true);
				spr_bg.setColor(new Color(1.0f, 1.0f, 1.0f));
				spr_logo.setRotation(0);
				spr_logo.setScale(1.0f);
				spr_logo.setPosition(640.0f-spr_logo.getWidth()/2.0f, 50.0f);
				spr_logo.setVisible(true);
				Main.menumusic.resume();
			}
			else if(introtimer >= 2.0f)
			{
				// The background brightness equals the time spent in this phase, so it fades from
				// black at 2 s to full colour at 3 s.
				spr_bg.setColor(new Color(introtimer-2.0f, introtimer-2.0f, introtimer-2.0f));
				spr_logo.setPosition(640.0f-spr_logo.getWidth()/2.0f, 360.0f-spr_logo.getHeight()/2.0f - ((-(360.0f-spr_logo.getHeight()/2.0f)+340.0f)*(introtimer-2.0f)));
			}
			else if(introtimer >= 1.0f)
			{
				spr_logo.setRotation(0);
				spr_logo.setScale(1.0f);
			}
			else if(introtimer >= 0.0f)
			{
				// Plays a woosh each quarter second. At introtimer 0.5, floor(0.5/0.25) is 2,
				// which is above the wooshs value of 1 left by the sounds at 0 and 0.25. The third
				// sound therefore plays and wooshs becomes 2.
				if(Math.floor(introtimer/0.25f) > wooshs)
				{
					Main.thrown.play();
					wooshs++;
				}
				// Over the first second the logo spins at 1480 degrees per second and its scale
				// shrinks linearly from 10 to 1.
				spr_logo.setRotation(1480.0f*introtimer);
				spr_logo.setScale(10.0f-9.0f*introtimer);
				spr_logo.setVisible(true);
			}
		}
		// Called every frame, including after the intro, to reset the OUYA controllers' per-frame
		// button state.
		OuyaController.startOfFrame();
	}
}
