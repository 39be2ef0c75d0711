/*
 * Runs a libGDX battle screen for one fleet, or for two when Assets.twoPlayer is set, and the
 * screen itself is the input processor. show builds the stages and fleets. render then spends its
 * first 100 unpaused frames on staged loading, one step per frame. After that it acts and draws
 * the main stage, the second fleet's view, the HUD, a fading dim layer and the pause menu. Touches
 * go to the menu stage while it is open. Otherwise they move playerOne, fire a double-tap item, or
 * press the buttons of the frozen and death overlays, which act only when a release lands on the
 * same button as its press. Leaving for HangarScreen always goes through dispose first.
 */
package com.rallerio.fleet.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.BitmapFont.HAlignment;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.ScissorStack;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.rallerio.fleet.FleetGame;
import com.rallerio.fleet.actor.BattleFleet;
import com.rallerio.fleet.actor.TransformButton;
import com.rallerio.fleet.asset.LevelDataLoader;
import com.rallerio.fleet.asset.AssetCache;
import com.rallerio.fleet.assets.Assets;
import com.rallerio.fleet.assets.SaveManager;
import com.rallerio.fleet.assets.Utils;
import com.platform.bridge.Dialogs;

public final class GameScreen
  implements InputProcessor, Screen
{
  NinePatch ninePatch;
  public BattleFleet playerOne;
  /**
   * True while the pause menu takes input and is drawn; showPauseMenu sets it, and touchDown
   * clears it once menuConfirmed is set.
   */
  boolean menuOpen;
  boolean menuConfirmed;
  float menuTimer;
  private SpriteBatch batch;
  CheckBox musicCheckBox;
  CheckBox effectsCheckBox;
  private Image settingsLabel;
  private Image musicLabel;
  private Image effectsLabel;
  BattleFleet playerTwo;
  /**
   * Last touch in stage coordinates. In normal play touchUp resets touchX to -1, so touchDragged
   * ignores drags until the next touchDown.
   */
  private float touchX;
  private float touchY;
  private Stage stage;
  private Stage rightStage;
  private Stage menuStage;
  /**
   * While set, render draws without acting and touchDown accepts touches whatever state the ship
   * is in.
   */
  boolean paused = false;
  boolean ready = false;
  /**
   * Number of dim layers drawn is fadeInFrames / 5. During loading that is 20 / 5 = 4 layers.
   * After loading the field drops by one each frame, so the next frame shows 19 / 5 = 3 layers,
   * and none once it is 4 or less.
   */
  int fadeInFrames = 20;
  /**
   * Reused on every frame by drawRightView as the output of calculateScissors.
   */
  Rectangle scissorRect = new Rectangle();
  Rectangle screenRect = new Rectangle(0.0F, 0.0F, Assets.screenWidth, Assets.screenHeight);
  private float lastTapTime = 0.0F;
  /**
   * Sum of render deltas, compared with lastTapTime to detect a double tap; touchDown resets it to
   * 0 after one.
   */
  private float elapsed = 0.0F;
  FleetGame game;
  /**
   * Counts loading frames from 0 to 100; render stays in its loading branch until it reaches 100.
   */
  private int loadStep;

  /**
   * Only starts music and resets loading. Stages, fleets and the batch are created in show, so
   * render and input need show to have run first.
   */
  public GameScreen(FleetGame game)
  {
    this.game = game;
    Assets.playMusic(1);
    this.loadStep = 0;
  }

  /**
   * Acts and draws the second fleet's stage, clipped to its view rectangle; it does nothing in
   * single-player mode.
   */
  private void drawRightView()
  {
    if (!Assets.twoPlayer) {
      return;
    }
    // The second view runs only for the first 100 ticks, and in timed mode only while time is
    // left. Time drains only while the second fleet's ship is not active. While paused it is only
    // drawn.
    if ((Assets.tickCount < 100) && ((!Assets.timedMode) || ((Assets.timedMode) && (Assets.timeLeft > 0.0F))))
    {
      if (!this.paused) {
        if (!this.playerTwo.ship.isActive()) {
          Assets.timeLeft -= Gdx.graphics.getDeltaTime();
        }
        this.rightStage.act();
      }

      // The clip rectangle is 0,0 to viewWidth by viewHeight in the right stage's camera space,
      // projected to screen pixels with that stage's transform.
      ScissorStack.calculateScissors(this.rightStage.getCamera(), 0.0F, 0.0F, Assets.viewWidth, Assets.viewHeight, this.rightStage.getSpriteBatch().getTransformMatrix(), this.screenRect, this.scissorRect);

      ScissorStack.pushScissors(this.scissorRect);
      this.rightStage.draw();
      // Flushed while the scissor is still pushed, so every queued sprite is drawn under the clip.
      this.rightStage.getSpriteBatch().flush();
      ScissorStack.popScissors();
    }
  }

  /**
   * Draws the HUD with the stage's own batch, inside its own begin and end. It must run after the
   * stage draw, and after load step 50 has filled AssetCache.mapRegions.
   */
  private void drawHud()
  {
    this.batch.begin();
    if (Assets.twoPlayer)
    {
      // Two-player layout mirrors one panel per fleet. The left panel uses x offsets 0, 63, 75 and
      // 130, and the right uses 265, 280, 328 and 335.
      this.batch.draw(Assets.hudRegions[4], 0.0F, Assets.screenHeight - 73);

      this.batch.draw(Assets.avatarRegion(Assets.avatarIdA), 3.0F, Assets.screenHeight - 70, 67.0F, 67.0F);

      this.batch.draw(AssetCache.mapRegions[5], 75.0F, Assets.screenHeight - 30);

      Assets.smallFont.drawMultiLine(this.batch, this.playerOne.score + "", 130.0F, Assets.screenHeight);

      this.batch.draw(AssetCache.mapRegions[6], 75.0F, Assets.screenHeight - 60);

      Assets.smallFont.drawMultiLine(this.batch, this.playerOne.crystals + "", 130.0F, Assets.screenHeight - 30);

      this.batch.draw(AssetCache.mapRegions[2], 0.0F, Assets.screenHeight - 107);

      this.batch.draw(AssetCache.mapRegions[4], 63.0F, Assets.screenHeight - 107);

      // Bar width is health * 152 / maxHp, with negatives clamped to 0. Example: health 50 of
      // maxHp 100 gives 76 pixels. mapRegions[3] is one shared region, so each draw must come
      // right after its own setRegionWidth.
      AssetCache.mapRegions[3].setRegionWidth(((int)(this.playerOne.ship.getHealth() * 152 / this.playerOne.ship.maxHp) < 0) ? 0 : (int)(this.playerOne.ship.getHealth() * 152 / this.playerOne.ship.maxHp));

      this.batch.draw(AssetCache.mapRegions[3], 63.0F, Assets.screenHeight - 107);

      this.batch.draw(Assets.hudRegions[4], Assets.screenWidth - 73, Assets.screenHeight - 73);

      this.batch.draw(Assets.avatarRegion(Assets.avatarIdB), Assets.screenWidth - 70, Assets.screenHeight - 70, 67.0F, 67.0F);

      this.batch.draw(AssetCache.mapRegions[5], 280.0F, Assets.screenHeight - 30);

      Assets.smallFont.drawMultiLine(this.batch, this.playerTwo.score + "", 335.0F, Assets.screenHeight);

      this.batch.draw(AssetCache.mapRegions[6], 280.0F, Assets.screenHeight - 60);

      Assets.smallFont.drawMultiLine(this.batch, this.playerTwo.crystals + "", 335.0F, Assets.screenHeight - 30);

      this.batch.draw(AssetCache.mapRegions[2], 265.0F, Assets.screenHeight - 107);

      this.batch.draw(AssetCache.mapRegions[4], 328.0F, Assets.screenHeight - 107);

      AssetCache.mapRegions[3].setRegionWidth(((int)(this.playerTwo.ship.getHealth() * 152 / this.playerTwo.ship.maxHp) < 0) ? 0 : (int)(this.playerTwo.ship.getHealth() * 152 / this.playerTwo.ship.maxHp));

      this.batch.draw(AssetCache.mapRegions[3], 328.0F, Assets.screenHeight - 107);
      this.batch.draw(AssetCache.mapRegions[11], 213.0F, Assets.screenHeight - 65);
    }
    else
    {
      this.batch.draw(Assets.hudRegions[4], 0.0F, Assets.screenHeight - 73);

      this.batch.draw(Assets.avatarRegion(Assets.avatarIdA), 3.0F, Assets.screenHeight - 70, 67.0F, 67.0F);

      this.batch.draw(AssetCache.mapRegions[5], 35.0F, Assets.screenHeight - 37);
      Assets.smallFont.drawMultiLine(this.batch, this.playerOne.score + "", 145.0F, Assets.screenHeight - 3);
      this.batch.draw(AssetCache.mapRegions[6], 205.0F, Assets.screenHeight - 37);
      Assets.smallFont.drawMultiLine(this.batch, this.playerOne.crystals + "", 332.0F, Assets.screenHeight - 3);
      this.batch.draw(AssetCache.mapRegions[2], 75.0F, Assets.screenHeight - 70);
      this.batch.draw(AssetCache.mapRegions[4], 138.0F, Assets.screenHeight - 70);
      AssetCache.mapRegions[3].setRegionWidth(((int)(this.playerOne.ship.getHealth() * 152 / this.playerOne.ship.maxHp) < 0) ? 0 : (int)(this.playerOne.ship.getHealth() * 152 / this.playerOne.ship.maxHp));

      this.batch.draw(AssetCache.mapRegions[3], 138.0F, Assets.screenHeight - 70);
    }

    // Shows the stock of item slot 4, the same count that a double tap spends in touchDown.
    Assets.textFont.drawMultiLine(this.batch, "*" + Assets.itemCounts[4], 60.0F, 140.0F);

    Assets.overlayActor.draw(this.batch, -1.0F);
    this.batch.end();
  }

  /**
   * Called once, from load step 90, after the map regions exist. It adds the mode's header image,
   * an options button in single-player only, and the transform and item buttons in both modes.
   */
  private void addControls() {
    if (!Assets.twoPlayer)
    {
      Image image = new Image(AssetCache.mapRegions[10]);
      image.setPosition(0.0F, Assets.screenHeight - 100);
      this.stage.addActor(image);

      ImageButton optionsButton = new ImageButton(new TextureRegionDrawable(AssetCache.mapRegions[0]), new TextureRegionDrawable(AssetCache.mapRegions[1]));

      optionsButton.setPosition(Assets.screenWidth - 95, Assets.screenHeight - 90);

      optionsButton.addListener(new OptionsListener(this));
      this.stage.addActor(optionsButton);
    }
    else
    {
      Image image = new Image(AssetCache.mapRegions[13]);
      image.setPosition(0.0F, Assets.screenHeight - 116);
      this.stage.addActor(image);
    }

    TransformButton transformButton = new TransformButton(this, new TextureRegion(AssetCache.mapRegions[15]), new TextureRegion(AssetCache.mapRegions[16]));
    transformButton.setPosition(Assets.screenWidth - 90, 80.0F);
    transformButton.addListener(new TransformListener(this));
    this.stage.addActor(transformButton);

    ImageButton itemButton = new ImageButton(new TextureRegionDrawable(AssetCache.mapRegions[7]), new TextureRegionDrawable(AssetCache.mapRegions[7]));

    itemButton.setPosition(0.0F, 80.0F);
    itemButton.addListener(new ItemUseListener(this));
    this.stage.addActor(itemButton);
  }

  /**
   * The guard on paused keeps repeated calls from rebuilding the menu. menuStage.clear removes
   * every actor, so the menu is rebuilt on each open.
   */
  public final void showPauseMenu() {
    if (!this.paused)
    {
      // The listener gets value 1 only while the player is alive, that is, when deathTimer is 0 or
      // less.
      if ((FleetGame.valueListener != null) && (this.playerOne.deathTimer <= 0))
      {
        FleetGame.valueListener.onValue(1);
      }
      this.paused = true;
      Assets.musicTracks[1].pause();
      Assets.musicTracks[2].pause();
      Assets.sounds[4].stop();
      this.menuStage.clear();
      this.menuOpen = true;

      Image background = new Image(Assets.dimTexture);
      background.setPosition(0.0F, 0.0F);
      background.setSize(Assets.screenWidth, Assets.screenHeight);
      this.menuStage.addActor(background);

      BannerActor banner = new BannerActor(this);
      this.menuStage.addActor(banner);

      ImageButton resumeButton = new ImageButton(new TextureRegionDrawable(AssetCache.mapRegions[29]), new TextureRegionDrawable(AssetCache.mapRegions[30]));

      // Resume sits to the left of centre, its right edge 50 pixels from the middle; the exit
      // button starts 50 pixels right of it.
      resumeButton.setPosition(Assets.screenWidth / 2 - AssetCache.mapRegions[29].getRegionWidth() - 50, 280.0F);

      this.menuStage.addActor(resumeButton);
      resumeButton.addListener(new ResumeListener(this));

      if (Assets.twoPlayer)
      {
        ImageButton exitButton = new ImageButton(new TextureRegionDrawable(AssetCache.mapRegions[33]), new TextureRegionDrawable(AssetCache.mapRegions[34]));

        exitButton.setPosition(Assets.screenWidth / 2 + 50, 280.0F);

        this.menuStage.addActor(exitButton);
        exitButton.addListener(new BackToMenuListener(this));
      }
      else
      {
        ImageButton exitButton = new ImageButton(new TextureRegionDrawable(AssetCache.mapRegions[31]), new TextureRegionDrawable(AssetCache.mapRegions[32]));

        exitButton.setPosition(Assets.screenWidth / 2 + 50, 280.0F);

        this.menuStage.addActor(exitButton);
        exitButton.addListener(new BackToMenuSoundListener(this));
      }

      // Check boxes and labels are made once and then re-added after each clear. Their listeners
      // are attached only at creation, so repeated opens do not stack them.
      if (this.musicCheckBox == null) {
        this.musicCheckBox = new CheckBox("", Assets.skin);
        this.musicCheckBox.setPosition(255.0F, Assets.screenHeight - 364);

        this.musicCheckBox.addListener(new MusicOptionListener(this));
      }

      // Re-synced from the saved setting on each open, because the box outlives the menu.
      this.musicCheckBox.setChecked(SaveManager.musicOn);
      this.menuStage.addActor(this.musicCheckBox);

      if (this.musicLabel == null) {
        this.musicLabel = new Image(Assets.titleTexts[2]);
        this.musicLabel.setPosition(88.0F, Assets.screenHeight - 354);
      }

      this.menuStage.addActor(this.musicLabel);

      if (this.settingsLabel == null) {
        this.settingsLabel = new Image(Assets.iconRegions[9]);
        this.settingsLabel.setPosition(78.0F, Assets.screenHeight - 382);
      }

      this.menuStage.addActor(this.settingsLabel);

      if (this.effectsCheckBox == null) {
        this.effectsCheckBox = new CheckBox("", Assets.skin);
        this.effectsCheckBox.setPosition(255.0F, Assets.screenHeight - 480);

        this.effectsCheckBox.addListener(new SoundOptionListener(this));
      }

      this.effectsCheckBox.setChecked(SaveManager.soundOn);
      this.menuStage.addActor(this.effectsCheckBox);

      if (this.effectsLabel == null) {
        this.effectsLabel = new Image(Assets.titleTexts[3]);
        this.effectsLabel.setPosition(88.0F, Assets.screenHeight - 468);
      }

      this.menuStage.addActor(this.effectsLabel);
    }
  }

  /**
   * Only unpauses. menuOpen is left as it is; touchDown clears it when menuConfirmed is set.
   */
  public final void closePauseMenu() {
    this.paused = false;
  }

  /**
   * The null checks cover a dispose before show, and the right stage and second fleet, which exist
   * only in two-player mode. It is called from touchUp before the screen is replaced.
   */
  public final void dispose()
  {
    if (this.stage != null) {
      this.stage.dispose();
    }
    if (this.rightStage != null) {
      this.rightStage.dispose();
    }
    if (this.menuStage != null) {
      this.menuStage.dispose();
    }
    if (this.playerOne != null) {
      this.playerOne.release();
    }
    if (this.playerTwo != null) {
      this.playerTwo.release();
    }
    AssetCache.dispose();
  }

  public final void hide()
  {
  }

  public final boolean keyDown(int keycode)
  {
    return false;
  }

  public final boolean keyTyped(char character)
  {
    return false;
  }

  /**
   * Back opens the pause menu only while the game is running and the player is alive, and then
   * notifies Dialogs. It returns false like the other handlers.
   */
  public final boolean keyUp(int keycode) {
    if ((keycode == Keys.BACK) && (!this.paused) && (this.playerOne.deathTimer <= 0))
    {
      showPauseMenu();
      Dialogs.onGamePaused();
    }

    return false;
  }

  public final boolean mouseMoved(int screenX, int screenY)
  {
    return false;
  }

  /**
   * The platform lifecycle pause opens the menu only in single-player mode while the player is
   * alive.
   */
  public final void pause() {
    if ((!Assets.twoPlayer) && (this.playerOne.deathTimer <= 0))
    {
      showPauseMenu();
    }
  }

  /**
   * Three modes in order: paused, which draws without acting; loading, which runs while loadStep
   * is below 100; and play.
   */
  public final void render(float delta)
  {
    Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

    this.elapsed += delta;

    // Neither the main stage nor the menu stage is acted here, so the world stays frozen while
    // still drawn.
    if (this.paused)
    {
      this.stage.draw();
      drawRightView();

      if (this.menuOpen)
        this.menuStage.draw();
      drawHud();
      return;
    }

    // Assets are loaded one step per frame while the loading text is shown
    if (this.loadStep < 100)
    {
      this.batch.begin();

      for (int i = 0; i < this.fadeInFrames / 5; i++) {
        this.batch.draw(Assets.dimTexture, 0.0F, 0.0F, Assets.viewWidth, Assets.viewHeight);
      }
      // Only steps 10 to 60 and 90 do work; the other frames just redraw the dim layer and text.
      // Order matters: map regions at step 50 come before controls at step 90, which use them.
      switch (this.loadStep)
      {
      case 10:
        this.playerOne.loadTextures();
        // playerTwo exists only in two-player mode, as show creates it only then.
        if (Assets.twoPlayer)
          this.playerTwo.loadTextures();
        break;
      case 20:
        AssetCache.loadShootAnimations();
        break;
      case 30:
        AssetCache.loadEffects();
        break;
      case 40:
      {
        LevelDataLoader levelData = AssetCache.levelData;
        // Parsed only while waveTable is null, so a table filled by an earlier screen is reused.
        if (levelData.waveTable == null) {
          // Rows are split on CRLF and the first line is skipped as a header. Each row is
          // tab-separated into at most 9 columns. Example: a file of 3 lines yields a 2 by 9
          // table.
          String[] lines = Utils.readText("res/data/leveldata.txt").trim().split("\r\n");

          levelData.waveTable = new float[lines.length - 1][9];
          for (int j = 1; j < lines.length; j++) {
            String[] cells = lines[j].trim().split("\t");
            for (int k = 0; k < cells.length; k++)
              levelData.waveTable[(j - 1)][k] = Float.parseFloat(cells[k]);
          }
        }
        break;
      }
      case 50:
        AssetCache.loadMapRegions();
        break;
      case 60:
      {
        LevelDataLoader levelData = AssetCache.levelData;

        // Loads 14 plane indexes except 8 and 9, keyed by the index as a string. The folder number
        // is index + 1, so index 0 reads folder d1. Entries already cached are skipped.
        for (int j = 0; j < 14; j++)
        {
          if ((j != 8) && (j != 9) && (levelData.planeAnims.get(j + "") == null)) {
            TextureAtlas atlas = new TextureAtlas("res/plane/d" + (j + 1) + "/pack.pack");
            levelData.planeAnims.put(j + "", new Animation(0.1F, atlas.findRegions("d"), Animation.LOOP));
            // Flash animations are stored only when the atlas has "f" regions. Both kinds loop at
            // 0.1 seconds a frame.
            if (atlas.findRegions("f").size > 0) {
              levelData.planeFlashAnims.put(j + "", new Animation(0.1F, atlas.findRegions("f"), Animation.LOOP));
            }
          }
        }
        break;
      }
      case 90:
        addControls();
        break;
      default:
        break;
      }
      Assets.titleFont.setColor(Color.WHITE);
      // Right-aligned so the text ends at viewWidth, with its top at y 100.
      Assets.titleFont.drawMultiLine(this.batch, "Đang tải...", Assets.viewWidth, 100.0F, 0.0F, HAlignment.RIGHT);

      this.loadStep += 1;
      this.batch.end();
      return;
    }

    // Draw order puts the main stage at the bottom, then the second view, HUD and fade layer, with
    // the menu on top.
    this.stage.act();
    this.stage.draw();
    drawRightView();
    drawHud();
    if (this.fadeInFrames > 0) {
      this.fadeInFrames -= 1;
      this.batch.begin();

      for (int i = 0; i < this.fadeInFrames / 5; i++) {
        this.batch.draw(Assets.dimTexture, 0.0F, 0.0F, Assets.viewWidth, Assets.viewHeight);
      }

      this.batch.end();
    }

    if (this.menuOpen) {
      this.menuStage.act();
      this.menuStage.draw();
    }
  }

  public final void resize(int width, int height)
  {
  }

  public final void resume()
  {
  }

  public final boolean scrolled(int amount)
  {
    return false;
  }

  /**
   * The batch is taken from the main stage, so drawHud and the loading screen share it. The
   * overlay actor is added before playerOne, so it draws beneath the fleet.
   */
  public final void show()
  {
    OverlayActor overlayActor = new OverlayActor(this);
    overlayActor.setSize(Assets.screenWidth, Assets.screenHeight);
    this.stage = new Stage(Assets.screenWidth, Assets.screenHeight, false);
    this.menuStage = new Stage(Assets.screenWidth, Assets.screenHeight, false);

    this.playerOne = new BattleFleet(false);
    this.batch = this.stage.getSpriteBatch();

    this.stage.addActor(overlayActor);
    this.stage.addActor(this.playerOne);

    if (Assets.twoPlayer) {
      // The second fleet lives on its own stage with its own camera, so drawRightView can scale
      // and clip it apart from the main view.
      this.rightStage = new Stage(Assets.screenWidth, Assets.screenHeight, false);
      this.playerTwo = new BattleFleet(true);

      StatusActor statusActor = new StatusActor(this);
      statusActor.setSize(Assets.screenWidth, Assets.screenHeight);

      this.rightStage.addActor(statusActor);
      this.rightStage.addActor(this.playerTwo);

      // Zoomed-out, half-transparent view of the second fleet
      OrthographicCamera camera = new OrthographicCamera();
      camera.setToOrtho(false, Assets.screenWidth, Assets.screenHeight);
      camera.position.x = -Assets.screenWidth;
      camera.position.y = -335.0F;
      // Zoom 4 shows four times the screen size in each direction, which keeps the whole second
      // field inside the small clipped view.
      camera.zoom = 4.0F;
      this.rightStage.setCamera(camera);
      this.rightStage.getRoot().setColor(1.0F, 1.0F, 1.0F, 0.5F);
    }
    // Input comes to this screen rather than to a stage; each handler forwards to the menu or main
    // stage itself.
    Gdx.input.setInputProcessor(this);

    Gdx.gl.glClearColor(1.0F, 1.0F, 1.0F, 1.0F);
    Dialogs.onGameShown();
  }

  /**
   * Touches count only while playerOne can act: laneVariant is 0 or more, riseStage is at least 2,
   * and delayTimer has run out. A pause also lets them through.
   */
  public final boolean touchDown(int screenX, int screenY, int pointer, int button) {
    if (this.menuOpen)
    {
      this.menuStage.touchDown(screenX, screenY, pointer, button);
      // menuConfirmed is read right after the menu stage handles the touch, so a button setting it
      // closes the menu in the same press.
      if (this.menuConfirmed)
      {
        this.menuTimer = 0.0F;
        this.menuOpen = false;
      }
    }
    else if (((this.playerOne.laneVariant >= 0) && (this.playerOne.ship.riseStage >= 2) && (!(this.playerOne.ship.delayTimer > 0.0F))) || (this.paused))
    {
      Vector2 touchPoint = this.stage.screenToStageCoordinates(new Vector2(screenX, screenY));
      this.touchX = touchPoint.x;
      this.touchY = touchPoint.y;

      if (this.playerOne.frozenTimer > 0)
      {
        // Frozen and death buttons only arm a flag here; touchUp fires them. The centre button is
        // 140 by 100 around the screen middle, at stage y 220 to 320.
        if ((this.touchX > Assets.screenWidth / 2 - 70) && (this.touchX < Assets.screenWidth / 2 + 70) && (this.touchY > 220.0F) && (this.touchY < 320.0F))
        {
          this.playerOne.backPressed = 1;
        }
      }
      else if (this.playerOne.deathTimer > 0)
      {
        if ((this.touchX > Assets.screenWidth / 2 - 70) && (this.touchX < Assets.screenWidth / 2 + 70) && (this.touchY > 220.0F) && (this.touchY < 320.0F))
        {
          this.playerOne.continuePressed = 1;
        }
        // Left and right buttons are 121 by 100 boxes at the screen edges, at stage y 120 to 220.
        if ((this.touchX > 0.0F) && (this.touchX < 121.0F) && (this.touchY > 120.0F) && (this.touchY < 220.0F))
        {
          this.playerOne.leftPressed = 1;
        }
        if ((this.touchX > Assets.screenWidth - 121) && (this.touchX < Assets.screenWidth) && (this.touchY > 120.0F) && (this.touchY < 220.0F))
        {
          this.playerOne.rightPressed = 1;
        }
      }
      else {
        this.stage.touchDown(screenX, screenY, pointer, button);

        // A double tap spends one charge
        if ((!this.paused) && (this.elapsed - this.lastTapTime < 0.2F)) {
          if (Assets.itemCounts[4] > 0) {
            Assets.itemCounts[4] -= 1;
            this.playerOne.dropBomb();
          }

          this.elapsed = 0.0F;
        }
        this.lastTapTime = this.elapsed;
      }
    }
    return false;
  }

  /**
   * Needs touchX at 0 or more, so only a drag after a touchDown in normal play moves the fleet.
   */
  public final boolean touchDragged(int screenX, int screenY, int pointer) {
    if (this.menuOpen) {
      this.menuStage.touchDragged(screenX, screenY, pointer);
    } else if ((this.playerOne.laneVariant >= 0) && (!(this.touchX < 0.0F)) && (this.playerOne.ship.riseStage >= 2) && (!(this.playerOne.ship.delayTimer > 0.0F)) && (!this.paused))
    {
      Vector2 touchPoint = this.stage.screenToStageCoordinates(new Vector2(screenX, screenY));
      // Moves by the step since the last event, then stores the new point. Example: going from x
      // 100 to x 112 calls moveHorizontal(12).
      this.playerOne.moveHorizontal(touchPoint.x - this.touchX);
      this.playerOne.moveVertical(touchPoint.y - this.touchY);
      this.touchX = touchPoint.x;
      this.touchY = touchPoint.y;
    }
    return false;
  }

  public final boolean touchUp(int screenX, int screenY, int pointer, int button) {
    if (this.menuOpen)
    {
      this.menuStage.touchUp(screenX, screenY, pointer, button);
    } else {
      // Coordinates are updated before the control check, so a later drag compares with this
      // point.
      Vector2 touchPoint = this.stage.screenToStageCoordinates(new Vector2(screenX, screenY));
      this.touchX = touchPoint.x;
      this.touchY = touchPoint.y;
      if (((this.playerOne.laneVariant < 0) || (this.playerOne.ship.riseStage < 2) || (this.playerOne.ship.delayTimer > 0.0F)) && (!this.paused))
        return false;
      if (this.playerOne.frozenTimer > 0)
      {
        // Acts only if the press armed backPressed in touchDown and the release lands in the same
        // 140 by 100 button, so a press that slides off the button does nothing.
        if ((this.playerOne.backPressed == 1) && (this.touchX > Assets.screenWidth / 2 - 70) && (this.touchX < Assets.screenWidth / 2 + 70) && (this.touchY > 220.0F) && (this.touchY < 320.0F))
        {
          Assets.playSound(3);
          Assets.musicTracks[1].stop();
          Assets.musicTracks[2].stop();
          // dispose runs before setScreen, and this screen is not used after that.
          dispose();
          this.game.setScreen(new HangarScreen(this.game));
        }

        this.playerOne.backPressed = 0;
      }
      else if (this.playerOne.deathTimer > 0)
      {
        if ((this.playerOne.continuePressed == 1) && (this.touchX > Assets.screenWidth / 2 - 70) && (this.touchX < Assets.screenWidth / 2 + 70) && (this.touchY > 220.0F) && (this.touchY < 320.0F))
        {
          Assets.playSound(3);
          Assets.musicTracks[1].stop();
          Assets.musicTracks[2].stop();
          if (Assets.twoPlayer)
          {
            // MathUtils.random with two ints includes both ends, so the delay is 10 to 30.
            Assets.spawnDelay = MathUtils.random(10, 30);
            // Worked example: score 200, spawnDelay 20, timeMs 2000 gives 200 + 20 * 200 / 2 =
            // 2200.
            Assets.nextSpawn = (int)(this.playerTwo.getScore() + Assets.spawnDelay * this.playerTwo.getScore() / (this.playerTwo.ship.timeMs / 1000));
          }

          // Coins, score and the save are all committed before leaving for the hangar.
          Assets.coins += this.playerOne.getCoinTotal();
          SaveManager.addScore(this.playerOne.getScore());
          SaveManager.save();
          dispose();
          this.game.setScreen(new HangarScreen(this.game));
        }

        if ((this.playerOne.leftPressed == 1) && (this.touchX > 0.0F) && (this.touchX < 121.0F) && (this.touchY > 120.0F) && (this.touchY < 220.0F))
        {
          if (FleetGame.valueListener != null) {
            // Value 5 goes to the listener only when the release lands in the left box where the
            // press started.
            FleetGame.valueListener.onValue(5);
          }
        }
        if ((this.playerOne.rightPressed == 1) && (this.touchX > Assets.screenWidth - 121) && (this.touchX < Assets.screenWidth) && (this.touchY > 120.0F) && (this.touchY < 220.0F) && (FleetGame.valueListener != null))
        {
          Dialogs.showExtras();
        }

        // All death-state flags clear on every release, so each action needs a new press.
        this.playerOne.continuePressed = 0;
        this.playerOne.leftPressed = 0;
        this.playerOne.rightPressed = 0;
      }
      else {
        this.stage.touchUp(screenX, screenY, pointer, button);

        // Marks the drag as ended, so touchDragged ignores moves until the next touchDown.
        this.touchX = -1.0F;
      }
    }
    return false;
  }
}
