package com.rallerio.fleet.screens;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.rallerio.fleet.asset.AssetCache;
import com.rallerio.fleet.assets.Assets;

/**
 * Starts play from the menu's start button buttons[0], switching to the hangar screen on a release
 * inside the button.
 */
final class StartButtonListener extends InputListener {
	final MenuScreen   menu;
	
	StartButtonListener(final MenuScreen menu) {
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
		// Local coordinates limit this to releases inside the button's bounds.
		if ((x > 0) && (x < menu.buttons[0].getWidth()) && (y > 0)
				&& (y < menu.buttons[0].getHeight())) {
			Assets.playSound(3);

			// The sound plays before the switch; an AssetCache is then constructed and the result
			// is not kept.
			menu.game.setScreen(new HangarScreen(menu.game));
			
			new AssetCache();
		}
	}
}
