/*
 * Runs enemy planes and bosses on top of Entity: initialize sizes the sprite and sets hit points
 * from the variant and the screen's stage, and update counts ticks and fires the variant's bullet
 * pattern into screen.bullets. deactivate either chips a boss's health or drops items and scores
 * the kill, and draw shows the plane with a health bar sized by type over maxHealth. Bosses
 * (variants 10 to 13) each run one of four pattern methods. Each of these holds the boss in place,
 * steers it sideways and, on some stages, calls another pattern method so the volleys stack. All
 * timing comes from the tick counter modulo a period, so patterns repeat in fixed cycles.
 */
package com.rallerio.fleet.actor;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.MathUtils;
import com.rallerio.fleet.asset.AssetCache;
import com.rallerio.fleet.assets.Assets;

/**
 * Reuses the Entity fields: type holds the current hit points, and effect and sibling are scratch
 * references to objects taken from the screen's pools. Each nextFree() that returns null just
 * drops that one shot, item or effect.
 */
public final class Enemy extends Entity {
   // starting hit points per variant; variants 10 to 13 are the large bosses
   int[] healthTable = new int[]{150, 500, 900, 1200, 1500, 3000, 5000, 7000, 0, 0, 50000, 80000, 120000, 200000};
   /**
    * Hit points at spawn, copied from type in initialize; draw divides by it to size the health
    * bar.
    */
   float maxHealth;
   /**
    * Counts updates made once the enemy is below screenHeight - 100; initialize does not reset it,
    * and every firing period is a remainder of it, e.g. tick % 120 == 0 fires once every 120
    * counted updates.
    */
   int tick;
   /**
    * Random angle shift in degrees, rerolled before each ring or each aimed bullet so that volleys
    * do not line up with the previous ones.
    */
   double spreadOffset;
   /**
    * Direction in degrees; fireAimedBurst stores the angle to the ship here, while variant 7
    * reuses it for random directions.
    */
   double aimAngle;

   /**
    * Only stores the screen, whose pools, ship and stage every other method reads; size and health
    * come from initialize.
    */
   public Enemy(BattleFleet screen) {
      this.screen = screen;
   }

   /**
    * Fires a ring of 24 bullets, one every 15 degrees at speed 6, from the center shifted sideways
    * by offsetX; the whole ring is turned by a random 0 to 30 degrees.
    */
   private void fireCircle(float offsetX) {
      this.spreadOffset = 30.0D * Math.random();

      for(int deg = 0; deg < 360; deg += 15) {
         this.sibling = this.screen.bullets.nextFree();
         if(this.sibling != null) {
            float speedX = (float)(6.0D * Math.cos(Math.toRadians((double)deg + this.spreadOffset)));
            float speedY = (float)(6.0D * Math.sin(Math.toRadians((double)deg + this.spreadOffset)));
            // The shifted angle goes through cos for the x speed and sin for the y speed, so deg 0
            // with no shift gives (6, 0).
            this.sibling.initialize(this.x + this.width / 2.0F + offsetX, this.y + this.height / 2.0F, speedX, speedY, 20, 0, 1, 20);
         }
      }

   }

   /**
    * Fires three bullets from one point with x speeds -3, 0 and 3 and y speed -speed; the last
    * argument is (kind + 1) * 10, so kind 9 gives 100. The effect field is the scratch reference
    * here even though the bullets come from screen.bullets.
    */
   private void fireSpread(float offsetX, float offsetY, float speed, int kind) {
      this.effect = this.screen.bullets.nextFree();
      if(this.effect != null) {
         this.effect.initialize(this.x + this.width / 2.0F + offsetX, this.y + offsetY, -3.0F, -speed, 25, 0, kind, (kind + 1) * 10);
      }

      this.effect = this.screen.bullets.nextFree();
      if(this.effect != null) {
         this.effect.initialize(this.x + this.width / 2.0F + offsetX, this.y + offsetY, 0.0F, -speed, 25, 0, kind, (kind + 1) * 10);
      }

      this.effect = this.screen.bullets.nextFree();
      if(this.effect != null) {
         this.effect.initialize(this.x + this.width / 2.0F + offsetX, this.y + offsetY, 3.0F, -speed, 25, 0, kind, (kind + 1) * 10);
      }

   }

   /**
    * Fires one bullet along negative y at the given speed, from the center plus offsetX and from y
    * plus offsetY; the last argument follows the same (kind + 1) * 10 rule as fireSpread.
    */
   private void fireStraight(int offsetX, int offsetY, int speed, int size, int kind) {
      this.effect = this.screen.bullets.nextFree();
      if(this.effect != null) {
         this.effect.initialize(this.x + this.width / 2.0F + (float)offsetX, this.y + (float)offsetY, 0.0F, (float)(-speed), size, 0, kind, (kind + 1) * 10);
      }

   }

