/*
 * Draws a bonus banner that first unfolds vertically from its centre. Then it shows the bonus
 * icon, an optional item counter, the bonus name and its value, all looked up in Assets by
 * bonusType. Drawing stops entirely while the stage root runs any actions, so the unfolding starts
 * only after they finish.
 */
package com.rallerio.fleet.actor;

import com.badlogic.gdx.graphics.g2d.BitmapFont.HAlignment;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.rallerio.fleet.assets.Assets;
import com.rallerio.fleet.screens.HangarScreen;

public final class BonusBanner 
extends Actor{
	String text;
	int bonusType;
	HangarScreen screen;
	/**
	 * Half of the banner height shown so far. It grows until it equals half the background
	 * region's height.
	 */
	int reveal = 0;
	boolean expanded;
	public BonusBanner(HangarScreen screen, int type, String text){
		this.screen = screen;
		this.bonusType = type;
		this.text = text;
		setSize(430, 70);
		addListener(new PressListener(this));
	}
	@Override
	public final void draw (SpriteBatch batch, float parentAlpha) {
		if(getStage().getRoot().getActions().size > 0){
			return;
		}
		// the banner opens vertically from its middle before its content is shown
		batch.draw(Assets.bannerRegions[expanded ? 8 : 1], getX(), getY() + Assets.bannerRegions[expanded ? 8 : 1].getRegionHeight()/2 - reveal, Assets.bannerRegions[expanded ? 8 : 1].getRegionWidth(), reveal * 2);
		// Grows by 5 pixels per frame and is clamped at the half height. With a 70-pixel region
		// the half height of 35 is reached after seven frames, and the content is first drawn on
		// the eighth.
		if(reveal < Assets.bannerRegions[expanded ? 8 : 1].getRegionHeight()/2){
			reveal += 5;
			if(reveal >= Assets.bannerRegions[expanded ? 8 : 1].getRegionHeight()/2)
				reveal = Assets.bannerRegions[expanded ? 8 : 1].getRegionHeight()/2;
		}
		else{
			
			batch.draw(Assets.bonusIcons[bonusType], getX() + 25, getY() + 5);
			// Types 2 to 5 show their own counters. Other types show
			// no count.
			if(bonusType == 2)
				Assets.countFont.drawMultiLine(batch, "*" + Assets.itemCounts[2], getX() + 80, getY() + 60);
			else if(bonusType == 3)
				Assets.countFont.drawMultiLine(batch, "*" + Assets.itemCounts[3], getX() + 80, getY() + 60);
			else if(bonusType == 4)
				Assets.countFont.drawMultiLine(batch, "*" + Assets.itemCounts[4], getX() + 80, getY() + 60);
			else if(bonusType == 5)
				Assets.countFont.drawMultiLine(batch, "*" + Assets.itemCounts[5], getX() + 80, getY() + 60);
			// Name and value are centred at x offsets 240 and 350 inside the 430-pixel-wide
			// banner.
			Assets.font.drawMultiLine(batch, Assets.bonusNames[bonusType], getX() + 240, getY() + 40, 0, HAlignment.CENTER);
			Assets.numberFont.drawMultiLine(batch, "" + Assets.bonusValues[bonusType], getX() + 350, getY() + 40, 0, HAlignment.CENTER);
		}

	}
}
