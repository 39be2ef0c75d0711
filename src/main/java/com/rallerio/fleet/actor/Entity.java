package com.rallerio.fleet.actor;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.rallerio.fleet.assets.Assets;

public class Entity {
	 protected float width,height;
	 protected float vy =0f;
	 protected float vx=0f;
	 protected float y =0f;
	 protected float x=0f;
	 protected int type=0;
	 protected int variant =0;
	 protected BattleFleet screen;
	 protected int size =0;
	 protected Entity sibling;
	 public int timeMs=0;

	 float age;
	 protected double angle=0;
	 protected boolean active= false;
	 protected Entity effect;
	 protected int frames=0;

	// Heading of the direction (dx, dy) in radians, also stored in angle.
	public double computeAngle(double dx,double dy)
	{
        // Angle is measured from +x with +y taken as downward: (1, -1) gives 90° - 45° = 45° (π/4)
        // and (1, 1) gives 270° + 45° = 315°. Any dy of 0 yields 0.
        if (dy==0)
            angle = Math.toRadians(0.0);
        
        else if (dx>0) {
            if(dy<0) {
                angle = Math.toRadians(90) - Math.atan(Math.abs(dx / dy));
            } else {
                angle = Math.toRadians(270)+Math.atan(Math.abs(dx / dy));
            }
        }
        else
        {
            if(dy<0) {
                angle = Math.toRadians(90)+Math.atan(Math.abs(dx / dy));
            } else {
                angle = Math.toRadians(270)-Math.atan(Math.abs(dx / dy));
            }
        }

		return angle;

	}
	

	 
	 public void update () {
			
			// Velocity is applied once per call, unscaled by frame time.
			x+=vx;
			y+=vy;
		 // Adds elapsed milliseconds truncated to int: 16.6 ms adds 16.
		 timeMs=(int) (timeMs+1000*Gdx.graphics.getDeltaTime());
		 	age+=Gdx.graphics.getDeltaTime();

			// Margins are 100 at the sides, 200 below and 500 above the screen.
			if (x<-100||y<-200||x>Assets.screenWidth+100||y>Assets.screenHeight+500) {
				
				active = false;
			}
		}
	 public void initialize(float px, float py, float pvx, float pvy, int psize, int ptimeMs, int pvariant, int ptype) {
			 x=px;
			 y=py;
			 vx=pvx;
			 vy=pvy;
		 	 size = psize;
		 timeMs = ptimeMs;
		 variant = pvariant;
		 type = ptype;
		active =true;
		 // Reset so a reused entity starts with no heading or age.
		 angle=0;
			age= 0;
	 	}
	 /**
	  * The effect starts at this entity's centre with half its size, variant t and type 5. The
	  * entity is deactivated even when the pool has no free effect.
	  */
	 public void spawnEffect(int t) {
		 if (active )
		 {
			 effect = screen.effects.nextFree();
				if (effect !=null) {
					effect.initialize(x+width/2, y+height/2, 0, 0, size / 2, 0, t, 5);
				}
			deactivate();
		 }
			
        
	 }
	public void draw(SpriteBatch batch)
		{

       if (active )
        {
       	 }
	
		} 
	 
	public void deactivate() {
		active = false;
	}
	/**
	 * Sizes to the frame so that the smaller side equals size, keeping the aspect ratio.
	 */
	protected final void fitToSize(TextureRegion frame) {
		width = frame.getRegionWidth();
		height = frame.getRegionHeight();
		float scaleFactor = width / size;
		if (scaleFactor > height / size) scaleFactor = height / size;
		width /= scaleFactor;
		height /= scaleFactor;
	}
	/**
	 * Like spawnEffect with variant 0, but the entity stays active.
	 */
	public final void spawnCenterEffect() {
        if (active) {
           
             				effect = screen.effects.nextFree();
             				if (effect !=null) {
		                        effect.initialize(x+width/2, y+height/2, 0, 0, size/2, 0, 0, 5);
             				
             				}
        	
        }
	}

    public final boolean isActive() {
        return active;
    }

    public final int getHealth() {
            return type;
    }
    
	public final float getX() {

		return x;
	}
	
	public final float getY() {
		return y;
	}


	public final int getSize() {
		
		return size;
	}

	public final double clearAngle() {
		angle=0;
		return angle;
		
	}

}