   /**
    * Pattern for variant 11. Like the other three boss patterns, it acts only once the boss's top
    * is more than 50 pixels below screenHeight. It then zeroes vy and fires while health is above
    * 5000, otherwise shows effects. It also turns sideways at random and, on some stages, chains
    * to another pattern.
    */
   private void fireRings() {
      if(this.y < (float)Assets.screenHeight - this.height - 50.0F) {
         this.vy = 0.0F;
         // type is the current hit points; at 5000 or less the boss stops shooting and instead
         // shows an effect every 10 ticks at a random point within 50 pixels of its center.
         if(this.type > 5000) {
            if(this.tick % 150 == 0) {
               this.fireAimedBurst();
            }

            if(this.tick % 200 == 0) {
               this.fireCircle(-100.0F);
               this.fireCircle(100.0F);
            }

            // A sweeping stream: at ticks 36, 39 through 69 of each 300, the loop fires one bullet
            // at 30 + 15i degrees, so 12 shots turn from 210 through 375 (15) degrees.
            for(int i = 12; i < 24; ++i) {
               if(this.tick % 300 == i * 3) {
                  this.sibling = this.screen.bullets.nextFree();
                  if(this.sibling != null) {
                     float speedX = (float)(Math.cos(Math.toRadians(30.0D + (double)i * 15.0D)) * 6.0D);
                     float speedY = (float)(Math.sin(Math.toRadians(30.0D + (double)i * 15.0D)) * 6.0D);
                     this.sibling.initialize(this.x + this.width / 2.0F, this.y + this.height / 2.0F, speedX, speedY, 20, 0, 0, 10);
                  }
               }
            }
         } else if(this.tick % 10 == 0) {
            this.effect = this.screen.effects.nextFree();
            if(this.effect != null) {
               this.effect.initialize(this.x + this.width / 2.0F + (float)MathUtils.random(-50, 50), this.y + this.height / 2.0F + (float)MathUtils.random(-50, 50), 0.0F, 0.0F, this.size, 0, 1, 5);
            }
         }

         // 1 - random(0, 1) * 2 is either 1 or -1, so every 50 ticks the boss picks a new sideways
         // direction.
         if(this.tick % 50 == 0) {
            this.vx = (float)(1 - MathUtils.random(0, 1) * 2);
         }

         // The clamps keep at least half the boss on screen at the right and let it go 90 pixels
         // past the left edge, turning it back toward the middle at either limit.
         if(this.x > (float)Assets.screenWidth - this.width / 2.0F) {
            this.x = (float)Assets.screenWidth - this.width / 2.0F;
            this.vx = -1.0F;
         }

         if(this.x < -90.0F) {
            this.x = -90.0F;
            this.vx = 1.0F;
         }

         // Chained patterns run the same checks and movement again in the same update, so on these
         // stages the boss fires both sets of volleys. The stage tests in the four pattern methods
         // use different remainders modulo 4, so a chain never re-enters a method already running.
         if(this.screen.stageNumber == 6) {
            this.fireSpiral();
         } else if(this.screen.stageNumber >= 10 && (this.screen.stageNumber - 10) % 4 == 0) {
            this.fireRotating();
         }

      }
   }

   /**
    * Pattern for variant 12, with the same position gate, health threshold and movement as
    * fireRings.
    */
   private void fireSpiral() {
      if(this.y < (float)Assets.screenHeight - this.height - 50.0F) {
         this.vy = 0.0F;
         if(this.type > 5000) {
            // At ticks 0, 20 and 40 of each 120, two fast bullets (speed 8) leave along negative y
            // from 150 pixels either side of center.
            for(int i = 0; i < 3; ++i) {
               if(this.tick % 120 == i * 20) {
                  for(int side = 0; side < 2; ++side) {
                     this.effect = this.screen.bullets.nextFree();
                     if(this.effect != null) {
                        Entity bullet = this.effect;
                        float centerX = this.x + this.width / 2.0F;
                        float sideOffset;
                        if(side == 0) {
                           sideOffset = -150.0F;
                        } else {
                           sideOffset = 150.0F;
                        }

                        bullet.initialize(centerX + sideOffset, this.y, 0.0F, -8.0F, 23, 0, 200, 80);
                     }
                  }
               }
            }

            // Ten bullets at ticks 0, 3 through 27 of each 100, each aimed 30 degrees off the
            // current line to the ship, at speed 6.
            for(int i = 0; i < 10; ++i) {
               if(this.tick % 100 == i * 3) {
                  // angle is reused here in degrees, though initialize stored it in radians;
                  // angleToShip measures from the corner (x, y), not the center.
                  this.angle = Math.toDegrees(this.angleToShip());
                  this.sibling = this.screen.bullets.nextFree();
                  if(this.sibling != null) {
                     float startX = this.x + this.width / 2.0F;
                     float startY = this.y;
                     float speedX = 6.0F * (float)Math.cos(Math.toRadians(-30.0D + this.angle));
                     float speedY = 6.0F * (float)Math.sin(Math.toRadians(-30.0D + this.angle));
                     this.sibling.initialize(startX, startY, speedX, speedY, 20, 0, 1, 20);
                  }
               }
            }

            // For the first 72 ticks of every 500, one bullet leaves per tick at 30 + 15i degrees,
            // so the stream turns three full circles (72 × 15 = 1080 degrees).
            for(int i = 0; i < 72; ++i) {
               if(this.tick % 500 == i) {
                  this.sibling = this.screen.bullets.nextFree();
                  if(this.sibling != null) {
                     float startX = this.x + this.width / 2.0F;
                     float startY = this.y + this.height / 2.0F;
                     float speedX = (float)(6.0D * Math.cos(Math.toRadians(30.0D + 15.0D * (double)i)));
                     float speedY = (float)(6.0D * Math.sin(Math.toRadians(30.0D + 15.0D * (double)i)));
                     this.sibling.initialize(startX, startY, speedX, speedY, 20, 0, 0, 10);
                  }
               }
            }
         } else if(this.tick % 10 == 0) {
            this.effect = this.screen.effects.nextFree();
            if(this.effect != null) {
               this.effect.initialize(this.x + this.width / 2.0F + (float)MathUtils.random(-50, 50), this.y + this.height / 2.0F + (float)MathUtils.random(-50, 50), 0.0F, 0.0F, this.size, 0, 1, 5);
            }
         }

         if(this.tick % 50 == 0) {
            this.vx = (float)(1 - MathUtils.random(0, 1) * 2);
         }

         if(this.x > (float)Assets.screenWidth - this.width / 2.0F) {
            this.x = (float)Assets.screenWidth - this.width / 2.0F;
            this.vx = -1.0F;
         }

         if(this.x < -90.0F) {
            this.x = -90.0F;
            this.vx = 1.0F;
         }

         // Stages 7, 11, 15 and so on add the rotating pattern.
         if(this.screen.stageNumber >= 7 && (this.screen.stageNumber - 7) % 4 == 0) {
            this.fireRotating();
         }

      }
   }

