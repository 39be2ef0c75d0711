/*
 * Handles touches on an UpgradeCard. A press and release inside its button area plays the click
 * sound and makes this card's weapon the selected cannon, which the card then shows as used.
 */
package com.rallerio.fleet.actor;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.rallerio.fleet.assets.Assets;
import com.rallerio.fleet.assets.SaveManager;

final class UpgradeCardListener 
extends InputListener{
	final UpgradeCard owner;
	
	UpgradeCardListener(final UpgradeCard owner){
		this.owner = owner;
	}
	
	@Override
	public final boolean touchDown(InputEvent event, float x, float y, int pointer, int button){	
		// The hit area starts at width/2 − 20 − half the uiRegions[12] width and spans 134 pixels,
		// with y from 0 to 80. For a 300-wide card and a 134-wide region, that is x from 63 to
		// 197.
		if (x > owner.getWidth() / 2 - 20 - Assets.uiRegions[12].getRegionWidth() / 2 && x < owner.getWidth() / 2 - 20 - Assets.uiRegions[12].getRegionWidth() / 2 + 134 && y > 0 && y < 80)
			owner.pressed = 1;
		return true;
	}
	
	@Override
	public final void touchUp(InputEvent event, float x, float y, int pointer, int button){
		// A cancelled event or a release outside the area changes nothing, but pressed is cleared
		// in every case.
		if (!event.isCancelled()){
			if (x > owner.getWidth() / 2 - 20 - Assets.uiRegions[12].getRegionWidth() / 2 && x < owner.getWidth() / 2 - 20 - Assets.uiRegions[12].getRegionWidth() / 2 + 134 && y > 0 && y < 80){
				if(SaveManager.soundOn)
					Assets.sounds[3].play();
				Assets.selectedCannon = owner.index;
			}
		}
		owner.pressed = 0;
	}

}
