/*
 * Exercises the hangar screen by tapping the actors it builds, then checks coins, lives, levels,
 * selections, saved preferences and which panel or screen shows. Setup runs the game to the menu
 * and waits for loading. It then resets the static progress to a known state (1000 coins, 3 lives,
 * only ship 0 owned, no wingman), saves it, taps the menu's first button to enter the hangar and
 * clears the log. Helpers tap dialog buttons at computed screen points and walk through the
 * refused-purchase path. A SpriteBatch subclass records what the header draws so its layout can be
 * asserted.
 */
package com.rallerio.fleet.screens;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.rallerio.fleet.FleetGame;
import com.rallerio.fleet.TestGdx;
import static com.rallerio.fleet.TestGdx.*;
import com.rallerio.fleet.actor.AnimatedCard;
import com.rallerio.fleet.actor.BonusBanner;
import com.rallerio.fleet.actor.PowerBuyButton;
import com.rallerio.fleet.actor.SlotButton;
import com.rallerio.fleet.actor.UpgradeCard;
import com.rallerio.fleet.assets.Assets;
import com.rallerio.fleet.assets.SaveManager;

/** The hangar screen, driven by taps on the buttons it creates. */
public class HangarTest {
	private FleetGame game;
	private HangarScreen hangar;

	@Before
	public void start() {
		TestGdx.init();
		game = new FleetGame();
		game.create();
		// Waits for the menu, then half a second more so loading ends and buttons[0] exists before
		// it is tapped.
		while (!(game.getScreen() instanceof MenuScreen))
			run(TestGdx.delta);
		run(0.5f);
		SaveManager.musicOn = SaveManager.soundOn = true;
		Assets.coins = 1000;
		Assets.lives = 3;
		Assets.selectedShip = 0;
		Assets.selectedCannon = -1;
		// Fresh arrays replace the shared static ones, so purchases in one test do not carry into
		// the next.
		Assets.planeLevels = new int[] { 1, 0, 0, 0 };
		Assets.weaponLevels = new int[] { 0, 0, 0, 0 };
		Assets.itemCounts = new int[] { 0, 0, 1, 1, 3, 1 };
		Assets.twoPlayer = Assets.startAccepted = Assets.refreshMenu = Assets.levelUpPending = false;
		Assets.startCountdown = 0;
		Assets.pendingMessage = null;
		// Lives refill counting from now, so a test only gains lives by moving this start back.
		game.lifeTimerStart = System.currentTimeMillis();
		// Saving makes the stored preferences match the reset values before any test reads them.
		SaveManager.save();
		TestGdx.tap(((MenuScreen) game.getScreen()).buttons[0]);
		hangar = (HangarScreen) game.getScreen();
		run(0.5f);
		// Cleared so later log checks see only what the test itself caused.
		TestGdx.log.clear();
	}

	/** Avatar, five life slots with the refill overlay, coins, name, the ship and its two wingmen. */
	@Test
	public void headerShowsPlayerLivesCoinsShipAndWingmen() {
		Assets.coins = 1234;
		Assets.selectedShip = 2;
		Assets.selectedCannon = 1;
		long now = System.currentTimeMillis();
		// 450000 ms is one and a half refill periods, so one period is 300000 ms; lives go from 3
		// to 4 on the next frame.
		game.lifeTimerStart = now - 450000; // one life due, the next half refilled
		run(TestGdx.delta);
		assertEquals(4, Assets.lives);

		// The recorder's font replaces the shared one so the header's text lands in texts; the
		// real font is put back at once for later drawing.
		Recorder batch = new Recorder();
		BitmapFont font = Assets.font;
		Assets.font = batch.font;
		find(hangar.mainStage, HeaderActor.class, 0).draw(batch, 1);
		Assets.font = font;
		int h = Assets.screenHeight;
		// Header positions are measured down from the top of the screen.
		assertEquals(1, batch.count(Assets.avatarRegion(Assets.avatarIdA), 10, h - 77));
		// The five slots sit 20 px apart at x = 80, 100, 120, 140, 160, and each draws
		// hudRegions[7] once.
		for (int i = 0; i < 5; i++)
			assertEquals(1, batch.count(Assets.hudRegions[7], i * 20 + 80, h - 42));
		// The refill overlay covers the fifth slot, the one being refilled, and at halfway its
		// region is 15 px high.
		assertEquals(1, batch.count(game.lifeTimerRegion, 160, h - 42));
		assertEquals(15, game.lifeTimerRegion.getRegionHeight());
		assertEquals(0, batch.count(Assets.hudRegions[1], 160, h - 42));
		// Texts come out in the order coins, player name, then the name of ship 2.
		assertEquals("[1234, Player, Raven]", batch.texts.toString());
		// x -1 matches any x: the ship body is drawn once at y 160, and the rear frame of wingman
		// 1 twice at y 180.
		assertEquals(1, batch.count(Assets.bodyAnims[2].getKeyFrame(0), -1, 160));
		assertEquals(2, batch.count(Assets.rearAnims[1].getKeyFrame(0), -1, 180));

		Assets.lives = 4;
		// 900000 ms would be three more refills, but lives stop at 5.
		game.lifeTimerStart = now - 900000;
		run(TestGdx.delta);
		assertEquals(5, Assets.lives);
	}

