/*
 * Stand-in for AndEngine's TextureOptions (GLES2 API): filtering only matters to a renderer, and
 * this stand-in draws nothing.
 */
package org.andengine.opengl.texture;

public class TextureOptions {
	public static final TextureOptions DEFAULT = new TextureOptions();
}
