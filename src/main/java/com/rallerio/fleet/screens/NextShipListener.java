package com.rallerio.fleet.screens;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.rallerio.fleet.assets.Assets;

/**
 * Moves the ship list forward one page, up to index heroCount - 1.
 */
final class NextShipListener extends InputListener
{
  final HangarScreen screen;
  
  NextShipListener(HangarScreen screen)
  {
    this.screen = screen;
  }
  
  public boolean touchDown(InputEvent event, float x, float y, int pointer, int button)
  {
    return true;
  }
  
  public void touchUp(InputEvent event, float x, float y, int pointer, int button)
  {
    Assets.playSound(3);
    if (this.screen.selectedIndex < Assets.heroCount - 1)
    {
      this.screen.selectedIndex += 1;
      // Adds one 0.32 page step to the current scroll position. The true flag matches
      // PrevShipListener.
      this.screen.scrollPane.setScrollPercentX(0.32F + this.screen.scrollPane.getScrollPercentX());
      this.screen.updateSkipButtons(true, this.screen.selectedIndex);
    }
  }
}
