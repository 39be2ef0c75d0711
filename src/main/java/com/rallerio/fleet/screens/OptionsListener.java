package com.rallerio.fleet.screens;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.support.dialogs.Dialogs;

/**
 * Opens the prompt dialog. Taps are ignored while a dialog is open.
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
    if (!this.menu.dialogOpen)
    {
      // The menu is hidden before the prompt is shown.
      this.menu.hideMenu();
      Dialogs.showPrompt();
    }
  }
}