   /**
    * Pattern for variant 13, with the same position gate, health threshold and movement as
    * fireRings.
    */
   private void fireRotating() {
      if(this.y < (float)Assets.screenHeight - this.height - 50.0F) {
         this.vy = 0.0F;
         if(this.type > 5000) {
            // At ticks 0, 10 through 90 of each 300, each side fires from 172 pixels off center at
            // y + 175: one bullet along negative y at speed 6, and one that also moves 3 per
            // update toward the center line.
            for(int i = 0; i < 10; ++i) {
               if(this.tick % 300 == i * 10) {
                  for(int side = 0; side < 2; ++side) {
                     this.effect = this.screen.bullets.nextFree();
                     if(this.effect != null) {
                        Entity bullet = this.effect;
                        float centerX = this.x + this.width / 2.0F;
                        float sideOffset;
                        if(side == 0) {
                           sideOffset = -172.0F;
                        } else {
                           sideOffset = 172.0F;
                        }

                        bullet.initialize(centerX + sideOffset, this.y + 175.0F, 0.0F, -6.0F, 15, 0, 2, 80);
                     }

                     this.effect = this.screen.bullets.nextFree();
                     if(this.effect != null) {
                        Entity bullet = this.effect;
                        float centerX = this.x + this.width / 2.0F;
                        float sideOffset;
                        if(side == 0) {
                           sideOffset = -172.0F;
                        } else {
                           sideOffset = 172.0F;
                        }

                        float speedX;
                        if(side == 0) {
                           speedX = 3.0F;
                        } else {
                           speedX = -3.0F;
                        }

                        bullet.initialize(centerX + sideOffset, this.y + 175.0F, speedX, -6.0F, 15, 0, 2, 80);
                     }
                  }
               }
            }

            // Every 10 ticks a five-bullet ring at speed 4 leaves 20 above the center, turned by
            // tick degrees. Ticks ending in 2 use size 24 and variant 302, and ticks ending in 0
            // use size 16 and variant 301. Each ring of one kind sits 10 degrees further round
            // than the last.
            if(this.tick % 10 == 2) {
               for(int deg = 0; deg < 360; deg += 72) {
                  this.sibling = this.screen.bullets.nextFree();
                  if(this.sibling != null) {
                     float startX = this.x + this.width / 2.0F;
                     float startY = 20.0F + (this.y + this.height / 2.0F);
                     float speedX = 4.0F * (float)Math.cos(Math.toRadians((double)(this.tick + deg)));
                     float speedY = 4.0F * (float)Math.sin(Math.toRadians((double)(this.tick + deg)));
                     this.sibling.initialize(startX, startY, speedX, speedY, 24, 0, 302, 100);
                  }
               }
            } else if(this.tick % 10 == 0) {
               for(int deg = 0; deg < 360; deg += 72) {
                  this.sibling = this.screen.bullets.nextFree();
                  if(this.sibling != null) {
                     float startX = this.x + this.width / 2.0F;
                     float startY = 20.0F + (this.y + this.height / 2.0F);
                     float speedX = 4.0F * (float)Math.cos(Math.toRadians((double)(this.tick + deg)));
                     float speedY = 4.0F * (float)Math.sin(Math.toRadians((double)(this.tick + deg)));
                     this.sibling.initialize(startX, startY, speedX, speedY, 16, 0, 301, 100);
                  }
               }
            }

            // Double spreads at ticks 10 and 20 of each 200, from 40 pixels either side of center
            // at y + 126; kind 9 gives a last argument of 100.
            if(this.tick % 200 == 10) {
               this.fireSpread(-40.0F, 126.0F, 5.0F, 9);
               this.fireSpread(40.0F, 126.0F, 5.0F, 9);
            } else if(this.tick % 200 == 20) {
               this.fireSpread(-40.0F, 126.0F, 5.0F, 9);
               this.fireSpread(40.0F, 126.0F, 5.0F, 9);
            }
         } else if(this.tick % 10 == 0) {
            this.effect = this.screen.effects.nextFree();
            if(this.effect != null) {
               this.effect.initialize(this.x + this.width / 2.0F + (float)MathUtils.random(-50, 50), this.y + this.height / 2.0F + (float)MathUtils.random(-50, 50), 0.0F, 0.0F, this.size, 0, 1, 5);
            }
         }

         if(this.tick % 50 == 0) {
            this.vx = (float)(1 - MathUtils.random(0, 1) * 2);
         }

         if(this.x > (float)Assets.screenWidth - this.width / 2.0F) {
            this.x = (float)Assets.screenWidth - this.width / 2.0F;
            this.vx = -1.0F;
         }

         if(this.x < -90.0F) {
            this.x = -90.0F;
            this.vx = 1.0F;
         }

         // Stages 8, 12, 16 and so on add the cannon and spiral patterns on top.
         if(this.screen.stageNumber >= 8 && (this.screen.stageNumber - 8) % 4 == 0) {
            this.fireCannons();
            this.fireSpiral();
         }

      }
   }

