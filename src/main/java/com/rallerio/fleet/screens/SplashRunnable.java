/*
 * Leaves the splash for the main menu: logoIndex 0 and 1 both set a new MenuScreen on the game,
 * and any other index does nothing.
 */
package com.rallerio.fleet.screens;

final class SplashRunnable implements Runnable {
	final SplashScreen splash;
	
	SplashRunnable(final SplashScreen splash) {
		this.splash = splash;
	}

	@Override
	public final void run() {
		switch (splash.logoIndex) {
		case 0:
			splash.game.setScreen(new MenuScreen(splash.game));
			break;
		case 1:
			splash.game.setScreen(new MenuScreen(splash.game));
		}
	}
}
