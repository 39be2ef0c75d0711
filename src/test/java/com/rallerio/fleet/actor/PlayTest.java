package com.rallerio.fleet.actor;

import static com.rallerio.fleet.screens.Battle.*;
import static org.junit.Assert.*;

import org.junit.Test;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.rallerio.fleet.TestGdx;
import com.rallerio.fleet.asset.AssetCache;
import com.rallerio.fleet.assets.Assets;

public class PlayTest {

	static int shots(BattleFleet f, int variant) {
		int n = 0;
		for (int i = 0; i < f.shoots.getSize(); i++)
			if (f.shoots.get(i).isActive() && f.shoots.get(i).variant == variant)
				n++;
		return n;
	}

	static Entity boss(BattleFleet f) {
		for (int i = 0; i < f.enemies.getSize(); i++)
			if (f.enemies.get(i).isActive() && f.enemies.get(i).variant >= 10)
				return f.enemies.get(i);
		return null;
	}

	static Actor transformButton(Stage stage) {
		for (Actor actor : stage.getActors())
			if (actor instanceof TransformButton)
				return actor;
		return null;
	}

	/** Loading, entry, fire with wingmen, waves, hits, drops, drag, bombs, transform, boss, sea rush, stage 2. */
	@Test
	public void aStageIsPlayedThroughToTheNext() {
		final BattleFleet f = start(false, 0).playerOne;
		Stage stage = f.getStage();
		AssetCache.mapRegions = null;
		frames(90);
		assertNull(transformButton(stage));
		frames(10);
		assertNotNull(AssetCache.mapRegions);
		Actor transform = transformButton(stage);
		assertNotNull(transform);
		assertEquals(0, f.ship.riseStage);

		// The ship rises, then fires by itself, its wingmen (pet table, variant 300) too.
		until(() -> shots(f, 4) > 0 && shots(f, 300) > 0, 15);
		assertEquals(2, f.ship.riseStage);

		float x = f.ship.x, y = f.ship.y;
		TestGdx.input().touchDown(240, 500, 0, 0);
		TestGdx.input().touchDragged(270, 480, 0);
		TestGdx.input().touchUp(270, 480, 0, 0);
		assertEquals(x + 30, f.ship.x, 0.01f);
		assertEquals(y + 20, f.ship.y, 0.01f);

		// Waves come; the shots kill them before anything reaches the ship.
		until(() -> f.enemyKills > 0, 20);
		assertEquals((int) f.ship.maxHp, f.ship.getHealth());
		until(() -> active(f.bullets) > 0, 20);
		until(() -> f.crystals > 0, 20);
		until(() -> f.ship.getHealth() < f.ship.maxHp, 30);

		// A double tap spends a bomb: every enemy explodes and drops items.
		until(() -> active(f.enemies) > 0, 10);
		int items = active(f.items);
		TestGdx.touch(240, 300);
		TestGdx.touch(240, 300);
		assertEquals(1, Assets.itemCounts[4]);
		assertEquals(0, active(f.enemies));
		assertTrue(active(f.items) > items);
		assertTrue(active(f.effects) > 0);
		frames(60);
		until(() -> active(f.enemies) > 0, 10);
		TestGdx.touch(40, 120); // the item button, 80 x 80 at (0, 80)
		assertEquals(0, Assets.itemCounts[4]);
		assertEquals(0, active(f.enemies));

		TestGdx.tap(transform);
		frames(60);
		assertFalse(f.ship.frontMode);
		until(() -> shots(f, 100) > 0, 2);

		until(() -> boss(f) != null, 60);
		boss(f).type = 3000;
		until(() -> f.endingTimer > 0, 30);
		// The sea rush loads new sea and land in place of the old.
		int textures = Texture.getNumManagedTextures();
		until(() -> f.ship.burstMode, 10);
		assertEquals(textures, Texture.getNumManagedTextures());
		until(() -> f.stageNumber == 2, 60);
		assertFalse(f.ship.burstMode);
		assertEquals(0, f.deathTimer);
	}
}
