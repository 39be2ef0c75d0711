package com.rallerio.fleet;

import com.badlogic.gdx.backends.lwjgl.LwjglApplication;
import com.badlogic.gdx.backends.lwjgl.LwjglApplicationConfiguration;
import com.platform.bridge.Dialogs;

/**
 * Starts the game in a 480x800 desktop window, with the platform stand-in as its listener.
 */
public class DesktopLauncher {
	public static void main(String[] args) {
		LwjglApplicationConfiguration config = new LwjglApplicationConfiguration();
		config.title = "Fleet";
		config.width = 480;
		config.height = 800;
		config.useGL20 = true;
		// Lets the program end with status 0 once the window closes.
		config.forceExit = false;
		FleetGame.valueListener = new Dialogs();
		new LwjglApplication(new FleetGame(), config);
	}
}
