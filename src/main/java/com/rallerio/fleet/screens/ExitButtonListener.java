/*
 * Quits the game when a touch on exit button buttons[5] ends inside it, disposing the menu's
 * stages first.
 */
package com.rallerio.fleet.screens;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.platform.bridge.Dialogs;

final class ExitButtonListener extends InputListener {
	final MenuScreen menu;
	
	ExitButtonListener(final MenuScreen menu) {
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
		// x and y are local to the button, so only a release that ends inside its bounds passes;
		// dragging off the button before release does nothing.
		if ((x > 0) && (x < menu.buttons[5].getWidth()) && (y > 0)
				&& (y < menu.buttons[5].getHeight())) {
			menu.dispose();
			Dialogs.exitGame();
		}
	}
}
