/*
 * Draws the body of a purchase confirmation for one bonus item each frame: a stretched background
 * patch, a framed icon, and centered description, name and price lines. The index picks the entry
 * in the shared icon, description, name and price arrays.
 */
package com.rallerio.fleet.screens;

import com.rallerio.fleet.assets.Assets;

final class PurchaseDialogActor extends com.badlogic.gdx.scenes.scene2d.Actor
{
  final HangarScreen screen;
  private final int index;
  
  PurchaseDialogActor(HangarScreen screen, int index)
  {
    this.screen = screen;
    this.index = index;
  }
  
  public void draw(com.badlogic.gdx.graphics.g2d.SpriteBatch batch, float parentAlpha)
  {
    this.screen.backgroundPatch.draw(batch, 0.0F, 180.0F, Assets.screenWidth, 400.0F);
    // The frame is offset 37 left of the center, so a width of 480 puts it at x 203. The bonus
    // icon below sits 5 further right and 9 higher.
    batch.draw(Assets.iconTextures[4], Assets.screenWidth / 2 - 37, 420.0F);
    batch.draw(Assets.bonusIcons[this.index], Assets.screenWidth / 2 - 37 + 5, 429.0F);
    Assets.font.setColor(0.92156863F, 0.92156863F, 1.0F, 1.0F);
    Assets.font.drawMultiLine(batch, Assets.descriptions[this.index], Assets.screenWidth / 2, Assets.screenHeight / 2 + 5, 0.0F, com.badlogic.gdx.graphics.g2d.BitmapFont.HAlignment.CENTER);
    // The color changes only once more, so the name and the price line share this blue.
    Assets.font.setColor(0.25490198F, 0.8039216F, 1.0F, 1.0F);
    Assets.font.drawMultiLine(batch, Assets.bonusNames[this.index], Assets.screenWidth / 2, Assets.screenHeight / 2 - 30, 0.0F, com.badlogic.gdx.graphics.g2d.BitmapFont.HAlignment.CENTER);
    
    Assets.font.drawMultiLine(batch, "Do you want to buy with price " + Assets.bonusValues[this.index] + " coins?", Assets.screenWidth / 2, Assets.screenHeight / 2 - 80, 0.0F, com.badlogic.gdx.graphics.g2d.BitmapFont.HAlignment.CENTER);
  }
}
