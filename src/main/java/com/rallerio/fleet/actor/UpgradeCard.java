/*
 * Draws one weapon upgrade card: two stat bars, the name, the locked or level state, the upgrade
 * price or a fixed message at max level, the description, and a looping animation with a particle
 * effect. Everything comes from Assets tables indexed by the card's index. UpgradeCardListener
 * handles touches and sets pressed and the selected cannon, and this card marks the selected
 * cannon as used.
 */
package com.rallerio.fleet.actor;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont.HAlignment;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.rallerio.fleet.assets.Assets;
import com.rallerio.fleet.screens.HangarScreen;

public final class UpgradeCard 
extends Actor{
	HangarScreen screen;
	int index;
	int pressed;
	/**
	 * Accumulated draw time used to pick the animation frame. It is never reset.
	 */
	float time;
	ParticleEffect effect;
	public UpgradeCard(final HangarScreen screen, int index){
		this.screen = screen;
		this.index = index;
		setSize(Assets.cardWidth, 323);
		
		addListener(new UpgradeCardListener(this));
	}
	
	@Override
	public final void draw (SpriteBatch batch, float parentAlpha) {
		// Uses stat labels 1 and 2 with the second and third maxima. Fill width is 138 × stat /
		// max, so a stat of 30 against 120 gives 34.5 pixels.
		for(int i=0;i<2;i++){
			Assets.font.drawMultiLine(batch, Assets.statLabels[i+1], getX() + 55, getY() + getHeight() - 2 - i * 30, 0, HAlignment.RIGHT);
			batch.draw(Assets.uiRegions[5], getX() + 60, getY() + getHeight() - 20 - i * 30);
			if(i == 0)
				batch.draw(Assets.uiRegions[8], getX() + 60, getY() + getHeight() - 20 - 0*30, 138f * Assets.getStat(false, index, 1) / Assets.secondStatMax[index], 17);
			else
				batch.draw(Assets.uiRegions[8], getX() + 60, getY() + getHeight() - 20 - 1*30, 138f * Assets.getStat(false, index, 2) / Assets.thirdStatMax[index], 17);
		}
		
		if(Assets.weaponLevels[index] <= 0){
			Assets.font.drawMultiLine(batch, Assets.upgradeNames[index], getX() + getWidth() - 130, getY() + getHeight() - 5, 0, HAlignment.RIGHT);
			
			// Red is meant only for "Locked". The colour is reset to light blue before the
			// description is drawn.
			Assets.font.setColor(Color.RED);
			Assets.font.drawMultiLine(batch, "Locked", getX() + getWidth() - 130, getY() + getHeight() - 35, 0, HAlignment.RIGHT);
		}
		else{
			Assets.font.drawMultiLine(batch, Assets.upgradeNames[index], getX() + getWidth() - 130, getY() + getHeight() - 5, 0, HAlignment.RIGHT);
			
			Assets.font.drawMultiLine(batch, "Level:" + Assets.weaponLevels[index], getX() + getWidth() - 130, getY() + getHeight() - 35, 0, HAlignment.RIGHT);
			
			Assets.font.setColor(Color.GREEN);
			Assets.font.drawMultiLine(batch, (index == Assets.selectedCannon) ? "(Used)" : "", getX() + getWidth() - 130, getY() + getHeight() - 65, 0, HAlignment.RIGHT);
			// At max level, the fixed message replaces the price. Otherwise the price is level ×
			// 100, as UpgradeListener charges, so level 3 shows 300.
			if(Assets.weaponLevels[index] == Assets.cannonMaxLevels[index])
				Assets.font.drawMultiLine(batch, "\u0110\u00e3 n\u00e2ng c\u1ea5p h\u1ebft", getX() + getWidth()/2 - 25, getY() + getHeight() - 295, 0, HAlignment.CENTER);
			else{
				batch.draw(Assets.iconRegions[8], getX() + 170, getY() + getHeight() - 310);
				Assets.numberFont.drawMultiLine(batch, "" + Assets.weaponLevels[index] * 100, getX() + 210, getY() + getHeight() - 290);
			}
		}
		
		Assets.font.setColor(0.25490198f, 0.8039216f, 1, 1);
		Assets.font.drawMultiLine(batch, Assets.upgradeDescriptions[index], getX() + 10, getY() + 95, 0, HAlignment.LEFT);
		time += Gdx.graphics.getDeltaTime();
		// Centred horizontally and vertically on (width/2 − 30, 180) using frame 0's size, so the
		// anchor doesn't shift between frames.
		batch.draw(Assets.rearAnims[index].getKeyFrame(time), getX() - 30 + getWidth()/2 - Assets.rearAnims[index].getKeyFrame(0).getRegionWidth()/2, getY() + 180 - Assets.rearAnims[index].getKeyFrame(0).getRegionHeight()/2);
		// The effect is taken from the pool on the first draw and kept for every later draw.
		if(effect == null)
			effect = Assets.upgradeEffectPool.obtain();
		effect.setPosition(getX() - 30 + getWidth()/2, getY() + 200);
		effect.draw(batch, Gdx.graphics.getDeltaTime());
		
	}
}
