package com.rallerio.fleet;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.rallerio.fleet.assets.Assets;
import com.rallerio.fleet.assets.SaveManager;
import com.rallerio.fleet.assets.ValueListener;
import com.rallerio.fleet.screens.SplashScreen;

/**
 * The game: loads the saved state, shows the splash and refills one life every five minutes
 * while there are fewer than five.
 */
public class FleetGame extends Game {

	/** The platform's hook for events; set by the launcher. */
	public static ValueListener valueListener;

	/** A platform request: 1 pending, 2 show message, 3 go to the hangar, 4 show message and fail. */
	public int requestState;

	public String message;

	public TextureRegion lifeTimerRegion;

	/** When the life now refilling started, in milliseconds. */
	public long lifeTimerStart;

	@Override
	public void create() {
		SaveManager.load();
		lifeTimerStart = System.currentTimeMillis();
		setScreen(new SplashScreen(this));
	}

	@Override
	public void render() {
		long now = System.currentTimeMillis();
		if (Assets.lives >= 5)
			lifeTimerStart = now;
		while (Assets.lives < 5 && now - lifeTimerStart >= 300000) {
			Assets.lives++;
			lifeTimerStart += 300000;
		}
		super.render();
	}
}
