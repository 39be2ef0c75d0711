package com.rallerio.fleet.actor;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.BitmapFont.HAlignment;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool.PooledEffect;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.rallerio.fleet.assets.Assets;
import com.rallerio.fleet.screens.HangarScreen;

/**
 * Kind 1 opens the start panel (Random | Start) and arms the start; kind 0 shows a short level-up
 * flourish. The actor stays on the stage and draws nothing while idle.
 */
public final class LevelDialog 
extends Actor{
	HangarScreen screen;
	/**
	 * Seconds left of the level-up flourish; 0 when idle.
	 */
	float time;
	PooledEffect effect;
	public LevelDialog(HangarScreen screen, int kind){
		this.screen = screen;
		restart(kind);
	}
	
	public final void restart(int kind){
		if(kind == 1){
			screen.showPanel(180, Assets.screenWidth, 400, 13);
			screen.setPanelType(1);
			// Left alone, the panel starts a solo game when the countdown ends.
			Assets.twoPlayer = false;
			Assets.waitingForStart = true;
			Assets.startAccepted = true;
			Assets.startCountdown = 5;
		}
		else{
			if(effect != null)
				effect.free();
			effect = Assets.upgradeEffectPool.obtain();
			time = 1.5f;
		}
	}
	
	@Override
	public final void draw (SpriteBatch batch, float parentAlpha) {
		if(time <= 0)
			return;
		time -= Gdx.graphics.getDeltaTime();
		effect.setPosition(Assets.screenWidth / 2, Assets.screenHeight / 2);
		effect.draw(batch, Gdx.graphics.getDeltaTime());
		Assets.font.setColor(0.25490198f, 0.8039216f, 1, 1);
		Assets.font.drawMultiLine(batch, "Level Up!", Assets.screenWidth / 2, Assets.screenHeight / 2 + 60, 0, HAlignment.CENTER);
		if(time <= 0){
			effect.free();
			effect = null;
		}
	}
}
