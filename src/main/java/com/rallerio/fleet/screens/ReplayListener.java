/*
 * Replay button on the hangar screen. It reuses a single LevelDialog actor, held in sparkleEffect,
 * across taps.
 */
package com.rallerio.fleet.screens;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.rallerio.fleet.actor.LevelDialog;
import com.rallerio.fleet.assets.Assets;

/**
 * Spends one replay token to show the level dialog. With no tokens left it opens the lives shop
 * instead.
 */
final class ReplayListener extends InputListener
{
  final HangarScreen screen;
  
  ReplayListener(HangarScreen screen)
  {
    this.screen = screen;
  }
  
  public boolean touchDown(InputEvent event, float x, float y, int pointer, int button)
  {
    return true;
  }
  
  public void touchUp(InputEvent event, float x, float y, int pointer, int button)
  {
    Assets.playSound(3);
    // A count of 0 or less opens the shop, so lives never drop below 0 here.
    if (Assets.lives > 0)
    {
      Assets.lives -= 1;
      if (this.screen.sparkleEffect != null)
      {
        this.screen.sparkleEffect.restart(1);
        // Moving the reused actor to the last index makes the stage draw it on top of everything
        // added since.
        this.screen.sparkleEffect.setZIndex(this.screen.mainStage.getActors().size - 1);
      }
      else
      {
        // On first use the dialog is created and added, which already places it last on the stage.
        this.screen.sparkleEffect = new LevelDialog(this.screen, 1);
        this.screen.mainStage.addActor(this.screen.sparkleEffect);
      }
    }
    else
    {
      this.screen.showLivesShop();
    }
  }
}
