/*
 * Stand-in for AndEngine's Music; it makes no sound. It keeps the player's state: playing or
 * paused, position, looping, stopped and released.
 */
package org.andengine.audio.music;

public class Music {
	private boolean playing = false, looping = false, stopped = false, released = false;
	private int position = 0;
	
	/**
	 * This plays after release, where AndEngine throws MusicReleasedException.
	 */
	public void play() {
		playing = true;
		stopped = false;
	}
	
	public void pause() {
		playing = false;
	}
	
	public void resume() {
		play();
	}
	
	public void seekTo(int milliseconds) {
		position = milliseconds;
	}
	
	public void stop() {
		playing = false;
		stopped = true;
		position = 0;
	}
	
	public void release() {
		playing = false;
		released = true;
	}
	
	public void setLooping(boolean looping) {
		this.looping = looping;
	}
	
	public boolean isPlaying() {
		return playing;
	}
	
	public boolean isReleased() {
		return released;
	}
}
