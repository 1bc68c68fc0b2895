/*
 * Stand-in for AndEngine's Sprite (GLES2 API); it draws nothing and is as large as its region.
 */
package org.andengine.entity.sprite;

import org.andengine.entity.Entity;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Sprite extends Entity {
	
	public Sprite(float x, float y, TextureRegion region, VertexBufferObjectManager vbom) {
		super(x, y);
		width = region.getWidth();
		height = region.getHeight();
	}
	
	/** Blending only matters to a renderer, and this stand-in draws nothing. */
	public void setBlendFunction(int source, int destination) {
	}
}
