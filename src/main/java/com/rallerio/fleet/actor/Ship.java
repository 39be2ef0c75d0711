/*
 * Runs one ship in a battle. It fires shots from per-level spawn tables, checks overlap against
 * the screen's bullets and enemies, drives the level's timed enemy waves and the boss entry, keeps
 * shield, laser, overcharge and shockwave timers, and draws the body, two trailing escorts and
 * effects. setLoadout fills the front shot list, and the rear one when an escort is set.
 * initialize fills the timed list and the frame size, and update reads these lists, so both must
 * run before the first update. Each frame update turns list entries into objects from the screen's
 * shoots and enemies pools, while draw completes a transform by flipping the form and reloading
 * the front list. State shared with other code is the owning screen (its pools, flags and stage
 * number) and static Assets fields such as powerTimer and the effect pools.
 */
package com.rallerio.fleet.actor;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.MathUtils;
import com.rallerio.fleet.asset.AssetCache;
import com.rallerio.fleet.asset.HeroDataLoader;
import com.rallerio.fleet.asset.LevelDataLoader;
import com.rallerio.fleet.asset.PetDataLoader;
import com.rallerio.fleet.asset.SpawnPoint;
import com.rallerio.fleet.assets.Assets;

import java.util.Vector;

/**
 * Inherited fields are used in set ways here: type is the hit-point count, size the collision
 * diameter, timeMs the clock the timed table is compared to, and sibling a scratch reference to
 * whichever pooled object is being handled.
 */
public final class Ship extends Entity {

    /**
     * Frame size; initialize replaces both with the first body frame's region size times
     * Assets.scale, and collision centres and draw positions are taken from them.
     */
    public float frameWidth = 132f;
    public float frameHeight = 145;
    /**
     * 放大的比例0 - 1
     */
    public float growth = 0.5f;
    /**
     * 两侧附属单位的位置和尺寸
     */
    float[][] rearBounds = new float[2][6];
    /**
     * Position of the first enemy in the current timed volley; later enemies of the same pattern
     * are placed relative to it.
     */
    float burstX = 0;
    float burstY = 0;
    /**
     * Seconds to wait after the rise finishes before shots and waves start; reaching zero resets
     * timeMs so the timed table starts from zero.
     */
    public float delayTimer = 1f;
    /**
     * Set by the timed table when a row's pattern is negative or the clock passes 90000 ms; from
     * then on update runs runSkill instead of the table.
     */
    public boolean bossFight = false;
    /**
     * Burst mode, set through setAtSea: enlarged contact size, touched enemies are hit without
     * harming the ship, and random enemies stream in.
     */
    public boolean burstMode = false;
    /**
     * Boss intro step, checked by runSkill at the 2 s and 4 s marks.
     */
    int skillPhase = 0;
    int counter = 0;
    float shieldTimer;
    float shieldDuration;
    /**
     * Ship type: selects the body, alternate and transform animations and the row group in the
     * hero tables.
     */
    int typeIndex = 0;
    public int level = 1;
    /**
     * Escort type; a negative value means no escorts, which skips escort movement, escort shots
     * and escort drawing.
     */
    int rearIndex = -1;
    public int rearLevel = 1;
    /**
     * Shot entries of the current form and level, rebuilt by loadSpawns; entry 0 paces the others.
     */
    Vector frontSpawns;
    Vector burstPattern;
    /**
     * 后方子弹
     */
    Vector rearSpawns;
    SpawnPoint volleyEntry;
    float laserTimer;
    /**
     * Hit-point ceiling for healing, taken from the last initialize argument.
     */
    public float maxHp;
    /**
     * Heal points still to add, one per update frame.
     */
    public float healRemaining;
    /**
     * Level wave rows from loadTimedSpawns, each with start, end, period, pattern and scale.
     */
    Vector timedSpawns;
    /**
     * 是否为前方样式
     */
    public boolean frontMode = true;
    /**
     * 当前粒子
     */
    ParticleEffect particle;
    /**
     * Frames counted in burst mode; an enemy spawn is tried every third frame.
     */
    int burstCounter;
    float laserDuration;
    boolean laserOn = false;
    boolean shieldOn = false;
    boolean overchargeOn = false;
    boolean shockwaveOn = false;
    /**
     * Horizontal shift of the shadow pass in draw.
     */
    int xOffset = 50;
    /**
     * Vertical offset of the body during the entry rise; riseStage is 0 while going up, 1 while
     * coming down and 2 once done.
     */
    public int rise = 0;
    public int riseStage = 0;
    /**
     * Burst effects from spawnParticle, drawn and released by drawParticles.
     */
    public com.badlogic.gdx.utils.Array pooledEffects = new com.badlogic.gdx.utils.Array();
    float overchargeTimer;
    float overchargeDuration;
    float shockwaveTimer;
    float shockwaveLength;
    /**
     * Pooled effects held while their mode is on and freed back to their Assets pool when it ends.
     */
    ParticleEffectPool.PooledEffect shieldEffect;
    ParticleEffectPool.PooledEffect laserEffect;
    /**
     * True from transform until draw sees the transform animation finish.
     */
    boolean transforming;
    /**
     * Seconds since bossFight was set, counted up to 5 by runSkill.
     */
    float skillTimer;
    float launchX;
    /**
     * Contact size saved right after super.initialize (reduced on an enemy screen) and restored
     * whenever laser and burst are both off.
     */
    int baseHp;
    /**
     * Set to 10 on each hit taken.
     */
    float hurtTimer;

