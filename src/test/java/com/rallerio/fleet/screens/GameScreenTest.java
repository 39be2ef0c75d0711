package com.rallerio.fleet.screens;

import static com.rallerio.fleet.screens.Battle.*;
import static org.junit.Assert.*;

import org.junit.Test;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.platform.bridge.Dialogs;
import com.rallerio.fleet.FleetGame;
import com.rallerio.fleet.TestGdx;
import com.rallerio.fleet.actor.BattleFleet;
import com.rallerio.fleet.assets.Assets;
import com.rallerio.fleet.assets.SaveManager;

public class GameScreenTest {

	/** The options button (or back key) pauses; resume goes on; the boxes switch music and sound; back leaves. */
	@Test
	public void pauseMenu() {
		GameScreen screen = start(false, -1);
		BattleFleet f = screen.playerOne;
		untilPlaying(f);
		Actor options = TestGdx.find(f.getStage(), OptionsListener.class, 0);
		TestGdx.tap(options);
		assertTrue(screen.paused && screen.menuOpen);
		assertFalse(TestGdx.state(Assets.musicTracks[1]).playing);
		int time = f.ship.timeMs;
		frames(30);
		assertEquals(time, f.ship.timeMs);

		TestGdx.tap(TestGdx.find(screen.musicCheckBox.getStage(), ResumeListener.class, 0));
		assertFalse(screen.paused || screen.menuOpen);
		assertTrue(TestGdx.state(Assets.musicTracks[1]).playing);
		frames(30);
		assertTrue(f.ship.timeMs > time);

		TestGdx.input().keyUp(4); // the back key
		assertTrue(screen.paused && screen.menuOpen);
		TestGdx.tap(screen.musicCheckBox);
		assertFalse(SaveManager.musicOn);
		assertTrue(SaveManager.soundOn);
		TestGdx.tap(screen.effectsCheckBox);
		assertFalse(SaveManager.soundOn);
		TestGdx.tap(TestGdx.find(screen.musicCheckBox.getStage(), BackToMenuSoundListener.class, 0));
		assertTrue(game.getScreen() instanceof HangarScreen);
	}

	/** A lost ship shows the result panel; its continue banks the coins and the score. */
	@Test
	public void defeatLeadsBackToTheHangarWithCoinsAndScore() {
		BattleFleet f = start(false, -1).playerOne;
		untilPlaying(f);
		f.score = SaveManager.localScores[0] + 1;
		int coins = Assets.coins;
		hit(f, 100000);
		frames(1);
		assertFalse(f.ship.isActive());
		until(() -> f.deathTimer > 200, 4);
		// The side buttons, 121 x 100 at the bottom corners, reach the platform.
		FleetGame.valueListener = new Dialogs();
		TestGdx.touch(60, 170);
		TestGdx.touch(420, 170);
		assertTrue(TestGdx.log.toString().contains("event 5"));
		assertTrue(TestGdx.log.toString().contains("showExtras"));
		TestGdx.touch(240, 270); // continue: 140 x 100 around (240, 270)
		assertTrue(game.getScreen() instanceof HangarScreen);
		assertTrue(f.getCoinTotal() > 0);
		assertEquals(coins + f.getCoinTotal(), Assets.coins);
		assertEquals(f.score, SaveManager.localScores[0]);
	}

	/** In versus the computer fleet moves, fires and takes hits; the player's defeat returns to the hangar. */
	@Test
	public void versusComputerFleetPlaysUntilThePlayerIsBeaten() {
		GameScreen screen = start(true, -1);
		BattleFleet one = screen.playerOne, two = screen.playerTwo;
		untilPlaying(one);
		// Paused, the second view is drawn but stands still.
		TestGdx.input().keyUp(4);
		int time = two.ship.timeMs;
		frames(30);
		assertEquals(time, two.ship.timeMs);
		TestGdx.tap(TestGdx.find(screen.musicCheckBox.getStage(), ResumeListener.class, 0));
		float x = two.ship.getX();
		until(() -> two.ship.getX() != x && active(two.shoots) > 0, 10);
		for (int i = 0; i < 10 && two.ship.getHealth() == two.ship.maxHp; i++) {
			hit(two, 10);
			frames(1);
		}
		assertEquals(two.ship.maxHp - 10, two.ship.getHealth(), 0);

		int coins = Assets.coins;
		one.score = 5000;
		hit(one, 100000);
		until(() -> one.deathTimer > 200, 4);
		assertEquals(1, Assets.versusRounds);
		TestGdx.touch(240, 270);
		assertTrue(game.getScreen() instanceof HangarScreen);
		assertEquals(coins + one.getCoinTotal(), Assets.coins);
	}
}
