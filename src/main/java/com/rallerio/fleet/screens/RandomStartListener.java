/*
 * Starts a two-player round after a random delay. It resets timers, saves, marks two-player mode,
 * plays the click sound and switches the panel to type 0.
 */
package com.rallerio.fleet.screens;

import com.badlogic.gdx.math.MathUtils;
import com.rallerio.fleet.assets.Assets;
import com.rallerio.fleet.assets.SaveManager;

final class RandomStartListener extends com.badlogic.gdx.scenes.scene2d.InputListener
{
  final HangarScreen screen;
  
  RandomStartListener(HangarScreen screen)
  {
    this.screen = screen;
  }
  
  public boolean touchDown(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y, int pointer, int button)
  {
    return true;
  }
  
  public void touchUp(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y, int pointer, int button)
  {
    Assets.startTimer = 0.0F;
    SaveManager.save();
    Assets.twoPlayer = true;
    if (com.rallerio.fleet.assets.SaveManager.soundOn) {
      Assets.sounds[3].play();
    }
    // MathUtils.random(3, 8) gives a float in that range, such as 5.4, which becomes the
    // countdown.
    Assets.startCountdown = MathUtils.random(3.0F, 8.0F);
    Assets.randomFlag = false;
    Assets.spawnTimer = 0.0F;
    this.screen.setPanelType(0);
  }
}