	/** The music box stops and starts the menu music, the sound box switches sound; both are saved. */
	@Test
	public void settingsBoxesSwitchAndSave() {
		TestGdx.tap(find(hangar.mainStage, SettingsListener.class, 0));
		run(1);
		assertTrue(hangar.musicCheckBox.isChecked());
		assertTrue(TestGdx.state(Assets.musicTracks[0]).playing);
		TestGdx.tap(hangar.musicCheckBox);
		assertFalse(SaveManager.musicOn);
		assertFalse(TestGdx.state(Assets.musicTracks[0]).playing);
		// The default is true, so this only passes if false was actually written.
		assertFalse(prefs().getBoolean("isMusicOn", true));
		TestGdx.tap(hangar.musicCheckBox);
		assertTrue(SaveManager.musicOn);
		assertTrue(TestGdx.state(Assets.musicTracks[0]).playing);

		TestGdx.tap(hangar.soundCheckBox);
		assertFalse(SaveManager.soundOn);
		assertTrue(SaveManager.musicOn);
		assertFalse(prefs().getBoolean("isSoundOn", true));

		TestGdx.tap(find(hangar.panelStage, ClosePanelListener.class, 0));
		run(0.5f);
		assertFalse(hangar.panelVisible);
		// Once the close has run, no panel action is left running on the root.
		assertEquals(0, hangar.panelStage.getRoot().getActions().size);
	}

	/** Four ship cards; the arrow pages; the price tag unlocks and selects; upgrade costs level x 100; select. */
	@Test
	public void shipListPagesUnlocksUpgradesAndSelects() {
		// 1500 - unlock - 100 must equal 400 below, so these asserts need modeUnlockCosts[1] to be
		// 1000.
		Assets.coins = 1500;
		TestGdx.tap(find(hangar.mainStage, ShipListListener.class, 0));
		run(1);
		assertEquals(4, count(hangar.panelStage, AnimatedCard.class));
		TestGdx.tap(find(hangar.panelStage, NextShipListener.class, 0));
		assertEquals(1, hangar.selectedIndex);
		assertEquals(0.32f, hangar.scrollPane.getScrollPercentX(), 0.01f);
		// A locked ship shows no upgrade button until it is unlocked.
		assertNull(hangar.upgradeButton.getStage());

		TestGdx.tap(hangar.actionItem);
		assertEquals(1500 - Assets.modeUnlockCosts[1], Assets.coins);
		assertEquals(1, Assets.planeLevels[1]);
		assertEquals(1, Assets.selectedShip);
		// Once bought, the price tag leaves the stage.
		assertNull(hangar.actionItem.getStage());

		// Going from level 1 to 2 costs 1 x 100.
		TestGdx.tap(hangar.upgradeButton);
		assertEquals(400, Assets.coins);
		assertEquals(2, Assets.planeLevels[1]);

		TestGdx.tap(find(hangar.panelStage, PrevShipListener.class, 0));
		TestGdx.tap(hangar.selectButton);
		assertEquals(0, Assets.selectedShip);
	}

