package com.rallerio.fleet.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RepeatAction;
import com.rallerio.fleet.FleetGame;
import com.rallerio.fleet.assets.Assets;

/**
 * Shows a splash logo on a white background, then moves on to the menu. show() loads the logo
 * textures and builds a stage holding a LogoActor. That actor runs a fade sequence ending in
 * SplashRunnable, and render acts and draws the stage on each frame.
 */
public final class SplashScreen implements Screen {
	Stage stage;
	
	private Action fadeAction;
	
	private Actor logoActor;
	
	private SpriteBatch batch;
	
	Texture[] logoTextures;
	
	/**
	 * One logo is loaded, so the only file read is res/logo/logo1.png.
	 */
	private int logoCount = 1;
	
	int logoIndex = 0;
	
	FleetGame game;
	
	public SplashScreen(FleetGame game) {
		this.game = game;
	}

	@Override
	public final void dispose() {
		// Relies on show() having created the batch, stage and textures; calling it earlier would
		// hit null fields.
		batch.dispose();
		stage.dispose();
		for (Texture texture : logoTextures)
			texture.dispose();
	}

	@Override
	public final void hide() {
	}

	@Override
	public final void pause() {
	}

	@Override
	public final void render(final float delta) {
		Gdx.gl.glClearColor(1.0f, 1.0f, 1.0f, 1.0f);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		
		// The stage is acted before drawing, so fade changes show in the same frame.
		stage.act();
		stage.draw();
		batch.begin();
		batch.end();
	}

	@Override
	public final void resize(final int width, final int height) {
	}

	@Override
	public final void resume() {
	}

	@Override
	public final void show() {
		batch = new SpriteBatch();
		
		logoTextures = new Texture[logoCount];
		
		for (int i = 0; i < logoTextures.length; ++i) {
			logoTextures[i] = new Texture(Gdx.files.internal("res/logo/logo"
					+ (i + 1) + ".png"));
		}
		
		logoActor = new LogoActor(this);
		
		stage = new Stage(Assets.screenWidth, Assets.screenHeight, false);
		
		// The runnable is wrapped once and reused on both passes of the repeat below.
		fadeAction = Actions.run(new SplashRunnable(this));
		
		// Each pass sets alpha to 0, fades in over 0.6 s, holds for 1 s, fades out over 0.6 s and
		// then runs SplashRunnable. This takes 2.2 s per pass, or 4.4 s for both.
		final RepeatAction repeatAction = Actions.repeat(2, Actions.sequence(
				Actions.alpha(0.0F), Actions.fadeIn(0.6F), Actions.delay(1.0F),
				Actions.fadeOut(0.6F), fadeAction));
		
		logoActor.addAction(repeatAction);
		
		stage.addActor(logoActor);
	}
}
