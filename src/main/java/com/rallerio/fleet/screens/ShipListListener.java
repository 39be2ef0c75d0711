/*
 * Passes a press-and-release on its actor to HangarScreen.showShipList; the only state is the
 * screen passed in.
 */
package com.rallerio.fleet.screens;

/**
 * Opens the ship list. No click sound is played.
 */
final class ShipListListener extends com.badlogic.gdx.scenes.scene2d.InputListener
{
  final HangarScreen screen;
  
  ShipListListener(HangarScreen screen)
  {
    this.screen = screen;
  }
  
  public boolean touchDown(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y, int pointer, int button)
  {
    // Returning true claims the press; without it touchUp would never be called.
    return true;
  }
  
  public void touchUp(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y, int pointer, int button)
  {
    this.screen.showShipList();
  }
}