	/** The same for the wingmen. */
	@Test
	public void wingmanListUnlocksUpgradesAndSelects() {
		// Wingman 1 is already owned, so it can be selected later without an unlock.
		Assets.weaponLevels[1] = 1;
		Assets.selectedShip = 2;
		TestGdx.tap(find(hangar.mainStage, WingmanListListener.class, 0));
		run(1);
		assertEquals(4, count(hangar.panelStage, UpgradeCard.class));
		TestGdx.tap(hangar.actionItem);
		assertEquals(1000 - Assets.weaponUnlockCosts[0], Assets.coins);
		assertEquals(1, Assets.weaponLevels[0]);
		assertEquals(0, Assets.selectedCannon);

		TestGdx.tap(hangar.upgradeButton);
		// 1000 - unlock - 100 = 400 requires weaponUnlockCosts[0] to be 500.
		assertEquals(400, Assets.coins);
		assertEquals(2, Assets.weaponLevels[0]);

		TestGdx.tap(find(hangar.panelStage, NextWingmanListener.class, 0));
		TestGdx.tap(hangar.selectButton);
		assertEquals(1, Assets.selectedCannon);
	}

	/** The "+" after the lives opens five packs; a pack turns coins into lives. */
	@Test
	public void livesShopSellsLivesForCoins() {
		TestGdx.tap(find(hangar.mainStage, LivesShopListener.class, 0));
		run(1);
		assertEquals(5, count(hangar.panelStage, PowerBuyButton.class));
		// (112, 40) is a point inside the second pack, converted to stage coordinates by tapAt.
		tapAt(find(hangar.panelStage, PowerBuyButton.class, 1), 112, 40);
		assertEquals(1000 - Assets.powerPrices[1], Assets.coins);
		assertEquals(3 + Assets.powerAmounts[1], Assets.lives);
		// The new lives count is already saved right after the purchase.
		assertEquals(Assets.lives, prefs().getInteger("tili", -1));
	}

	/** A bonus row opens the purchase dialog; buy takes the price and adds one; cancel closes. */
	@Test
	public void bonusRowBuysOrCancels() {
		// Row 2 pairs with bonusValues[2] and itemCounts[2], which setup set to 1, so one buy
		// makes 2.
		Actor row = find(hangar.mainStage, BonusBanner.class, 2);
		TestGdx.tap(row);
		run(0.1f);
		assertTrue(hangar.dialogVisible);
		tapBuy();
		assertFalse(hangar.dialogVisible);
		assertEquals(1000 - Assets.bonusValues[2], Assets.coins);
		assertEquals(2, Assets.itemCounts[2]);

		TestGdx.tap(row);
		run(0.1f);
		// Cancel leaves coins and count as they were after the buy.
		tapCancel();
		assertFalse(hangar.dialogVisible);
		assertEquals(1000 - Assets.bonusValues[2], Assets.coins);
		assertEquals(2, Assets.itemCounts[2]);
	}

	/** The tab buttons switch between the bonus list and the ten high scores, without stacking lists. */
	@Test
	public void tabsSwitchTheList() {
		assertEquals(Assets.bonusNames.length, count(hangar.mainStage, BonusBanner.class));
		TestGdx.tap(find(hangar.mainStage, SlotButton.class, 1));
		assertEquals(1, hangar.tabIndex);
		assertEquals(0, count(hangar.mainStage, BonusBanner.class));
		// Tab 1 replaces the banners with ten labels, one per saved high score.
		assertEquals(10, count(hangar.mainStage, Label.class));
		String first = ((Label) find(hangar.mainStage, Label.class, 0)).getText().toString();
		// The first label must carry rank "1.", the best score and its time; the text is the
		// failure message.
		assertTrue(first, first.startsWith("1.") && first.contains(SaveManager.localScores[0] + "") && first.contains(SaveManager.localTimes[0]));
		TestGdx.tap(find(hangar.mainStage, SlotButton.class, 0));
		assertEquals(0, hangar.tabIndex);
		assertEquals(Assets.bonusNames.length, count(hangar.mainStage, BonusBanner.class));
		// Switching back removes every label, so the two lists never stack.
		assertEquals(0, count(hangar.mainStage, Label.class));
	}

