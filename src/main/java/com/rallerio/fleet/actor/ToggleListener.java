/*
 * Flips the music setting on any release, even outside the button, sets sound to match, plays
 * music track 0 or pauses it, and calls SaveManager.save.
 */
package com.rallerio.fleet.actor;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.rallerio.fleet.assets.Assets;
import com.rallerio.fleet.assets.SaveManager;

final class ToggleListener extends InputListener {
    final ToggleButton button;

    ToggleListener(ToggleButton b) {
        button = b;
    }

    @Override
    public final boolean touchDown(InputEvent event, float x, float y, int pointer, int mouseButton) {
        // Claiming the press is needed for touchUp to be called.
        return true;
    }

    @Override
    public final void touchUp(InputEvent event, float x, float y, int pointer, int mouseButton) {
        boolean musicOn = !SaveManager.musicOn;
        SaveManager.musicOn = musicOn;
        if (musicOn) {
            // Sound always follows music here.
            SaveManager.soundOn = true;
            Assets.playMusic(0);
        } else {
            SaveManager.soundOn = false;
            Assets.musicTracks[0].pause();
        }
        SaveManager.save();
    }
}
