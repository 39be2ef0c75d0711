/*
 * Sound-effects checkbox handler for the game screen's menu. When a touch ends inside the hit
 * area, the effects box's checked state becomes the saved sound setting and is saved.
 */
package com.rallerio.fleet.screens;

import com.rallerio.fleet.assets.SaveManager;

final class SoundOptionListener extends com.badlogic.gdx.scenes.scene2d.InputListener
{
  final GameScreen menu;
  
  SoundOptionListener(GameScreen menu)
  {
    this.menu = menu;
  }
  
  public boolean touchDown(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y, int pointer, int button)
  {
    return true;
  }
  
  public void touchUp(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y, int pointer, int button)
  {
    if ((x > 0.0F) && (x < this.menu.musicCheckBox.getWidth())) {
      if ((y > 0.0F) && (y < this.menu.musicCheckBox.getHeight()))
      {
        // No sound is played here, unlike the hangar's sound toggle.
        SaveManager.soundOn = this.menu.effectsCheckBox.isChecked();
        SaveManager.save();
      }
    }
    super.touchUp(event, x, y, pointer, button);
  }
}
