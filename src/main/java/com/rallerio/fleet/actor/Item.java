/*
 * A collectible dropped in battle. It falls under gravity and is pulled to the ship while the
 * ship's shockwave flag is on. On touching the ship it adds score and crystals according to its
 * variant. The variant also picks its animation, and for variants 6 to 9 it picks the ship
 * power-up switched on when the item is deactivated.
 */
package com.rallerio.fleet.actor;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.rallerio.fleet.asset.AssetCache;
import com.rallerio.fleet.assets.Assets;
import com.rallerio.fleet.assets.Utils;

public final class Item 
extends Entity{  
	float scale;
	boolean facingLeft;
    public Item(BattleFleet screen){	
    	this.screen = screen;
	}
    
    @Override
    public final void update(){    	
    	super.update();
 		// Gravity: vy drops by 0.3 per update and is capped at −10, so an item launched at vy 3
 		// rises for ten updates.
 		vy = (float) (vy - 0.3);
 		if(vy < -10)
 			vy = -10;
 		// while rising, horizontal speed drifts in steps of 0.2
 		if (vy > 0){
 			// Each step moves vx 0.2 towards zero. Only an exact zero uses facingLeft to choose
 			// the direction.
 			if(vx > 0)
 				vx = (float) (vx - 0.2);
 			else if(vx < 0)
 				vx = (float) (vx + 0.2);
 			else if(facingLeft)
 				vx = (float) (vx - 0.2);
 			else
 				vx = (float) (vx + 0.2);
 		}
 		// pulled straight towards the ship while its magnet is active
 		if(screen.ship.shockwaveOn){	
 			float shipX = screen.ship.x; 
 			float shipY = screen.ship.y;
 			float itemX = this.x;
 			float itemY = this.y;
 			angle = Utils.angleBetween(itemX + width/2, itemY + height/2, shipX + screen.ship.frameWidth/2f, shipY + screen.ship.frameHeight/2f);
 			// angle is in degrees, so it is converted to radians. The item then moves at speed 20
 			// per update straight at the ship's centre.
 			vx = 20 * (float)Math.cos(angle * Math.PI / 180);
 			vy = 20 * (float)Math.sin(angle * Math.PI / 180);
 		}
 		// Grows from the initial 0.5 by 0.03 per update and reaches full size after 17 updates.
 		if(scale < 1)
 			scale += 0.03;
 		// The item is picked up when the distance between centres is less than the mean of size
 		// and the ship's frame width.
 		if(Math.hypot(x + width/2 - screen.ship.x - screen.ship.frameWidth/2f, y + height/2 - screen.ship.y - screen.ship.frameHeight/2f) < (size + screen.ship.frameWidth)/2f){
 			spawnEffect(3);
 			// For example, a variant 2 item adds 30 to the score and 3 crystals.
 			screen.score += (variant + 1) * 10;
 			screen.crystals += variant + 1;
 			if(!screen.isEnemy){
 				if(variant > 5)
 					Assets.playVoice(2);
 				else
 					Assets.playVoice(5);
 			}
 		}
    }
    
    @Override
    public final void initialize(float px, float py, float pvx, float pvy, int psize, int ptimeMs, int pvariant, int ptype){
    	super.initialize(px, py, pvx, pvy, psize, ptimeMs, pvariant, ptype);
    	if(this.vx < 0)
    		facingLeft = true;
    	else
    		facingLeft = false;
    	scale = 0.5f;
    	// Size comes from the variant's frame at the current age, multiplied by Assets.scale. draw
    	// then scales the item about its centre by scale.
    	width = AssetCache.instance.effectAnims[variant].getKeyFrame(age).getRegionWidth() * Assets.scale;
    	height = AssetCache.instance.effectAnims[variant].getKeyFrame(age).getRegionHeight() * Assets.scale;
    	
    }
    
    @Override
    public final void draw(SpriteBatch batch){
		batch.draw(AssetCache.instance.effectAnims[variant].getKeyFrame(age), x, y, width / 2, height / 2, width, height, scale, scale, 0);
	}
    @Override
    public final void deactivate(){
		super.deactivate();
		// Variants 6 to 9 each switch on a different ship power-up on deactivation. Other variants
		// do nothing here.
		switch(variant){
			case 6:
				screen.ship.setLaser(true, 5);
				break;
			case 7:
				screen.ship.setOvercharge(true, 6);
				break;
			case 8:
				screen.ship.setShield(true, 6);
				break;
			case 9:
				screen.ship.setShockwave(true, 6);
				break;
			default:
				break;
		}
	}
}
