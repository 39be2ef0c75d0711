/*
 * A projectile whose movement, hit checks and drawing are chosen by its variant in bands of 100,
 * from under 100 up to 699. initialize sizes it from its variant's animation frame and, for the
 * 100s and 500s bands, rereads the passed vx and vy before launching with sideways drift and vy
 * -10. Each update moves it sideways by vx, deactivates it beyond a 100-unit margin, then moves it
 * vertically in capped steps or, in the 100s band, by steering toward an enemy. Outside the launch
 * turn, each vertical move is followed by damageNearby.
 */
package com.rallerio.fleet.actor;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.rallerio.fleet.assets.Assets;
import com.rallerio.fleet.assets.Utils;
import com.rallerio.fleet.asset.AssetCache;

public final class Missile extends Entity {
    /**
     * Times the homing band may drop an inactive target and search again.
     */
    int retries = 1;

    public Missile(BattleFleet screen) { this.screen = screen; }

    /**
     * A hit subtracts this missile's type from the enemy's type and, whether or not that damage
     * applied, spawns this missile's effect at its edge or center per spawnEdgeEffect.
     */
    private void damageNearby(boolean spawnEdgeEffect) {
        for (int i = 0; i < this.screen.enemies.getSize(); i++) {
            sibling = this.screen.enemies.get(i);
            if (sibling.isActive()) {
                double dist = Math.hypot(x + width / 2.0F - sibling.getX() - sibling.width / 2.0F, y + height / 2.0F - sibling.getY() - sibling.height / 2.0F);
                // Sizes 20 and 40 hit when the centers are closer than 30.
                if (dist < (size + sibling.getSize()) / 2) {
                    // Enemies near the top take no damage: with screenHeight 800, one 60 high must
                    // have y below 700.
                    if (sibling.getY() < Assets.screenHeight - (sibling.height < 100.0F ? 100.0F : sibling.height)) {
                        sibling.type -= type;
                        if (sibling.type < 0) sibling.spawnEffect(1);
                    }
                    if (spawnEdgeEffect) {
                        spawnEffect(0);
                    } else {
                        spawnCenterEffect();
                    }
                }
            }
        }
    }

    // Moves vertically in steps of at most 10 units, checking for hits after each step
    private void advanceSteps(boolean spawnEdgeEffect) {
        // A negative vy fails the greater-than-10 test and is applied in one step; vy 25 moves 10,
        // 10, then 5, checking hits after each.
        for (float remaining = this.vy; remaining != 0.0F; ) {
            if (remaining > 10.0F) {
                this.y += 10.0F;
                remaining -= 10.0F;
            } else {
                this.y += remaining;
                remaining = 0.0F;
            }
            damageNearby(spawnEdgeEffect);
        }
    }

    /**
     * Aims at the first active enemy whose y is below screenHeight minus 100, reading the angle as
     * degrees to split speed into vx and vy.
     */
    private void findTarget() {
        sibling = null;
        for (int i = 0; i < this.screen.enemies.getSize(); i++) {
            if ((sibling = this.screen.enemies.get(i)).isActive() && (sibling.getY() < Assets.screenHeight - 100)) {
                this.targetIndex = i;
                break;
            }
            sibling = null;
        }
        // With no such enemy sibling is null, so vx is zeroed and vy is kept.
        if (sibling != null) {
            this.angle = Utils.angleBetween(x + width / 2.0F, y + height / 2.0F, sibling.x + sibling.width / 2.0F, sibling.y + sibling.height / 2.0F);

            vy = ((float) Math.sin(angle * Math.PI / 180.0D) * speed);
            vx = ((float) Math.cos(angle * Math.PI / 180.0D) * speed);
        } else {
            vx = 0.0F;
        }
        computeAngle(vy, vx);
    }

