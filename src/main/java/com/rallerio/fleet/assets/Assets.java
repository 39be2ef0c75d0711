/*
 * Holds the game's shared state as static fields: atlas regions, animations, fonts, skin, sounds,
 * particle pools, player progress, shop stock and versus and menu flags. Loading comes in two
 * stages. initAssets reads the start atlas. Then startLoading resets the step counter, and
 * repeated updateLoading calls fill the remaining fields in a fixed order until loadingDone is
 * set. getStat scales base stats by upgrade level, and purchase changes coins and stock and then
 * persists them through SaveManager.
 */
package com.rallerio.fleet.assets;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox.CheckBoxStyle;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane.ScrollPaneStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.rallerio.fleet.actor.ScrollingText;

/**
 * Shared resources and game state. initAssets loads what the first menu draws at once; the rest
 * loads one step per frame through updateLoading.
 */
public class Assets {

	/** Size of every stage. */
	public static int screenWidth = 480, screenHeight = 800;
	/** Window size in pixels, set by initAssets. */
	public static float viewWidth = 480, viewHeight = 800;
	public static float scale = 1;
	public static int cardWidth = 480;
	public static int spawnY = 800;
	public static boolean useInternalFiles = true;
	public static int heroCount = 4, petCount = 4;
	public static int startStage = 1;

	/**
	 * Cleared by startLoading and set only by the last updateLoading step; while it is true,
	 * updateLoading returns at once.
	 */
	public static boolean loadingDone;
	/**
	 * The next updateLoading step: 0 to 3, then any higher value runs the final default branch.
	 */
	private static int loadingStep;
	/**
	 * Loaded in step 0, and every region and animation lookup in step 1 reads from it, so step 1
	 * cannot run first.
	 */
	private static TextureAtlas atlas;

	public static TextureRegion menuBackground, dimTexture, cursorTexture, bannerRegion, iconRegion;
	public static Animation loadingAnimation;
	/**
	 * These arrays stay null until updateLoading step 1 has run.
	 */
	public static TextureRegion[] menuButtonRegions, menuRegions, panelRegions, confirmRegions, playRegions, arrowRegions,
			hudRegions, tabRegions, titleTexts, titleBars, sideRegions, uiRegions, iconRegions, markerRegions, priceTagRegions,
			bannerRegions, bonusIcons, iconTextures;
	private static TextureRegion[] avatarRegions;
	public static Animation[] bodyAnims, altAnims, transformAnims, rearAnims;
	public static ParticleEffectPool burstPool, upgradeEffectPool, shieldPool, laserPool;
	public static BitmapFont font, numberFont, countFont, textFont, smallFont, titleFont, statFont, stageFont;
	public static Skin skin;
	public static ScrollingText overlayActor;

	/**
	 * The array sizes fix the valid indices for playSound (0 to 8), playMusic (0 to 2) and
	 * playVoice (0 to 9); step 3 fills every slot.
	 */
	public static Sound[] sounds = new Sound[9];
	public static Music[] musicTracks = new Music[3];
	public static Sound[] voices = new Sound[10];

	// Ships (hero) and wingmen (pet): a level of 0 means locked; selectedCannon -1 means no wingman.
	public static int selectedShip = 0, selectedCannon = -1;
	/**
	 * Only ship 0 starts unlocked, at level 1; every wingman starts at level 0, which means
	 * locked.
	 */
	public static int[] planeLevels = { 1, 0, 0, 0 }, weaponLevels = { 0, 0, 0, 0 };
	public static int[] shipMaxLevels = { 10, 10, 10, 10 }, cannonMaxLevels = { 10, 10, 10, 10 };
	public static int[] modeUnlockCosts = { 0, 1000, 2000, 3000 }, weaponUnlockCosts = { 500, 1000, 1500, 2000 };
	public static String[] planeNames = { "Falcon", "Hawk", "Raven", "Titan" };
	public static String[] planeDescriptions = { "Balanced fighter\nTransforms into a robot", "Fast interceptor\nLong-range guns",
			"Heavy striker\nWide spread", "Flying fortress\nThick armour" };
	public static String[] upgradeNames = { "Drone", "Turret", "Lancer", "Guardian" };
	public static String[] upgradeDescriptions = { "Fires beside the ship", "Steady side cannon", "Piercing shots", "Heavy side guns" };
	public static String[] statLabels = { "HP", "ATK", "SPD" };
	/** Stats at level 1 (hit points, attack, speed); each level above adds a tenth. */
	private static final int[][] shipStats = { { 1000, 50, 60 }, { 1200, 40, 80 }, { 900, 70, 50 }, { 1500, 60, 70 } };
	/**
	 * The hit-point column is 0, so getStat returns 0 hit points for any wingman.
	 */
	private static final int[][] wingmanStats = { { 0, 30, 40 }, { 0, 40, 30 }, { 0, 35, 35 }, { 0, 45, 45 } };
	public static int[] firstStatMax = { 3000, 3000, 3000, 3000 }, secondStatMax = { 150, 150, 150, 150 },
			thirdStatMax = { 160, 160, 160, 160 };

