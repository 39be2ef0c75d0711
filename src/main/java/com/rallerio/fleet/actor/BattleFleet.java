/*
 * Runs one side of a scrolling naval battle as a scene2d actor: it owns the ship and five entity
 * pools, scrolls a queue of background tiles, and draws the HUD and end-of-round panels. act
 * advances the pools and ship and, for the computer fleet, plans moves toward enemies or items,
 * stepping with findHit to back away from bullets, and fires transforms on timers. The no-argument
 * draw advances scrolling, the intro rise and bomb blasts, while draw(batch, …) renders and also
 * changes state: it pops scrolled-off tiles, cycles laneVariant, ticks endingTimer and deathTimer
 * and calls loadTextures between lanes. loadTextures must run first, since draw() does nothing
 * while backgrounds is null and draw(batch, …) reads backgrounds during the opening lane.
 */
package com.rallerio.fleet.actor;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.rallerio.fleet.assets.Assets;
import com.rallerio.fleet.asset.AssetCache;
import com.platform.bridge.Dialogs;

import java.util.Vector;

/**
 * Each fleet in a match is its own instance; isEnemy turns on the AI in act and a 0.4 alpha tint,
 * and mutes every sound and music call for the computer side.
 */
public final class BattleFleet extends Actor {

	/**
	 * Last effect taken from the effects pool by a bomb blast tick; null when the pool had no free
	 * slot.
	 */
	protected Entity spawnedEffect;
	public Ship ship;

	/** Entity pools */
	public EntityPool enemies, bullets, shoots, effects, items;

	/** Background texture ids in Vector */
	private Vector tileIds = new Vector();
	/** Background scroll speed */
	private float scrollSpeed = 1.0F, maxScrollSpeed = 1.0F;
	/** Background Y offset */
	private int bgOffset;
	/**
	 * Filled by loadTextures: slot 1 is the sea tile, slot 3 the banner drawn at bannerY, slot 2
	 * the opening overlay until the first lane change and a land tile afterwards, slot 0 a land
	 * tile. tileIds holds indices into this array, index 0 being the bottom tile.
	 */
	private Texture[] backgrounds;
	/** 监视器: 是敌舰还是友舰 */
	public boolean isEnemy = false;
	/**
	 * Raised only by nextStage in this class; it keys AssetCache.levelData and is printed on the
	 * victory panel.
	 */
	public int stageNumber = Assets.startStage;
	public int score, enemyKills;
	/** 距离游戏结束画面出现的时间 */
	public int endingTimer, deathTimer, crystals;
	public int backPressed;
	/** 大于0时背景停止滚动 */
	public int frozenTimer;

	/** 地图阶段: -1为开局海图, 之后0和1交替 */
	public int laneVariant = -1;
	/**
	 * Counts up by the scroll speed from -100; while it is not positive the ship waits and the
	 * opening overlay stays at y 0. Being an int, each += of a fractional speed is truncated, e.g.
	 * 5 + 1.25 gives 6.
	 */
	private int introCounter = -100;
	/**
	 * Banner position; at or below -screenHeight it counts as hidden. draw(batch, …) places it,
	 * draw() slides it down with the tiles.
	 */
	int bannerY = -Assets.screenHeight;
	/** HUD 顶部偏移 */
	int hudHeight = 160;
	/**
	 * Added to base indices of the result-panel button regions, so 1 selects the region after the
	 * base one.
	 */
	public int continuePressed, leftPressed, rightPressed;
	/**
	 * Set by the AI timer branches in act; when actionTimer next runs out with this true, the ship
	 * transforms.
	 */
	boolean firePending;

	/**
	 * Initialize parts of the battle scene
	 * 
	 * @param isEnemy
	 *            true for the computer fleet
	 */
	public BattleFleet(boolean isEnemy) {
		this.isEnemy = isEnemy;
		// These capacities bound how many entities of each kind can be active at once.
		enemies = new EntityPool("Enemy", 50, this);
		bullets = new EntityPool("Bullet", 400, this); // Enemy bullets
		shoots = new EntityPool("Shoot", 500, this); // Player bullets
		effects = new EntityPool("Effect", 400, this);
		items = new EntityPool("Item", 50, this);

		ship = new Ship(this);

		// Loads level data for the starting stage before the pools are reset and the ship is set
		// up; nextStage repeats this with the new number.
		AssetCache.levelData.update("" + stageNumber);
		shoots.reset();
		bullets.reset();
		enemies.reset();
		effects.reset();
		items.reset();
		if (isEnemy) {
			// The computer fleet gets a random hull and secondary cannon and a level drawn up to 5
			// above the player's ship level, capped at its maximum; MathUtils.random(int, int) is
			// inclusive, so player level 3 with maximum 6 gives 3 to 6.
			int shipType = MathUtils.random(0, 3);
			int shipID = MathUtils.random(0, 3);
			int lv = MathUtils.random(Assets.planeLevels[Assets.selectedShip],
					Assets.planeLevels[Assets.selectedShip] + 5 > Assets.shipMaxLevels[Assets.selectedShip]
							? Assets.shipMaxLevels[Assets.selectedShip]
							: Assets.planeLevels[Assets.selectedShip] + 5);
			// With no cannon selected (index below zero) the level is 0; otherwise it follows the
			// hull rule using the player's selected cannon.
			int cannon = Assets.selectedCannon < 0 ? 0 : MathUtils.random(Assets.weaponLevels[Assets.selectedCannon],
					Assets.weaponLevels[Assets.selectedCannon] + 5 > Assets.cannonMaxLevels[Assets.selectedCannon]
							? Assets.cannonMaxLevels[Assets.selectedCannon]
							: Assets.weaponLevels[Assets.selectedCannon] + 5);
			// 军舰类型 等级 副炮 炮台等级
			ship.setLoadout(shipType, lv, shipID, cannon);
			// 初始角度 90
			ship.initialize(Assets.screenWidth / 2, 90.0F, 0.0F, 0.0F, 10, 0, 0,
					(int) Assets.getStat(true, shipType, 0));
			// The constructor gives automatic bombs, 2 to 5, only to the computer fleet;
			// tryAutoBomb spends them.
			shotsLeft = MathUtils.random(2, 5);
		} else {
			ship.setLoadout(Assets.selectedShip, Assets.planeLevels[Assets.selectedShip], Assets.selectedCannon,
					Assets.selectedCannon >= 0 ? Assets.weaponLevels[Assets.selectedCannon] : 0);
			ship.initialize(Assets.screenWidth / 2, 90.0F, 0.0F, 0.0F, 10, 0, 0,
					(int) Assets.getStat(true, Assets.selectedShip, 0));
		}
	}

