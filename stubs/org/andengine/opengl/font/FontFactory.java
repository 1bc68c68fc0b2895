/*
 * Stand-in for AndEngine's FontFactory (GLES2 API); no glyph texture is made.
 */
package org.andengine.opengl.font;

import android.graphics.Typeface;

import org.andengine.opengl.texture.TextureManager;

public class FontFactory {
	
	public static Font create(FontManager fontManager, TextureManager textureManager, int width, int height, Typeface typeface, float size, int color) {
		// Width and height are ignored; AndEngine sizes the glyph texture with them.
		return new Font(typeface, size, color);
	}
}
