package com.rallerio.fleet.actor;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.rallerio.fleet.assets.Assets;

/**
 * Price tag of a locked ship or wingman: the tag, the coin icon and the price.
 */
public final class ItemActor 
extends Actor{
	int price;
	public ItemActor(){
		// Sized to the tag, so the unlock listener can be hit.
		setSize(Assets.priceTagRegions[0].getRegionWidth(), Assets.priceTagRegions[0].getRegionHeight());
	}
	
	public final void setPrice(int price){
		this.price = price;
	}
	
	@Override
	public final void draw (SpriteBatch batch, float parentAlpha) {
		batch.draw(Assets.priceTagRegions[0], getX(), getY());
		// The coin icon and the price are centred on the tag as one row.
		float left = getX() + (getWidth() - Assets.numberFont.getBounds("" + price).width - Assets.iconRegions[8].getRegionWidth()) / 2;
		batch.draw(Assets.iconRegions[8], left, getY() + getHeight() / 2 - Assets.iconRegions[8].getRegionHeight() / 2);
		Assets.numberFont.drawMultiLine(batch, "" + price, left + Assets.iconRegions[8].getRegionWidth(), getY() + getHeight() / 2 + Assets.numberFont.getCapHeight() / 2);
	}
}