	/**
	 * AI step sizes in pixels per act call; re-rolled on each new plan and set to 3 while backing
	 * off from a bullet.
	 */
	float moveSpeed = 10, moveStepY;
	/** Movement flags */
	boolean moveYActive = false, moveXActive = false;
	float actionTimer = 0;
	/**
	 * Automatic bombs left; at 0 tryAutoBomb returns false.
	 */
	int shotsLeft = 0;

	/**
	 * Release background textures and the particle effect
	 */
	public final void release() {
		// The null checks let this run before loadTextures or before the skill effect was ever
		// created.
		if (backgrounds != null) {
			for (int i = 0; i < backgrounds.length; i++) {
				backgrounds[i].dispose();
			}
		}
		if (jdEffect != null) {
			jdEffect.dispose();
		}
	}

	/**
	 * Decide whether an incoming hit triggers a clearing blast
	 * 
	 * @param damage
	 *            incoming damage
	 * @return true if the blast was triggered
	 */
	public final boolean tryAutoBomb(float damage) {
		// ship.type is compared as current health. A lethal hit always spends a bomb; a hit
		// leaving at least half of maxHp does so when random(100), 0 to 100, is below 50, a
		// heavier one below 80. Example: maxHp 100, type 30, damage 10 leaves 20, so the 80 branch
		// applies.
		if (shotsLeft > 0) {
			if (ship.type - damage <= 0) {
				dropBomb();
				shotsLeft--;
				return true;
			}
			if (ship.type - damage >= ship.maxHp / 2.0F) {
				if (MathUtils.random(100) < 50) {
					dropBomb();
					shotsLeft--;
					return true;
				}
			} else if (MathUtils.random(100) < 80) {
				dropBomb();
				shotsLeft--;
				return true;
			}
		}
		return false;
	}