   /**
    * Pattern for variant 10, with the same position gate, health threshold and movement as
    * fireRings.
    */
   private void fireCannons() {
      if(this.y < (float)Assets.screenHeight - this.height - 50.0F) {
         this.vy = 0.0F;
         if(this.type > 5000) {
            // Every 120 ticks, two three-way spreads at speed 4 from 115 pixels either side of
            // center at y + 60.
            if(this.tick % 120 == 0) {
               for(int side = 0; side < 2; ++side) {
                  this.fireSpread((float)(side == 0?-115:115), 60.0F, 4.0F, 1);
               }
            }

            // Ticks 0, 20 and 40 of each 300 fire a pair of small straight shots (size 10, speed
            // 5) from 37 pixels either side.
            for(int i = 0; i < 3; ++i) {
               if(this.tick % 300 == i * 20) {
                  for(int side = 0; side < 2; ++side) {
                     int offsetX = side == 0?-37:37;
                     this.fireStraight(offsetX, 60, 5, 10, 2);
                  }
               }
            }

            // A nine-bullet ring, one bullet per 40 degrees, turned by the tick count; it falls on
            // the same tick as the first straight pair above.
            if(this.tick % 300 == 0) {
               for(int deg = 0; deg < 360; deg += 40) {
                  this.sibling = this.screen.bullets.nextFree();
                  if(this.sibling != null) {
                     float startX = this.x + this.width / 2.0F;
                     float startY = this.y + this.height / 2.0F;
                     float speedX = (float)Math.cos(Math.toRadians((double)(this.tick + deg))) * 4.0F;
                     float speedY = (float)Math.sin(Math.toRadians((double)(this.tick + deg))) * 4.0F;
                     this.sibling.initialize(startX, startY, speedX, speedY, 24, 0, 1, 20);
                  }
               }
            }
         } else if(this.tick % 10 == 0) {
            this.effect = this.screen.effects.nextFree();
            if(this.effect != null) {
               this.effect.initialize(this.x + this.width / 2.0F + (float)MathUtils.random(-50, 50), this.y + this.height / 2.0F + (float)MathUtils.random(-50, 50), 0.0F, 0.0F, this.size, 0, 1, 5);
            }
         }

         if(this.tick % 50 == 0) {
            this.vx = (float)(1 - MathUtils.random(0, 1) * 2);
         }

         if(this.x > (float)Assets.screenWidth - this.width / 2.0F) {
            this.x = (float)Assets.screenWidth - this.width / 2.0F;
            this.vx = -1.0F;
         }

         if(this.x < -90.0F) {
            this.x = -90.0F;
            this.vx = 1.0F;
         }

         // Stage 5 adds the rings, stage 9 adds the spiral, and stages 13, 17 and so on add the
         // rotating pattern.
         if(this.screen.stageNumber == 5) {
            this.fireRings();
         } else if(this.screen.stageNumber == 9) {
            this.fireSpiral();
         } else if(this.screen.stageNumber >= 13 && (this.screen.stageNumber - 13) % 4 == 0) {
            this.fireRotating();
         }

      }
   }

