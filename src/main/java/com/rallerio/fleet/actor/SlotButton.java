/*
 * A tab button whose pressed image is its selected icon. It also draws that icon over itself while
 * the screen's tabIndex equals its slot, so the chosen tab stays highlighted after release.
 * SlotClickListener sets tabIndex.
 */
package com.rallerio.fleet.actor;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.rallerio.fleet.screens.HangarScreen;

public final class SlotButton 
extends ImageButton{
	int slot;
	HangarScreen screen;
	TextureRegion selectedIcon;
	public SlotButton(HangarScreen screen, int slot, TextureRegion icon, TextureRegion selectedIcon){
		super(new TextureRegionDrawable(icon), new TextureRegionDrawable(selectedIcon));
		this.screen = screen;
		this.slot = slot;
		this.selectedIcon = selectedIcon;
		addListener(new SlotClickListener(this));
	}
	
	@Override
	public final void draw (SpriteBatch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
		// Drawn after super.draw so the highlight sits on top of the button image.
		if(screen.tabIndex == slot)
			batch.draw(selectedIcon, getX(), getY());
	}
}
