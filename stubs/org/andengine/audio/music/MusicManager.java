/*
 * Stand-in for AndEngine's MusicManager; tracks keep their own state and make no sound.
 */
package org.andengine.audio.music;

public class MusicManager {
}