   /**
    * Angle in radians from the enemy's corner (x, y) to ship.getX(), ship.getY(), via atan2 of the
    * y difference then the x difference; it is 0 when the ship is directly to the right.
    */
   private double angleToShip() {
      return Math.atan2((double)(this.screen.ship.getY() - this.y), (double)(this.screen.ship.getX() - this.x));
   }

   /**
    * Fires five bullets toward the ship at speed 5, each turned by its own random offset in [-30,
    * 30) degrees, from the middle of the enemy's y edge.
    */
   private void fireAimedBurst() {
      this.aimAngle = Math.toDegrees(this.angleToShip());

      for(int i = 0; i < 5; ++i) {
         this.spreadOffset = 60.0D * Math.random() - 30.0D;
         this.sibling = this.screen.bullets.nextFree();
         if(this.sibling != null) {
            Entity bullet = this.sibling;
            float startX = this.x + this.width / 2.0F;
            float startY = this.y;
            float speedX = (float)(Math.cos(Math.toRadians(this.aimAngle + this.spreadOffset)) * 5.0D);
            float speedY = (float)(Math.sin(Math.toRadians(this.aimAngle + this.spreadOffset)) * 5.0D);
            bullet.initialize(startX, startY, speedX, speedY, 16, 0, 2, 60);
         }
      }

   }