	/** Start spends a life and shows Random | Start; Start opens a solo game, stops the menu music and saves. */
	@Test
	public void startSpendsALifeAndStartsASoloGame() {
		TestGdx.tap(find(hangar.mainStage, ReplayListener.class, 0));
		// The life is spent on the tap itself, 3 to 2, before any game starts.
		assertEquals(2, Assets.lives);
		run(1);
		assertTrue(hangar.panelVisible);
		// The start panel has no close button; Random sits on the left and Start on the right.
		assertNull(find(hangar.panelStage, ClosePanelListener.class, 0));
		assertSame(hangar.leftButton, find(hangar.panelStage, RandomStartListener.class, 0));
		assertSame(hangar.rightButton, find(hangar.panelStage, StartListener.class, 0));
		TestGdx.tap(hangar.rightButton);
		run(0.1f);
		assertTrue(game.getScreen() instanceof GameScreen);
		assertFalse(Assets.twoPlayer);
		assertFalse(TestGdx.state(Assets.musicTracks[0]).playing);
		// The spent life is already saved.
		assertEquals(2, prefs().getInteger("tili", -1));
	}

	@Test
	public void randomWaitsThreeToEightSecondsThenPlaysVersus() {
		TestGdx.tap(find(hangar.mainStage, ReplayListener.class, 0));
		run(1);
		TestGdx.tap(hangar.leftButton);
		assertTrue(Assets.twoPlayer);
		// The countdown is drawn on the tap. 2.9 s stays under the 3 s minimum, and the further
		// 5.2 s brings the total to 8.1 s, past the 8 s maximum.
		assertTrue(Assets.startCountdown >= 3 && Assets.startCountdown <= 8);
		run(2.9f);
		assertSame(hangar, game.getScreen());
		run(5.2f);
		assertTrue(game.getScreen() instanceof GameScreen);
		assertTrue(Assets.twoPlayer);
	}

	@Test
	public void withNoLifeStartOpensTheLivesShopAndNoGame() {
		Assets.lives = 0;
		TestGdx.tap(find(hangar.mainStage, ReplayListener.class, 0));
		// Nine seconds outlasts any countdown, so a game would have started by now if one were
		// coming.
		run(9);
		assertSame(hangar, game.getScreen());
		assertEquals(5, count(hangar.panelStage, PowerBuyButton.class));
		assertEquals(0, Assets.lives);
	}

	/** Bonus buy, lives pack, ship upgrade and unlock with too few coins reach the platform, show the banner and change nothing. */
	@Test
	public void tooFewCoinsChangeNothing() {
		// notEnough requires coins to stay at exactly 50 after each refused purchase.
		Assets.coins = 50;
		TestGdx.tap(find(hangar.mainStage, BonusBanner.class, 0));
		run(0.1f);
		tapBuy();
		notEnough();
		// A refused buy leaves the dialog open, so it has to be cancelled before the next step.
		assertTrue(hangar.dialogVisible);
		assertEquals(0, Assets.itemCounts[0]);
		tapCancel();

		TestGdx.tap(find(hangar.mainStage, LivesShopListener.class, 0));
		run(1);
		tapAt(find(hangar.panelStage, PowerBuyButton.class, 0), 112, 40);
		notEnough();
		assertEquals(3, Assets.lives);
		TestGdx.tap(find(hangar.panelStage, ClosePanelListener.class, 0));
		run(0.5f);

		TestGdx.tap(find(hangar.mainStage, ShipListListener.class, 0));
		run(1);
		// Ship 0 at level 1 would need 100 coins to upgrade.
		TestGdx.tap(hangar.upgradeButton);
		notEnough();
		assertEquals(1, Assets.planeLevels[0]);
		TestGdx.tap(find(hangar.panelStage, NextShipListener.class, 0));
		TestGdx.tap(hangar.actionItem);
		notEnough();
		assertEquals(0, Assets.planeLevels[1]);
		assertEquals(0, Assets.selectedShip);
	}

	@Test
	public void upgradeStopsAtTheMaximumLevel() {
		int max = Assets.shipMaxLevels[0];
		Assets.planeLevels[0] = max - 1;
		Assets.coins = 5000;
		TestGdx.tap(find(hangar.mainStage, ShipListListener.class, 0));
		run(1);
		// The first tap pays (max - 1) x 100 and reaches max; the second changes nothing. With max
		// 5, that is 5000 - 400 = 4600.
		TestGdx.tap(hangar.upgradeButton);
		TestGdx.tap(hangar.upgradeButton);
		assertEquals(max, Assets.planeLevels[0]);
		assertEquals(5000 - (max - 1) * 100, Assets.coins);
	}

