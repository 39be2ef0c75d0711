package com.rallerio.fleet.screens;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.platform.bridge.Dialogs;

final class RateButtonListener extends InputListener {
	final MenuScreen menu;
	
	RateButtonListener(final MenuScreen menu) {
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
		// Only a release inside the button's bounds opens the app page for the package id
		// "com.rallerio.fleet".
		if ((x > 0) && (x < menu.buttons[3].getWidth()) && (y > 0)
				&& (y < menu.buttons[3].getHeight())) {
			Dialogs.openAppPage("com.rallerio.fleet");
		}
	}
}