   /**
    * Runs super.update() every frame, then advances tick and fires by variant. Variants 0, 1, 8
    * and 9 have no case and never fire.
    */
   @Override
   public final void update() {
      super.update();
      // While y is above screenHeight - 100, only super.update() runs and tick does not advance.
      if(!(this.y > (float)Assets.screenHeight - 100)) {
         ++this.tick;
         // During burstMode the tick keeps counting but no variant fires, so the patterns resume
         // at whatever phase the count has reached.
         if(!this.screen.ship.burstMode) {
            switch(this.variant) {
            case 2:
               // One straight shot every 120 ticks at speed 7.
               if(this.tick % 120 == 0) {
                  this.fireStraight(0, 10, 7, 20, 0);
               }
               break;
            case 3:
               // Two parallel shots, 20 pixels either side of center, at speed 8.
               if(this.tick % 120 == 0) {
                  this.fireStraight(-20, 10, 8, 20, 0);
                  this.fireStraight(20, 10, 8, 20, 0);
               }
               break;
            case 4:
               // Three pairs of speed-10 shots at ticks 0, 20 and 40 of each 300.
               for(int i = 0; i < 3; ++i) {
                  if(this.tick % 300 == i * 20) {
                     for(int side = 0; side < 2; ++side) {
                        int offsetX = side == 0?-20:20;
                        this.fireStraight(offsetX, 10, 10, 20, 0);
                     }
                  }
               }
               break;
            case 5:
               // Spreads at ticks 10 and 20 of each 200, and from stage 4 on an aimed burst every
               // 120 ticks. The else branch never loses a burst to the spreads, since multiples of
               // 120 leave remainders 0, 40, 80, 120 or 160 mod 200.
               if(this.tick % 200 == 10) {
                  this.fireSpread(0.0F, 0.0F, 5.0F, 0);
               } else if(this.tick % 200 == 20) {
                  this.fireSpread(0.0F, 0.0F, 5.0F, 0);
               } else if(this.screen.stageNumber > 3 && this.tick % 120 == 0) {
                  this.fireAimedBurst();
               }
               break;
            case 6:
               // A ring every 180 ticks; from stage 5 on, three nested rings at tick 20 of each
               // 120, which never coincides with a ring tick.
               if(this.tick % 180 == 0) {
                  this.fireCircle(0.0F);
               } else if(this.screen.stageNumber > 4 && this.tick % 120 == 20) {
                  // Each ring gets its own random turn: 23 angles 16 degrees apart at speed 3, 15
                  // angles 24 apart at speed 4, and 12 angles 32 apart at speed 6. Each angle gets
                  // two bullets that differ only in the delay argument, -20 and -19.
                  this.spreadOffset = 20.0D * Math.random();

                  for(int deg = 0; deg < 360; deg += 16) {
                     this.sibling = this.screen.bullets.nextFree();
                     if(this.sibling != null) {
                        float startX = this.x + this.width / 2.0F;
                        float startY = this.y + this.height / 2.0F;
                        float speedX = 3.0F * (float)Math.cos(Math.toRadians(this.spreadOffset + (double)deg));
                        float speedY = 3.0F * (float)Math.sin(Math.toRadians(this.spreadOffset + (double)deg));
                        this.sibling.initialize(startX, startY, speedX, speedY, 16, -20, 0, 10);
                     }

                     this.sibling = this.screen.bullets.nextFree();
                     if(this.sibling != null) {
                        float startX = this.x + this.width / 2.0F;
                        float startY = this.y + this.height / 2.0F;
                        float speedX = 3.0F * (float)Math.cos(Math.toRadians(this.spreadOffset + (double)deg));
                        float speedY = 3.0F * (float)Math.sin(Math.toRadians(this.spreadOffset + (double)deg));
                        this.sibling.initialize(startX, startY, speedX, speedY, 16, -19, 0, 10);
                     }
                  }

                  this.spreadOffset = 20.0D * Math.random();

                  for(int deg = 0; deg < 360; deg += 24) {
                     this.sibling = this.screen.bullets.nextFree();
                     if(this.sibling != null) {
                        float startX = this.x + this.width / 2.0F;
                        float startY = this.y + this.height / 2.0F;
                        float speedX = 4.0F * (float)Math.cos(Math.toRadians(this.spreadOffset + (double)deg));
                        float speedY = 4.0F * (float)Math.sin(Math.toRadians(this.spreadOffset + (double)deg));
                        this.sibling.initialize(startX, startY, speedX, speedY, 16, -20, 0, 10);
                     }

                     this.sibling = this.screen.bullets.nextFree();
                     if(this.sibling != null) {
                        float startX = this.x + this.width / 2.0F;
                        float startY = this.y + this.height / 2.0F;
                        float speedX = 4.0F * (float)Math.cos(Math.toRadians(this.spreadOffset + (double)deg));
                        float speedY = 4.0F * (float)Math.sin(Math.toRadians(this.spreadOffset + (double)deg));
                        this.sibling.initialize(startX, startY, speedX, speedY, 16, -19, 0, 10);
                     }
                  }

                  this.spreadOffset = 20.0D * Math.random();

                  for(int deg = 0; deg < 360; deg += 32) {
                     this.sibling = this.screen.bullets.nextFree();
                     if(this.sibling != null) {
                        float startX = this.x + this.width / 2.0F;
                        float startY = this.y + this.height / 2.0F;
                        float speedX = 6.0F * (float)Math.cos(Math.toRadians(this.spreadOffset + (double)deg));
                        float speedY = 6.0F * (float)Math.sin(Math.toRadians(this.spreadOffset + (double)deg));
                        this.sibling.initialize(startX, startY, speedX, speedY, 16, -20, 0, 10);
                     }

                     this.sibling = this.screen.bullets.nextFree();
                     if(this.sibling != null) {
                        float startX = this.x + this.width / 2.0F;
                        float startY = this.y + this.height / 2.0F;
                        float speedX = 6.0F * (float)Math.cos(Math.toRadians(this.spreadOffset + (double)deg));
                        float speedY = 6.0F * (float)Math.sin(Math.toRadians(this.spreadOffset + (double)deg));
                        this.sibling.initialize(startX, startY, speedX, speedY, 16, -19, 0, 10);
                     }
                  }
               }
               break;
            case 7:
               // Every 180 ticks a fan aimed at the ship: five angles from -60 to 60 degrees in
               // 30-degree steps, each at speeds 4, 6, 8 and 10, giving 20 bullets.
               if(this.tick % 180 == 0) {
                  this.angle = Math.toDegrees(this.angleToShip());

                  for(int deg = -60; deg <= 60; deg += 30) {
                     for(int speed = 4; speed <= 10; speed += 2) {
                        this.sibling = this.screen.bullets.nextFree();
                        if(this.sibling != null) {
                           Entity bullet = this.sibling;
                           float startX = this.x + this.width / 2.0F;
                           float startY = this.y;
                           float speedX = (float)Math.cos(Math.toRadians(this.angle + (double)deg)) * (float)speed;
                           float speedY = (float)Math.sin(Math.toRadians(this.angle + (double)deg)) * (float)speed;
                           bullet.initialize(startX, startY, speedX, speedY, 20, 0, 2, 30);
                        }
                     }
                  }
               } else if(this.screen.stageNumber > 5 && this.tick % 300 == 0) {
                  // From stage 6 on, at multiples of 300 that are not multiples of 180 (300 and
                  // 600, but not 900), 60 bullets leave in independent random directions at speed
                  // 6; the inner loop only sets the count of six per pass.
                  for(int i = 0; i < 10; ++i) {
                     for(int deg = 0; deg < 360; deg += 60) {
                        this.aimAngle = 360.0D * Math.random();
                        this.sibling = this.screen.bullets.nextFree();
                        if(this.sibling != null) {
                           float startX = this.x + this.width / 2.0F;
                           float startY = this.y + this.height / 2.0F;
                           float speedX = 6.0F * (float)Math.cos(Math.toRadians(this.aimAngle));
                           float speedY = 6.0F * (float)Math.sin(Math.toRadians(this.aimAngle));
                           this.sibling.initialize(startX, startY, speedX, speedY, 16, 0, 2, 60);
                        }
                     }
                  }
               }
               break;
            // Bosses hand the whole update to one pattern method, which may chain to others by
            // stage.
            case 10:
               this.fireCannons();
               break;
            case 11:
               this.fireRings();
               break;
            case 12:
               this.fireSpiral();
               break;
            case 13:
               this.fireRotating();
            }
         }
      }

   }

