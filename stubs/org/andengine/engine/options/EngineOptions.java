/*
 * Stand-in for AndEngine's EngineOptions; of its settings the engine stand-in reads whether sound
 * and music are needed.
 */
package org.andengine.engine.options;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;

public class EngineOptions {
	private final AudioOptions audioOptions = new AudioOptions();
	
	/**
	 * This stub drops all four arguments; AndEngine's EngineOptions keeps them for the engine.
	 */
	public EngineOptions(boolean fullscreen, ScreenOrientation orientation, RatioResolutionPolicy policy, Camera camera) {
	}
	
	public AudioOptions getAudioOptions() {
		return audioOptions;
	}
	
	public static class AudioOptions {
		private boolean needsSound = false, needsMusic = false;
		
		public void setNeedsSound(boolean needsSound) {
			this.needsSound = needsSound;
		}
		
		public void setNeedsMusic(boolean needsMusic) {
			this.needsMusic = needsMusic;
		}
		
		public boolean needsSound() {
			return needsSound;
		}
		
		public boolean needsMusic() {
			return needsMusic;
		}
	}
}