    public Ship(BattleFleet fleet) {
        screen = fleet;
    }

    /**
     * Rebuilds frontSpawns from the hero table for typeIndex: heroStats for the front form,
     * heroPStats for the other, keeping rows whose column 0 equals i, so i acts as the level.
     * Columns 1 to 8 fill period, offsetX, offsetY, speedX, speedY, type, scale and pattern.
     * Timers start at 0, and rows after the table's first row also get limit equal to period, the
     * delay update uses for them. A fresh list replaces the old one, so countdowns restart; with
     * no matching rows the list is empty and no front shots fire.
     */
    private void loadSpawns(int i) {
        HeroDataLoader mobLoader = AssetCache.instance.heroData;
        boolean front = frontMode;
        int type = typeIndex;
        float timeStamp = i;
        Vector spawnList = new Vector<>();
        if (front) {

            for (int s = 0; s < mobLoader.heroStats[type].length; s++) {

                if (mobLoader.heroStats[type][s][0] == timeStamp) {
                    SpawnPoint entry = new SpawnPoint();
                    entry.period = (int) mobLoader.heroStats[type][s][1];
                    entry.offsetX = mobLoader.heroStats[type][s][2];
                    entry.offsetY = mobLoader.heroStats[type][s][3];
                    entry.speedX = mobLoader.heroStats[type][s][4];
                    entry.speedY = mobLoader.heroStats[type][s][5];
                    entry.type = (int) mobLoader.heroStats[type][s][6];
                    entry.scale = (int) mobLoader.heroStats[type][s][7];
                    entry.pattern = (int) mobLoader.heroStats[type][s][8];
                    entry.timer = 0;
                    if (s > 0) {
                        entry.limit = entry.period;
                    }
                    spawnList.add(entry);
                }
            }
        } else {
            for (int s = 0; s < mobLoader.heroPStats[type].length; s++) {
                if (mobLoader.heroPStats[type][s][0] == timeStamp) {
                    SpawnPoint entry = new SpawnPoint();
                    entry.period = (int) mobLoader.heroPStats[type][s][1];
                    entry.offsetX = mobLoader.heroPStats[type][s][2];
                    entry.offsetY = mobLoader.heroPStats[type][s][3];
                    entry.speedX = mobLoader.heroPStats[type][s][4];
                    entry.speedY = mobLoader.heroPStats[type][s][5];
                    entry.type = (int) mobLoader.heroPStats[type][s][6];
                    entry.scale = (int) mobLoader.heroPStats[type][s][7];
                    entry.pattern = (int) mobLoader.heroPStats[type][s][8];
                    entry.timer = 0;
                    if (s > 0) {
                        entry.limit = entry.period;
                    }
                    spawnList.add(entry);
                }
            }
        }

        frontSpawns = spawnList;
    }

    /**
     * Boss intro timeline, run each frame only while bossFight is set, measured in seconds by
     * skillTimer.
     */
    private void runSkill() {
        if (!bossFight) {
            return;
        }
        if (skillTimer < 5) {
            skillTimer += Gdx.graphics.getDeltaTime();

            // At 2 s, step 0 becomes 1 and launchX is put at the right screen edge.
            if (skillTimer > 2 && skillPhase == 0) {
                skillPhase = 1;
                launchX = Assets.screenWidth;
            }
            // At 4 s, and only if skillPhase has reached 2, all screen effects are cleared and, on
            // a non-enemy screen, sound 4 is stopped.
            if (skillTimer >= 4 && skillPhase == 2) {
                screen.effects.killAll();
                if (!screen.isEnemy) {
                    Assets.sounds[4].stop();
                }
                skillPhase = 3;
            }
            // Once skillTimer reaches 5 the outer check fails from the next frame on, so this
            // spawn is tried on one frame only. For stage 1 and up the variant cycles 10 to 13:
            // stage 1 gives (0 % 4) + 10 = 10 and stage 6 gives (5 % 4) + 10 = 11; the last
            // argument grows by 50000 per stage.
            if (skillTimer >= 5) {
                sibling = screen.enemies.nextFree();
                if (sibling != null) {
                    Assets.musicTracks[1].stop();
                    Assets.playSound(2);
                    sibling.initialize(Assets.screenWidth / 2, Assets.spawnY, 0.0f, -2.0f, 180, 0, (screen.stageNumber - 1) % 4 + 10, 50000 * screen.stageNumber);
                }
            }
        }

    }

