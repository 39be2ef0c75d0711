/*
 * Handles touches on a power purchase card. A press inside the hit band (x from 50 to width minus
 * 50, y from 0 to 80) marks the panel pressed. A release in that band plays a sound when enabled,
 * then either shows the not-enough-coins dialog or spends the price, adds the power amount to
 * lives and saves.
 */
package com.rallerio.fleet.actor;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.platform.bridge.Dialogs;
import com.rallerio.fleet.assets.Assets;
import com.rallerio.fleet.assets.SaveManager;

final class BuyButtonListener extends InputListener {

	final PowerBuyButton panel;

    BuyButtonListener(final PowerBuyButton a) {
        super();
        panel = a;
	  
    }

	  /**
	   * Returns true even outside the band so that scene2d still delivers the matching touchUp.
	   */
	  public final boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
	    if (x > 50 && x < panel.getWidth()-50  && y > 0 && y < 80) {
	    panel.pressed = 1;
	    
            }
	      return true;
	    }

	  public final void touchUp(InputEvent event, float x, float y, int pointer, int button) {
	       if (!event.isCancelled())
	       {
	if(x > 50 && x < panel.getWidth()-50 && y > 0 && y < 80)
	{
        if(SaveManager.soundOn) Assets.sounds[3].play();
        // For example, 90 coins against a price of 100 shows the dialog and changes nothing.
        if (Assets.coins<Assets.powerPrices[panel.powerIndex]) {
        	Dialogs.showNotEnoughCoins();
        }
        else {
        			
        	Assets.coins = Assets.coins - Assets.powerPrices[panel.powerIndex];
        	Assets.lives= Assets.lives+Assets.powerAmounts[panel.powerIndex];
            SaveManager.save();
        }
	} 
	      }
	       // Runs on every release, cancelled or outside the band, so the sprite always returns to
	       // unpressed.
	       panel.pressed = 0;
	  }
}
