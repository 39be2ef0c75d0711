package com.rallerio.fleet.screens;

import com.rallerio.fleet.assets.Assets;

/**
 * Moves the wingman list back one page, and never below index 0.
 */
final class PrevWingmanListener extends com.badlogic.gdx.scenes.scene2d.InputListener
{
  final HangarScreen screen;
  
  PrevWingmanListener(HangarScreen screen)
  {
    this.screen = screen;
  }
  
  public boolean touchDown(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y, int pointer, int button)
  {
    return true;
  }
  
  public void touchUp(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y, int pointer, int button)
  {
    Assets.playSound(3);
    if (this.screen.selectedIndex > 0)
    {
      this.screen.selectedIndex -= 1;
      // Relative 0.32 step. The false flag selects the wingman list's buttons.
      this.screen.scrollPane.setScrollPercentX(this.screen.scrollPane.getScrollPercentX() - 0.32F);
      this.screen.updateSkipButtons(false, this.screen.selectedIndex);
    }
  }
}
