/*
 * Stand-in for AndEngine's Text (GLES2 API); it draws nothing. Its size is measured from its
 * font's typeface and size, line by line, and it holds at most the characters it was made for.
 */
package org.andengine.entity.text;

import android.graphics.Paint;

import org.andengine.entity.Entity;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Text extends Entity {
	private final Font font;
	private final int maxChars;
	private CharSequence text;
	
	public Text(float x, float y, Font font, CharSequence text, VertexBufferObjectManager vbom) {
		this(x, y, font, text, text.length(), vbom);
	}
	
	public Text(float x, float y, Font font, CharSequence text, int maxChars, VertexBufferObjectManager vbom) {
		super(x, y);
		this.font = font;
		this.maxChars = maxChars;
		setText(text);
	}
	
	public void setText(CharSequence text) {
		// Too long a text throws IllegalArgumentException here; AndEngine throws its own
		// OutOfCharactersException.
		if(text.length() > maxChars) throw new IllegalArgumentException("\"" + text + "\" is longer than " + maxChars + " characters");
		this.text = text;
		Paint paint = font.getPaint();
		String[] lines = text.toString().split("\n", -1);
		width = 0;
		for(String line : lines) width = Math.max(width, paint.measureText(line));
		height = lines.length * paint.getFontSpacing();
	}
	
	public CharSequence getText() {
		return text;
	}
}
