package com.rallerio.fleet.screens;

import static org.junit.Assert.assertTrue;

import java.util.function.BooleanSupplier;

import com.badlogic.gdx.math.MathUtils;
import com.rallerio.fleet.FleetGame;
import com.rallerio.fleet.TestGdx;
import com.rallerio.fleet.actor.BattleFleet;
import com.rallerio.fleet.actor.EntityPool;
import com.rallerio.fleet.asset.AssetCache;
import com.rallerio.fleet.assets.Assets;
import com.rallerio.fleet.assets.SaveManager;

/** Starts a game screen as the hangar's start does, and drives it frame by frame. */
public final class Battle {
	public static FleetGame game;

	/** A new game, solo or versus, with ship 0 at level 1 and the given wingman (-1: none). */
	public static GameScreen start(boolean versus, int wingman) {
		TestGdx.init();
		if (!Assets.loadingDone) {
			Assets.initAssets();
			Assets.startLoading();
			while (!Assets.loadingDone)
				Assets.updateLoading();
		}
		MathUtils.random.setSeed(6);
		SaveManager.musicOn = SaveManager.soundOn = true;
		Assets.twoPlayer = versus;
		Assets.startStage = 1;
		Assets.selectedShip = 0;
		Assets.planeLevels[0] = 1;
		Assets.selectedCannon = wingman;
		Assets.weaponLevels[0] = 1;
		Assets.powerTimer = Assets.tickCount = Assets.versusRounds = 0;
		Assets.itemCounts[4] = 2;
		new AssetCache();
		game = new FleetGame();
		GameScreen screen = new GameScreen(game);
		game.setScreen(screen);
		return screen;
	}

	public static BattleFleet second(GameScreen screen) {
		return screen.playerTwo;
	}

	/** Renders until the ship has risen and its entry delay is over; touches count from then. */
	public static void untilPlaying(final BattleFleet fleet) {
		until(() -> fleet.ship.riseStage == 2 && fleet.ship.delayTimer <= 0, 15);
	}

	public static void until(BooleanSupplier done, float seconds) {
		for (int i = 0; i < seconds / TestGdx.delta && !done.getAsBoolean(); i++)
			game.render();
		assertTrue("not reached in " + seconds + " s", done.getAsBoolean());
	}

	public static void frames(int n) {
		for (int i = 0; i < n; i++)
			game.render();
	}

	public static int active(EntityPool pool) {
		int n = 0;
		for (int i = 0; i < pool.getSize(); i++)
			if (pool.get(i).isActive())
				n++;
		return n;
	}

	/** Puts an enemy bullet of the given damage on the middle of the fleet's ship. */
	public static void hit(BattleFleet fleet, int damage) {
		fleet.bullets.nextFree().initialize(fleet.ship.getX() + fleet.ship.frameWidth / 2,
				fleet.ship.getY() + fleet.ship.frameHeight / 2 - 10, 0, 0, 20, 0, 0, damage);
	}
}
