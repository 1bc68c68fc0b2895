/*
 * Stand-in for AndEngine's Scene (GLES2 API); it draws nothing. The engine's frame loop updates
 * the current scene, so a scene's onManagedUpdate runs every frame.
 */
package org.andengine.entity.scene;

import org.andengine.entity.Entity;
import org.andengine.entity.scene.background.Background;

public class Scene extends Entity {
	private Background background;
	
	public void setBackground(Background background) {
		this.background = background;
	}
}
