/*
 * Hangar music checkbox handler. A touch released inside the box stores its checked state, plays
 * the click sound, starts or stops track 0 to match and saves.
 */
package com.rallerio.fleet.screens;

import com.rallerio.fleet.assets.Assets;
import com.rallerio.fleet.assets.SaveManager;

final class MusicToggleListener extends com.badlogic.gdx.scenes.scene2d.InputListener
{
  final HangarScreen screen;
  
  MusicToggleListener(HangarScreen screen)
  {
    this.screen = screen;
  }
  
  public boolean touchDown(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y, int pointer, int button)
  {
    return true;
  }
  
  public void touchUp(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y, int pointer, int button)
  {
    // The bounds are strict, so a release exactly on an edge (x of 0 or the full width) is
    // ignored.
    if ((x > 0.0F) && (x < this.screen.musicCheckBox.getWidth())) {
      if ((y > 0.0F) && (y < this.screen.musicCheckBox.getHeight()))
      {
        SaveManager.musicOn = this.screen.musicCheckBox.isChecked();
        Assets.playSound(3);
        // Music is started or stopped here, so the audio matches the box at once.
        if (SaveManager.musicOn) {
          Assets.playMusic(0);
        } else {
          Assets.musicTracks[0].stop();
        }
        SaveManager.save();
      }
    }
    super.touchUp(event, x, y, pointer, button);
  }
}
