/*
 * Stand-in for AndEngine's SimpleBaseGameActivity (GLES2 API); it renders nothing. In onCreate it
 * asks for the engine options, makes the engine, loads the resources and sets the scene, in the
 * engine's order. While the activity is resumed a frame loop on the main looper updates the
 * engine's current scene about 60 times a second with the seconds elapsed.
 */
package org.andengine.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import org.andengine.engine.Engine;
import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.scene.Scene;
import org.andengine.opengl.font.FontManager;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public abstract class SimpleBaseGameActivity extends Activity {
	private static final long FRAME_MILLIS = 16;
	
	protected Engine mEngine;
	private final TextureManager textureManager = new TextureManager();
	private final FontManager fontManager = new FontManager();
	private final VertexBufferObjectManager vertexBufferObjectManager = new VertexBufferObjectManager();
	private final Handler handler = new Handler(Looper.getMainLooper());
	private long lastFrame;
	private final Runnable frame = new Runnable() {
		public void run() {
			long now = SystemClock.uptimeMillis();
			mEngine.onUpdate((now - lastFrame) / 1000f);
			lastFrame = now;
			handler.postDelayed(this, FRAME_MILLIS);
		}
	};
	
	public abstract EngineOptions onCreateEngineOptions();
	
	protected abstract void onCreateResources();
	
	protected abstract Scene onCreateScene();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mEngine = new Engine(onCreateEngineOptions());
		// Runs at once here; AndEngine makes resources and scene after its GL surface exists.
		onCreateResources();
		mEngine.setScene(onCreateScene());
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		lastFrame = SystemClock.uptimeMillis();
		handler.postDelayed(frame, FRAME_MILLIS);
	}
	
	@Override
	protected void onPause() {
		handler.removeCallbacks(frame);
		super.onPause();
	}
	
	public Engine getEngine() {
		return mEngine;
	}
	
	public TextureManager getTextureManager() {
		return textureManager;
	}
	
	public FontManager getFontManager() {
		return fontManager;
	}
	
	public VertexBufferObjectManager getVertexBufferObjectManager() {
		return vertexBufferObjectManager;
	}
}
