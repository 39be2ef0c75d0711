package com.rallerio.fleet.actor;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.rallerio.fleet.asset.AssetCache;

/**
 * One-shot effect (hit spark, explosion, pickup flash) centred on (x, y). It clears itself when
 * its animation has played once.
 */
public final class EffectEntity extends Entity {

    public EffectEntity(BattleFleet screen) {
        this.screen = screen;
    }

    @Override
    public final void initialize(float px, float py, float pvx, float pvy, int psize, int ptimeMs, int pvariant, int ptype) {
        super.initialize(px, py, pvx, pvy, psize, ptimeMs, pvariant, ptype);
        fitToSize(AssetCache.effectAnims[variant].getKeyFrame(age));
    }

    @Override
    public final void update() {
        super.update();
        if (AssetCache.effectAnims[variant].isAnimationFinished(age)) {
            deactivate();
        }
    }

    @Override
    public final void draw(SpriteBatch batch) {
        if (active) {
            batch.draw(AssetCache.effectAnims[variant].getKeyFrame(age), x - width / 2.0F, y - height / 2.0F, width, height);
        }
    }

    /**
     * An effect makes no further effect: killing it only clears it.
     */
    @Override
    public final void spawnEffect(int t) {
        deactivate();
    }
}
