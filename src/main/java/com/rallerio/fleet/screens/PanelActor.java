/*
 * Draws a hangar panel: while the panel stage's root sits at y 0, a full-screen dim overlay fading
 * in, then the screen's background patch, then an optional marker and icon centered near the top.
 */
package com.rallerio.fleet.screens;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.rallerio.fleet.assets.Assets;

final class PanelActor extends Actor {

	private final int width;
	private final int height;
	private final int iconIndex;
	private final int posY;
	private final int offsetX;
	final HangarScreen screen;

	PanelActor(HangarScreen screen, int posY, int width, int height, int iconIndex) {
		this.screen = screen;
		this.offsetX = 0;
		this.posY = posY;
		this.width = width;
		this.height = height;
		this.iconIndex = iconIndex;
	}

	@Override
	public final void draw(SpriteBatch batch, float delta) {
		if (screen.panelStage.getRoot().getY() == 0) {
			batch.setColor(1f, 1f, 1f, screen.slideOffset);
			if (screen.slideOffset < 1) {
				// Alpha rises 0.05 per draw and is clamped at 1, so a fade starting from 0 takes
				// 20 frames.
				screen.slideOffset += 0.05f;
				if (screen.slideOffset > 1) {
					screen.slideOffset = 1;
				}
			}
			batch.draw(Assets.dimTexture, 0, 0, Assets.screenWidth, Assets.screenHeight);
			// Resets the tint so later draws are not faded.
			batch.setColor(1, 1, 1, 1);
		}

		screen.backgroundPatch.draw(batch, offsetX, posY, width, height);
		// A negative icon index draws neither marker nor icon; centering uses integer division, so
		// width 200 and region width 40 give x 80.
		if (iconIndex >= 0) {
			batch.draw(
					Assets.markerRegions[0],
					offsetX + (width / 2) - (Assets.markerRegions[0].getRegionWidth() / 2),
					posY + height - 20);
			batch.draw(
					Assets.iconRegions[iconIndex],
					offsetX + (width / 2) - (Assets.iconRegions[iconIndex].getRegionWidth() / 2),
					posY + height - 12);
		}

	}
}
