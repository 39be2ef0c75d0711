/*
 * On release, switches the hangar screen to this button's tab and plays the click sound if sound
 * is on.
 */
package com.rallerio.fleet.actor;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.rallerio.fleet.assets.Assets;
import com.rallerio.fleet.assets.SaveManager;

final class SlotClickListener 
extends InputListener{
	final SlotButton owner;
	SlotClickListener(final SlotButton owner){
		this.owner = owner;
	}
	
	@Override
	public final boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
		// Claiming every touch down is what makes touchUp arrive.
		return true;
	}
	
	@Override
	public final void touchUp(InputEvent event, float x, float y, int pointer, int button) {
		if(SaveManager.soundOn)
			Assets.sounds[3].play();
		// tabIndex is set before rebuildLists so the rebuild reads the new tab. Neither the
		// release position nor cancellation is checked.
		owner.screen.tabIndex = owner.slot ;
		owner.screen.rebuildLists();
	}
}