   /**
    * Hit points grow linearly after stage 4: variant 5 at stage 6 gives 3000 × (6 - 3) = 9000.
    * Then x shifts left by half the width so that startX becomes the center, and angle is set to π
    * radians.
    */
   @Override
   public final void initialize(float startX, float startY, float speedX, float speedY, int size, int delay, int variant, int life) {
      super.initialize(startX, startY, speedX, speedY, size, delay, variant, life);
      switch(variant) {
      case 0:
      case 1:
      case 2:
      case 3:
      case 4:
      case 5:
      case 6:
      case 7:
         // Small planes take their size from the animation frame at the current age, scaled by
         // Assets.scale; the boss cases below use the frame unscaled.
         this.width = (float)((Animation)AssetCache.levelData.planeAnims.get("" + this.variant)).getKeyFrame((float)this.age).getRegionWidth() * Assets.scale;
         this.height = (float)((Animation)AssetCache.levelData.planeAnims.get("" + this.variant)).getKeyFrame((float)this.age).getRegionHeight() * Assets.scale;
         if(this.screen.stageNumber > 4) {
            this.type = this.healthTable[variant] * (this.screen.stageNumber - 3);
         } else {
            this.type = this.healthTable[variant];
         }
         break;
      case 10:
      case 11:
      case 12:
      case 13:
         this.width = (float)((Animation)AssetCache.levelData.planeAnims.get("" + this.variant)).getKeyFrame((float)this.age).getRegionWidth();
         this.height = (float)((Animation)AssetCache.levelData.planeAnims.get("" + this.variant)).getKeyFrame((float)this.age).getRegionHeight();
         if(this.screen.stageNumber > 4) {
            this.type = this.healthTable[variant] * (this.screen.stageNumber - 3);
         } else {
            this.type = this.healthTable[variant];
         }
      // This method sets no width, height or type for variants 8 and 9, and the boss cases fall
      // through into this empty branch.
      case 8:
      case 9:
      }

      // Recorded before any damage, so the health bar starts full.
      this.maxHealth = this.type;
      this.x -= this.width / 2.0F;
      this.angle = Math.toRadians(180.0D);
   }

   /**
    * Shows an effect at the center at half size, forcing variant 8 for bosses, then calls
    * deactivate. For a boss with health left, that call only removes 1000 hit points, so the same
    * enemy stays active and can be hit again.
    */
   @Override
   public final void spawnEffect(int kind) {
      // An inactive enemy is skipped, so it neither shows a second effect nor runs deactivate's
      // drops again.
      if(this.active) {
         this.effect = this.screen.effects.nextFree();
         if(this.effect != null) {
            this.effect.initialize(this.x + this.width / 2.0F, this.y + this.height / 2.0F, 0.0F, 0.0F, this.size / 2, 0, this.variant > 9?8:kind, 5);
         }

         this.deactivate();
      }

   }

   /**
    * Draws a translucent shadow, then the hull, then an optional flash overlay, and a health bar
    * unless screen.isEnemy is set.
    */
   @Override
   public final void draw(SpriteBatch batch) {
      // shadow first, then the hull
      batch.setColor(0.0F, 0.0F, 0.0F, 0.4F);
      // The shadow is half size and centered 50 pixels right of the hull's center, at the same y:
      // its left edge is 50 + centerX - width / 4. Hull and shadow both use frame 0, while the
      // flash uses the frame at age.
      batch.draw(((Animation)AssetCache.levelData.planeAnims.get("" + this.variant)).getKeyFrame(0.0F), 50.0F + (this.x + this.width / 2.0F) - this.width / 4.0F, this.y, this.width / 2.0F, this.height / 2.0F);
      // SpriteBatch keeps its color across draws, so it must go back to opaque white or the hull
      // and everything after it would stay tinted.
      batch.setColor(1.0F, 1.0F, 1.0F, 1.0F);
      batch.draw(((Animation)AssetCache.levelData.planeAnims.get("" + this.variant)).getKeyFrame(0.0F), this.x, this.y, this.width, this.height);
      if(AssetCache.levelData.planeFlashAnims.get("" + this.variant) != null) {
         TextureAtlas.AtlasRegion keyFrame = (TextureAtlas.AtlasRegion)((Animation)AssetCache.levelData.planeFlashAnims.get("" + this.variant)).getKeyFrame((float)this.age);
         // Atlas regions carry the offsets trimmed off when they were packed, added here so the
         // flash lines up with the hull.
         batch.draw(keyFrame, this.x + keyFrame.offsetX, this.y + keyFrame.offsetY);
      }

      if(!this.screen.isEnemy) {
         if(this.variant < 10) {
            batch.draw(Assets.uiRegions[5], this.x + this.width / 2.0F - 30.0F, this.y - 10.0F, 60.0F, 7.0F);
            // The filled part scales with remaining health, e.g. 300 of 1200 hit points gives 60 ×
            // 300 / 1200 = 15 pixels over the 60-pixel background bar 10 below y.
            batch.draw(Assets.uiRegions[8], this.x + this.width / 2.0F - 30.0F, this.y - 10.0F, this.type * 60 / this.maxHealth, 7.0F);
         } else {
            // Bosses get a 300-pixel bar fixed at the left edge, 150 below the top of the screen.
            batch.draw(Assets.uiRegions[5], 0.0F, (float)(Assets.screenHeight - 150), 300.0F, 10.0F);
            batch.draw(Assets.uiRegions[8], 0.0F, (float)(Assets.screenHeight - 150), this.type * 300 / this.maxHealth, 10.0F);
         }
      }

   }

