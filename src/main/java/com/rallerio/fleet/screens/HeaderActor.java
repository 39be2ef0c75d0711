package com.rallerio.fleet.screens;

/**
 * Draws the player header over the background each frame.
 */
final class HeaderActor extends com.badlogic.gdx.scenes.scene2d.Actor
{
  final HangarScreen screen;
  
  HeaderActor(HangarScreen screen)
  {
    this.screen = screen;
  }
  
  public void draw(com.badlogic.gdx.graphics.g2d.SpriteBatch batch, float parentAlpha)
  {
    // Resets the batch tint to opaque white so an earlier tint does not carry into the header.
    batch.setColor(1.0F, 1.0F, 1.0F, 1.0F);
    HangarScreen.drawHud(this.screen, batch);
  }
}
