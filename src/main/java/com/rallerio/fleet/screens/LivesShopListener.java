/*
 * Passes a press-and-release on its actor to HangarScreen.showLivesShop; the listener holds no
 * state beyond the screen it was built with.
 */
package com.rallerio.fleet.screens;

/**
 * Opens the lives shop. No click sound is played.
 */
final class LivesShopListener extends com.badlogic.gdx.scenes.scene2d.InputListener
{
  final HangarScreen screen;
  
  LivesShopListener(HangarScreen screen)
  {
    this.screen = screen;
  }
  
  public boolean touchDown(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y, int pointer, int button)
  {
    // Claiming every press makes scene2d send the matching release to touchUp.
    return true;
  }
  
  public void touchUp(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y, int pointer, int button)
  {
    this.screen.showLivesShop();
  }
}
