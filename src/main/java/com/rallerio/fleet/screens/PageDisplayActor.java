package com.rallerio.fleet.screens;

/**
 * Per-frame hook, like PageSelectActor, acting on the same panelReady, selectedIndex and
 * scrollPane fields.
 */
final class PageDisplayActor extends com.badlogic.gdx.scenes.scene2d.Actor
{
  final HangarScreen screen;
  
  PageDisplayActor(HangarScreen screen)
  {
    this.screen = screen;
  }
  
  public void draw(com.badlogic.gdx.graphics.g2d.SpriteBatch batch, float parentAlpha)
  {
    // Keeps the pane on the selected page until the scroll position has settled there
    if (this.screen.panelReady)
    {
      // One page is 0.32 of the scroll range. For example, index 1 gives 0.32.
      this.screen.scrollPane.setScrollPercentX(this.screen.selectedIndex * 0.32F);
      if (this.screen.scrollPane.getScrollPercentX() == this.screen.selectedIndex * 0.32F) {
        this.screen.panelReady = false;
      }
    }
  }
}