	@Override
	public final void act(float delta) {
		shoots.update();
		bullets.update();
		enemies.update();
		effects.update();
		items.update();
		ship.update();
		if (isEnemy) {
			// The AI waits until the first lane change has set laneVariant to 0 or 1 and the
			// ship's riseStage reaches 2.
			if (laneVariant >= 0
					&& ship.riseStage >= 2) {
				// Timers here count seconds of frame time. The transform fires only when actionTimer
				// crosses zero with firePending set. The boss and storm branches only set the
				// flag; only the default branch clears it.
				if (actionTimer > 0) {
					actionTimer -= Gdx.graphics.getDeltaTime();
					if (actionTimer <= 0){
						if(firePending){
							ship.transform();
						}
					}
				} else {
					// Reached while the timer is at or below zero. In a boss fight with frontMode
					// on, or burst mode with frontMode off, nothing is re-armed, so the choice is
					// retried every frame.
					if (ship.bossFight) {
						if (!ship.frontMode) {
							if (MathUtils.random(100) < 10) {
								firePending = true;
							}
							// Timers are whole seconds, since MathUtils.random(int, int) returns
							// an int.
							actionTimer = MathUtils.random(2, 5);
						}
					} else if (ship.burstMode) {
						if (ship.frontMode) {
							firePending = true;
							actionTimer = MathUtils.random(2, 5);
						}
					} else {
						firePending = false;
						if (MathUtils.random(100) < 10) {
							firePending = true;
						}
						actionTimer = MathUtils.random(15, 30);
					}
				}
				// Both flags off means the last move ended or was cancelled, so a new target is
				// planned; otherwise the else branch steps toward the current one.
				if (!moveXActive && !moveYActive) {
					this.targetX = ship.x;
					this.targetY = ship.y;
					moveXActive = true;
					moveYActive = true;
					// Outside boss fights the speed is 2 to 6 px per call, in a boss fight 1 to 2.
					moveSpeed = MathUtils.random(!ship.bossFight ? 2 : 1,
							ship.bossFight ? 2 : 6);
					moveStepY = MathUtils.random(2, 5);
					// Burst mode dashes across at 20 to 30 px per call: a ship in the left half
					// aims within 100 px of the right edge, otherwise at the left edge with up to
					// half the frame off screen; targetY is 200 to 400.
					if (ship.burstMode) {
						moveSpeed = MathUtils.random(20, 30);
						moveStepY = MathUtils.random(10, 20);
						targetY = MathUtils.random(200, 400);
						if(targetX < Assets.screenWidth/2){
							targetX = MathUtils.random(Assets.screenWidth-ship.frameWidth/2.0F-100, Assets.screenWidth-ship.frameWidth/2.0F);
						}else{
							targetX = MathUtils.random(-ship.frameWidth/2.0F, -ship.frameWidth/2.0F+100);
						}
					} else {
						if (ship.frontMode) {
							// 非绕圈移动状态, 定时停顿
							if (idleTimer <= 0) {
								idleTimer = MathUtils.random(5, 10);
								moveSpeed = 0;
								moveXActive = false;
							} else {
								idleTimer -= Gdx.graphics.getDeltaTime();
							}
						}

						// 查找下一个移动目标
						float itemY = 800;
						for (int i = 0; i < enemies.getSize(); i++) {
							scratchTarget = enemies.get(i);
							if (scratchTarget.isActive()) {
								if (scratchTarget.getY() < targetY + ship.frameHeight) {
									continue;
								}
								if (itemY < scratchTarget.getY()) {
									continue;
								}
								targetX = scratchTarget.getX() + MathUtils.random(0.0F, scratchTarget.width);
								itemY = scratchTarget.getY();
								break;
							}
						}
						for (int i = 0; i < items.getSize(); i++) {
							scratchTarget = items.get(i);
							if (scratchTarget.isActive()) {
								if (scratchTarget.getY() < targetY + ship.frameHeight) {
									continue;
								}
								if (itemY < scratchTarget.getY()) {
									continue;
								}
								targetX = scratchTarget.getX() + MathUtils.random(0.0F, scratchTarget.width);
								itemY = scratchTarget.getY();
								break;
							}
						}

						// A ship above the bottom climbs to just below the target when itemY -
						// frameHeight is between 0 and 100, otherwise drops to 0; a ship at 0 only
						// rises for such a close target. Example: itemY 150, frameHeight 80 gives
						// 70; with no target itemY stays 800 and the ship returns to 0.
						if (targetY > 0) {
							if (itemY - ship.frameHeight > 0 && itemY - ship.frameHeight < 100) {
								targetY = itemY - ship.frameHeight;
							} else {
								targetY = 0;
							}
						} else {
							if (itemY - ship.frameHeight > 0 && itemY - ship.frameHeight < 100) {
								targetY = itemY - ship.frameHeight;
							}
						}

						// With the laser on, a move to y 200 to 600 is rolled at 50% every 5 to 10
						// s of planning frames; in the victory sequence without the laser every
						// plan picks such a height.
						if (ship.laserOn || endingTimer > 0) {
							if (ship.laserOn) {
								if(retreatTimer <= 0){
									if (MathUtils.random(100) < 50) {
										targetY = MathUtils.random(200, 600);
									}
									retreatTimer = MathUtils.random(5, 10);
								}else{
									retreatTimer -= Gdx.graphics.getDeltaTime();
								}
							} else {
								targetY = MathUtils.random(200, 600);
							}
						}
					}

					// Clamps the target; with screenWidth 480 and frameWidth 100, a burst target
					// of 330 to 430 ends at most at 380.
					if (targetX < -ship.frameWidth / 2.0F) {
						targetX = 0;
					}
					if (targetX > Assets.screenWidth - ship.frameWidth) {
						targetX = Assets.screenWidth - ship.frameWidth;
					}
					// Outside laser and burst modes, a target within full collision range of an
					// enemy or a bullet is dropped; clearing both flags makes the next call plan
					// again.
					if(!ship.laserOn && !ship.burstMode){
						if(findHit(targetX, targetY, 1) != 0){
							moveXActive = false;
							moveYActive = false;
						}
					}
				} else {
					// Each step tests the next position with findHit at factor 2, halving the
					// enemy range while bullets keep full range. A free step moves and snaps if it
					// overshoots; an enemy ahead stops the axis; a bullet ahead sets the step to 3
					// and retargets 3 px the other way.
					if (moveXActive) {
						if (targetX < ship.getX()) {
							int rlt = findHit(ship.getX() - moveSpeed,
									ship.getY(), 2);
							if (rlt == 0) {
								ship.x = ship.x - moveSpeed;
								if (targetX > ship.x) {
									ship.x = targetX;
								}
							} else if(rlt == 2){
								moveSpeed = 3;
								targetX = ship.getX()
										+ moveSpeed;
							} else {
								moveXActive = false;
							}
						} else if (targetX > ship.getX()) {
							int rlt = findHit(ship.getX() + moveSpeed,
									ship.getY(), 2);
							if (rlt == 0) {
								ship.x = ship.x + moveSpeed;
								if (targetX < ship.x) {
									ship.x = targetX;
								}
							} else if(rlt == 2){
								moveSpeed = 3;
								targetX = ship.getX()
										- moveSpeed;
							} else {
								moveXActive = false;
							}
						} else {
							moveXActive = false;
						}
					}
					// The vertical axis follows the same rules with moveStepY.
					if (moveYActive) {
						if (targetY < ship.getY()) {
							int rlt = findHit(ship.getX(),
									ship.getY() - moveStepY, 2);
							if (rlt == 0) {
								ship.y = (ship.y - moveStepY);
								if (targetY > ship.y) {
									ship.y = targetY;
								}
							} else if(rlt == 2){
								moveStepY = 3;
								targetY = ship.getY()
										+ moveStepY;
							} else {
								moveYActive = false;
							}
						} else if (targetY > ship.getY()) {
							int rlt = findHit(ship.getX(),
									ship.getY() + moveStepY, 2);
							if (rlt == 0) {
								ship.y = (ship.y + moveStepY);
								if (targetY < ship.y) {
									ship.y = targetY;
								}
							} else if(rlt == 2){
								moveStepY = 3;
								targetY = ship.getY()
										- moveStepY;
							} else {
								moveYActive = false;
							}
						} else {
							moveYActive = false;
						}
					}
					// A ship past x 0 is clamped and both flags cleared, so a new target is
					// planned next call.
					if (ship.x < 0) {
						ship.x = 0;
						moveXActive = false;
						moveYActive = false;
					}
				}
			}
		}
	}

