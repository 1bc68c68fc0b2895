/*
 * Stand-in for AndEngine's Camera (GLES2 API); nothing is drawn through it. It keeps the bounds
 * of the view.
 */
package org.andengine.engine.camera;

public class Camera {
	private float xMin, yMin, xMax, yMax;
	
	public Camera(float x, float y, float width, float height) {
		set(x, y, x + width, y + height);
	}
	
	public void set(float xMin, float yMin, float xMax, float yMax) {
		this.xMin = xMin;
		this.yMin = yMin;
		this.xMax = xMax;
		this.yMax = yMax;
	}
}
