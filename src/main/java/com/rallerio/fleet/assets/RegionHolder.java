/*
 * Wraps one TextureRegion in a public mutable field that callers can reassign.
 */
package com.rallerio.fleet.assets;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

public final class RegionHolder {
	public TextureRegion region;
}
