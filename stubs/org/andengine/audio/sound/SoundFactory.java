/*
 * Stand-in for AndEngine's SoundFactory: it opens the asset under the base path, so a missing
 * sound fails as in the engine, and makes a silent Sound.
 */
package org.andengine.audio.sound;

import android.content.Context;

import java.io.IOException;

public class SoundFactory {
	private static String assetBasePath = "";
	
	public static void setAssetBasePath(String path) {
		assetBasePath = path;
	}
	
	public static Sound createSoundFromAsset(SoundManager soundManager, Context context, String name) throws IOException {
		context.getAssets().open(assetBasePath + name).close();
		return new Sound();
	}
}
