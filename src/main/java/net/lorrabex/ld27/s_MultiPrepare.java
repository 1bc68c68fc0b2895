/*
 * Shows the multiplayer preparation screen for the first player's controller and starts the
 * two-player match once controller2 holds a different device id.
 */
package net.lorrabex.ld27;

import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;

import tv.ouya.console.api.OuyaController;

public class s_MultiPrepare extends Scene
{
	int controller;
	int controller2 = -1;
	Sprite bg;
	
	public s_MultiPrepare(int c)
	{
		controller = c;
		bg = new Sprite(0, 0, Main.spr_multiprep, Main.root.getVertexBufferObjectManager());
		this.attachChild(bg);
	}
	
	@Override
	protected void onManagedUpdate(float pSecondsElapsed)
	{
		super.onManagedUpdate(pSecondsElapsed);
		
		// -1 means no second controller yet, and the first player's own id is not accepted.
		if(controller2 != -1 && controller2 != controller)
		{
			bg.detachSelf();
			bg.dispose();
			Main.root.setCurrentScene(new s_Multi(controller, controller2));
		}
		
		OuyaController.startOfFrame();
	}
}
