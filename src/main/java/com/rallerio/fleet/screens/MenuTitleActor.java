/*
 * Drives the menu during and after loading. While assets load or requestState is 1, it draws a
 * looping loading animation. Once loading is done, it starts music 0, builds a text-field style,
 * removes itself from the stage and builds the menu buttons a single time. It finishes by
 * notifying FleetGame.valueListener with 4.
 */
package com.rallerio.fleet.screens;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.TextField.TextFieldStyle;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.rallerio.fleet.FleetGame;
import com.rallerio.fleet.actor.ToggleButton;
import com.rallerio.fleet.assets.Assets;
import com.rallerio.fleet.assets.SaveManager;

final class MenuTitleActor extends Actor {
	final MenuScreen menu;

	MenuTitleActor(final MenuScreen menu) {
		this.menu = menu;
	}

	@Override
	public final void draw(final SpriteBatch batch, final float parentAlpha) {
		// loading animation while assets load or a request is pending
		if ((!Assets.loadingDone) || (menu.game.requestState == 1)) {
			// The frame is chosen by the menu's accumulated animTime with looping on, and is drawn
			// 50 px left of centre, 10 px above the bottom.
			batch.draw(Assets.loadingAnimation.getKeyFrame(menu.animTime, true), (Assets.screenWidth / 2) - 50,
					10.0F);
		}
		
		// This block runs on every draw after loading completes, so music is started and a new
		// TextFieldStyle is built on each such frame.
		if (Assets.loadingDone) {
			Assets.playMusic(0);
			menu.textFieldStyle = new TextFieldStyle();
			menu.textFieldStyle.font = Assets.font;
			menu.textFieldStyle.fontColor = Color.WHITE;

			final NinePatch cursorPatch = new NinePatch(Assets.cursorTexture, 1, 1, 1, 1);
			menu.textFieldStyle.cursor = new NinePatchDrawable(cursorPatch);
			
			
			if (SaveManager.nickName.length() == 0) {
				// Removing this actor from mainStage stops further draws of it, which is what
				// keeps the setup below from repeating.
				menu.menuActor.remove();
				// The null check means the buttons are created only once, even if this code runs
				// again.
				if (menu.buttons == null) {
					menu.buttons = new ImageButton[6];
					// Buttons 0 to 2 take regions 2i and 2i+1 as up and down images and are
					// stacked at y 240, 160 and 80. They are centred using the width of region 0.
					for (int i = 0; i < 3; ++i) {
						menu.buttons[i] = new ImageButton(
								new TextureRegionDrawable(Assets.menuButtonRegions[(i * 2)]),
								new TextureRegionDrawable(Assets.menuButtonRegions[(i * 2 + 1)]));
						menu.buttons[i].setPosition((Assets.screenWidth / 2
								- Assets.menuButtonRegions[0].getRegionWidth() / 2), 240 - i * 80);
						menu.mainStage.addActor(menu.buttons[i]);
					}
					menu.buttons[0].addListener(new StartButtonListener(menu));
					menu.buttons[1].addListener(new OptionButtonListener(menu));
					menu.buttons[2].addListener(new ExtrasButtonListener(menu));
					// buttons[3] sits at the lower left; buttons[4] is left null, and the toggle
					// button is kept in its own field instead.
					menu.buttons[3] = new ImageButton(new TextureRegionDrawable(
							Assets.menuButtonRegions[14]), new TextureRegionDrawable(Assets.menuButtonRegions[15]));
					menu.buttons[3].setPosition(20.0F, 80.0F);
					menu.mainStage.addActor(menu.buttons[3]);
					menu.buttons[3].addListener(new RateButtonListener(menu));

					menu.toggleButton = new ToggleButton(Assets.menuButtonRegions[18],
							Assets.menuButtonRegions[19]);

					menu.toggleButton.setPosition(365.0F, 80.0F);
					menu.mainStage.addActor(menu.toggleButton);

					menu.buttons[5] = new ImageButton(new TextureRegionDrawable(
							Assets.menuButtonRegions[20]), new TextureRegionDrawable(Assets.menuButtonRegions[21]));

					// The exit button sits at (365, 740), and ExitButtonListener reads its size
					// from buttons[5].
					menu.buttons[5].setPosition(365.0F, 740.0F);
					menu.mainStage.addActor(menu.buttons[5]);
					menu.buttons[5].addListener(new ExitButtonListener(menu));
				}
			}

			else {
				// With a nickname set, the same layout and listeners are built.
				menu.menuActor.remove();

				if (menu.buttons == null) {
					menu.buttons = new ImageButton[6];
					for (int i = 0; i < 3; i++) {
						menu.buttons[i] = new ImageButton(new TextureRegionDrawable(
								Assets.menuButtonRegions[(i * 2)]), new TextureRegionDrawable(
								Assets.menuButtonRegions[(i * 2 + 1)]));

						menu.buttons[i].setPosition((Assets.screenWidth / 2 - Assets.menuButtonRegions[0]
								.getRegionWidth() / 2), 240 - i * 80);

						menu.mainStage.addActor(menu.buttons[i]);
					}

					menu.buttons[0].addListener(new StartButtonListener(menu));
					menu.buttons[1].addListener(new OptionButtonListener(menu));
					menu.buttons[2].addListener(new ExtrasButtonListener(menu));

					menu.buttons[3] = new ImageButton(new TextureRegionDrawable(Assets.menuButtonRegions[14]),
							new TextureRegionDrawable(Assets.menuButtonRegions[15]));

					menu.buttons[3].setPosition(20.0F, 80.0F);

					menu.mainStage.addActor(menu.buttons[3]);
					menu.buttons[3].addListener(new RateButtonListener(menu));

					menu.toggleButton = new ToggleButton(Assets.menuButtonRegions[18], Assets.menuButtonRegions[19]);

					menu.toggleButton.setPosition(365.0F, 80.0F);

					menu.mainStage.addActor(menu.toggleButton);

					menu.buttons[5] = new ImageButton(new TextureRegionDrawable(
							Assets.menuButtonRegions[20]), new TextureRegionDrawable(Assets.menuButtonRegions[21]));

					menu.buttons[5].setPosition(365.0F, 740.0F);

					menu.mainStage.addActor(menu.buttons[5]);
					menu.buttons[5].addListener(new ExitButtonListener(menu));
				}
			}

			// Runs after setup on the same frames as the block above, and only if a listener is
			// registered.
			if (FleetGame.valueListener != null)
				FleetGame.valueListener.onValue(4);
		}
	}
}
