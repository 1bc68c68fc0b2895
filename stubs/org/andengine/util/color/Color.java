/*
 * Stand-in for AndEngine's Color (GLES2 API): red, green and blue from 0 to 1.
 */
package org.andengine.util.color;

public class Color {
	public final float red, green, blue;
	
	public Color(float red, float green, float blue) {
		this.red = red;
		this.green = green;
		this.blue = blue;
	}
}