	public static int coins = 2000, lives = 5;
	public static int[] powerAmounts = { 1, 3, 5, 10, 20 }, powerPrices = { 100, 280, 450, 850, 1600 };
	public static String[] powerDescriptions = { "One more flight", "A short session", "An afternoon", "A long day", "A whole weekend" };
	/** Shop items by type; the bomb is type 4. */
	public static int[] itemCounts = { 0, 0, 1, 1, 3, 1 };
	public static String[] bonusNames = { "Shield", "Magnet", "Life", "Laser", "Bomb", "Boost" };
	public static String[] descriptions = { "Blocks damage for a while", "Pulls in crystals", "One more life in battle",
			"Starts with a laser", "Clears the screen", "Faster fire" };
	public static int[] bonusValues = { 200, 200, 500, 300, 400, 300 };
	public static int avatarIdA = 0, avatarIdB = 1;
	public static String playerName = "Player";

	// Versus and in-game state.
	public static boolean twoPlayer, timedMode;
	public static int versusRounds, spawnDelay, nextSpawn, enemyScore, playerScore, playerCoins, tickCount;
	public static float timeLeft, powerTimer, buffDuration = 10;

	// Menu flow.
	public static boolean refreshMenu, levelUpPending, waitingForStart, startAccepted, randomFlag;
	public static String pendingMessage;
	public static float startCountdown, spawnTimer, startTimer;
	public static int startRequest;

	/**
	 * Reads Gdx.graphics, so it must run after the libGDX application has started; its atlas is
	 * separate from ui.pack, so the first menu can draw before updateLoading begins.
	 */
	public static void initAssets() {
		viewWidth = Gdx.graphics.getWidth();
		viewHeight = Gdx.graphics.getHeight();
		TextureAtlas start = new TextureAtlas(Gdx.files.internal("res/ui/start.pack"));
		menuBackground = start.findRegion("menuBackground");
		// Each frame lasts 0.15 s and the animation loops.
		loadingAnimation = new Animation(0.15f, start.findRegions("loadingAnimation"), Animation.LOOP);
	}

	/**
	 * Calling this again after loading restarts at step 0, so every resource is created anew.
	 */
	public static void startLoading() {
		loadingDone = false;
		loadingStep = 0;
	}

