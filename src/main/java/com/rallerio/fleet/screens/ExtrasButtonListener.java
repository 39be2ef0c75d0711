/*
 * Opens the extras dialog when a touch is released within the size of the menu's third button, but
 * only while a value listener is registered.
 */
package com.rallerio.fleet.screens;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.platform.bridge.Dialogs;
import com.rallerio.fleet.FleetGame;

final class ExtrasButtonListener extends InputListener {
	/**
	 * Supplies the button whose width and height limit the release check.
	 */
	final MenuScreen menu;
	
	ExtrasButtonListener(final MenuScreen menu) {
		this.menu = menu;
	}

	@Override
	public final boolean touchDown(InputEvent event, float x, float y, int pointer,
			int button) {
		// Claiming the touch here lets this listener receive the matching touchUp.
		return true;
	}

	/**
	 * The bounds are strict, so a release exactly on an edge (x = 0 or x = width) opens nothing.
	 */
	@Override
	public final void touchUp(InputEvent event, float x, float y, int pointer,
			int button) {
		// In-bounds release check; showExtras runs only while a valueListener is registered.
		if ((x > 0) && (x < menu.buttons[2].getWidth()) && (y > 0)
				&& (y < menu.buttons[2].getHeight())) {
			if (FleetGame.valueListener != null) {
				Dialogs.showExtras();
			}
		}
	}
}
