/*
 * Spends one item from stock slot 4 on each release, making the first player drop a bomb while any
 * stock remains.
 */
package com.rallerio.fleet.screens;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.rallerio.fleet.assets.Assets;

final class ItemUseListener extends InputListener {
    final GameScreen screen;

    ItemUseListener(GameScreen gameScreen) {
        this.screen = gameScreen;
    }

    @Override // com.badlogic.gdx.scenes.scene2d.InputListener
    public final boolean touchDown(InputEvent event, float x,
                                   float y, int pointer, int button) {
        return true;
    }

    @Override // com.badlogic.gdx.scenes.scene2d.InputListener
    public final void touchUp(InputEvent event, float x, float y,
                              int pointer, int button) {
        // The stock is checked before it is decremented, so this path never drives it below zero.
        // For example, a count of 1 becomes 0 and drops one bomb; the next tap is ignored.
        if (Assets.itemCounts[4] > 0) {
            Assets.itemCounts[4] = Assets.itemCounts[4] - 1;
            this.screen.playerOne.dropBomb();
        }
    }
}
