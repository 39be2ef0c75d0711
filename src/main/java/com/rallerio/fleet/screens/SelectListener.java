/*
 * Select button of the hangar. It stores the shown item as the current choice, a ship when
 * modeFlag is true and a cannon otherwise, then saves.
 */
package com.rallerio.fleet.screens;

import com.rallerio.fleet.assets.Assets;
import com.rallerio.fleet.assets.SaveManager;

final class SelectListener extends com.badlogic.gdx.scenes.scene2d.InputListener
{
  final HangarScreen screen;
  
  SelectListener(HangarScreen screen)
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
    if (this.screen.modeFlag) {
      Assets.selectedShip = this.screen.modeIndex;
    } else {
      Assets.selectedCannon = this.screen.modeIndex;
    }
    // Saves on each tap, even when the choice did not change.
    SaveManager.save();
  }
}
