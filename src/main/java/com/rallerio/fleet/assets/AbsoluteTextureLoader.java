/*
 * When run, loads a texture from an absolute file path and stores its top-left 67 by 67 pixel
 * region in Assets.iconRegion.
 */
package com.rallerio.fleet.assets;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

final class AbsoluteTextureLoader implements Runnable {

	private final String path;

	AbsoluteTextureLoader(String path) {
		this.path = path;
	}

	@Override
	public final void run() {
		Assets.iconRegion = new TextureRegion(new Texture(Gdx.files.absolute(path)),67,67);
	}
}
