/*
 * Returns from a game screen to the hangar when a touch on this listener's actor is released. It
 * plays sound 3, stops music tracks 1 and 2, and disposes the game screen before switching.
 */
package com.rallerio.fleet.screens;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.rallerio.fleet.assets.Assets;

final class BackToMenuListener extends InputListener {
    final GameScreen screen;

    BackToMenuListener(GameScreen gameScreen) {
        this.screen = gameScreen;
    }

    @Override // com.badlogic.gdx.scenes.scene2d.InputListener
    public final boolean touchDown(InputEvent event, float x,
                                   float y, int pointer, int button) {
        // Returning true claims the touch, which is what makes scene2d deliver the later touchUp
        // to this listener.
        return true;
    }

    @Override // com.badlogic.gdx.scenes.scene2d.InputListener
    public final void touchUp(InputEvent event, float x, float y,
                              int pointer, int button) {
        // No bounds check is made, so a release anywhere after a claimed touchDown leads back to
        // the hangar.
        Assets.playSound(3);
        Assets.musicTracks[1].stop();
        Assets.musicTracks[2].stop();
        // The old screen is disposed before setScreen, so its resources are released before the
        // new HangarScreen is shown.
        this.screen.dispose();
        this.screen.game.setScreen(new HangarScreen(this.screen.game));
    }
}
