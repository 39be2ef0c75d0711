/*
 * Draws a banner 200 below the screen top that widens from its center by 60 per draw call until it
 * spans the screen, and then draws the text centered on it; null or empty text draws nothing.
 */
package com.rallerio.fleet.actor;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.rallerio.fleet.assets.Assets;

public final class TextBanner extends Actor {
    @Override
    public final void draw(SpriteBatch batch, float parentAlpha) {
        if ((text != null) && (text.length() != 0)) {
            batch.setColor(1.0F, 1.0F, 1.0F, 1.0F);
            int h = 40;

            batch.draw(Assets.bannerRegion, Assets.screenWidth / 2 - revealWidth / 2, Assets.screenHeight - 200, revealWidth, h);

            // The banner widens each frame; text appears once it spans the screen
            revealWidth += 60;

            if (revealWidth > Assets.screenWidth) {
                revealWidth = Assets.screenWidth;

                Assets.font.drawMultiLine(batch, text, Assets.screenWidth / 2, Assets.screenHeight - 170, 0.0F, BitmapFont.HAlignment.CENTER);
            }
        }
    }

    int revealWidth;
    String text;

    public TextBanner(String text) {
        this.text = text;
    }

    public final void setText(String text) {
        this.text = text;
    }
}
