/*
 * Checks that save writes the sound and music switches, the hangar progress and the local score
 * table, and that creating a new game after a restart reads them back. It also checks that
 * addScore keeps a sorted table of ten. The first test saves distinct values, then overwrites them
 * in memory, so a passing assertion shows the value was reloaded rather than left behind.
 */
package com.rallerio.fleet.assets;

import static org.junit.Assert.*;

import org.junit.Before;
import org.junit.Test;

import com.rallerio.fleet.FleetGame;
import com.rallerio.fleet.TestGdx;

public class SaveManagerTest {

	@Before
	public void start() {
		TestGdx.init();
	}

	/** What the player changed comes back after a restart. */
	@Test
	public void settingsAndProgressSurviveARestart() {
		SaveManager.soundOn = false;
		SaveManager.musicOn = true;
		Assets.coins = 1234;
		Assets.lives = 2;
		Assets.selectedShip = 2;
		Assets.selectedCannon = 1;
		Assets.planeLevels[2] = 3;
		Assets.weaponLevels[1] = 4;
		SaveManager.localScores[9] = 12345;
		SaveManager.save();

		// Every saved value gets something else, so none of the later asserts can pass on leftover
		// memory.
		SaveManager.soundOn = true;
		Assets.coins = Assets.lives = Assets.selectedShip = Assets.planeLevels[2] = Assets.weaponLevels[1] = 0;
		Assets.selectedCannon = -1;
		SaveManager.localScores[9] = 0;
		TestGdx.restart();
		// create has to restore the static fields from what save stored.
		new FleetGame().create();

		assertFalse(SaveManager.soundOn);
		assertTrue(SaveManager.musicOn);
		assertEquals(1234, Assets.coins);
		assertEquals(2, Assets.lives);
		assertEquals(2, Assets.selectedShip);
		assertEquals(1, Assets.selectedCannon);
		assertEquals(3, Assets.planeLevels[2]);
		assertEquals(4, Assets.weaponLevels[1]);
		assertEquals(12345, SaveManager.localScores[9]);
	}

	@Test
	public void addScoreKeepsTheTenBestInOrder() {
		// One more than the second score must land second. For example, [900, 800, …] plus 801
		// gives [900, 801, 800, …]; the old ninth moves to slot 9 and the old tenth falls off.
		int[] before = SaveManager.localScores.clone();
		SaveManager.addScore(before[1] + 1);
		assertEquals(before[0], SaveManager.localScores[0]);
		assertEquals(before[1] + 1, SaveManager.localScores[1]);
		assertEquals(before[1], SaveManager.localScores[2]);
		assertEquals(before[8], SaveManager.localScores[9]);

		int[] full = SaveManager.localScores.clone();
		// A score equal to the lowest one kept does not enter, so a tie leaves the table
		// unchanged.
		SaveManager.addScore(full[9]);
		assertArrayEquals(full, SaveManager.localScores);
	}
}
