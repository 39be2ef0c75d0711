package com.rallerio.fleet.screens;

/**
 * Invisible actor that uses its draw call as a per-frame hook.
 */
final class PageSelectActor extends com.badlogic.gdx.scenes.scene2d.Actor
{
  final HangarScreen screen;
  
  PageSelectActor(HangarScreen screen)
  {
    this.screen = screen;
  }
  
  public void draw(com.badlogic.gdx.graphics.g2d.SpriteBatch batch, float parentAlpha)
  {
    // Keeps the pane on the selected page until the scroll position has settled there
    if (this.screen.panelReady)
    {
      // Each page is 0.32 of the scroll range. For example, index 2 gives 0.64.
      this.screen.scrollPane.setScrollPercentX(this.screen.selectedIndex * 0.32F);
      if (this.screen.scrollPane.getScrollPercentX() == this.screen.selectedIndex * 0.32F) {
        this.screen.panelReady = false;
      }
    }
  }
}
