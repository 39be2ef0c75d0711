/*
 * Same one-player start as StartGameListener, except that it also resets panelType to 0 before
 * leaving the hangar.
 */
package com.rallerio.fleet.screens;

import com.rallerio.fleet.assets.Assets;

final class StartListener extends com.badlogic.gdx.scenes.scene2d.InputListener
{
  final HangarScreen screen;
  
  StartListener(HangarScreen screen)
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
    Assets.startCountdown = 0.0F;
    Assets.twoPlayer = false;
    // panelType is set directly here, not through setPanelType, and before exitScreen runs.
    this.screen.panelType = 0;
    this.screen.exitScreen();
  }
}