    @Override
    public final void update() {
        x += vx;
        // Truncated each frame, so a 1/60 s frame adds 16, not 16.67.
        timeMs = ((int) (timeMs + 1000.0F * Gdx.graphics.getDeltaTime()));
        age += Gdx.graphics.getDeltaTime();
        if ((x < -100.0D) || (y < -100.0D) || (x > Assets.screenWidth + 100) || (y > Assets.screenHeight + 100)) active = false;
        if (variant < 100) {
            advanceSteps(true);
        } else if (variant < 200) {
            // From vy -10, adding 0.5 per frame ends the turn after 40 frames; vx is zeroed then
            // since 0.2 float steps may not land on zero. No hits are checked during the turn.
            if (turning) {
                // Launch turn: damp sideways speed and raise vertical speed to 10
                if (vx < 0.0F) {
                    vx += 0.2F;
                } else if (vx > 0.0F) {
                    vx -= 0.2F;
                }

                if (vy < 10.0F) {
                    vy += 0.5F;
                    if (vy >= 10.0F) {
                        vy = 10.0F;
                        vx = 0.0F;
                        this.turning = false;
                    }
                }
                clearAngle();
                y += vy;
            } else {
                // Until a target is found this scans every frame; aiming waits for a later frame.
                if (targetIndex < 0) {
                    for (int i = 0; i < this.screen.enemies.getSize(); i++) {
                        if ((sibling = this.screen.enemies.get(i)).isActive() && sibling.getY() < Assets.screenHeight - 100) {
                            this.targetIndex = i;
                            break;
                        }
                    }
                } else {
                    // Skipped while either target component is zero; otherwise vx and vy move
                    // toward the target by stepDx and stepDy, clamped so they never overshoot.
                    if ((targetDx != 0.0F) && (targetDy != 0.0F)) {
                        computeAngle(vy, vx);

                        if (vx < targetDx) {
                            vx += this.stepDx;
                            if (vx > targetDx) vx = targetDx;
                        } else if (vx > targetDx) {
                            vx -= stepDx;
                            if (vx < targetDx) vx = targetDx;
                        }

                        if (vy < targetDy) {
                            vy += stepDy;
                            if (vy > targetDy) vy = targetDy;
                        } else if (vy > targetDy) {
                            vy -= stepDy;
                            if (vy < targetDy) vy = targetDy;
                        }
                    }
                    if (retargetTimer >= retargetInterval) {
                        retargetTimer = 0.0F;
                        sibling = this.screen.enemies.get(this.targetIndex);
                        if (sibling.isActive()) {
                            this.angle = Utils.angleBetween(x + width / 2.0F, y + height / 2.0F, sibling.x + sibling.width / 2.0F, sibling.y + sibling.height / 2.0F);

                            targetDx = ((float) Math.cos(Math.PI * angle / 180.0D) * speed);
                            targetDy = ((float) Math.sin(Math.PI * angle / 180.0D) * speed);

                            // Each component reaches its target in about speed frames: speed 8, vx
                            // 0 and targetDx 8 give stepDx 1, so eight frames.
                            this.stepDx = Math.abs((vx - targetDx) / speed);
                            this.stepDy = Math.abs((vy - targetDy) / speed);

                            computeAngle(vy, vx);
                        } else if (retries > 0) {
                            retries -= 1;
                            this.targetIndex = -1;
                        }
                    } else {
                        retargetTimer += Gdx.graphics.getDeltaTime();
                    }
                }
                y += vy;
                damageNearby(true);
            }
        } else if (variant < 300) {
            advanceSteps(true);
        } else if (variant < 400) {
            // Adds 15 degrees per frame, used as the draw rotation.
            spin += 15.0F;
            advanceSteps(true);
        } else if (variant < 500) {
            advanceSteps(false);
        } else if (variant < 600) {
            if (turning) {
                if (vx < 0.0F) {
                    vx += 0.2F;
                } else if (vx > 0.0F) {
                    vx -= 0.2F;
                }

                if (vy < 10.0F) {
                    vy += 0.5F;
                    if (vy >= 10.0F) {
                        vy = 10.0F;
                        vx = 0.0F;
                        this.turning = false;
                    }
                }
                clearAngle();
                y += vy;
            } else {
                // This band adds vy here and again in advanceSteps, moving 2 times vy per frame.
                y += vy;
                advanceSteps(true);
            }
        } else if (variant < 700) {
            advanceSteps(true);
        }
    }

