package com.rallerio.fleet.screens;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

/**
 * Triggers the first player's ship transform when a touch on its actor is released.
 */
final class TransformListener extends InputListener {
    final GameScreen screen;

    TransformListener(GameScreen gameScreen) {
        this.screen = gameScreen;
    }

    @Override // com.badlogic.gdx.scenes.scene2d.InputListener
    public final boolean touchDown(InputEvent event, float x,
                                   float y, int pointer, int button) {
        // Returning true claims the touch, so scene2d delivers the matching touchUp here;
        // returning false would drop it.
        return true;
    }

    @Override // com.badlogic.gdx.scenes.scene2d.InputListener
    public final void touchUp(InputEvent event, float x,
                              float y, int pointer, int button) {
        this.screen.playerOne.transform();
    }
}
