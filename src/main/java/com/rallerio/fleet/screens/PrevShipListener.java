/*
 * Back arrow for the ship list. It keeps selectedIndex and the scroll pane in step, then refreshes
 * the skip buttons.
 */
package com.rallerio.fleet.screens;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.rallerio.fleet.assets.Assets;

/**
 * Moves the ship list back one page, and only when it is not already on page 0.
 */
final class PrevShipListener extends InputListener
{
  final HangarScreen screen;
  
  PrevShipListener(HangarScreen screen)
  {
    this.screen = screen;
  }
  
  public boolean touchDown(InputEvent event, float x, float y, int pointer, int button)
  {
    return true;
  }
  
  public void touchUp(InputEvent event, float x, float y, int pointer, int button)
  {
    // The click sound plays even when the list is already at the first ship.
    Assets.playSound(3);
    if (this.screen.selectedIndex > 0)
    {
      this.screen.selectedIndex -= 1;
      // The step is relative: from 0.64 the pane moves to 0.32, matching an index drop from 2 to
      // 1.
      this.screen.scrollPane.setScrollPercentX(this.screen.scrollPane.getScrollPercentX() - 0.32F);
      this.screen.updateSkipButtons(true, this.screen.selectedIndex);
    }
  }
}
