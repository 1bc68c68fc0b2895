/*
 * Stand-in for AndEngine's BitmapTextureAtlas (GLES2 API); it sends nothing to a GPU and keeps
 * its size and whether it is loaded.
 */
package org.andengine.opengl.texture.atlas.bitmap;

import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.TextureOptions;

public class BitmapTextureAtlas {
	final int width, height;
	private boolean loaded = false;
	
	public BitmapTextureAtlas(TextureManager textureManager, int width, int height, TextureOptions options) {
		this.width = width;
		this.height = height;
	}
	
	public void load() {
		// Set at once; AndEngine sets it only after the GL upload.
		loaded = true;
	}
	
	public void unload() {
		loaded = false;
	}
	
	public boolean isLoadedToHardware() {
		return loaded;
	}
}
