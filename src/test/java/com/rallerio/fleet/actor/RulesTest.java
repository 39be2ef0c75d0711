package com.rallerio.fleet.actor;

import static com.rallerio.fleet.screens.Battle.*;
import static org.junit.Assert.*;

import java.util.Arrays;

import org.junit.Test;

import com.rallerio.fleet.TestGdx;
import com.rallerio.fleet.asset.AssetCache;
import com.rallerio.fleet.asset.LevelDataLoader;
import com.rallerio.fleet.assets.Assets;
import com.rallerio.fleet.screens.GameScreen;

/** The battle rules under the jobs, each in a game whose waves are switched off. */
public class RulesTest {

	static BattleFleet play(BattleFleet f) {
		untilPlaying(f);
		f.ship.timedSpawns.clear();
		return f;
	}

	/** Places an entity of the pool with its middle on the middle of the fleet's ship. */
	static Entity onShip(EntityPool pool, BattleFleet f, int size, int variant, int type) {
		Entity b = pool.nextFree();
		b.initialize(0, 0, 0, 0, size, 0, variant, type);
		b.x = f.ship.x + f.ship.frameWidth / 2 - b.width / 2;
		b.y = f.ship.y + f.ship.frameHeight / 2 - b.height / 2;
		return b;
	}

	@Test
	public void poolHandsOutFreeSlotsUntilFull() {
		BattleFleet f = play(start(false, -1).playerOne);
		EntityPool pool = new EntityPool("Bullet", 2, f);
		Entity a = pool.nextFree();
		assertSame(a, pool.nextFree());
		a.initialize(100, 100, 0, 0, 20, 0, 0, 10);
		Entity b = pool.nextFree();
		assertNotSame(a, b);
		b.initialize(100, 100, 0, 0, 20, 0, 0, 10);
		assertNull(pool.nextFree());
		a.deactivate();
		assertSame(a, pool.nextFree());
	}

	@Test
	public void hitsCostHealthUnlessTheLaserIsOnAndPowerUpsRunOut() {
		BattleFleet f = play(start(false, -1).playerOne);
		int hp = f.ship.getHealth();
		hit(f, 37);
		frames(1);
		assertEquals(hp - 37, f.ship.getHealth());
		assertEquals(0, active(f.bullets));

		Entity enemy = onShip(f.enemies, f, 40, 0, 0);
		frames(1);
		assertEquals(hp - 137, f.ship.getHealth());
		assertFalse(enemy.isActive());
		assertEquals(1, f.enemyKills);

		int score = f.score, crystals = f.crystals;
		f.items.reset(); // drops the item the rammed enemy left on the ship
		onShip(f.items, f, 50, 6, 1);
		onShip(f.items, f, 50, 7, 1);
		frames(1);
		assertEquals(score + 70 + 80, f.score);
		assertEquals(crystals + 7 + 8, f.crystals);
		assertTrue(f.ship.laserOn);
		assertTrue(f.ship.overchargeOn);
		hit(f, 37);
		frames(1);
		assertEquals(hp - 137, f.ship.getHealth());
		f.bullets.reset();
		// Overcharge fires from the table two levels up (hero1 level 3: damage 350).
		until(() -> newestShot(f) == 350, 1);

		frames(5 * 60);
		assertFalse(f.ship.laserOn);
		assertTrue(f.ship.overchargeOn);
		frames(60);
		assertFalse(f.ship.overchargeOn);
		until(() -> newestShot(f) == 250, 1);
		hit(f, 37);
		frames(1);
		assertEquals(hp - 174, f.ship.getHealth());
	}

	static int newestShot(BattleFleet f) {
		Entity newest = null;
		for (int i = 0; i < f.shoots.getSize(); i++)
			if (f.shoots.get(i).isActive() && (newest == null || f.shoots.get(i).y < newest.y))
				newest = f.shoots.get(i);
		return newest == null ? -1 : newest.type;
	}

