package com.rallerio.fleet.screens;

/**
 * Per-frame hook, like ScrollAnimatorActor, acting on the same panelReady, selectedIndex and
 * levelScroll fields.
 */
final class ScrollAnimatorActor2 extends com.badlogic.gdx.scenes.scene2d.Actor
{
  final MenuScreen2 screen;
  
  ScrollAnimatorActor2(MenuScreen2 screen)
  {
    this.screen = screen;
  }
  
  public void draw(com.badlogic.gdx.graphics.g2d.SpriteBatch batch, float parentAlpha)
  {
    // Keeps the pane on the selected page until the scroll position has settled there
    if (this.screen.panelReady)
    {
      // One page is 0.32 of the scroll range. For example, index 1 gives 0.32.
      this.screen.levelScroll.setScrollPercentX(this.screen.selectedIndex * 0.32F);
      if (this.screen.levelScroll.getScrollPercentX() == this.screen.selectedIndex * 0.32F) {
        this.screen.panelReady = false;
      }
    }
  }
}