	/**
	 * AI target for the frame's lower-left corner, plus the pause and retreat countdowns in
	 * seconds.
	 */
	float targetX,targetY,idleTimer,retreatTimer;

	/**
	 * Returns 1 if an active enemy's centre is within (ship.size + its size) / a of the ship's
	 * frame centre placed at (x, y), else 2 for an active bullet within the plain sum, else 0;
	 * enemies are checked first. Example: sizes 40 and 20 with a = 2 block enemies nearer than 30
	 * px, bullets nearer than 60.
	 */
	private int findHit(float x, float y, float a){
		//自己由 curX,curY移动到X,Y
		for (int j = 0; j < enemies.getSize(); j++) {
			scratchTarget = enemies.get(j);
			if (scratchTarget.isActive()) {
				double dist = Math.hypot(ship.frameWidth/2.0F + x - scratchTarget.getX()-scratchTarget.width/2.0F,
						ship.frameHeight/2.0F + y - scratchTarget.getY()-scratchTarget.height/2.0F);
				// 总碰撞距离: (敌方半径+自身半径) / 系数
				if ((ship.size+scratchTarget.getSize())/a > dist) {
					return 1;
				}
			}
		}

		for (int j = 0; j < bullets.getSize(); j++) {
			scratchTarget = bullets.get(j);
			if (scratchTarget.isActive()) {
				double dist = Math.hypot(ship.frameWidth/2.0F + x - scratchTarget.getX()-scratchTarget.width/2.0F,
						ship.frameHeight/2.0F + y - scratchTarget.getY()-scratchTarget.height/2.0F);
				// 总碰撞距离: (敌方子弹半径+自身半径)
				if (ship.size+scratchTarget.getSize() > dist) {
					return 2;
				}
			}
		}
		return 0;
	}
	/**
	 * dropBomb sets effectCooldown to 50. Counting down, each value divisible by 5 (45, 40 ... 0)
	 * spawns a blast, ten in all, and each one clears enemies and bullets again. A tick with no
	 * free effect skips the clearing too. This runs before the check below, so blasts go on while
	 * scrolling is stopped.
	 */
	public final void draw() {
		if (effectCooldown > 0) {
			effectCooldown--;
			if (effectCooldown % 5 == 0) {
				spawnedEffect = effects.nextFree();
				if (spawnedEffect != null) {
					if(!isEnemy){
						Assets.playSound(1);
					}
					enemies.killAll();
					bullets.reset();
					// 8 特效编号
					spawnedEffect.initialize(MathUtils.random(100, Assets.screenWidth - 100),
							MathUtils.random(100, Assets.screenHeight - 100), 0.0F, 0.0F,
							100, 0, 8, 5);
				}
			}
		}
		if (backgrounds == null || deathTimer > 0 || frozenTimer > 0) {
			// Do nothing if background is null because not loaded
			// or deathTimer > 0 which marks that the player is killed
			return;
		}
		
		// Speed ramps by 0.25 per tick toward maxScrollSpeed while more than three tiles are
		// queued and eases back to 1 when three remain; from 1 to 15 takes 56 ticks.
		if (introCounter > 0) {
			if (tileIds.size() > 3) {
				if (scrollSpeed < maxScrollSpeed) {
					scrollSpeed += 0.25f;
				}
			} else {
				if (scrollSpeed > 1) {
					scrollSpeed -= 0.25f;
					if (scrollSpeed < 1) {
						scrollSpeed = 1;
					}
				}
			}
			// Until riseStage leaves 0 the tiles hold still and only ship.rise advances, by the
			// scroll speed, until it reaches 430.
			if (ship.riseStage == 0 && ship.rise < 430) {
				// 大陆上, 一段引导动画
				ship.rise += scrollSpeed;
				return;
			}
			introCounter += scrollSpeed;
			// The banner moves with the tiles until it drops below -screenHeight.
			if (bannerY >= -Assets.screenHeight) {
				bannerY -= scrollSpeed;
			}
			bgOffset -= scrollSpeed;
			// After half a screen of scrolling the ship grows 0.005 per tick, from the 0.5 set by
			// the first loadTextures to 1 in 100 ticks.
			if (ship.growth < 1 && introCounter > Assets.screenHeight / 2) {
				// 出水动画
				ship.growth += 0.005f;
				if (ship.growth > 1) {
					ship.growth = 1;
				}
			}
		} else {
			// The tick on which introCounter first turns positive plays the start sound and spawns
			// the ship's particle; later ticks take the branch above.
			introCounter += scrollSpeed;
			if (introCounter > 0) {
				
				if(!isEnemy){
					Assets.playSound(0);
				}
				ship.spawnParticle();
			}
		}
		// Five streaks fall 50 px per tick; once a streak's top is below y 0 it respawns at a
		// random x, up to half a screen above the top, with length 100 to 400. The zeroed array
		// respawns all of them on the first tick.
		if (ship.burstMode && endingTimer >= 0) {
			if (particlePositions == null) {
				particlePositions = new int[5][3];
			}
			for (int i = 0; i < particlePositions.length; i++) {
				particlePositions[i][1] -= 50;
				if (particlePositions[i][1] < -particlePositions[i][2]) {
					particlePositions[i][0] = MathUtils.random(30, Assets.screenWidth - 30);
					particlePositions[i][1] = Assets.screenHeight + MathUtils.random(Assets.screenHeight / 2);
					// 长度
					particlePositions[i][2] = MathUtils.random(100, 400);
				}
			}
		}

	}