   /**
    * A boss loses 1000 per call and returns early while any health remains, so 200000 hit points
    * take 200 calls. Only the call that ends a boss, or any call for a smaller plane, goes on to
    * the drops and score.
    */
   @Override
   public final void deactivate() {
      // large bosses lose 1000 per hit and only go down once that runs out
      if(this.variant > 9) {
         this.type -= 1000;
         if(this.type > 0) {
            return;
         }

         super.deactivate();
      } else {
         super.deactivate();
      }

      // Drops, sound and scoring are skipped for an enemy with no width.
      if(!(this.width <= 0.0F)) {
         switch(this.variant) {
         case 0:
         case 1:
         case 2:
         case 3:
         case 4: {
            // MathUtils.random(int, int) includes both ends, so variant 0 drops exactly one item
            // and variant 4 one to five, each of kind 0 to 5.
            int count = MathUtils.random(1, this.variant + 1);
            for(int i = 0; i < count; ++i) {
               this.sibling = this.screen.items.nextFree();
               if(this.sibling != null) {
                  float startX = this.x + this.width / 2.0F;
                  float startY = this.y + this.height;
                  float speedX = (float)MathUtils.random(-5, 5);
                  float speedY = (float)MathUtils.random(3, 5);
                  int itemKind = MathUtils.random(0, 5);
                  this.sibling.initialize(startX, startY, speedX, speedY, 50, 0, itemKind, 1);
               }
            }
            break;
         }
         case 5:
         case 6:
         case 7: {
            // Variants 5 to 7 drop from variant to twice variant regular items, e.g. 5 to 10 for
            // variant 5, plus one or two bonus items.
            int count = MathUtils.random(this.variant, this.variant * 2);

            for(int i = 0; i < count; ++i) {
               this.sibling = this.screen.items.nextFree();
               if(this.sibling != null) {
                  float startX = this.x + this.width / 2.0F;
                  float startY = this.y + this.height;
                  float speedX = (float)MathUtils.random(-5, 5);
                  float speedY = (float)MathUtils.random(3, 5);
                  int itemKind = MathUtils.random(0, 5);
                  this.sibling.initialize(startX, startY, speedX, speedY, 50, 0, itemKind, 1);
               }
            }

            int bonusCount;
            // random(100) returns 0 to 100 inclusive, so the chance of two bonus items is variant
            // × 10 out of 101, e.g. 50/101 for variant 5.
            if(MathUtils.random(100) < this.variant * 10) {
               bonusCount = 2;
            } else {
               bonusCount = 1;
            }

            for(int i = 0; i < bonusCount; ++i) {
               this.sibling = this.screen.items.nextFree();
               if(this.sibling != null) {
                  float startX = this.x + this.width / 2.0F;
                  float startY = this.y + this.height;
                  float speedX = (float)MathUtils.random(-5, 5);
                  float speedY = (float)MathUtils.random(3, 5);
                  // A single bonus is any kind from 6 to 9; a pair gives one from 6 to 7 and one
                  // from 8 to 9.
                  int itemKind = bonusCount == 1?MathUtils.random(6, 9):(i == 0?MathUtils.random(6, 7):MathUtils.random(8, 9));
                  this.sibling.initialize(startX, startY, speedX, speedY, 50, 0, itemKind, 1);
               }
            }
            break;
         }
         case 10:
         case 11:
         case 12:
         case 13: {
            // Bosses drop from 20 to variant + 20 items, e.g. 20 to 30 for variant 10.
            int count = MathUtils.random(20, this.variant + 20);

            for(int i = 0; i < count; ++i) {
               this.sibling = this.screen.items.nextFree();
               if(this.sibling != null) {
                  float startX = this.x + this.width / 2.0F;
                  float startY = this.y + this.height;
                  float speedX = (float)MathUtils.random(-5, 5);
                  float speedY = (float)MathUtils.random(3, 5);
                  int itemKind = MathUtils.random(0, 5);
                  this.sibling.initialize(startX, startY, speedX, speedY, 50, 0, itemKind, 1);
               }
            }

            // endingTimer is set to 1 only while ship.type is positive; this class never reads it.
            if(this.screen.ship.type > 0) {
               this.screen.endingTimer = 1;
            }
            break;
         }
         default:
            break;
         }

         // Sound 1 plays only when screen.isEnemy is false, the same flag that hides the health
         // bars in draw.
         if(!this.screen.isEnemy) {
            Assets.playSound(1);
         }

         // Score rises by (variant + 1) × 10, from 10 for variant 0 to 140 for variant 13;
         // variants 8 and 9 drop nothing but still count as kills.
         this.screen.score += (this.variant + 1) * 10;
         ++this.screen.enemyKills;
      }

   }
}
