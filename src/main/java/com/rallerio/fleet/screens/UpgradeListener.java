/*
 * Upgrade button for the ship or weapon shown in the hangar; modeFlag picks the ship or weapon
 * arrays. Below the item's max level it charges 100 coins per current level, raises the level by
 * one and saves. At max level the tap only plays the sound.
 */
package com.rallerio.fleet.screens;

import com.rallerio.fleet.assets.Assets;
import com.rallerio.fleet.assets.SaveManager;
import com.platform.bridge.Dialogs;

final class UpgradeListener extends com.badlogic.gdx.scenes.scene2d.InputListener
{
  final HangarScreen screen;
  
  UpgradeListener(HangarScreen screen)
  {
    this.screen = screen;
  }
  
  public boolean touchDown(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y, int pointer, int button)
  {
    return true;
  }
  
  public void touchUp(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y, int pointer, int button)
  {
    Assets.playSound(3);
    if (this.screen.modeFlag)
    {
      if (Assets.planeLevels[this.screen.modeIndex] < Assets.shipMaxLevels[this.screen.modeIndex])
      {
        // The cost grows with the level: at level 3 the upgrade costs 300 coins, and 300 coins are
        // enough to reach level 4.
        if (Assets.coins < Assets.planeLevels[this.screen.modeIndex] * 100)
        {
          Dialogs.showNotEnoughCoins();
        }
        else
        {
          Assets.coins -= Assets.planeLevels[this.screen.modeIndex] * 100;
          Assets.planeLevels[this.screen.modeIndex]++;
          SaveManager.save();
        }
      }
    }
    else if (Assets.weaponLevels[this.screen.modeIndex] < Assets.cannonMaxLevels[this.screen.modeIndex])
    {
      // Weapons follow the same rule, priced from weaponLevels.
      if (Assets.coins < Assets.weaponLevels[this.screen.modeIndex] * 100)
      {
        Dialogs.showNotEnoughCoins();
      }
      else
      {
        Assets.coins -= Assets.weaponLevels[this.screen.modeIndex] * 100;
        Assets.weaponLevels[this.screen.modeIndex]++;
        SaveManager.save();
      }
    }
  }
}