	/**
	 * Move ship horizontally
	 * 
	 * @param x
	 *            move offset
	 */
	public final void moveHorizontal(float x) {
		// Zeroes vx before applying the offset; x is then kept in [-frameWidth/2, screenWidth -
		// frameWidth/2], letting half the frame leave either side.
		ship.vx = 0f;
		ship.x += x;
		
		if (ship.x < -ship.frameWidth / 2.0F) {
			ship.x = -ship.frameWidth / 2.0F;
		}
		if (ship.x > Assets.screenWidth - ship.frameWidth / 2.0F) {
			ship.x = Assets.screenWidth - ship.frameWidth / 2.0F;
		}
	}

	/**
	 * Integer division: score 2500 with 3 crystals and 200 kills gives (2500 + 600) / 1000 = 3
	 * coins.
	 */
	public final int getCoinTotal(){
		// 1000分得一个币
		return ((score + crystals * enemyKills)/1000);
	}
	/**
	 * Get final score
	 * 
	 * @return final score
	 */
	public final int getScore() {
		return score;
	}
	
	/**
	 * Move ship vertically
	 * 
	 * @param y
	 *            move offset
	 */
	public final void moveVertical(float y) {
		// y is kept in [-frameHeight/2, screenHeight - frameHeight/2].
		ship.vy = 0f;
		ship.y += y;
		if (ship.y < -ship.frameHeight / 2.0F) {
			ship.y = -ship.frameHeight / 2.0F;
		}
		if (ship.y > Assets.screenHeight - ship.frameHeight / 2.0F) {
			ship.y = Assets.screenHeight - ship.frameHeight / 2.0F;
		}
	}

	/**
	 * Ticks left in the blast sequence started by dropBomb and counted down in draw().
	 */
	int effectCooldown;