    // rises up first, then sinks back; true once the entry movement is over
    private boolean updateRise() {
        // Nothing moves until growth has reached 1.
        if (growth < 1) {
            return false;
        }
        if (riseStage < 2) {
            if (riseStage == 0) {
                // rise is an int, so adding 3.3 truncates to a step of 3: from 0 it passes 430 at
                // 432 after 144 frames.
                rise += 3.3;
                if (rise > 430) {
                    riseStage = 1;
                }
                return false;
            } else {
                // Falling 10 per frame, 432 goes through 2 to -8, which is clamped to 0 and ends
                // the movement.
                rise -=  10;
                if(rise > 0){
                    return false;
                }else{
                    rise = 0;
                    riseStage = 2;
                    // The voice cue plays once, on the frame the movement ends, and only on a
                    // non-enemy screen; both paths report true.
                    if(!screen.isEnemy){
                        Assets.playVoice(9);
                        return true;
                    }
                }
               
            }
        }
        return true;
    }

    @Override
    public final void update() {
        // super.update runs first; the rest only acts while the ship is active.
        super.update();
        if (!active) {
            return;
        }
        
        // Healing adds one point per frame; passing maxHp clamps type and drops any heal still
        // queued. With type 98, maxHp 100 and 5 queued, the third frame clamps 101 back to 100 and
        // clears the queue.
        if (healRemaining > 0) {
            type += 1;
            healRemaining -= 1;
            if(type > maxHp){
                type = (int) maxHp;
                healRemaining = 0;
            }
        }

        // With a negative lane variant only the rise runs; otherwise everything below waits until
        // updateRise reports true.
        if(screen.laneVariant < 0){
            updateRise();
            return;
        }else if (!updateRise()) {
            return;
        }
        // The post-rise delay blocks everything after it, including the mode timers at the end.
        if (delayTimer > 0) {
            delayTimer -= Gdx.graphics.getDeltaTime();
            if (delayTimer <= 0) {
                timeMs = 0;
            }
            return;
        }

        // Laser and burst swap the contact size to frameWidth; otherwise baseHp is used.
        if (!laserOn && !burstMode) {
            size = baseHp;
        } else {
            size = (int)frameWidth;
        }
        // Contact test: centre distance less than the mean of the two sizes. In laser or burst
        // mode bullets are not checked at all, and only the first enemy touched each frame is hit,
        // with no damage to the ship.
        if (burstMode || laserOn) {
            for (int i = 0; i < screen.enemies.getSize(); i++) {
                sibling = screen.enemies.get(i);
                if (!sibling.isActive()) {
                    continue;
                }
                if ((size + sibling.getSize()) / 2 > Math.hypot(x + frameWidth / 2 - sibling.getX() - sibling.width / 2, y + frameHeight / 2 - sibling.getY() - sibling.height / 2)) {
                    sibling.spawnEffect(1);
                    break;
                }
            }
        } else {
            // Bullets are compared using their x as the horizontal centre, while enemies are
            // offset by half their width.
            for (int i = 0; i < screen.bullets.getSize(); i++) {
                sibling = screen.bullets.get(i);
                if (!sibling.isActive()) {
                    continue;
                }
                if ((size + sibling.getSize()) / 2 > Math.hypot(x + frameWidth / 2 - sibling.getX(), y + frameHeight / 2 - sibling.getY() - sibling.height / 2)) {
                    System.out.println("击中了");
                    // Damage is skipped while the laser or the global power timer is on, and on an
                    // enemy screen also when tryAutoBomb returns true. Only the first overlapping
                    // bullet is handled each frame.
                    if(!laserOn && Assets.powerTimer <= 0 && (!screen.isEnemy || !screen.tryAutoBomb(sibling.type))){
                        // A bullet's type is its damage; reaching 0 or below plays the defeat
                        // effect and calls screen.onDefeat.
                        type -= sibling.type;
                        hurtTimer = 10;
                        
                        if(type <= 0){
                            spawnEffect(1);
                            screen.onDefeat();
                        }
                    }
                    // The bullet gets effect 0 whether or not damage was applied.
                    sibling.spawnEffect(0);
                    break;
                }
            }
            // The enemy pass is skipped once type is 0 or below; ramming an enemy costs a fixed
            // 100, and on an enemy screen tryAutoBomb is asked first.
            for (int i = 0; type > 0 && i < screen.enemies.getSize(); i++) {
                sibling = screen.enemies.get(i);
                if (!sibling.isActive()) {
                    continue;
                }
                if ((size + sibling.getSize()) / 2 > Math.hypot(x + frameWidth / 2 - sibling.getX() - sibling.width / 2, y + frameHeight / 2 - sibling.getY() - sibling.height / 2)) {
                    sibling.spawnEffect(1);
                    if(!laserOn && Assets.powerTimer <= 0 && (!screen.isEnemy || !screen.tryAutoBomb(100.0f))){
                        type -= 100;
                        hurtTimer = 10;
                        if(type <= 0){
                            spawnEffect(1);
                            screen.onDefeat();
                        }
                    }
                    break;
                }
            }
        }
        // Escort following. Each rearBounds row is one escort: 0 and 1 current x and y, 2 and 3
        // offsets from the ship, 4 and 5 width and height. Each axis closes the gap to its target
        // in steps: over 100 snaps to 100 away, over 50 moves 5 to 10, over 10 moves 2 to 5, else
        // 0 to 1. With target 400 and current 250, the gap of 150 becomes 100 at once, then
        // shrinks by 5 to 10 per frame.
        if (rearIndex >= 0) {
            for (int i = 0; i < 2; i++) {
                if (rearBounds[i][0] < x + rearBounds[i][2]) {

                    if (x + rearBounds[i][2] - rearBounds[i][0] > 100.0f) {
                        rearBounds[i][0] = x + rearBounds[i][2] - 100.0f;
                    } else if (x + rearBounds[i][2] - rearBounds[i][0] > 50.0f) {
                        rearBounds[i][0] += MathUtils.random(5, 10);
                    } else if (x + rearBounds[i][2] - rearBounds[i][0] > 10.0f) {
                        rearBounds[i][0] += MathUtils.random(2, 5);
                    } else {
                        rearBounds[i][0] += MathUtils.random(0, 1);
                    }

                } else if (rearBounds[i][0] > x + rearBounds[i][2]) {

                    if (x + rearBounds[i][2] - rearBounds[i][0] < -100.0f) {
                        rearBounds[i][0] = x + rearBounds[i][2] + 100.0f;
                    } else if (x + rearBounds[i][2] - rearBounds[i][0] < -50.0f) {
                        rearBounds[i][0] -= MathUtils.random(5, 10);
                    } else if (x + rearBounds[i][2] - rearBounds[i][0] < -10.0f) {
                        rearBounds[i][0] -= MathUtils.random(2, 5);
                    } else {
                        rearBounds[i][0] -= MathUtils.random(0, 1);
                    }

                }
                if (rearBounds[i][1] < y + rearBounds[i][3]) {

                    if (y + rearBounds[i][3] - rearBounds[i][1] > 100.0f) {
                        rearBounds[i][1] = y + rearBounds[i][3] - 100.0f;
                    } else if (y + rearBounds[i][3] - rearBounds[i][1] > 50.0f) {
                        rearBounds[i][1] += MathUtils.random(5, 10);
                    } else if (y + rearBounds[i][3] - rearBounds[i][1] > 10.0f) {
                        rearBounds[i][1] += MathUtils.random(2, 5);
                    } else {
                        rearBounds[i][1] += MathUtils.random(0, 1);
                    }

                } else if (rearBounds[i][1] > y + rearBounds[i][3]) {

                    if (y + rearBounds[i][3] - rearBounds[i][1] < -100.0f) {
                        rearBounds[i][1] = y + rearBounds[i][3] + 100.0f;
                    } else if (y + rearBounds[i][3] - rearBounds[i][1] < -50.0f) {
                        rearBounds[i][1] -= MathUtils.random(5, 10);
                    } else if (y + rearBounds[i][3] - rearBounds[i][1] < -10.0f) {
                        rearBounds[i][1] -= MathUtils.random(2, 5);
                    } else {
                        rearBounds[i][1] -= MathUtils.random(0, 1);
                    }

                }
            }
            // Rear entries use the same timing as the front list below, but each firing spawns a
            // pair, one per escort.
            for (int i = 0; i < rearSpawns.size(); i++) {
                SpawnPoint entry = (SpawnPoint) rearSpawns.get(i);
                if (i == 0) {
                    if (entry.timer + entry.period <= 0) {
                        for (int i2 = 1; i2 < rearSpawns.size(); i2++) {
                            SpawnPoint entry2 = (SpawnPoint) rearSpawns.get(i2);
                            entry2.timer = entry2.limit;
                            entry2.period = 0;
                        }
                        entry = (SpawnPoint) rearSpawns.get(i);
                    } else {
                        entry.timer -= 1000 * Gdx.graphics.getDeltaTime();
                        continue;
                    }

                } else if (entry.timer <= 0) {
                } else if (entry.timer > 1) {
                    entry.timer -= 1000 * Gdx.graphics.getDeltaTime();

                    if (entry.timer == 1) {
                        entry.timer -= 1000 * Gdx.graphics.getDeltaTime();
                    }
                    continue;
                } else {
                    continue;
                }
                entry.timer = 1;
                for (int i2 = 0; i2 < 2; i2 += 1) {

                    sibling = screen.shoots.nextFree();

                    if (sibling != null) {
                        // The second escort mirrors offsetX and flips speedX, since 1 - i2 * 2 is
                        // 1 then -1; shots start at the escort's horizontal centre and top edge
                        // plus the offsets.
                        sibling.initialize(rearBounds[i2][0] + rearBounds[i2][4] / 2.0f + (i2 == 0 ? entry.offsetX : -entry.offsetX),
                                rearBounds[i2][1] + rearBounds[i2][5] + entry.offsetY, entry.speedX * (1 - i2 * 2), entry.speedY, entry.type, 0, entry.pattern, entry.scale);
                    }
                }
            }
        }
        // Timing: entry 0 counts its timer down in ms and fires when timer + period reaches 0 or
        // less, then restarts at 1; each time it fires it sets every other entry's timer to its
        // limit and zeros its period. Other entries fire when their timer is 0 or less and then
        // rest at 1 until the next re-arm. With period 300 and a second entry of limit 100, the
        // second shot follows about 100 ms after each first one. On the first frame every entry
        // but 0 fires at once, since timers start at 0.
        for (int i = 0; i < frontSpawns.size(); i++) {
            SpawnPoint entry = (SpawnPoint) frontSpawns.get(i);
            if (i == 0) {
                if (entry.timer + entry.period <= 0) {
                    for (int i2 = 1; i2 < frontSpawns.size(); i2++) {
                        SpawnPoint entry2 = (SpawnPoint) frontSpawns.get(i2);
                        entry2.timer = entry2.limit;
                        entry2.period = 0;
                    }
                    entry = (SpawnPoint) frontSpawns.get(i);
                } else {
                    entry.timer -= 1000 * Gdx.graphics.getDeltaTime();
                    continue;
                }

            } else if (entry.timer <= 0) {
            } else if (entry.timer > 1) {
                entry.timer -= 1000 * Gdx.graphics.getDeltaTime();

                // 1 is the resting marker, so a countdown landing exactly on it is stepped past.
                if (entry.timer == 1) {
                    entry.timer -= 1000 * Gdx.graphics.getDeltaTime();
                }
                continue;
            } else {
                continue;
            }
            entry.timer = 1;

            sibling = screen.shoots.nextFree();

            if (sibling != null) {
                // Front shots start at the body's horizontal centre and top edge plus the entry
                // offsets.
                sibling.initialize(x + frameWidth / 2 + entry.offsetX,
                        y + frameHeight + entry.offsetY, entry.speedX, entry.speedY, entry.type, 0, entry.pattern, entry.scale);
            }
        }

        // A negative screen.endingTimer is counted up by one per frame before spawning starts.
        // Then every third frame an id from 0 to stageNumber + 2 is drawn (0 to 4 on stage 2), and
        // an enemy spawns only if the level data has a plane animation for that id.
        if (burstMode) {
            if (screen.endingTimer < 0) {
                screen.endingTimer += 1;
            } else {
                burstCounter += 1;
                if (burstCounter % 3 == 0) {
                    sibling = screen.enemies.nextFree();

                    if (sibling != null) {
                        int id = MathUtils.random(0, screen.stageNumber + 2);
                        if(AssetCache.instance.levelData.planeAnims.get("" + id) != null){
                            sibling = screen.enemies.nextFree();
                            if (sibling != null) {
                                sibling.initialize(MathUtils.random(100, Assets.screenWidth - 100), Assets.spawnY, 0.0f, -15 - MathUtils.random(3), 50, 0, id, id * 100);
                            }
                        }
                    }

                }

            }
        } else if (bossFight) {
            runSkill();
        }else{
         // Timed table: a row is live while timeMs is strictly between its start and end, and
         // fires on the frame in which the clock reaches the next multiple of its period. With
         // period 2000, timeMs 3990 and a 16.7 ms frame, 1990 + 16.7 >= 2000, so it fires.
         for (int i = 0; i < timedSpawns.size(); i++) {
            SpawnPoint entry = (SpawnPoint) timedSpawns.get(i);
            if (timeMs > entry.timer && timeMs < entry.limit) {
                if (timeMs % entry.period + (1000 * Gdx.graphics.getDeltaTime()) >= entry.period) {
                    // A negative pattern or a clock past 90000 ms switches to the boss timeline
                    // from the next frame; this row's volley is still spawned.
                    if (entry.pattern < 0 || timeMs > 90000) {
                        bossFight = true;
                        skillPhase = 0;
                        skillTimer = 0;
                    }
                    burstPattern = AssetCache.instance.levelData.getSpawns(entry.pattern);
                    for (int i2 = 0; i2 < burstPattern.size(); i2++) {
                        sibling = screen.enemies.nextFree();
                        if (sibling != null) {
                            volleyEntry = (SpawnPoint) burstPattern.get(i2);
                            if (i2 == 0) {
                                // Only the first enemy gets the random spread; its pattern entry
                                // sets the absolute spot and the rest are offsets from it. The
                                // row's scale multiplies each pattern entry's scale.
                                burstX = volleyEntry.offsetX + MathUtils.random(volleyEntry.spread);
                                burstY = volleyEntry.offsetY;
                            }
                            sibling.initialize(i2 == 0 ? burstX : (burstX + volleyEntry.offsetX), i2 == 0 ? burstY : (burstY + volleyEntry.offsetY),
                                    volleyEntry.speedX, volleyEntry.speedY, volleyEntry.type, 0, volleyEntry.pattern, volleyEntry.scale * entry.scale);
                        }
                    }
                }
            }
        }
        }
        

        // The mode timers below also wait for full growth and the end of the delay.
        if (growth < 1) {
            return;
        }
        if (delayTimer > 0) {
            return;
        }
        if (shieldOn) {
            shieldTimer -= Gdx.graphics.getDeltaTime();
            if (shieldTimer <= 0) {
                setShield(false, 0.0f);
            }
        }

        // While the global Assets.powerTimer runs, it is the one counted down; when it expires,
        // laserTimer is zeroed so a laser still on switches off on the next frame. Burst mode
        // keeps the laser from timing out.
        if (laserOn || burstMode || Assets.powerTimer > 0) {
            if(Assets.powerTimer > 0){
                Assets.powerTimer -= Gdx.graphics.getDeltaTime();
                if(Assets.powerTimer <= 0){
                    laserTimer = 0;
                }
            }else{
                laserTimer -= Gdx.graphics.getDeltaTime();
                if (laserTimer <= 0 && !burstMode) {
                    setLaser(false, 0.0f);
                }
            }
            
        }
        // Overcharge and shockwave restore the plain level shot list when their timer ends.
        if (overchargeOn) {
            overchargeTimer -= Gdx.graphics.getDeltaTime();
            if (overchargeTimer <= 0) {
                setOvercharge(false, 0.0f);
            }
        }
        if (shockwaveOn) {
            shockwaveTimer -= Gdx.graphics.getDeltaTime();
            if (shockwaveTimer <= 0) {
                setShockwave(false, 0.0f);
            }
            return;
        }

    }

