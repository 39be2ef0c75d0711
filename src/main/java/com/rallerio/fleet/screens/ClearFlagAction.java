/*
 * Scene action that hides the hangar panel and clears the screen's unlocked flag.
 */
package com.rallerio.fleet.screens;

final class ClearFlagAction extends com.badlogic.gdx.scenes.scene2d.Action
{
  final HangarScreen screen;
  
  ClearFlagAction(HangarScreen screen)
  {
    this.screen = screen;
  }
  
  public boolean act(float delta)
  {
    HangarScreen.hidePanel(this.screen);
    this.screen.unlocked = false;
    // Returning true ends the action after this one call.
    return true;
  }
}
