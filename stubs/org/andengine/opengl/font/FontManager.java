/*
 * Stand-in for AndEngine's FontManager (GLES2 API); fonts keep their own loaded state.
 */
package org.andengine.opengl.font;

public class FontManager {
}
