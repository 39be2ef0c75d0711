/*
 * Unlock button for the item shown in the hangar: modeFlag picks the ship arrays or the weapon
 * arrays, and modeIndex picks the entry. When coins cover the unlock cost, it deducts them, sets
 * the item's level to 1, selects it, saves and refreshes the skip buttons. Otherwise a
 * not-enough-coins dialog appears.
 */
package com.rallerio.fleet.screens;

import com.rallerio.fleet.assets.Assets;
import com.platform.bridge.Dialogs;

final class UnlockListener extends com.badlogic.gdx.scenes.scene2d.InputListener
{
  final HangarScreen screen;
  
  UnlockListener(HangarScreen screen)
  {
    this.screen = screen;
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
    if (this.screen.modeFlag)
    {
      // Coins equal to the cost are enough: 300 coins and a cost of 300 leave 0.
      if (Assets.coins < Assets.modeUnlockCosts[this.screen.modeIndex])
      {
        Dialogs.showNotEnoughCoins();
      }
      else
      {
        Assets.coins -= Assets.modeUnlockCosts[this.screen.modeIndex];
        Assets.planeLevels[this.screen.modeIndex] = 1;
        Assets.selectedShip = this.screen.modeIndex;
        com.rallerio.fleet.assets.SaveManager.save();
        // Buttons are refreshed only after save, with true for the ship list.
        this.screen.updateSkipButtons(true, this.screen.modeIndex);
      }
    }
    else if (Assets.coins < Assets.weaponUnlockCosts[this.screen.modeIndex])
    {
      Dialogs.showNotEnoughCoins();
    }
    else
    {
      Assets.coins -= Assets.weaponUnlockCosts[this.screen.modeIndex];
      Assets.weaponLevels[this.screen.modeIndex] = 1;
      Assets.selectedCannon = this.screen.modeIndex;
      com.rallerio.fleet.assets.SaveManager.save();
      // The false flag selects the weapon list's buttons.
      this.screen.updateSkipButtons(false, this.screen.modeIndex);
    }
  }
}
