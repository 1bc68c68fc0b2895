/*
 * Stand-in for AndEngine's MusicFactory: it opens the asset under the base path, so a missing
 * track fails as in the engine, and makes a silent Music.
 */
package org.andengine.audio.music;

import android.content.Context;

import java.io.IOException;

public class MusicFactory {
	private static String assetBasePath = "";
	
	public static void setAssetBasePath(String path) {
		assetBasePath = path;
	}
	
	public static Music createMusicFromAsset(MusicManager musicManager, Context context, String name) throws IOException {
		context.getAssets().open(assetBasePath + name).close();
		return new Music();
	}
}
