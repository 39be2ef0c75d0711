/*
 * Close button for the hangar dialog: on release it plays the click sound if sound is on, then
 * hides the dialog.
 */
package com.rallerio.fleet.screens;

import com.rallerio.fleet.assets.Assets;

final class DismissListener extends com.badlogic.gdx.scenes.scene2d.InputListener
{
  final HangarScreen screen;
  
  DismissListener(HangarScreen screen)
  {
    this.screen = screen;
  }
  
  /**
   * Returning true claims the touch so that touchUp is delivered.
   */
  public boolean touchDown(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y, int pointer, int button)
  {
    return true;
  }
  
  public void touchUp(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y, int pointer, int button)
  {
    if (com.rallerio.fleet.assets.SaveManager.soundOn) {
      Assets.sounds[3].play();
    }
    HangarScreen.hideDialog(this.screen);
  }
}
