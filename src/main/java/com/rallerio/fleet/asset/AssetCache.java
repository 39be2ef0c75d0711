/*
 * Loads libGDX texture atlases into shared static animation and region tables, and on construction
 * eagerly loads the hero and pet stat tables while only creating the level loader. The constructor
 * publishes itself in instance. Each static load method builds one atlas and the tables derived
 * from it, and dispose releases whichever atlases were loaded.
 */
package com.rallerio.fleet.asset;

import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;

import java.util.HashMap;

/**
 * 加载并缓存图集与动画资源
 */
public final class AssetCache {
	public static Animation[] effectAnims;
	
	public static TextureRegion[] mapRegions;

	/**
	 * Maps decimal-string ids such as "7" or "201" to looping shoot animations; it is null until
	 * loadShootAnimations runs and again after dispose.
	 */
	public static HashMap animationsById;

	public static AssetCache instance;

	static TextureAtlas shootAtlas, effectAtlas, mapAtlas;
	
	public HeroDataLoader heroData;
	
	public PetDataLoader petData;
	
	public static LevelDataLoader levelData;

	public AssetCache() {
		instance=this;
		heroData=new HeroDataLoader();
		heroData.load();
		
		petData=new PetDataLoader();
		petData.load();
		
		// Level data is created but not loaded here; update must run before levelData is read.
		levelData=new LevelDataLoader();
	}

	/**
	 * Each atlas is disposed only if its loader ran; the id map is cleared inside the shoot check
	 * because it exists only after loadShootAnimations.
	 */
	public static final void dispose() {
		if (shootAtlas != null) {
			shootAtlas.dispose();
			animationsById.clear();
			animationsById=null;
		}
		if (effectAtlas != null) {
			effectAtlas.dispose();
		}
		if(mapAtlas!=null){
			mapAtlas.dispose();
			mapRegions=null;
		}
	}

	/**
	 * Builds ten looping animations at 0.1 s per frame, where index i uses the regions named "dj"
	 * + i.
	 */
	public static final void loadEffects() {
		effectAtlas = new TextureAtlas("res/eff/dj.pack");
		effectAnims = new Animation[10];
		for (int i = 0; i < effectAnims.length; i++) {
			effectAnims[i] = new Animation(0.1f, effectAtlas.findRegions("dj"
					+ i), Animation.LOOP);
		}
	}

	/**
	 * Loads 32 animations in seven id groups (0-12, 100-102, 200-204, 300-302, 400-402, 500-502
	 * and 600-601), each keyed by its id as a string and built from the regions named "type" + id.
	 */
	public static final void loadShootAnimations() {
		animationsById = new HashMap();
		shootAtlas = new TextureAtlas("res/plane/shoot.pack");
		for (int i=0;i<13;i++) {
			Array<AtlasRegion> regs = shootAtlas.findRegions("type" + i);
			Animation ani = new Animation(0.1f, regs, Animation.LOOP);
			animationsById.put(i+"", ani);
		}
		for (int i=0;i<3;i++) {
			Array<AtlasRegion> regs = shootAtlas.findRegions("type" + (i+100));
			Animation ani = new Animation(0.1f, regs, Animation.LOOP);
			animationsById.put((i+100)+"", ani);
		}
		for (int i=0;i<5;i++) {
			Array<AtlasRegion> regs = shootAtlas.findRegions("type" + (i+200));
			Animation ani = new Animation(0.1f, regs, Animation.LOOP);
			animationsById.put((i+200)+"", ani);
		}
		for (int i=0;i<3;i++) {
			Array<AtlasRegion> regs = shootAtlas.findRegions("type" + (i+300));
			Animation ani = new Animation(0.1f, regs, Animation.LOOP);
			animationsById.put((i+300)+"", ani);
		}
		for (int i=0;i<3;i++) {
			Array<AtlasRegion> regs = shootAtlas.findRegions("type" + (i+400));
			Animation ani = new Animation(0.1f, regs, Animation.LOOP);
			animationsById.put((i+400)+"", ani);
		}
		for (int i=0;i<3;i++) {
			Array<AtlasRegion> regs = shootAtlas.findRegions("type" + (i+500));
			Animation ani = new Animation(0.1f, regs, Animation.LOOP);
			animationsById.put((i+500)+"", ani);
		}
		for (int i=0;i<2;i++) {
			Array<AtlasRegion> regs = shootAtlas.findRegions("type" + (i+600));
			Animation ani = new Animation(0.1f,regs,Animation.LOOP);
			animationsById.put((i+600)+"", ani);
		}
	}

	public static final void loadMapRegions() {
		mapAtlas = new TextureAtlas("res/map/game.pack");
		// Index i holds sprite "game" + (i + 1), so mapRegions[0] is game1 and mapRegions[34] is
		// game35.
		mapRegions = new TextureRegion[35];
		for (int i = 0; i < mapRegions.length; i++) {
			mapRegions[i] = new TextureRegion(mapAtlas.createSprite("game"
					+ (i + 1)));
			// Filtering is set on the atlas page texture behind the region, so regions on one page
			// set the same texture again.
			mapRegions[i].getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
		}
	}
	

}
