/*
 * Start button that launches a one-player game. It plays the click sound if enabled, zeroes the
 * start countdown, clears two-player mode and leaves the hangar.
 */
package com.rallerio.fleet.screens;

import com.rallerio.fleet.assets.Assets;

final class StartGameListener extends com.badlogic.gdx.scenes.scene2d.InputListener
{
  final HangarScreen screen;
  
  StartGameListener(HangarScreen screen)
  {
    this.screen = screen;
  }
  
  public boolean touchDown(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y, int pointer, int button)
  {
    return true;
  }
  
  public void touchUp(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y, int pointer, int button)
  {
    if (com.rallerio.fleet.assets.SaveManager.soundOn) {
      Assets.sounds[3].play();
    }
    // The countdown is set to 0 here, while the two-player start picks a value from 3 to 8.
    Assets.startCountdown = 0.0F;
    Assets.twoPlayer = false;
    this.screen.exitScreen();
  }
}
