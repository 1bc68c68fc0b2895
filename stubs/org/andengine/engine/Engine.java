/*
 * Stand-in for AndEngine's Engine (GLES2 API); it renders nothing. It holds the current scene,
 * which its activity's frame loop updates, and hands out the sound and music managers only when
 * the engine options asked for them, as the engine does.
 */
package org.andengine.engine;

import org.andengine.audio.music.MusicManager;
import org.andengine.audio.sound.SoundManager;
import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.scene.Scene;

public class Engine {
	private final EngineOptions options;
	private final SoundManager soundManager = new SoundManager();
	private final MusicManager musicManager = new MusicManager();
	private Scene scene;
	
	public Engine(EngineOptions options) {
		this.options = options;
	}
	
	public void setScene(Scene scene) {
		this.scene = scene;
	}
	
	public void onUpdate(float pSecondsElapsed) {
		if(scene != null) scene.onUpdate(pSecondsElapsed);
	}
	
	public SoundManager getSoundManager() {
		if(!options.getAudioOptions().needsSound()) throw new IllegalStateException("EngineOptions did not ask for sound");
		return soundManager;
	}
	
	public MusicManager getMusicManager() {
		if(!options.getAudioOptions().needsMusic()) throw new IllegalStateException("EngineOptions did not ask for music");
		return musicManager;
	}
}
