/*
 * Stand-in for AndEngine's RatioResolutionPolicy; no surface is laid out, since nothing is drawn.
 */
package org.andengine.engine.options.resolutionpolicy;

public class RatioResolutionPolicy {
	
	public RatioResolutionPolicy(float width, float height) {
	}
}
