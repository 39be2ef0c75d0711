/*
 * Leaves a game screen for the hangar when a touch on the owning actor is released. It plays sound
 * 3 and stops music tracks 1 and 2 on the way.
 */
package com.rallerio.fleet.screens;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.rallerio.fleet.assets.Assets;

final class BackToMenuSoundListener extends InputListener {
    final GameScreen screen;

    BackToMenuSoundListener(GameScreen gameScreen) {
        this.screen = gameScreen;
    }

    @Override // com.badlogic.gdx.scenes.scene2d.InputListener
    public final boolean touchDown(InputEvent event, float x,
                                   float y, int pointer, int button) {
        // Claiming the touch here is required for scene2d to send touchUp to this listener at all.
        return true;
    }

    @Override // com.badlogic.gdx.scenes.scene2d.InputListener
    public final void touchUp(InputEvent event, float x, float y,
                              int pointer, int button) {
        Assets.playSound(3);
        Assets.musicTracks[1].stop();
        Assets.musicTracks[2].stop();
        // Disposal comes first, then a fresh HangarScreen is built on the same game and set as
        // current; no bounds check gates this.
        this.screen.dispose();
        this.screen.game.setScreen(new HangarScreen(this.screen.game));
    }
}
