/*
 * Stand-in for AndEngine's Entity (GLES2 API); it draws nothing. It keeps the state that the game
 * sets and reads: position, rotation and scale with their centres, visibility, colour, alpha,
 * size, its parent and ordered children, and whether it is disposed.
 */
package org.andengine.entity;

import java.util.ArrayList;

import org.andengine.util.color.Color;

public class Entity {
	private Entity parent;
	private final ArrayList<Entity> children = new ArrayList<Entity>();
	private boolean visible = true, disposed = false;
	private float x, y, rotation, rotationCenterX, rotationCenterY, scale = 1, scaleCenterX, scaleCenterY;
	private float red = 1, green = 1, blue = 1, alpha = 1;
	protected float width, height;
	
	public Entity() {
	}
	
	public Entity(float x, float y) {
		this.x = x;
		this.y = y;
	}
	
	/** One frame of the engine's loop. */
	public void onUpdate(float pSecondsElapsed) {
		onManagedUpdate(pSecondsElapsed);
	}
	
	/**
	 * Empty here; AndEngine's updates modifiers, update handlers and children each frame.
	 */
	protected void onManagedUpdate(float pSecondsElapsed) {
	}
	
	/**
	 * This accepts a child that already has a parent, where AndEngine throws
	 * IllegalStateException.
	 */
	public void attachChild(Entity child) {
		child.parent = this;
		children.add(child);
	}
	
	public boolean detachSelf() {
		if(parent == null) return false;
		parent.children.remove(this);
		parent = null;
		return true;
	}
	
	public void detachChildren() {
		for(Entity child : children) child.parent = null;
		children.clear();
	}
	
	public int getChildCount() {
		return children.size();
	}
	
	public Entity getChildByIndex(int index) {
		return children.get(index);
	}
	
	/** Disposing twice is an error, as in the engine, which is why callers ask isDisposed first. */
	public void dispose() {
		if(disposed) throw new IllegalStateException("Entity already disposed");
		disposed = true;
	}
	
	public boolean isDisposed() {
		return disposed;
	}
	
	public void setPosition(float x, float y) {
		this.x = x;
		this.y = y;
	}
	
	public float getX() {
		return x;
	}
	
	public float getY() {
		return y;
	}
	
	public void setX(float x) {
		this.x = x;
	}
	
	public void setY(float y) {
		this.y = y;
	}
	
	public void setRotation(float rotation) {
		this.rotation = rotation;
	}
	
	public float getRotation() {
		return rotation;
	}
	
	public void setRotationCenter(float x, float y) {
		rotationCenterX = x;
		rotationCenterY = y;
	}
	
	public float getRotationCenterX() {
		return rotationCenterX;
	}
	
	public float getRotationCenterY() {
		return rotationCenterY;
	}
	
	public void setScale(float scale) {
		this.scale = scale;
	}
	
	public void setScaleCenter(float x, float y) {
		scaleCenterX = x;
		scaleCenterY = y;
	}
	
	public void setVisible(boolean visible) {
		this.visible = visible;
	}
	
	public boolean isVisible() {
		return visible;
	}
	
	public void setColor(Color color) {
		red = color.red;
		green = color.green;
		blue = color.blue;
	}
	
	public void setAlpha(float alpha) {
		this.alpha = alpha;
	}
	
	public float getAlpha() {
		return alpha;
	}
	
	public float getWidth() {
		return width;
	}
	
	public float getHeight() {
		return height;
	}
}
