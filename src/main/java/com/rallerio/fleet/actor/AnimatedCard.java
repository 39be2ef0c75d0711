/*
 * Draws one ship card for the hangar screen: three stat bars, the name, the locked or level state,
 * the upgrade price, the description, and a ship animation. The animation swaps between two idle
 * poses through a transformation clip with a particle burst. The state field drives that cycle: 0
 * and 1 are the idle clips, 2 is the transformation, and nextState records which idle pose
 * follows. All text and art come from static Assets tables indexed by the card's index, and
 * AnimatedCardListener writes pressed from touches.
 */
package com.rallerio.fleet.actor;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.BitmapFont.HAlignment;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.rallerio.fleet.assets.Assets;
import com.rallerio.fleet.screens.HangarScreen;

public final class AnimatedCard 
extends Actor{
	HangarScreen screen;
	int index;
	int pressed;
	/**
	 * Seconds left in the current idle pose. It counts down only in states 0 and 1 and is set back
	 * to 2 when a transformation starts, so each idle pose lasts about two seconds.
	 */
	float timer = 2;
	int state;
	int nextState;
	ParticleEffect effect;
	/**
	 * Seconds into whichever clip is playing. It is zeroed at every clip change so each clip
	 * starts on its first frame.
	 */
	float elapsed;
	public AnimatedCard(HangarScreen screen, int index){
		this.screen = screen;
		this.index = index;
		setSize(Assets.cardWidth, 323);
		
		addListener(new AnimatedCardListener(this));
	}
	
	@Override
	public final void draw (SpriteBatch batch, float parentAlpha) {
		elapsed += Gdx.graphics.getDeltaTime();
		for(int i=0;i<3;i++){
			Assets.font.drawMultiLine(batch, Assets.statLabels[i], getX() + 55, getY() + getHeight() - 2 - i * 30, 0, HAlignment.RIGHT);
			batch.draw(Assets.uiRegions[5], getX() + 60, getY() + getHeight() - 20 - i * 30);
			// Fill width is 138 × stat / max, so a stat of 50 against a maximum of 100 gives a
			// 69-pixel fill over the uiRegions[5] track. Rows sit 30 pixels apart.
			if(i == 0)
				batch.draw(Assets.uiRegions[8], getX() + 60, getY() + getHeight() - 20 - 0*30, 138f * Assets.getStat(true, index, 0) / Assets.firstStatMax[index], 17);
			else if(i==1)
				batch.draw(Assets.uiRegions[8], getX() + 60, getY() + getHeight() - 20 - 1*30, 138f * Assets.getStat(true, index, 1) / Assets.secondStatMax[index], 17);
			else
				batch.draw(Assets.uiRegions[8], getX() + 60, getY() + getHeight() - 20 - 2*30, 138f * Assets.getStat(true, index, 2) / Assets.thirdStatMax[index], 17);
		}
		
		// A level of 0 or below counts as locked, so neither a level nor a price is shown.
		if(Assets.planeLevels[index] <= 0){
			Assets.font.drawMultiLine(batch, Assets.planeNames[index], getX() + getWidth() - 130, getY() + getHeight() - 5, 0, HAlignment.RIGHT);
			Assets.font.setColor(Color.RED);
			Assets.font.drawMultiLine(batch, "Locked", getX() + getWidth() - 130, getY() + getHeight() - 35, 0, HAlignment.RIGHT);
		}
		else{		
			Assets.font.drawMultiLine(batch, Assets.planeNames[index], getX() + getWidth() - 130, getY() + getHeight() - 5, 0, HAlignment.RIGHT);
			Assets.font.drawMultiLine(batch, "Level:" + Assets.planeLevels[index], getX() + getWidth() - 130, getY() + getHeight() - 35, 0, HAlignment.RIGHT);
			Assets.font.setColor(Color.GREEN);
			Assets.font.drawMultiLine(batch, (index == Assets.selectedShip) ? "(Used)" : "", getX() + getWidth() - 130, getY() + getHeight() - 65, 0, HAlignment.RIGHT);
			// At max level a fixed message replaces the price. Otherwise the price is level × 100,
			// so level 4 shows 400 beside the iconRegions[8] icon.
			if(Assets.planeLevels[index] == Assets.shipMaxLevels[index])
				Assets.font.drawMultiLine(batch, "\u0110\u00e3 n\u00e2ng c\u1ea5p h\u1ebft", getX() + getWidth()/2 - 25, getY() + getHeight() - 305, 0, HAlignment.CENTER);
			else{
				batch.draw(Assets.iconRegions[8], getX() + 170, getY() + getHeight() - 320);
				Assets.numberFont.drawMultiLine(batch, "" + Assets.planeLevels[index] * 100, getX() + 210, getY() + getHeight() - 300);
			}
		}
		// Resets the shared font to light blue after the red or green state text, so the
		// description is not drawn in the state colour.
		Assets.font.setColor(0.25490198f, 0.8039216f, 1, 1);
		Assets.font.drawMultiLine(batch, Assets.planeDescriptions[index], getX() + 10, getY() + 100, 0, HAlignment.LEFT);
		// state 2 plays the transformation between the two idle animations
		if(state == 2){
			// Centred with frame 0's width rather than the current frame's width, so frames of
			// differing widths don't shift the sprite sideways.
			batch.draw(Assets.transformAnims[index].getKeyFrame(elapsed), getX() - 30 + getWidth()/2 - Assets.transformAnims[index].getKeyFrame(0).getRegionWidth()/2, getY() + 70);
			effect.setPosition(getX() - 30 + getWidth()/2, getY() + 150);
			effect.draw(batch, Gdx.graphics.getDeltaTime());
			// Returning early skips the idle clip while transforming. Once the clip ends, state
			// takes nextState and the switch below draws that idle pose in the same frame.
			if(!Assets.transformAnims[index].isAnimationFinished(elapsed))
				return;
			else{
				elapsed = 0;
				state = nextState;
			}
		}
		else{
			timer -= Gdx.graphics.getDeltaTime();
			if(timer <= 0){
				elapsed = 0;
				// From pose 1 the transformation plays in reverse to return to pose 0. From pose 0
				// it plays forward to reach pose 1.
				if(state == 1){
					Assets.transformAnims[index].setPlayMode(Animation.REVERSED);
					nextState = 0;
				}
				else{
					Assets.transformAnims[index].setPlayMode(Animation.NORMAL);
					nextState = 1;
				}
				// A burst effect is taken from the pool at each transformation and is drawn only
				// while state is 2.
				effect = Assets.burstPool.obtain();
				state = 2;
				timer = 2;
			}
		}
		switch(state){
			case 0:
				batch.draw(Assets.bodyAnims[index].getKeyFrame(elapsed), getX() - 30 + getWidth()/2 - Assets.bodyAnims[index].getKeyFrame(0).getRegionWidth()/2, getY() + 70);
				break;
			case 1:
				batch.draw(Assets.altAnims[index].getKeyFrame(elapsed), getX() - 30 + getWidth()/2 - Assets.altAnims[index].getKeyFrame(0).getRegionWidth()/2, getY() + 70);	
		}
		
	}
}
