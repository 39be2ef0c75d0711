/*
 * Draws a shop card for one power, chosen by powerIndex into the parallel Assets arrays of
 * amounts, descriptions and prices. It attaches a BuyButtonListener that makes the purchase and
 * sets pressed, which draw reads to pick the button sprite.
 */
package com.rallerio.fleet.actor;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.rallerio.fleet.assets.Assets;
import com.rallerio.fleet.screens.HangarScreen;

public final class PowerBuyButton extends Actor {

	HangarScreen shop;
	public PowerBuyButton(HangarScreen ashop,int a) {
	shop = ashop;
	powerIndex = a;
	setSize(224f,323f);
	addListener(new BuyButtonListener(this));
	
	}

    /**
     * Gives the pixel width of the number as drawn by numberFont, which is used to centre the
     * price.
     */
    private static float measureText(final int number) {
        return Assets.numberFont.getBounds(number + "").width;
    }

	int powerIndex;
	/**
	 * Holds 0 or 1 as an offset into menuRegions, so 10 is the normal sprite and 11 the pressed
	 * one.
	 */
	int pressed;
	public final void draw(SpriteBatch batch, float parentAlpha) {
	batch.draw(Assets.menuRegions[9],getX()+10,getY()+50);
	Assets.font.setColor(0.25490196078431f, 0.80392156862745f, 1, 1);
    Assets.font.drawMultiLine(batch,"Buy "+Assets.powerAmounts[powerIndex]+" powers",getX() + getWidth() / 2 - 5, getY() + getHeight()-50,0, BitmapFont.HAlignment.CENTER);
	// Centres the icon on the card's midline shifted 5 pixels left, and vertically on y plus 195.
	batch.draw(Assets.iconRegions[7],getX() + getWidth() / 2 - 5-Assets.iconRegions[7].getRegionWidth()/2,getY() +195-Assets.iconRegions[7].getRegionHeight()/2,Assets.iconRegions[7].getRegionWidth(),Assets.iconRegions[7].getRegionHeight());
	Assets.font.drawMultiLine(batch,Assets.powerDescriptions[powerIndex],getX() + 35, getY()+110);
	batch.draw(Assets.menuRegions[pressed+10],getX() + getWidth()  / 2-Assets.menuRegions[10].getRegionWidth()/2-5, getY()+0);
	// The price text plus the iconRegions[9] width is centred inside the button: for example, a
	// button 200 wide, text 40 and icon 30 start at (200-40-30)/2 = 65.
	batch.draw(Assets.iconRegions[8],getX() + getWidth()  / 2-Assets.menuRegions[10].getRegionWidth()/2-5+(Assets.menuRegions[10].getRegionWidth()-measureText(Assets.powerPrices[powerIndex])-Assets.iconRegions[9].getRegionWidth())/2, getY()+23-Assets.iconRegions[9].getRegionHeight()/2);
	// The price starts one icon width to the right of the coin icon's left edge.
	Assets.numberFont.drawMultiLine(batch,Assets.powerPrices[powerIndex]+"",getX() + getWidth()  / 2-Assets.menuRegions[10].getRegionWidth()/2-5+(Assets.menuRegions[10].getRegionWidth()-measureText(Assets.powerPrices[powerIndex])-Assets.iconRegions[9].getRegionWidth())/2+Assets.iconRegions[9].getRegionWidth(), getY()+37);
	}
}