	@Override
	public final void draw(SpriteBatch batch, float parentAlpha) {
		// Draw background
		if (isEnemy) {
			batch.setColor(1, 1, 1, 0.4f);
		}
		// Tiles are drawn top to bottom, tile i at bgOffset + i screen heights. A change of id
		// between neighbours marks a sea-land border, where a hidden banner is placed 230 px below
		// the top of tile i.
		for (int i = tileIds.size() - 1; i >= 0; i--) {
			batch.draw(backgrounds[(Integer) tileIds.get(i)], 0, bgOffset + Assets.screenHeight*i);
			if(i < tileIds.size() - 1){
				if(tileIds.get(i) != tileIds.get(i+1)){
					if(bannerY <= -Assets.screenHeight || bannerY > Assets.screenHeight){
						bannerY = bgOffset + Assets.screenHeight*i + Assets.screenHeight - 230;
					}
				}
			}
			// When the bottom tile has fully left, bgOffset wraps up a screen and the tile is
			// popped if more than three remain; three remaining tiles keep cycling. Reaching four
			// calls setAtSea(false); reaching three moves laneVariant from -1 to 0, then
			// alternates 1 and 0, choosing the slot loadTextures refills next.
			if (i == 0 && bgOffset + Assets.screenHeight*i <= -Assets.screenHeight) {
				bgOffset += Assets.screenHeight;
				if (tileIds.size() > 3) {
					tileIds.remove(0);
					if(laneVariant >= 0 && tileIds.size() == 4){
						ship.setAtSea(false);
					}
					if (tileIds.size() == 3) {
						switch (laneVariant) {
						case -1:
							laneVariant = 0;
							break;
						case 0:
							laneVariant = 1;
							break;
						case 1:
							laneVariant = 0;
							break;
						}
					}

				}
			}
		}

		if (ship.burstMode && endingTimer >= 0 && particlePositions != null) {
			for (int i = 0; i < particlePositions.length; i++) {
				// 长度,宽度
				batch.draw(AssetCache.mapRegions[27],
						particlePositions[i][0], particlePositions[i][1], 5,
						particlePositions[i][2]);
			}
		}

		if (bannerY > -Assets.screenHeight) {
			batch.draw(backgrounds[3], 0, bannerY);
			if (isEnemy) {
				batch.draw(backgrounds[3], 0, bannerY);
				batch.draw(backgrounds[3], 0, bannerY);
			}
		}
		// The opening overlay stays at y 0 during the countdown, then scrolls down by introCounter
		// until the first lane change.
		if(laneVariant == -1){
			batch.draw(backgrounds[2], 29, introCounter < 0 ? 0 : -introCounter);
		}
		// Draw order sets layering: bullets over the ship, then ship particles and effects over
		// the whole scene.
		enemies.draw(batch);
		items.draw(batch);
		shoots.draw(batch);
		ship.draw(batch);
		bullets.draw(batch);
		// 炮台可升级类型额外效果(效果需覆盖Boss)
		ship.drawParticles(batch);
		effects.draw(batch);

		// HUD
		if (gaugeRegion == null) {
			if(Assets.twoPlayer){
				hudHeight = 200;
			}else{
				hudHeight = 160;
			}
			gaugeRegion = new TextureRegion(AssetCache.mapRegions[21]);
		}
		int gYOffset = 73;
		// 绘制护盾
		if (ship.shieldOn) {
			batch.draw(AssetCache.mapRegions[17], 0, Assets.screenHeight
					- hudHeight - 0 * 70);

			float dist = ship.shieldTimer;
			// Each gauge is 73 px tall and shows the time left: at half the duration, 36 px remain,
			// cut from the bottom. Gauges sit in 70 px slots below hudHeight.
			int nR = (int) (dist * gYOffset / ship.shieldDuration);
			//进度条变短
			gaugeRegion.setRegion(AssetCache.mapRegions[21], 0, AssetCache.mapRegions[21].getRegionHeight()
					- nR, gaugeRegion.getRegionWidth(), nR);
			batch.draw(gaugeRegion, 0, Assets.screenHeight - hudHeight - 0 * 70);
		}
		// The laser, overcharge, shockwave and global power gauges repeat the shield gauge, each
		// 70 px lower.
		if (ship.laserOn) {
			// 体力条
			batch.draw(AssetCache.mapRegions[18], 0,
					Assets.screenHeight - hudHeight - 1 * 70);
			int endR = (int) (ship.laserTimer * gYOffset / ship.laserDuration);
			gaugeRegion.setRegion(AssetCache.mapRegions[21], 0, AssetCache.mapRegions[21].getRegionHeight()
					- endR, gaugeRegion.getRegionWidth(), endR);
			batch.draw(gaugeRegion, 0, Assets.screenHeight - hudHeight - 1 * 70);
		}
		if (ship.overchargeOn) {
			// 弹药条
			batch.draw(AssetCache.mapRegions[19], 0,
					Assets.screenHeight - hudHeight - 2 * 70);
			int endR = (int) (ship.overchargeTimer * gYOffset / ship.overchargeDuration);
			gaugeRegion.setRegion(AssetCache.mapRegions[21], 0, AssetCache.mapRegions[21].getRegionHeight()
					- endR, gaugeRegion.getRegionWidth(), endR);
			batch.draw(gaugeRegion, 0, Assets.screenHeight - hudHeight - 2 * 70);
		}
		if (ship.shockwaveOn) {
			// 能量条
			batch.draw(AssetCache.mapRegions[20], 0,
					Assets.screenHeight - hudHeight - 3 * 70 + 0);
			int endR = (int) (ship.shockwaveTimer * gYOffset / ship.shockwaveLength);
			gaugeRegion.setRegion(AssetCache.mapRegions[21], 0, AssetCache.mapRegions[21].getRegionHeight()
					- endR, gaugeRegion.getRegionWidth(), endR);
			batch.draw(gaugeRegion, 0, Assets.screenHeight - hudHeight - 3 * 70 + 0);
		}
		if (Assets.powerTimer > 0) {
			// 增益效果时间条
			batch.draw(AssetCache.mapRegions[28], 0, Assets.screenHeight
					- hudHeight - 4 * 70);
			int endR = (int) (Assets.powerTimer * gYOffset / Assets.buffDuration);
			gaugeRegion.setRegion(AssetCache.mapRegions[21], 0, AssetCache.mapRegions[21].getRegionHeight()
					- endR, gaugeRegion.getRegionWidth(), endR);
			batch.draw(gaugeRegion, 0, Assets.screenHeight - hudHeight - 4 * 70);
		}
		// The hurt overlay shows while hurtTimer is positive, counting down one per frame here.
		if (ship.hurtTimer > 0) {
			ship.hurtTimer -= 1;
			batch.draw(AssetCache.mapRegions[26], 0, 0);
		}

		// Phase 1 slides the image left 40 px per frame until x 0, then switches to 2 with a
		// sound; 2 holds it at 0 with a second image and a particle effect loaded on first use; 3
		// slides it left with no stop in this method.
		if (ship.skillPhase > 0) {
			batch.draw(AssetCache.mapRegions[22], ship.launchX,
					Assets.screenHeight - 400);
			if (ship.skillPhase == 1) {
				// jd向左移动
				ship.launchX -= 40;
				if (ship.launchX <= 0) {
					// jd移动停止
					ship.launchX = 0;
					ship.skillPhase = 2;
					if(!isEnemy){
						Assets.playSound(4);
					}
				}
			} else if (ship.skillPhase == 3) {
				// jd向左移动
				ship.launchX -= 40;
			} else if (ship.skillPhase == 2) {
				ship.launchX = 0;
				batch.draw(AssetCache.mapRegions[23],
						123, Assets.screenHeight - 400 + 128);
				if (jdEffect == null) {
					jdEffect = new ParticleEffect();
					jdEffect.load(Gdx.files.internal("res/eff/jd"),
							Gdx.files.internal("res/eff"));
					jdEffect.setPosition(+160, Assets.screenHeight - 400 + 160);
					jdEffect.start();
				}
				jdEffect.draw(batch, Gdx.graphics.getDeltaTime());
			}

		}
		
		// One step per frame: at 2 bullets clear, at 199 the player hears the victory sound, from
		// 200 the panel fades in (alpha 0.4 at 200 to 0.98 at 229), after 270 it fades by 0.02 per
		// frame, and past 300 the next lane loads and the timer parks at -120, disabling this
		// block and the burst streaks.
		if (endingTimer > 0) {
			if(panelPatch == null){
				panelPatch = new NinePatch(Assets.panelRegions[0],	132, 132, 64, 64);
			}
			// 游戏结束（胜利）
			endingTimer += 1;
			if (endingTimer < 200) {
				if (endingTimer == 2){
					bullets.reset();
				}
				if (endingTimer == 199 && !isEnemy) {
					Assets.playSound(7);
				}
			}else {
				if (endingTimer < 230) {
					batch.setColor(1,
							1,
							1,
							1 + (endingTimer - 230) * 0.02f);
				}
				if (endingTimer > 270) {
					batch.setColor(1,
							1,
							1,
							1 - (endingTimer - 270) * 0.02f);
				}
				batch.draw(Assets.dimTexture, 0, 0, Assets.screenWidth, Assets.screenHeight);

				panelPatch.draw(batch, 0, 250, Assets.screenWidth, 300);

				int canvasPosX = 0;
				// 文字大小与加载文件有关
				int picNum = 0;
				// bitmap区域
				int picLength = Assets.titleBars[picNum].getRegionWidth();
				int scrollerPosX = Assets.screenWidth / 2 + 0 - picLength / 2;
				batch.draw(Assets.titleBars[picNum], scrollerPosX, 530);

				picNum = 0;
				picLength = Assets.titleTexts[picNum].getRegionWidth();
				scrollerPosX = Assets.screenWidth / 2 + 0 - picLength / 2;
				batch.draw(Assets.titleTexts[picNum], scrollerPosX,
						530 + 8);

				// 胜利
				batch.draw(AssetCache.mapRegions[8], 0 + Assets.screenWidth / 2
						+ canvasPosX - 220, 530 - 120);
				// The stage number is centred on a zero-width box at screenWidth/2 - 13.
				int fontDrawWidth = 170;
				// 关卡
				Assets.stageFont
						.drawMultiLine(
								batch,
								stageNumber + "",
								0 + Assets.screenWidth / 2 + canvasPosX
										- fontDrawWidth + 157,
								530 - 100,
								0f, BitmapFont.HAlignment.CENTER);
				// bossFight is cleared and the ship put back at sea before loadTextures queues sea
				// and new land behind the tiles now shown.
				if (endingTimer > 300) {
					endingTimer = -120;
					// 提前执行
					ship.bossFight = false;
					ship.setAtSea(true);
					loadTextures();
				}
			}
		}

		// Draw result panel
		drawResultPanel(batch);
	}

