/*
 * Stand-in for AndEngine's Sound; it makes no sound. It counts its plays and keeps whether it is
 * released.
 */
package org.andengine.audio.sound;

public class Sound {
	private int plays = 0;
	private boolean released = false;
	
	/**
	 * This plays after release, where AndEngine throws SoundReleasedException.
	 */
	public void play() {
		plays++;
	}
	
	public void release() {
		released = true;
	}
	
	public int getPlayCount() {
		return plays;
	}
	
	public boolean isReleased() {
		return released;
	}
}
