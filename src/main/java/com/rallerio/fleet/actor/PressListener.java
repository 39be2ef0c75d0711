/*
 * Handles presses on a BonusBanner: pressing sets its expanded flag, and releasing clears it and
 * opens the banner's dialog for its bonusType only when the release lands inside the banner.
 */
package com.rallerio.fleet.actor;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

final class PressListener extends InputListener {

    PressListener(BonusBanner o) {
        owner = o;
    }

    @Override
    public final boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        owner.expanded = true;
        // Returning true claims the touch so touchUp is delivered.
        return true;
    }

    @Override
    public final void touchUp(InputEvent event, float x, float y, int pointer, int button) {
        // Only a release inside the banner's bounds counts as a tap
        if (x > 0 && x < owner.getWidth() && y > 0 && y < owner.getHeight()) {
            owner.screen.showDialog(owner.bonusType);
        }
        owner.expanded = false;
    }

    final BonusBanner owner;
}
