/*
 * Draws the splash logo chosen by logoIndex, centred on screen, with its alpha taken from the
 * actor's colour so fade actions on the actor show.
 */
package com.rallerio.fleet.screens;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.rallerio.fleet.assets.Assets;

final class LogoActor extends Actor {
	final SplashScreen splash;
	
	LogoActor(final SplashScreen splash) {
		this.splash = splash;
	}

	@Override
	public final void draw(final SpriteBatch batch, final float alpha) {
		final Color color = this.getColor();
		
		// Multiplying the actor's alpha by parentAlpha lets the fadeIn and fadeOut actions run by
		// SplashScreen control how visible the logo is.
		batch.setColor(color.r, color.g, color.b, color.a * alpha);
		batch.draw(splash.logoTextures[splash.logoIndex],
				Assets.screenWidth / 2 - splash.logoTextures[splash.logoIndex].getWidth() / 2,
				Assets.screenHeight / 2 - splash.logoTextures[splash.logoIndex].getHeight() / 2);
	}
}
