/*
 * Music checkbox handler for the game screen's menu. When a touch ends inside the checkbox, it
 * copies the box's checked state into the saved music setting and saves it.
 */
package com.rallerio.fleet.screens;

import com.rallerio.fleet.assets.SaveManager;

final class MusicOptionListener extends com.badlogic.gdx.scenes.scene2d.InputListener
{
  final GameScreen menu;
  
  MusicOptionListener(GameScreen menu)
  {
    this.menu = menu;
  }
  
  public boolean touchDown(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y, int pointer, int button)
  {
    return true;
  }
  
  public void touchUp(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y, int pointer, int button)
  {
    // x and y are local to the checkbox, so a touch dragged off its edges changes nothing.
    if ((x > 0.0F) && (x < this.menu.musicCheckBox.getWidth())) {
      if ((y > 0.0F) && (y < this.menu.musicCheckBox.getHeight()))
      {
        SaveManager.musicOn = this.menu.musicCheckBox.isChecked();
        SaveManager.save();
      }
    }
    super.touchUp(event, x, y, pointer, button);
  }
}
