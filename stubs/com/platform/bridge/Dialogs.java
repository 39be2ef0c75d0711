package com.platform.bridge;

import com.badlogic.gdx.Gdx;
import com.rallerio.fleet.assets.Assets;
import com.rallerio.fleet.assets.ValueListener;

/**
 * Stand-in for the phone platform (store page, dialogs, ads, scoreboard and in-app purchases),
 * which a desktop does not have. Each call logs what the platform would do; the coin purchase
 * (event 6) answers unpaid. Not enough coins is also shown as the hangar's message banner.
 */
public class Dialogs implements ValueListener {

	private static void log(String what) {
		Gdx.app.log("Dialogs", what);
	}

	@Override
	public void onValue(int value) {
		if (value == 6)
			log("event 6: coin purchase requested; unpaid, no coins added");
		else
			log("event " + value);
	}

	public static void showExtras() {
		log("showExtras: would open the extras page");
	}

	public static void openAppPage(String name) {
		log("openAppPage: would open the store page of " + name);
	}

	public static void exitGame() {
		log("exitGame");
		Gdx.app.exit();
	}

	public static void onBackPressed() {
		log("onBackPressed: would ask whether to leave");
	}

	public static void onResume() {
		log("onResume");
	}

	public static void onGamePaused() {
		log("onGamePaused: would show an ad");
	}

	public static void onGameShown() {
		log("onGameShown");
	}

	public static void submitScore(int score) {
		log("submitScore: would send " + score + " to the scoreboard");
	}

	public static void showScoreboard() {
		log("showScoreboard: would open the scoreboard");
	}

	public static void showPrompt() {
		log("showPrompt: would show the platform prompt");
	}

	public static void showNotEnoughCoins() {
		log("showNotEnoughCoins: would say there are not enough coins");
		Assets.pendingMessage = "Not enough coins";
	}
}
