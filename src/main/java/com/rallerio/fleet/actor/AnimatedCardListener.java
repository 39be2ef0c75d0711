/*
 * Tracks presses on the bottom strip of an AnimatedCard: it sets the card's pressed flag on touch
 * down and plays the click sound when a touch is released there.
 */
package com.rallerio.fleet.actor;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.rallerio.fleet.assets.Assets;
import com.rallerio.fleet.assets.SaveManager;

final class AnimatedCardListener 
extends InputListener{
	final AnimatedCard owner;
	AnimatedCardListener(final AnimatedCard owner){
		this.owner = owner;
	}
	@Override
	public final boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {		
		// The hit area is local x from 50 to width − 50 and y from 0 to 80, which is the card's
		// bottom strip.
		if (x > 50 && x < owner.getWidth() - 50  && y > 0 && y < 80)
			owner.pressed = 1;
		// Returning true for every touch keeps touchUp coming, so pressed is cleared even when the
		// press began outside the strip.
		return true;
	}
	@Override
	public final void touchUp(InputEvent event, float x, float y, int pointer, int button){
		if (!event.isCancelled()){
			if (x > 50 && x < owner.getWidth() - 50 && y > 0 && y < 80){
				if(SaveManager.soundOn)
					Assets.sounds[3].play();
			}
		}
		owner.pressed = 0;
	}

}