	@Test
	public void victoryAndDefeatCountFrames() {
		BattleFleet f = play(start(true, -1).playerOne);
		// A beaten boss starts the victory count: the sea rush after 300 frames, its enemies 120 later.
		Entity boss = f.enemies.nextFree();
		boss.initialize(240, 600, 0, 0, 180, 0, 10, 0);
		boss.type = 500;
		f.dropBomb();
		assertEquals(1, f.endingTimer);
		assertEquals(110, f.score);
		assertTrue(active(f.items) >= 20);
		frames(299);
		assertTrue(f.endingTimer > 0 && !f.ship.burstMode);
		frames(1);
		assertTrue(f.endingTimer < 0 && f.ship.burstMode);
		frames(120);
		assertEquals(0, f.endingTimer);
		assertEquals(0, active(f.enemies));
		frames(3);
		assertEquals(1, active(f.enemies));
		until(() -> !f.ship.burstMode, 30);

		// Defeat in versus counts a round and stores the results each frame; at 199 the score is sent.
		hit(f, 100000);
		frames(1);
		assertFalse(f.ship.isActive());
		assertEquals(1, Assets.versusRounds);
		assertEquals(2, f.deathTimer);
		assertEquals(f.score, Assets.playerScore);
		assertEquals(f.getCoinTotal(), Assets.playerCoins);
		frames(196);
		assertFalse(TestGdx.log.toString().contains("submitScore"));
		frames(1);
		assertTrue(TestGdx.log.toString().contains("submitScore: would send " + f.score));

		// A boss beaten after the ship is lost brings no victory.
		boss = f.enemies.nextFree();
		boss.initialize(240, 600, 0, 0, 180, 0, 10, 0);
		boss.type = 500;
		f.dropBomb();
		assertEquals(0, f.endingTimer);
	}

	/** From stage 5 a boss has its own health times (stage - 3), and variant 6 adds its ring barrage. */
	@Test
	public void bossesGrowStrongerFromStageFive() {
		BattleFleet f = play(start(false, -1).playerOne);
		f.stageNumber = 5;
		Entity boss = f.enemies.nextFree();
		boss.initialize(240, 400, 0, 0, 180, 0, 10, 0);
		assertEquals(50000 * 2, boss.type);
		boss.deactivate();
		AssetCache.levelData.getSpawns(6);
		f.enemies.nextFree().initialize(240, 400, 0, 0, 80, 0, 6, 0);
		until(() -> active(f.bullets) > 50, 1);
	}

	@Test
	public void stagesAboveFourAlternateBetweenLevelsFourAndThree() {
		TestGdx.init();
		LevelDataLoader data = new LevelDataLoader();
		data.update("4");
		float[][] four = data.levelData;
		data.update("3");
		float[][] three = data.levelData;
		assertFalse(Arrays.deepEquals(three, four));
		data.update("5");
		assertTrue(Arrays.deepEquals(four, data.levelData));
		data.update("6");
		assertTrue(Arrays.deepEquals(three, data.levelData));
	}

	/** The computer fleet: its blast charges (tryAutoBomb) and its choice of where to go. */
	@Test
	public void computerFleetBlastsAndChoosesItsTarget() {
		GameScreen screen = start(true, -1);
		BattleFleet two = second(screen);
		play(screen.playerOne);
		play(two);
		int hp = two.ship.getHealth();

		// An enemy above the ship is the target; one below the ship's top is not.
		Entity low = two.enemies.nextFree();
		low.initialize(400, two.ship.y, 0, 0, 40, 0, 0, 0);
		Entity high = two.enemies.nextFree();
		high.initialize(300, 600, 0, 0, 40, 0, 0, 0);
		two.moveXActive = two.moveYActive = false;
		two.act(TestGdx.delta);
		assertTrue(two.targetX >= high.x && two.targetX <= high.x + high.width);
		// An item below that enemy (still above the ship) comes first.
		Entity item = two.items.nextFree();
		item.initialize(100, 400, 0, 0, 50, 0, 0, 1);
		two.moveXActive = two.moveYActive = false;
		two.act(TestGdx.delta);
		assertTrue(two.targetX >= item.x && two.targetX <= item.x + item.width);

		// Without charges there is no blast; with one, a lethal hit is always blasted away.
		two.shotsLeft = 0;
		assertFalse(two.tryAutoBomb(100000));
		two.shotsLeft = 1;
		hit(two, 100000);
		frames(1);
		assertEquals(hp, two.ship.getHealth());
		assertEquals(0, two.shotsLeft);
		assertTrue(two.effectCooldown > 0);
		assertFalse(high.isActive());
		// Other hits are blasted at about 50% while half the health would remain, else 80%.
		int[] blasts = new int[2];
		for (int i = 0; i < 2000; i++) {
			two.shotsLeft = 1;
			two.ship.type = i < 1000 ? hp : hp / 4;
			if (two.tryAutoBomb(1))
				blasts[i / 1000]++;
		}
		assertEquals(500, blasts[0], 60);
		assertEquals(800, blasts[1], 60);
		two.ship.type = hp;
		two.shotsLeft = 0;
		hit(two, 100000);
		frames(1);
		assertTrue(two.deathTimer > 0);
	}
}