    @Override
    public final void initialize(float x, float y, float dx, float dy, int psize, int ptimeMs, int pvariant, int ptype) {
        // The timed table is rebuilt on every initialize, so its rows start over.
        this.loadTimedSpawns();

        // The frame size is read from the body animation chosen by typeIndex, which setLoadout sets.
        frameWidth = Assets.bodyAnims[typeIndex].getKeyFrame(0).getRegionWidth() * Assets.scale;
        frameHeight = Assets.bodyAnims[typeIndex].getKeyFrame(0).getRegionHeight() * Assets.scale;
        // maxHp takes the last argument, which is also passed on to super.initialize as ptype.
        maxHp = ptype;
        // x is moved left by half the frame so that the given x is the body's centre.
        super.initialize(x - frameWidth / 2, y, dx, dy, psize, ptimeMs, pvariant, ptype);
       baseHp = size;
       // On an enemy screen the contact size is cut to a fifth by integer division, so 62 becomes
       // 12.
       if(screen.isEnemy){
           size = baseHp = size / 5 ;
       }

    }

    /**
     * Stores ship type, level, escort type and escort level, and reloads the front shots for the
     * level. With an escort it builds rearSpawns from petStats rows whose column 0 equals
     * rearLevel, using the same columns and limit rule as loadSpawns. The escort boxes use the
     * frameWidth and frameHeight current at the time of the call.
     */
    public final void setLoadout(int typeIndex, int level, int rearIndex, int rearLevel) {
        this.typeIndex = typeIndex;
        this.level = level;
        this.rearIndex = rearIndex;
        this.rearLevel = rearLevel;
        loadSpawns(level);
        if (rearIndex >= 0) {
            int timeStamp = rearLevel;
            SpawnPoint entry;
            PetDataLoader itemLoader = AssetCache.instance.petData;
            int rearIndex2 = rearIndex;
            float timestamp = timeStamp;
            rearSpawns =   new Vector<>();

            for (int i = 0; i < itemLoader.petStats[rearIndex2].length; i++) {
                if (itemLoader.petStats[rearIndex2][i][0] == timestamp) {
                    entry = new SpawnPoint();
                    entry.period = (int) itemLoader.petStats[rearIndex2][i][1];
                    entry.offsetX = itemLoader.petStats[rearIndex2][i][2];
                    entry.offsetY = itemLoader.petStats[rearIndex2][i][3];
                    entry.speedX = itemLoader.petStats[rearIndex2][i][4];
                    entry.speedY = itemLoader.petStats[rearIndex2][i][5];
                    entry.type = (int) itemLoader.petStats[rearIndex2][i][6];
                    entry.scale = (int) itemLoader.petStats[rearIndex2][i][7];
                    entry.pattern = (int) itemLoader.petStats[rearIndex2][i][8];
                    entry.timer = 0;
                    if (i > 0) {
                        entry.limit = entry.period;
                    }
                    rearSpawns.add(entry);
                }
            }
            
            // Escorts take the size of the first rear frame. Escort 0 follows one escort width
            // left of the ship and escort 1 at frameWidth to its right, both half a frame width
            // above y. They start at the left and right screen edges at -frameHeight, then slide
            // toward their targets.
            rearBounds[0][4] = Assets.rearAnims[(rearIndex)].getKeyFrame(0).getRegionWidth() * Assets.scale;
            rearBounds[0][5] = Assets.rearAnims[(rearIndex)].getKeyFrame(0).getRegionHeight() * Assets.scale;
            rearBounds[0][2] = 0.0f - rearBounds[0][4];
            rearBounds[0][3] = frameWidth / 2.0f;
            rearBounds[0][0] = 0.0f;
            rearBounds[0][1] = -frameHeight;
            rearBounds[1][4] = rearBounds[0][4];
            rearBounds[1][5] = rearBounds[0][5];
            rearBounds[1][2] = 0.0f + frameWidth;
            rearBounds[1][3] = frameWidth / 2.0f;
            rearBounds[1][0] = Assets.screenWidth;
            rearBounds[1][1] = -frameHeight;
        }
    }

