package com.rallerio.fleet.screens;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * Draws the first player's layer on the game stage, skipping it while the screen is paused.
 */
final class OverlayActor extends Actor {
    final GameScreen screen;

    OverlayActor(GameScreen gameScreen) {
        this.screen = gameScreen;
    }

    @Override // com.badlogic.gdx.scenes.scene2d.Actor
    public final void draw(SpriteBatch batch, float parentAlpha) {
        // The tint is reset to opaque white first, so colour left by an earlier actor does not
        // carry into the player's drawing.
        batch.setColor(1.0F, 1.0F, 1.0F, 1.0F);
        if (!this.screen.paused) {
            this.screen.playerOne.draw();
        }
    }
}
