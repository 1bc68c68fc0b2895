/*
 * Stand-in for AndEngine's TextureManager (GLES2 API); atlases keep their own loaded state.
 */
package org.andengine.opengl.texture;

public class TextureManager {
}
