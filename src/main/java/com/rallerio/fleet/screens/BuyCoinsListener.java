/*
 * Button handler that, on release, passes 6 to the game-wide value listener.
 */
package com.rallerio.fleet.screens;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.rallerio.fleet.FleetGame;

final class BuyCoinsListener extends InputListener
{
  final HangarScreen screen;
  
  BuyCoinsListener(HangarScreen screen)
  {
    this.screen = screen;
  }
  
  /**
   * Returning true claims the touch, which is what makes touchUp arrive here.
   */
  public boolean touchDown(InputEvent event, float x, float y, int pointer, int button)
  {
    return true;
  }
  
  public void touchUp(InputEvent event, float x, float y, int pointer, int button)
  {
    // With no listener registered the tap does nothing.
    if (FleetGame.valueListener != null) {
      FleetGame.valueListener.onValue(6);
    }
  }
}