    /**
     * Draws a 40% black shadow pass at half size, shifted right by xOffset, then the escorts and
     * body in full colour, then the shield and laser effects. It also finishes a transform, so the
     * form switch only happens while draw is being called.
     */
    @Override
    public final void draw(SpriteBatch batch) {
        if (!active) {
            return;
        }

        batch.setColor(0, 0, 0, 0.4f);
        if(transforming){
            batch.draw(Assets.transformAnims[typeIndex].getKeyFrame(age), x + frameWidth / 2.0f + xOffset -  frameWidth / 4.0f, y, frameWidth / 2.0f, frameHeight / 2.0f);
        } else if (frontMode) {
            // The front-form shadow appears only from growth 0.7 on and scales with growth.
            if (growth >= 0.7) {
                batch.draw(Assets.bodyAnims[typeIndex].getKeyFrame(age), x  + frameWidth / 2.0f + xOffset -  frameWidth / 4.0f + frameWidth / 2.0f - frameWidth * growth / 2.0f,
                        y + rise - frameHeight / 2.0f + frameHeight * growth / 2.0f, frameWidth / 2.0f * growth, frameHeight / 2.0f * growth);
            }

        } else {
            batch.draw(Assets.altAnims[typeIndex].getKeyFrame(age), x + frameWidth / 2.0f + xOffset -  frameWidth / 4.0f, y, frameWidth / 2.0f, frameHeight / 2.0f);
        }

        // Escorts are drawn only with a non-negative lane variant, the only case in which update
        // moves them.
        if (rearIndex >= 0 && screen.laneVariant >= 0) {

            batch.draw(Assets.rearAnims[(rearIndex)].getKeyFrame(age), rearBounds[0][0] + rearBounds[0][4] / 2.0f + xOffset -  rearBounds[0][4] / 4.0f, rearBounds[0][1], rearBounds[0][4] / 2.0f, rearBounds[0][5] / 2.0f);
            batch.draw(Assets.rearAnims[(rearIndex)].getKeyFrame(age), rearBounds[1][0] + rearBounds[1][4] / 2.0f + xOffset -  rearBounds[1][4] / 4.0f, rearBounds[1][1], rearBounds[1][4] / 2.0f, rearBounds[1][5] / 2.0f);
        }
        batch.setColor(1, 1, 1, 1);

        if (rearIndex >= 0 && screen.laneVariant >= 0) {

            batch.draw(Assets.rearAnims[(rearIndex)].getKeyFrame(age), rearBounds[0][0], rearBounds[0][1], rearBounds[0][4], rearBounds[0][5]);
            batch.draw(Assets.rearAnims[(rearIndex)].getKeyFrame(age), rearBounds[1][0], rearBounds[1][1], rearBounds[1][4], rearBounds[1][5]);
        }
        if (transforming) {

            // While transforming, only the transform frame is drawn; when it ends, frontMode
            // flips, the shot list is reloaded for the new form and age restarts.
            batch.draw(Assets.transformAnims[typeIndex].getKeyFrame(age), x, y, frameWidth, frameHeight);
            if (!Assets.transformAnims[typeIndex].isAnimationFinished(age)) {
                return;
            }

            frontMode = !frontMode;
            loadSpawns(level);

            age = 0;
            transforming = false;
        }
        if (frontMode) {
            // The front body is scaled by growth around its centre and lifted by rise; the other
            // form is drawn at full frame size.
            batch.draw(Assets.bodyAnims[typeIndex].getKeyFrame(age), x + frameWidth / 2.0f - frameWidth * growth / 2.0f,
                    y + rise - frameHeight / 2.0f + frameHeight * growth / 2.0f, frameWidth * growth, frameHeight * growth);
        } else {
            batch.draw(Assets.altAnims[typeIndex].getKeyFrame(age), x, y, frameWidth, frameHeight);
        }

        if (growth < 1) {
            return;
        }
        if (delayTimer > 0) {
            return;
        }
        if (shieldOn) {
            shieldEffect.setPosition(x + frameWidth / 2.0f, y + frameHeight / 2.0f);
            shieldEffect.draw(batch, Gdx.graphics.getDeltaTime());
        }

        if (laserOn || burstMode || Assets.powerTimer > 0) {
            // A laser effect is taken on demand when burst mode or the power timer shows it
            // without setLaser.
            if(laserEffect == null){
                laserEffect = Assets.laserPool.obtain();
            }
            
            laserEffect.setPosition(x + frameWidth / 2.0f, y + frameHeight / 2.0f);
            laserEffect.draw(batch, Gdx.graphics.getDeltaTime());

        }

    }