	/**
	 * Reset background list
	 */
	public final void loadTextures() {
		if (tileIds == null) {
			tileIds = new Vector();
		}
		
		// Slot 1 (sea) is reloaded on every call after the first.
		if(backgrounds != null && backgrounds[1] != null){
			backgrounds[1].dispose();
		}
		// Lane change: the land slot not used by the tiles on screen is refilled with a random
		// land image, so land alternates between slots 0 and 2. Example: tiles [0,0,0] with
		// laneVariant 0 become [0,0], ten sea tiles (twenty in two-player) and [2,2,2], 15 in all.
		if (laneVariant != -1) {
			backgrounds[1] = new Texture(Gdx.files.internal("res/map/sea.jpg"));
			// Switch between land
			backgrounds[laneVariant == 0 ? 2 : 0].dispose();
			backgrounds[laneVariant == 0 ? 2 : 0] = new Texture(
					Gdx.files.internal("res/map/bg" + MathUtils.random(1, 4) + ".jpg"));
			// Lane changes scroll at up to 15 per tick; the opening run allows 30.
			maxScrollSpeed = 15;
			// 删除最后1个
			tileIds.remove(tileIds.size() - 1);
			// 10 sea
			for (int i = 0; i < 10; i++) {
				tileIds.add(1);
				if(Assets.twoPlayer){
					tileIds.add(1);
				}
			}
			// 三块陆地
			tileIds.add(laneVariant == 0 ? 2 : 0);
			tileIds.add(laneVariant == 0 ? 2 : 0);
			tileIds.add(laneVariant == 0 ? 2 : 0);

		} else {
			// First call: creates all four textures, sets growth to 0.5 for the surfacing
			// animation in draw(), and queues two sea tiles below three land tiles.
			this.ship.growth = 0.5f;
			backgrounds = new Texture[4];
			backgrounds[0] = new Texture(
					Gdx.files.internal("res/map/bg" + MathUtils.random(1, 4) + ".jpg"));
			backgrounds[1] = new Texture(Gdx.files.internal("res/map/sea.jpg"));
			backgrounds[2] = new Texture(Gdx.files.internal("res/map/hm.png"));
			backgrounds[3] = new Texture(Gdx.files.internal("res/map/tc.png"));
			maxScrollSpeed = 30;
			
			tileIds.add(1);
			tileIds.add(1);

			tileIds.add(0);
			tileIds.add(0);
			tileIds.add(0);
		}
	}

	/**
	 * Increase the difficulty level by 1
	 */
	public final void nextStage() {
		// Also restarts the stage clock, queues a heal and clears enemies, bullets and items;
		// player shots in shoots are kept.
		stageNumber++;
		AssetCache.levelData.update(stageNumber+"");
		ship.loadTimedSpawns();
		ship.timeMs = 0;
		// 自动补充1/10血量
		ship.healRemaining = ship.maxHp / 10.0F;
		// Clear all projectiles
		bullets.reset();
		enemies.killAll();
		items.reset();
		
		if(!isEnemy){
			Assets.musicTracks[2].stop();
			Assets.playMusic(1);
		}
	}
	
