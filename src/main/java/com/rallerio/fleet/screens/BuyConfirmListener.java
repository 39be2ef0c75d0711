/*
 * Confirm button of the purchase dialog for one bonus item. It plays the click sound when sound is
 * on and refuses the buy with a platform dialog if coins fall short. Otherwise it closes the
 * dialog and records the purchase.
 */
package com.rallerio.fleet.screens;

import com.rallerio.fleet.assets.Assets;
import com.platform.bridge.Dialogs;

final class BuyConfirmListener
  extends com.badlogic.gdx.scenes.scene2d.InputListener
{
  final HangarScreen screen;
  private final int index;
  
  BuyConfirmListener(HangarScreen screen, int index)
  {
    this.screen = screen;
    this.index = index;
  }
  
  public boolean touchDown(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y, int pointer, int button)
  {
    return true;
  }
  
  public void touchUp(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y, int pointer, int button)
  {
    if (com.rallerio.fleet.assets.SaveManager.soundOn) {
      Assets.sounds[3].play();
    }
    // Coins equal to the price are enough: 50 coins buys a 50-coin item and leaves 0.
    if (Assets.coins < Assets.bonusValues[this.index])
    {
      Dialogs.showNotEnoughCoins();
    }
    else
    {
      HangarScreen.hideDialog(this.screen);
      
      Assets.purchase(this.index, Assets.coins - Assets.bonusValues[this.index]);
    }
  }
}