	/**
	 * Each call runs exactly one step, because of the post-increment. The first call loads the
	 * atlas, the second fills regions and animations, the third builds fonts and skin, the fourth
	 * loads audio, and the fifth builds the particle pools and sets loadingDone.
	 */
	public static void updateLoading() {
		if (loadingDone)
			return;
		switch (loadingStep++) {
		case 0:
			atlas = new TextureAtlas(Gdx.files.internal("res/ui/ui.pack"));
			break;
		case 1:
			menuButtonRegions = regions("menuButtonRegions", 22);
			menuRegions = regions("menuRegions", 12);
			panelRegions = regions("panelRegions", 16);
			confirmRegions = regions("confirmRegions", 14);
			playRegions = regions("playRegions", 8);
			arrowRegions = regions("arrowRegions", 4);
			hudRegions = regions("hudRegions", 9);
			tabRegions = regions("tabRegions", 4);
			titleTexts = regions("titleTexts", 15);
			titleBars = regions("titleBars", 1);
			sideRegions = regions("sideRegions", 4);
			uiRegions = regions("uiRegions", 13);
			iconRegions = regions("iconRegions", 14);
			markerRegions = regions("markerRegions", 1);
			priceTagRegions = regions("priceTagRegions", 1);
			bannerRegions = regions("bannerRegions", 9);
			bonusIcons = regions("bonusIcons", 6);
			iconTextures = regions("iconTextures", 5);
			avatarRegions = regions("avatars", 4);
			dimTexture = atlas.findRegion("dim");
			cursorTexture = atlas.findRegion("cursor");
			bannerRegion = atlas.findRegion("banner");
			bodyAnims = animations("body", Animation.LOOP);
			altAnims = animations("alt", Animation.LOOP);
			transformAnims = animations("transform", Animation.NORMAL);
			rearAnims = animations("rear", Animation.LOOP);
			break;
		case 2:
			font = new BitmapFont();
			numberFont = new BitmapFont();
			countFont = new BitmapFont();
			textFont = new BitmapFont();
			smallFont = new BitmapFont();
			titleFont = new BitmapFont();
			statFont = new BitmapFont();
			stageFont = new BitmapFont();
			skin = new Skin();
			// Both styles are registered under the name "default", so widgets created from this
			// skin without a style name pick them up.
			skin.add("default", new ScrollPaneStyle());
			// Index 0 becomes the unchecked image and index 1 the checked one, following
			// CheckBoxStyle's off-then-on argument order.
			TextureRegion[] boxes = regions("checkBox", 2);
			skin.add("default", new CheckBoxStyle(new TextureRegionDrawable(boxes[0]), new TextureRegionDrawable(boxes[1]), font,
					Color.WHITE));
			overlayActor = new ScrollingText();
			break;
		case 3:
			for (int i = 0; i < sounds.length; i++)
				sounds[i] = Gdx.audio.newSound(Gdx.files.internal("res/sound/silence.wav"));
			for (int i = 0; i < voices.length; i++)
				voices[i] = Gdx.audio.newSound(Gdx.files.internal("res/sound/silence.wav"));
			for (int i = 0; i < musicTracks.length; i++)
				musicTracks[i] = Gdx.audio.newMusic(Gdx.files.internal("res/sound/silence.wav"));
			break;
		default:
			ParticleEffect effect = new ParticleEffect();
			effect.load(Gdx.files.internal("res/eff/jd"), Gdx.files.internal("res/eff"));
			// All four pools copy the same template effect; each starts with room for 2 instances
			// and keeps at most 10 freed ones.
			burstPool = new ParticleEffectPool(effect, 2, 10);
			upgradeEffectPool = new ParticleEffectPool(effect, 2, 10);
			shieldPool = new ParticleEffectPool(effect, 2, 10);
			laserPool = new ParticleEffectPool(effect, 2, 10);
			loadingDone = true;
		}
	}

	/** The regions of one name, placed at their atlas index. */
	private static TextureRegion[] regions(String name, int size) {
		// The caller fixes the size. Indices with no region stay null, and a region whose index is
		// at or above size throws ArrayIndexOutOfBoundsException.
		TextureRegion[] result = new TextureRegion[size];
		for (AtlasRegion region : atlas.findRegions(name))
			result[region.index] = region;
		return result;
	}

	/** One animation per ship or wingman, from the regions name0 to name3. */
	private static Animation[] animations(String name, int playMode) {
		// Always four entries, one per ship or wingman slot, with each frame shown for 0.1 s.
		Animation[] result = new Animation[4];
		for (int i = 0; i < result.length; i++)
			result[i] = new Animation(0.1f, atlas.findRegions(name + i), playMode);
		return result;
	}

	public static void playSound(int i) {
		// Plays nothing while sound is off in SaveManager.
		if (SaveManager.soundOn)
			sounds[i].play();
	}

	public static void playVoice(int i) {
		if (SaveManager.soundOn)
			voices[i].play();
	}

	/** Plays track i looping, resuming it if paused; other tracks are left as they are. */
	public static void playMusic(int i) {
		// The call also does nothing while music is off.
		if (SaveManager.musicOn) {
			musicTracks[i].setLooping(true);
			musicTracks[i].play();
		}
	}

	/** Stat 0 (hit points), 1 or 2 of ship or wingman index at its current level. */
	public static float getStat(boolean ship, int index, int stat) {
		// A locked level of 0 is treated as level 1. For example, ship 0 at level 3 gives hit
		// points of 1000 × (1 + 2/10) = 1200.
		int level = Math.max(1, ship ? planeLevels[index] : weaponLevels[index]);
		return (ship ? shipStats : wingmanStats)[index][stat] * (1 + (level - 1) / 10f);
	}

	public static TextureRegion avatarRegion(int id) {
		// Returns null before loading step 1; valid ids are 0 to 3.
		return avatarRegions[id];
	}

	public static void purchase(int index, int newCoins) {
		// The caller passes the new balance, not the price, so it must subtract the cost itself.
		coins = newCoins;
		// The index is an item type from 0 to 5, so buying type 4 adds one bomb.
		itemCounts[index]++;
		// Runs after both changes, so the saved state includes the new balance and the added item.
		SaveManager.save();
	}
}
