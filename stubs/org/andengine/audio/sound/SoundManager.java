/*
 * Stand-in for AndEngine's SoundManager; sounds keep their own state and make no sound.
 */
package org.andengine.audio.sound;

public class SoundManager {
}
