/*
 * Hangar sound-effects checkbox handler. A touch released inside the hit area stores the sound
 * box's checked state, plays the click sound and saves.
 */
package com.rallerio.fleet.screens;

import com.rallerio.fleet.assets.Assets;
import com.rallerio.fleet.assets.SaveManager;

final class SoundToggleListener extends com.badlogic.gdx.scenes.scene2d.InputListener
{
  final HangarScreen screen;
  
  SoundToggleListener(HangarScreen screen)
  {
    this.screen = screen;
  }
  
  public boolean touchDown(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y, int pointer, int button)
  {
    return true;
  }
  
  public void touchUp(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y, int pointer, int button)
  {
    // Coordinates are local to the box and the bounds are strict, so releases on or beyond an edge
    // are ignored.
    if ((x > 0.0F) && (x < this.screen.musicCheckBox.getWidth())) {
      if ((y > 0.0F) && (y < this.screen.musicCheckBox.getHeight()))
      {
        SaveManager.soundOn = this.screen.soundCheckBox.isChecked();
        Assets.playSound(3);
        SaveManager.save();
      }
    }
    super.touchUp(event, x, y, pointer, button);
  }
}
