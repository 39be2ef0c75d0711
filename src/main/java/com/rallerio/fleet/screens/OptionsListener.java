package com.rallerio.fleet.screens;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.platform.bridge.Dialogs;

/**
 * Opens the pause menu and the prompt dialog. Taps are ignored while paused.
 */
final class OptionsListener extends InputListener
{
  final GameScreen menu;
  
  OptionsListener(GameScreen menu)
  {
    this.menu = menu;
  }
  
  public boolean touchDown(InputEvent event, float x, float y, int pointer, int button)
  {
    return true;
  }
  
  public void touchUp(InputEvent event, float x, float y, int pointer, int button)
  {
    if (!this.menu.paused)
    {
      // The pause menu is opened before the prompt is shown.
      this.menu.showPauseMenu();
      Dialogs.showPrompt();
    }
  }
}