    /**
     * true starts burst mode with a fresh counter; false leaves it and tells the screen to advance
     * to the next stage.
     */
    public final void setAtSea(boolean bl) {
        burstMode = bl;
        if (bl) {
            burstCounter = 0;
        } else {
            screen.nextStage();
        }
    }

    /**
     * Turning on while already on only restarts the timer and keeps the effect; turning off frees
     * shieldEffect, which an earlier call turning it on must have obtained.
     */
    public final void setShield(boolean shieldOn, float duration) {
        if (!shieldOn) {
            this.shieldOn = false;
            shieldEffect.free();
        } else {
            shieldDuration = duration;
            shieldTimer = duration;
            if (!this.shieldOn) {
                shieldEffect = Assets.shieldPool.obtain();
                this.shieldOn = true;
            }
        }
    }

    /**
     * All effects are drawn before any is released, so a finished effect still gets its last draw
     * in this call.
     */
    public final void drawParticles(SpriteBatch spriteBatch) {
        if (pooledEffects.size == 0) {
            return;
        }
        for (int i = 0; i < pooledEffects.size; i++) {
            ((ParticleEffect)pooledEffects.get(i)).draw(spriteBatch, Gdx.graphics.getDeltaTime());
        }
        for (int i3 = 0; i3 < pooledEffects.size; i3++) {
            this.particle = (ParticleEffect)pooledEffects.get(i3);
            // New positions apply from the next draw, keeping effects at the top centre of the
            // body; finished effects go back to their pool.
            this.particle.setPosition(x + frameWidth / 2.0f, y + rise);
            if (this.particle.isComplete()) {
                ((ParticleEffectPool.PooledEffect) this.particle).free();
                // The index steps back after removal so that the element shifted into this slot is
                // checked too.
                pooledEffects.removeIndex(i3--);
            }
        }
    }

