/*
 * Stand-in for AndEngine's TextureRegion (GLES2 API): the size of the image it was made from.
 */
package org.andengine.opengl.texture.region;

public class TextureRegion {
	private final float width, height;
	
	public TextureRegion(float width, float height) {
		this.width = width;
		this.height = height;
	}
	
	public float getWidth() {
		return width;
	}
	
	public float getHeight() {
		return height;
	}
}
