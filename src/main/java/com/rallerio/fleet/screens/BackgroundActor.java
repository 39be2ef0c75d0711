/*
 * Scene2d actor that fills the whole screen with the menu background texture.
 */
package com.rallerio.fleet.screens;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.rallerio.fleet.assets.Assets;

final class BackgroundActor extends Actor {
	final HangarScreen screen;

	BackgroundActor(HangarScreen screen) {
		this.screen = screen;
	}

	@Override
	public final void draw(final SpriteBatch batch, final float parentAlpha) {
		// The batch tint is reset to opaque white so a colour left by an earlier actor cannot tint
		// the background; parentAlpha is not applied.
		batch.setColor(1.0F, 1.0F, 1.0F, 1.0F);
		batch.draw(Assets.menuBackground, 0, 0, Assets.screenWidth, Assets.screenHeight);
	}
}