    @Override
    public final void initialize(float posX, float posY, float dirX, float dirY, int psize, int ptimeMs, int pvariant, int ptype) {
        super.initialize(posX, posY, dirX, dirY, psize, ptimeMs, pvariant, ptype);

        width = ((Animation) AssetCache.animationsById.get("" + variant)).getKeyFrame(age).getRegionWidth();

        this.height = ((Animation) AssetCache.animationsById.get("" + variant)).getKeyFrame(age).getRegionHeight();

        // Dividing by the smaller ratio makes the shorter side equal size: a 64 by 32 frame with
        // size 16 gives ratios 4 and 2, so 32 by 16.
        float scaleFactor = width / size;
        if (scaleFactor > height / size) scaleFactor = height / size;
        width /= scaleFactor;
        height /= scaleFactor;
        if (variant >= 100) {
            if (variant < 200) {
                // Here the passed vx is the speed and vy the retarget interval; the timer starts
                // full so the first aim comes right after a target is found.
                this.speed = vx;
                retargetInterval = vy;
                retargetTimer = retargetInterval;

                // Drifts away from the ship's horizontal center.
                if (posX - screen.ship.x - screen.ship.frameWidth / 2.0F < 0.0F) {
                    vx = -3.0F;
                } else {
                    vx = 3.0F;
                }
                vy = -10.0F;
                turning = true;
            } else if (variant < 300) {
                // If the aimed vy is negative, the missile flies straight with dirY instead.
                this.speed = vy;
                findTarget();
                if (vy < 0.0F) {
                    vx = 0.0F;
                    vy = dirY;
                }
            } else if (variant >= 500 && variant < 600) {
                this.speed = vx;
                retargetInterval = vy;
                retargetTimer = retargetInterval;

                if (posX - screen.ship.x - screen.ship.frameWidth / 2.0F < 0.0F) {
                    vx = -3.0F;
                } else {
                    vx = 3.0F;
                }
                vy = -10.0F;
                turning = true;
            }
        }
        computeAngle(vy, vx);
        // Cleared so the homing band begins by searching.
        targetIndex = -1;
    }

    @Override
    public final void draw(SpriteBatch batch) {
        if (active) {
            // Frames are drawn with left edge at x minus half width and bottom at y; angle goes
            // from radians to degrees, and the 100s band rotates about its bottom center.
            if (variant < 100) {
                batch.draw(((Animation) AssetCache.animationsById.get("" + variant)).getKeyFrame(age), x - width / 2.0F, y, width / 2.0F, height / 2.0F, width, height, 1.0F, 1.0F, (float) (180.0D * angle / Math.PI));
            } else if (variant < 200) {
                batch.draw(((Animation) AssetCache.animationsById.get("" + variant)).getKeyFrame(age), x - width / 2.0F, y, width / 2.0F, 0.0F, width, height, 1.0F, 1.0F, (float) (180.0D * angle / Math.PI));
            } else if (variant < 300) {
                batch.draw(((Animation) AssetCache.animationsById.get("" + variant)).getKeyFrame(age), x - width / 2.0F, y, width / 2.0F, height / 2.0F, width, height, 1.0F, 1.0F, (float) (180.0D * angle / Math.PI));
            } else if (variant < 400) {
                batch.draw(((Animation) AssetCache.animationsById.get("" + variant)).getKeyFrame(age), x - width / 2.0F, y, width / 2.0F, height / 2.0F, width, height, 1.0F, 1.0F, spin);
            } else if (variant < 500) {
                batch.draw(((Animation) AssetCache.animationsById.get("" + variant)).getKeyFrame(age), x - width / 2.0F, y, width / 2.0F, height / 2.0F, width, height, 1.0F, 1.0F, (float) (180.0D * angle / Math.PI));
            } else if (variant < 600) {
                batch.draw(((Animation) AssetCache.animationsById.get("" + variant)).getKeyFrame(age), x - width / 2.0F, y, width / 2.0F, height / 2.0F, width, height, 1.0F, 1.0F, (float) (180.0D * angle / Math.PI));
            } else if (variant < 700) {
                batch.draw(((Animation) AssetCache.animationsById.get("" + variant)).getKeyFrame(age), x - width / 2.0F, y, width / 2.0F, height / 2.0F, width, height, 1.0F, 1.0F, (float) (180.0D * angle / Math.PI));
            }
        }
    }

    @Override
    public final void deactivate() {
        super.deactivate();
        if (effect2 != null) effect2.dispose();
    }

    /**
     * True during the launch turn of the 100s and 500s bands.
     */
    boolean turning;
    float spin;
    float retargetTimer;
    float retargetInterval;
    float speed;
    float targetDx;
    float targetDy;
    float stepDx;
    float stepDy;
    /**
     * Homing target's index in screen.enemies, -1 while searching.
     */
    int targetIndex;
    ParticleEffect effect2;
}
