/*
 * Drives the game from launch through the splash to the first menu and taps its buttons. It checks
 * the loading state, the music, the sound switches, and what each button passes to the screen, the
 * listener or the log. Each test builds a fresh game with sound and music on. It installs a
 * listener that records each value sent to FleetGame.valueListener, so button effects can be read
 * from the events list.
 */
package com.rallerio.fleet.screens;

import static org.junit.Assert.*;

import org.junit.Before;
import org.junit.Test;

import com.rallerio.fleet.FleetGame;
import com.rallerio.fleet.TestGdx;
import com.rallerio.fleet.assets.Assets;
import com.rallerio.fleet.assets.SaveManager;
import com.rallerio.fleet.assets.ValueListener;

public class FirstMenuTest {
	private FleetGame game;
	/**
	 * Values the game hands to the listener, in arrival order.
	 */
	private final java.util.List<Integer> events = new java.util.ArrayList<Integer>();

	@Before
	public void start() {
		TestGdx.init();
		SaveManager.musicOn = SaveManager.soundOn = true;
		FleetGame.valueListener = new ValueListener() {
			public void onValue(int value) {
				events.add(value);
			}
		};
		game = new FleetGame();
		game.create();
	}

	/**
	 * Advances one frame at a time until the splash has given way to the menu, then returns that
	 * menu.
	 */
	private MenuScreen menu() {
		while (!(game.getScreen() instanceof MenuScreen))
			TestGdx.run(game, TestGdx.delta);
		return (MenuScreen) game.getScreen();
	}

	/** The splash gives way to the first menu, which shows the spinner, then its buttons. */
	@Test
	public void splashLeadsToTheMenuButtonsAfterLoading() {
		assertTrue(game.getScreen() instanceof SplashScreen);
		MenuScreen menu = menu();
		// On arrival loading is unfinished and buttons is still null; the half second of frames
		// below finishes loading and builds the buttons.
		assertFalse(Assets.loadingDone);
		assertNull(menu.buttons);
		TestGdx.run(game, 0.5f);
		assertTrue(Assets.loadingDone);
		assertSame(menu.mainStage, menu.buttons[0].getStage());
		assertSame(menu.mainStage, menu.buttons[5].getStage());
		assertTrue(TestGdx.state(Assets.musicTracks[0]).playing);
	}

	/** The music toggle, the platform buttons, Start and Exit. */
	@Test
	public void menuButtonsDoTheirJobs() {
		MenuScreen menu = menu();
		TestGdx.run(game, 0.5f);

		// One tap on the toggle turns off both music and sound and stops the menu track; a second
		// tap turns music back on.
		TestGdx.tap(menu.toggleButton);
		assertFalse(SaveManager.musicOn);
		assertFalse(SaveManager.soundOn);
		assertFalse(TestGdx.state(Assets.musicTracks[0]).playing);
		TestGdx.tap(menu.toggleButton);
		assertTrue(SaveManager.musicOn);
		assertTrue(TestGdx.state(Assets.musicTracks[0]).playing);

		// Button 1 sends 5 to the listener; buttons 2 and 3 between them reach showExtras and
		// openAppPage, which write to the log.
		TestGdx.tap(menu.buttons[1]);
		assertTrue(events.contains(5));
		TestGdx.tap(menu.buttons[2]);
		TestGdx.tap(menu.buttons[3]);
		assertTrue(TestGdx.log.toString().contains("showExtras"));
		assertTrue(TestGdx.log.toString().contains("openAppPage"));

		TestGdx.tap(menu.buttons[0]);
		assertTrue(game.getScreen() instanceof HangarScreen);
	}

	@Test
	public void exitEndsTheProgram() {
		MenuScreen menu = menu();
		TestGdx.run(game, 0.5f);
		TestGdx.tap(menu.buttons[5]);
		assertTrue(TestGdx.exited);
	}
}
