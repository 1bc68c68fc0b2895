/*
 * Stand-in for AndEngine's Rectangle (GLES2 API); it draws nothing and keeps its size.
 */
package org.andengine.entity.primitive;

import org.andengine.entity.Entity;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Rectangle extends Entity {
	
	public Rectangle(float x, float y, float width, float height, VertexBufferObjectManager vbom) {
		super(x, y);
		setSize(width, height);
	}
	
	public void setSize(float width, float height) {
		this.width = width;
		this.height = height;
	}
}
