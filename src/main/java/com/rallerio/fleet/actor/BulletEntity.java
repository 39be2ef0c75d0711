/*
 * Sets up and draws enemy shots: initialize sizes the bullet to its animation's current frame and
 * sets its heading from the velocity, and draw rotates that frame about its centre by that
 * heading.
 */
package com.rallerio.fleet.actor;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.rallerio.fleet.asset.AssetCache;

/**
 * Enemy shot. x is the horizontal centre; type is the damage dealt to the ship.
 */
public final class BulletEntity extends Entity {

    public BulletEntity(BattleFleet screen) {
        this.screen = screen;
    }

    @Override
    public final void initialize(float px, float py, float pvx, float pvy, int psize, int ptimeMs, int pvariant, int ptype) {
        super.initialize(px, py, pvx, pvy, psize, ptimeMs, pvariant, ptype);
        fitToSize(((Animation) AssetCache.animationsById.get("" + variant)).getKeyFrame(age));
        computeAngle(vy, vx);
    }

    @Override
    public final void draw(SpriteBatch batch) {
        if (active) {
            // The angle is turned from radians into degrees here, and x - width / 2 places the
            // sprite so that its centre sits at x.
            batch.draw(((Animation) AssetCache.animationsById.get("" + variant)).getKeyFrame(age), x - width / 2.0F, y, width / 2.0F, height / 2.0F, width, height, 1.0F, 1.0F, (float) (180.0D * angle / Math.PI));
        }
    }
}
