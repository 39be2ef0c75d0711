/*
 * An image button whose drawn image follows the saved music setting instead of its own pressed
 * state, and whose listener flips that setting.
 */
package com.rallerio.fleet.actor;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.rallerio.fleet.assets.SaveManager;

public final class ToggleButton extends ImageButton {
    TextureRegion checkedRegion, uncheckedRegion;

    public ToggleButton(TextureRegion on, TextureRegion off) {
        super(new TextureRegionDrawable(on), new TextureRegionDrawable(off));
        checkedRegion = on;
        uncheckedRegion = off;
        addListener(new ToggleListener(this));
    }

    @Override
    public final void draw(SpriteBatch batch, float parentAlpha) {
        // Regions are drawn at their own size, ignoring the actor's width and height.
        if (!SaveManager.musicOn)batch.draw(uncheckedRegion, getX(), getY());
        else batch.draw(checkedRegion, getX(), getY());
    }
}