	@Test
	public void pageArrowsStopAtTheFirstAndLastCard() {
		TestGdx.tap(find(hangar.mainStage, ShipListListener.class, 0));
		run(1);
		page(PrevShipListener.class, NextShipListener.class, Assets.heroCount - 1);
		TestGdx.tap(find(hangar.panelStage, ClosePanelListener.class, 0));
		run(0.5f);
		TestGdx.tap(find(hangar.mainStage, WingmanListListener.class, 0));
		run(1);
		page(PrevWingmanListener.class, NextWingmanListener.class, Assets.petCount - 1);
	}

	/**
	 * Taps prev at the first card, which must stay at 0, then taps next last + 2 times; with last
	 * 3 that is five taps, and both indexes must stop at 3.
	 */
	private void page(Class<?> prev, Class<?> next, int last) {
		TestGdx.tap(find(hangar.panelStage, prev, 0));
		assertEquals(0, hangar.selectedIndex);
		for (int i = 0; i <= last + 1; i++)
			TestGdx.tap(find(hangar.panelStage, next, 0));
		assertEquals(last, hangar.selectedIndex);
		assertEquals(last, hangar.modeIndex);
	}

	/** The refusal reached the platform and the hangar's banner shows; then the banner times out. */
	private void notEnough() {
		assertTrue(TestGdx.log.toString().contains("showNotEnoughCoins"));
		TestGdx.log.clear();
		// Coins are still the 50 the caller set.
		assertEquals(50, Assets.coins);
		// After one frame the hangar has taken the message set by showNotEnoughCoins and started
		// its banner timer; the two seconds that follow let the banner run out before the next
		// step.
		run(0.1f);
		assertNull(Assets.pendingMessage);
		assertTrue(hangar.messageTimer > 0);
		run(2);
	}

	private void run(float seconds) {
		TestGdx.run(game, seconds);
	}

	private static Preferences prefs() {
		// The preferences that the assertions read saved values from.
		return Gdx.app.getPreferences(".zjjj");
	}

	/** The purchase dialog's buttons, where showDialog places them. */
	private void tapBuy() {
		// Buy is centred 50 px left of the screen middle plus half the region's width, at y 250
		// plus half its height; cancel mirrors it on the right.
		TextureRegion r = Assets.confirmRegions[8];
		touch(Assets.screenWidth / 2 - 50 - r.getRegionWidth() / 2, 250 + r.getRegionHeight() / 2);
	}

	private void tapCancel() {
		TextureRegion r = Assets.confirmRegions[10];
		touch(Assets.screenWidth / 2 + 50 + r.getRegionWidth() / 2, 250 + r.getRegionHeight() / 2);
	}

	private static void tapAt(Actor actor, float x, float y) {
		// touch takes stage coordinates, so the actor-local point is converted first.
		Vector2 p = actor.localToStageCoordinates(new Vector2(x, y));
		touch(p.x, p.y);
	}

	/** Records the regions drawn and, through its font, the texts. */
	static final class Recorder extends SpriteBatch {
		/**
		 * Kept parallel to regions: the same index holds the position of that draw.
		 */
		final List<float[]> at = new ArrayList<float[]>();
		final List<TextureRegion> regions = new ArrayList<TextureRegion>();
		final List<String> texts = new ArrayList<String>();
		/**
		 * Records each text and returns its measured bounds in place of drawing, so callers still
		 * get sizes.
		 */
		final BitmapFont font = new BitmapFont() {
			public TextBounds drawMultiLine(SpriteBatch b, CharSequence s, float x, float y, float w, HAlignment a) {
				texts.add(s.toString());
				return getMultiLineBounds(s);
			}
		};

		/**
		 * Only this draw overload is recorded; it stores the region and position and draws
		 * nothing.
		 */
		public void draw(TextureRegion region, float x, float y, float width, float height) {
			regions.add(region);
			at.add(new float[] { x, y });
		}

		/** Draws of the region at (x, y); x -1 matches any x. */
		int count(TextureRegion region, float x, float y) {
			int n = 0;
			for (int i = 0; i < regions.size(); i++)
				if (regions.get(i) == region && (x == -1 || at.get(i)[0] == x) && at.get(i)[1] == y)
					n++;
			return n;
		}
	}
}