	/**
	 * Transforms the ship.
	 */
	public final void transform() {
		ship.transform();
	}

	/**
	 * Clear enemies and bullets and start the explosion sequence
	 */
	public final void dropBomb() {
		// This immediate clear is followed by ten more as draw() counts effectCooldown down.
		enemies.killAll();
		bullets.reset();
		effectCooldown = 50;
	}

	/**
	 * Start the game over sequence
	 */
	public final void onDefeat() {
		// 游戏结束（失败）
		if(!isEnemy){
			Assets.playSound(6);
			Assets.musicTracks[1].pause();
			Assets.musicTracks[2].pause();
		}
		// In versus mode each defeat counts a round, and the player's side rolls a spawn delay of
		// 10 to 30.
		if (Assets.twoPlayer) {
			Assets.versusRounds++;
			if (!isEnemy) {
				Assets.spawnDelay = MathUtils.random(10, 30);
			}
		}
		// Starting deathTimer at 1 halts draw() and starts drawResultPanel's sequence.
		deathTimer = 1;
	}

	int[][] particlePositions;

	/**
	 * Draw result panel
	 * 
	 * @param batch
	 */
	private void drawResultPanel(SpriteBatch batch) {
		// Advances deathTimer each frame. In versus mode scores and the player's coins are copied
		// to Assets every frame; at 199 the player's side submits the score and opens the
		// scoreboard and prompt once; from 200 the screen dims with a fade-in, and the stats panel
		// shows only in single-player.
		if (deathTimer > 0) {
			if(panelPatch == null){
				panelPatch = new NinePatch(Assets.panelRegions[0],	132, 132, 64, 64);
			}
			// Store result values in versus mode
			if (Assets.twoPlayer) {
				if (isEnemy) {
					Assets.enemyScore = score;
				} else {
					Assets.playerScore = score;
					Assets.playerCoins = getCoinTotal();
				}
			}
			deathTimer++;
			if (deathTimer < 200) {
				if (deathTimer == 199 && !isEnemy) {
					Assets.playSound(8);
					Dialogs.submitScore(score);
					Dialogs.showScoreboard();
					Dialogs.showPrompt();
				}
			} else {
				if (deathTimer < 230) {
					// 开幕特效
					batch.setColor(1, 1, 1, 1 + (deathTimer - 230) * 0.02f);
				}
				batch.draw(Assets.dimTexture, 0, 0, Assets.screenWidth, Assets.screenHeight);

				if (!Assets.twoPlayer) {
					panelPatch.draw(batch, 0, 220, Assets.screenWidth, 420);
					
					// 文字大小与加载文件有关
					int picNum = 0;
					// bitmap区域
					int picLength = Assets.titleBars[picNum].getRegionWidth();
					int scrollerPosX = Assets.screenWidth / 2 + 0 - picLength / 2;
					batch.draw(Assets.titleBars[picNum], scrollerPosX, 620);
					batch.draw(Assets.titleTexts[11],
							Assets.screenWidth / 2 + 0 - Assets.titleTexts[11].getRegionWidth() / 2, 620 + 8);

					// Four row backgrounds 75 px apart from y 530; the label rows at 570, 495, 420
					// and 345 keep that spacing.
					int maxLimit = 4;
					// 数据底
					int offsetY = 25;
					int topLineY = 530;
					for (int i = 0; i < maxLimit; i++) {
						batch.draw(
								Assets.panelRegions[1],
								offsetY,
								topLineY - i * 75);
					}

					//杀敌
					Assets.statFont.setColor(65 / 255.0F, 205 / 255.0F, 1F,
							1);
					Assets.statFont.drawMultiLine(batch,
							"Enemy Killed",
							80,
							570);
					Assets.statFont.drawMultiLine(batch,
							enemyKills+"",
							250,
							570);

					Assets.statFont.drawMultiLine(batch,
							"Crystals",
							80,
							495);
					Assets.statFont.drawMultiLine(batch,
							crystals+"",
							250,
							495);

					Assets.statFont.drawMultiLine(batch,
							"Score",
							80,
							420);
					Assets.statFont.drawMultiLine(batch,
							score+"",
							250,
							420);

					Assets.statFont.drawMultiLine(batch,
							"Coins",
							80,
							345);
					Assets.statFont.drawMultiLine(batch,
							getCoinTotal() + "",
							250,
							345);

					// The continue button is centred using region 24's width, whichever region
					// continuePressed selects.
					batch.draw(
							AssetCache.mapRegions[continuePressed + 24],
							Assets.screenWidth / 2
									- AssetCache.mapRegions[24]
											.getRegionWidth() / 2, 250);
					batch.draw(Assets.sideRegions[leftPressed + 0], 0, 180);
					batch.draw(Assets.sideRegions[rightPressed + 2],
							Assets.screenWidth - Assets.sideRegions[leftPressed + 2].getRegionWidth(), 180);
				}
			}
		}
	}

	/**
	 * Created on first use in skill phase 2 and disposed by release.
	 */
	ParticleEffect jdEffect;

	/**
	 * Shared by the victory and result panels; whichever shows first creates it.
	 */
	NinePatch panelPatch;

	// 血条大小
	TextureRegion gaugeRegion;

	/**
	 * Scratch reference reused by the AI target scan and findHit; it holds whatever entity was
	 * read last.
	 */
	Entity scratchTarget;
}
