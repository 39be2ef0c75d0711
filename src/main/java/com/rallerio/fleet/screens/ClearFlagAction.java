package com.rallerio.fleet.screens;

/**
 * Finishes the screen transition and clears unlocked.
 */
final class ClearFlagAction extends com.badlogic.gdx.scenes.scene2d.Action
{
  final MenuScreen2 screen;
  
  ClearFlagAction(MenuScreen2 screen)
  {
    this.screen = screen;
  }
  
  public boolean act(float delta)
  {
    MenuScreen2.hidePanel(this.screen);
    this.screen.unlocked = false;
    return true;
  }
}
