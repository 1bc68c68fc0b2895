/*
 * Stand-in for AndEngine's BitmapTextureAtlasTextureRegionFactory (GLES2 API): it reads an image
 * asset's width and height into a region, and fails when the asset is missing or does not fit
 * its atlas at x, y.
 */
package org.andengine.opengl.texture.atlas.bitmap;

import android.content.Context;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

import org.andengine.opengl.texture.region.TextureRegion;

public class BitmapTextureAtlasTextureRegionFactory {
	private static String assetBasePath = "";
	
	public static void setAssetBasePath(String path) {
		// Any path is kept; AndEngine throws unless it is empty or ends with '/'.
		assetBasePath = path;
	}
	
	public static TextureRegion createFromAsset(BitmapTextureAtlas atlas, Context context, String name, int x, int y) {
		BitmapFactory.Options bounds = new BitmapFactory.Options();
		bounds.inJustDecodeBounds = true;
		try(InputStream in = context.getAssets().open(assetBasePath + name)) {
			BitmapFactory.decodeStream(in, null, bounds);
		} catch(IOException e) {
			throw new IllegalArgumentException("Missing texture " + assetBasePath + name, e);
		}
		if(bounds.outWidth <= 0 || x + bounds.outWidth > atlas.width || y + bounds.outHeight > atlas.height) {
			throw new IllegalArgumentException(name + " (" + bounds.outWidth + "x" + bounds.outHeight + ") does not fit its " + atlas.width + "x" + atlas.height + " atlas at " + x + "," + y);
		}
		return new TextureRegion(bounds.outWidth, bounds.outHeight);
	}
}
