package com.rallerio.fleet.screens;

import com.rallerio.fleet.assets.Assets;

/**
 * Moves the wingman list forward one page, up to index petCount - 1.
 */
final class NextWingmanListener extends com.badlogic.gdx.scenes.scene2d.InputListener
{
  final HangarScreen screen;
  
  NextWingmanListener(HangarScreen screen)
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
    if (this.screen.selectedIndex < Assets.petCount - 1)
    {
      this.screen.selectedIndex += 1;
      // Adds one 0.32 page step to the current scroll position. The false flag matches
      // PrevWingmanListener.
      this.screen.scrollPane.setScrollPercentX(0.32F + this.screen.scrollPane.getScrollPercentX());
      this.screen.updateSkipButtons(false, this.screen.selectedIndex);
    }
  }
}
