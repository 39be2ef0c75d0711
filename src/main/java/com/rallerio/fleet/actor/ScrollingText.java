/*
 * Shows queued messages one at a time in a 40-high strip along the top, scrolling the head message
 * left one unit per draw call from the right edge and dequeuing it once past.
 */
package com.rallerio.fleet.actor;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Array;
import com.rallerio.fleet.assets.Assets;

public final class ScrollingText extends Actor {
    @Override
    public final void draw(SpriteBatch batch, float parentAlpha) {
        if (messages.size > 0) {
            int top = Assets.screenHeight;
            int h = 40;
            batch.draw(Assets.bannerRegion, 0, top - h, Assets.screenWidth, h);

            Assets.font.setColor(Color.WHITE);

            Assets.font.draw(batch, (CharSequence) messages.get(0), Assets.screenWidth + scrollX, Assets.screenHeight - 10);

            --scrollX;

            int scrollWidth = Assets.screenWidth;

            // Drop the message once it has scrolled fully past the left edge
            if (scrollX + scrollWidth < -((String) messages.get(0)).length() * 19) {
                scrollX = 0;
                messages.removeIndex(0);
            }
        }
    }

    Array messages = new Array();
    int scrollX;
}
