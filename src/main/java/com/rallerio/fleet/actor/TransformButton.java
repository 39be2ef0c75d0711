/*
 * An image button that draws one texture region at rest and another while pressed, each region
 * wrapped in a TextureRegionDrawable.
 */
package com.rallerio.fleet.actor;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.rallerio.fleet.screens.GameScreen;

/**
 * The in-game transform button; its listener triggers the ship's transform.
 */
public final class TransformButton extends ImageButton {

    public TransformButton(GameScreen screen, TextureRegion up, TextureRegion down) {
        super(new TextureRegionDrawable(up), new TextureRegionDrawable(down));
    }
}
