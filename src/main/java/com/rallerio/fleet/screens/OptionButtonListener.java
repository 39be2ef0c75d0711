/*
 * Forwards a release on options button buttons[1] to the game as value 5.
 */
package com.rallerio.fleet.screens;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.rallerio.fleet.FleetGame;

final class OptionButtonListener extends InputListener {
	final MenuScreen menu;
	
	OptionButtonListener(final MenuScreen menu) {
		this.menu = menu;
	}

	@Override
	public final boolean touchDown(InputEvent event, float x, float y, int pointer,
			int button) {
		return true;
	}

	@Override
	public final void touchUp(InputEvent event, float x, float y, int pointer,
			int button) {
		// The check uses coordinates local to the button, so only a release inside its bounds
		// counts; nothing happens if no listener is registered.
		if ((x > 0) && (x < menu.buttons[1].getWidth()) && (y > 0)
				&& (y < menu.buttons[1].getHeight())) {
			if (FleetGame.valueListener != null)
				FleetGame.valueListener.onValue(5);
		}
	}
}