    /**
     * Overcharge swaps the shot list to level + 2 only if neither it nor the shockwave is on; a
     * repeat call only refreshes the timer. Ending it reloads the plain level list.
     */
    public final void setOvercharge(boolean bl, float f) {
        if (!bl) {
            loadSpawns(this.level);
            overchargeOn = false;
        } else {
            if (!overchargeOn && !shockwaveOn) {
                overchargeOn = true;
                loadSpawns(this.level + 2);
            }
            overchargeTimer = overchargeDuration = f;
        }
    }

    /**
     * Turning the laser on sets the timer on every call but takes an effect only when it was off;
     * turning it off frees the effect, so laserEffect must be non-null at that point.
     */
    public final void setLaser(boolean bl, float f) {
        if (!bl) {
            laserOn = false;
            laserEffect.free();
            laserEffect = null;
        } else {
            laserDuration = f;
            laserTimer = f;
            if (!laserOn) {
                // One that draw took for a burst or the power timer goes back first.
                if (laserEffect != null) {
                    laserEffect.free();
                }
                laserEffect = Assets.laserPool.obtain();
                laserOn = true;
            }
        }
    }

    /**
     * The shockwave loads level + 5 capped at 30 (level 27 gives 30) when it starts, and clears
     * overchargeOn without reloading, so the shockwave list stays in place. Ending it reloads the
     * plain level list.
     */
    public final void setShockwave(boolean bl, float f) {
        if (!bl) {
            loadSpawns(this.level);
            shockwaveOn = false;
        } else {
            if (!shockwaveOn) {
                shockwaveOn = true;
                loadSpawns(this.level + 5 < 30 ? this.level + 5 : 30);
            }
            overchargeOn = false;
            shockwaveLength = f;
            shockwaveTimer = f;
        }
    }

