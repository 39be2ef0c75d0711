/*
 * Resume button of the game screen's pause menu. It plays the click sound, notifies the platform
 * bridge and closes the pause menu. It then restarts the music track that fits the ship's state
 * and clears menuOpen.
 */
package com.rallerio.fleet.screens;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.platform.bridge.Dialogs;
import com.rallerio.fleet.assets.Assets;

final class ResumeListener extends InputListener {
    final GameScreen screen;

    ResumeListener(GameScreen gameScreen) {
        this.screen = gameScreen;
    }

    /**
     * Returning true claims the touch so that touchUp follows.
     */
    @Override // com.badlogic.gdx.scenes.scene2d.InputListener
    public final boolean touchDown(InputEvent event, float x,
                                   float y, int pointer, int button) {
        return true;
    }

    @Override // com.badlogic.gdx.scenes.scene2d.InputListener
    public final void touchUp(InputEvent event, float x, float y,
                              int pointer, int button) {
        Assets.playSound(3);
        Dialogs.onResume();
        this.screen.closePauseMenu();
        // Enemy music (track 2) resumes while a boss is active or incoming; otherwise the normal
        // track 1 resumes.
        if (this.screen.playerOne.ship.bossFight || this.screen.playerOne.ship.burstMode) {
            Assets.playMusic(2);
        } else {
            Assets.playMusic(1);
        }
        // menuOpen is cleared last, after the menu and the music have been restored.
        this.screen.menuOpen = false;
    }
}
