/*
 * Stand-in for AndEngine's Font (GLES2 API); it renders no glyphs. It keeps its typeface, size
 * and colour in a Paint that Text measures with, and whether it is loaded.
 */
package org.andengine.opengl.font;

import android.graphics.Paint;
import android.graphics.Typeface;

public class Font {
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private boolean loaded = false;
	
	Font(Typeface typeface, float size, int color) {
		paint.setTypeface(typeface);
		paint.setTextSize(size);
		paint.setColor(color);
	}
	
	public Paint getPaint() {
		return paint;
	}
	
	public void load() {
		// Only sets a flag; AndEngine's load also loads the glyph texture.
		loaded = true;
	}
	
	public void unload() {
		loaded = false;
	}
	
	public boolean isLoadedToHardware() {
		return loaded;
	}
}
