/*
 * Runs the main menu. show() starts asset loading, builds three stages and installs this screen as
 * the input processor. Each render updates loading, times out a pending network request, draws the
 * stages and reacts to the game's requestState. Touches go to the overlay stage while a message is
 * showing; otherwise they go to inputStage in touchMode or to mainStage. MenuTitleActor adds the
 * buttons once loading finishes.
 */
package com.rallerio.fleet.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.TextField.TextFieldStyle;
import com.rallerio.fleet.FleetGame;
import com.rallerio.fleet.actor.TextBanner;
import com.rallerio.fleet.actor.ToggleButton;
import com.rallerio.fleet.assets.Assets;

public final class MenuScreen implements InputProcessor, Screen {
  /**
   * Seconds since a network request started; -1 means nothing is pending, and render counts and
   * times out only while this is zero or more.
   */
  private float networkTimeout;
  String introText;
  /**
   * Selects which stage receives touches and whether inputStage is drawn and updated.
   */
  boolean touchMode;
  boolean messageShowing;
  ToggleButton toggleButton;
  /**
   * Seconds left before the current message hides; messageShowing gates both overlay drawing and
   * touch routing.
   */
  float messageTimer;
  Actor  menuActor;
  private TextBanner messageLabel;
  Stage  mainStage;
  private Stage  inputStage;
  private Stage  overlayStage;
  float animTime;
  TextFieldStyle  textFieldStyle;
  FleetGame  game;
  ImageButton[]   buttons;

  public MenuScreen(final FleetGame game) {
    this.networkTimeout = -1;

    this.introText = "    Aircraft Transformers is an innovative \n" + 
        "flight shooting mobile games.It has not only \n" + 
        "the common airplane mode but also the \n" + 
        "transfiguration robots and exclusive missile \n" + 
        "mode.\n" + 
        "    Aircraft Transformers is featured by simple \n" + 
        "and smooth game control,various gameplay and \n" + 
        "levels, powerful upgrade,gorgeous barrage and \n" + 
        "exquisite pictures.You will enjoy the exciting \n" + 
        "free flying in this game!";

    this.game = game;
  }

  /**
   * The label is created on first use and added to the overlay stage once; every later call only
   * replaces its text and restarts the 2-second display.
   */
  private void showMessage(String message) {
    if (messageLabel == null) {
      messageLabel = new TextBanner("");

      overlayStage.addActor(messageLabel);
    }

    messageLabel.setText(message);

    messageTimer = 2;
    messageShowing = true;
  }

  /**
   * Stages are created only in show(), so the null checks let dispose run even if show never did.
   */
  public final void dispose() {
    if (this.mainStage != null) {
      this.mainStage.dispose();
    }

    if (this.inputStage != null) {
      this.inputStage.dispose();
    }

    if (this.overlayStage != null) {
      this.overlayStage.dispose();
    }
  }

  public final void hide() {
  }

  public final boolean keyDown(int keycode) {
    // Key events go only to inputStage, and returning false leaves them unclaimed for other
    // processors.
    this.inputStage.keyDown(keycode);

    return false;
  }

  public final boolean keyTyped(char character) {
    this.inputStage.keyTyped(character);

    return false;
  }

  public final boolean keyUp(int keycode) {
    this.inputStage.keyUp(keycode);

    return false;
  }

  public final boolean mouseMoved(int screenX, int screenY) {
    return false;
  }

  public final void pause() {
  }

  public final void render(float delta) {
    Assets.updateLoading();

    // a pending network request gives up after 10 seconds
    if (networkTimeout >= 0) {
      networkTimeout += Gdx.graphics.getDeltaTime();

      // Resetting to -1 makes the timeout fire once; the message and the state reset happen only
      // if a message timer is still running at that moment.
      if (networkTimeout > 10) {
        networkTimeout = -1;
        if (messageTimer > 0.0F) {
          showMessage("\u7f51\u7edc\u8fde\u63a5\u5931\u8d25,\u8bf7\u68c0\u67e5\u7f51\u7edc");

          game.requestState = 0;
        }
      }
    }

    animTime += Gdx.graphics.getDeltaTime();
    Gdx.gl.glClearColor(0.0F, 0.0F, 0.0F, 0.0F);
    Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
    mainStage.draw();
    // Each optional stage is drawn before it is acted, so actions update after the frame is drawn.
    if (touchMode) {
      inputStage.draw();
      inputStage.act();
    }
    if (messageShowing) {
      overlayStage.draw();
      overlayStage.act();
    }
    // requestState 3 is reset to 0 first, then the menu disposes its stages and hands over to a
    // new HangarScreen.
    if (game.requestState == 3) {
      game.requestState = 0;
      Assets.font.setColor(Color.WHITE);
      dispose();
      game.setScreen(new HangarScreen(game));
    }
    if (game.requestState == 2) {
      game.requestState = 0;
      showMessage(game.message);
    }
    // State 4 becomes -1 rather than 0, so the message is shown once and, unlike state 1, the
    // countdown below still runs.
    if (game.requestState == 4) {
      game.requestState = -1;
      showMessage(game.message);
    }

    // The countdown pauses while requestState is 1, so the message stays up during that state. For
    // example, a 2-second timer with a delta of 0.5 hides after four frames.
    if ((messageTimer > 0.0F) && (game.requestState != 1)) {
      messageTimer -= delta;
      if (messageTimer <= 0.0F) {
        messageShowing = false;
      }
    }
  }

  public final void resize(int width, int height) {
  }

  public final void resume() {
  }

  public final boolean scrolled(int amount) {
    return false;
  }

  public final void show() {
    Assets.initAssets();
    Assets.startLoading();

    // All three stages share the same virtual size, so touch and draw coordinates match across
    // them.
    mainStage = new Stage(Assets.screenWidth, Assets.screenHeight, false);
    inputStage = new Stage(Assets.screenWidth, Assets.screenHeight, false);
    overlayStage = new Stage(Assets.screenWidth, Assets.screenHeight, false);

    Image background = new Image(Assets.menuBackground);

    background.setPosition(0.0F, 0.0F);
    mainStage.addActor(background);

    // Until loading finishes, this actor draws the loading animation; it then builds the buttons
    // and removes itself.
    menuActor = new MenuTitleActor(this);
    mainStage.addActor(menuActor);
    Gdx.input.setInputProcessor(this);
  }

  public final boolean touchDown(int screenX, int screenY, int pointer, int button) {
    boolean handled = false;

    // Each tap during a message takes one second off the timer: starting from 2, two taps hide it,
    // and the touch still goes to the overlay stage.
    if (messageShowing) {
      this.messageTimer -= 1;

      if (this.messageTimer <= 0.0F) {
        this.messageShowing = false;
      }

      return this.overlayStage.touchDown(screenX, screenY, pointer, button);
    }

    if (this.touchMode)
      handled = this.inputStage.touchDown(screenX, screenY, pointer, button);
    else {
      // The result from mainStage is ignored, so in this mode touchDown always reports false.
      this.mainStage.touchDown(screenX, screenY, pointer, button);
    }
    return handled;
  }

  public final boolean touchDragged(int screenX, int screenY, int pointer) {
    return false;
  }

  public final boolean touchUp(int screenX, int screenY, int pointer, int button) {
    boolean handled = false;

    if (this.messageShowing)
      return this.overlayStage.touchUp(screenX, screenY, pointer, button);
    if (this.touchMode)
      handled = this.inputStage.touchUp(screenX, screenY, pointer, button);
    else {
      this.mainStage.touchUp(screenX, screenY, pointer, button);
    }
    return handled;
  }
}
