/*
 * Closes the hangar panel when a touch on its actor is released, playing a sound and then calling
 * the screen's exit.
 */
package com.rallerio.fleet.screens;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.rallerio.fleet.assets.Assets;

final class ClosePanelListener extends InputListener {

	final HangarScreen screen;

	ClosePanelListener(HangarScreen screen) {
		this.screen = screen;
	}

	@Override
	public final boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
		// Returning true claims the touch, so scene2d delivers the matching touchUp to this
		// listener.
		return true;
	}

	@Override
	public final void touchUp(InputEvent event, float x, float y, int pointer, int button) {
		Assets.playSound(3);
		screen.exitScreen();
	}
}
