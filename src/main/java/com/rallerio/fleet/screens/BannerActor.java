/*
 * Draws a game-screen banner: a nine-patch panel stretched across the screen width, with a title
 * bar and a title text centred above it.
 */
package com.rallerio.fleet.screens;

import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.rallerio.fleet.assets.Assets;

final class BannerActor extends Actor {
    final GameScreen screen;

    BannerActor(GameScreen gameScreen) {
        this.screen = gameScreen;
    }

    @Override // com.badlogic.gdx.scenes.scene2d.Actor
    public final void draw(SpriteBatch batch, float parentAlpha) {
        // The nine-patch is built on the first draw and cached on the screen, so later frames
        // reuse it; its fixed borders are 132 px left and right and 64 px top and bottom.
        if (this.screen.ninePatch == null) {
            this.screen.ninePatch = new NinePatch(Assets.panelRegions[0], 132, 132, 64, 64);
        }

        this.screen.ninePatch.draw(batch, 0, 240, Assets.screenWidth, 330.0F);
        // Centring subtracts half the region width from half the screen width; for example, a
        // screen width of 480 and a region width of 300 give x = 90.
        batch.draw(Assets.titleBars[0], (Assets.screenWidth / 2 + 0 - Assets.titleBars[0].getRegionWidth() / 2),
                550.0F);
        batch.draw(Assets.titleTexts[14], (Assets.screenWidth / 2 + 0 - Assets.titleTexts[14].getRegionWidth() / 2),
                558.0F);
    }
}
