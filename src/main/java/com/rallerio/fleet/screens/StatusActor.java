package com.rallerio.fleet.screens;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * Draws the second player's layer on the game stage, only while the screen is not paused.
 */
final class StatusActor extends Actor {
    final GameScreen screen;

    StatusActor(GameScreen gameScreen) {
        this.screen = gameScreen;
    }

    @Override // com.badlogic.gdx.scenes.scene2d.Actor
    public final void draw(SpriteBatch batch, float parentAlpha) {
        // When paused, nothing is drawn, and unlike OverlayActor no batch colour is set here.
        if (!this.screen.paused) {
            this.screen.playerTwo.draw();
        }
    }
}