    /**
     * Adds one burst effect from the pool for drawParticles to draw and free.
     */
    public final void spawnParticle() {
        ParticleEffectPool.PooledEffect effect = Assets.burstPool.obtain();
        this.pooledEffects.add(effect);
    }

    /**
     * Rebuilds timedSpawns from every levelData row: columns 0 to 4 become start (timer), end
     * (limit), period, pattern and scale.
     */
    public final void loadTimedSpawns() {
        LevelDataLoader cache = AssetCache.instance.levelData;
        SpawnPoint entry;
        Vector entries = new Vector<>();
        for (int i = 0; i < cache.levelData.length; i++) {
            entry = new SpawnPoint();
            entry.timer = (int) cache.levelData[i][0];
            entry.limit = (int) cache.levelData[i][1];
            entry.period = (int) cache.levelData[i][2];
            entry.pattern = (int) cache.levelData[i][3];
            entry.scale = (int) cache.levelData[i][4];
            entries.add(entry);
        }
        timedSpawns = entries;
    }

    /**
     * Starts a form switch; calls made while one runs are ignored. age restarts so the transform
     * animation plays from its start, and the play mode is set on the shared Assets animation.
     */
    public final void transform() {

        if (transforming) {
            return;
        }
         if (!screen.isEnemy) {
                Assets.playVoice(6);
            }
        transforming = true;
        spawnParticle();

        age = 0;

        // the play mode depends on which form is being left
        if (!frontMode) {
            Assets.transformAnims[typeIndex].setPlayMode(Animation.REVERSED);
        } else {
            Assets.transformAnims[typeIndex].setPlayMode(Animation.NORMAL);
        }
    }

}
