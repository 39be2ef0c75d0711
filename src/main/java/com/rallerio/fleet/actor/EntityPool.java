/*
 * Holds a fixed array of entities of one kind, built up front, and runs update, draw, reset and
 * effect passes over them, so entities are reused instead of created during play. nextFree finds
 * an inactive slot for reuse.
 */
package com.rallerio.fleet.actor;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public final class EntityPool {
	private int size;
	private Entity[] entities;
	private int cursor = 0;
	private int i;
	/**
	 * type picks the class: "Enemy", "Bullet", "Shoot", "Effect" or "Item". Any other string
	 * leaves every slot null.
	 */
	public EntityPool(String type, int length, BattleFleet screen){
		size = length;
		
		entities = new Entity[length];
		for(i=0;i<length;i++){
			if(type.equals("Enemy"))
				entities[i] = new Enemy(screen);
			
			if(type.equals("Bullet"))
				entities[i] = new BulletEntity(screen);
			
			if(type.equals("Shoot"))
				entities[i] = new Missile(screen);
			
			if(type.equals("Effect"))
				entities[i] = new EffectEntity(screen);
			
			if(type.equals("Item"))
				entities[i] = new Item(screen);
		}
	}
	
	public final Entity get(int index){
		return entities[index];
	}
	
	public final void reset(){
		for(i=0;i<size;i++)
			entities[i].deactivate();
	}
	public final void draw(SpriteBatch batch){
		for(i=0;i<size;i++)
			if(entities[i].isActive())
				entities[i].draw(batch);
	}
	/**
	 * Calls spawnEffect(1) on every slot, active or not.
	 */
	public final void killAll(){
		for(i=0;i<size;i++)
			entities[i].spawnEffect(1);
	}
	public final void update(){
		for(i=0;i<size;i++)
			if(entities[i].isActive())
				entities[i].update();
	}
	public final int getSize(){
		return size;
	}
	/**
	 * Scans at most size slots starting at cursor and wraps to 0. It returns the first inactive
	 * slot without moving cursor past it, so repeated calls before that entity becomes active
	 * return the same one. Null means every slot is active.
	 */
	public final Entity nextFree(){
		for(i=0;i<size;i++){
			if(!entities[cursor].isActive()){
				return entities[cursor];
			}
			cursor++;
			if(cursor >= size)
				cursor = 0;
		}
		return null;
	}
}
