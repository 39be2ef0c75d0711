/*
 * Passes a press-and-release on its actor to the hangar screen, first setting the screen's shared
 * unlocked flag and then showing the wingman list.
 */
package com.rallerio.fleet.screens;

/**
 * Sets unlocked before the wingman list is shown. ClearFlagAction clears it again.
 */
final class WingmanListListener extends com.badlogic.gdx.scenes.scene2d.InputListener
{
  final HangarScreen screen;
  
  WingmanListListener(HangarScreen screen)
  {
    this.screen = screen;
  }
  
  public boolean touchDown(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y, int pointer, int button)
  {
    return true;
  }
  
  public void touchUp(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y, int pointer, int button)
  {
    // This is set before the call, so showWingmanList already sees unlocked as true if it reads
    // it.
    this.screen.unlocked = true;
    this.screen.showWingmanList();
  }
}
