/*
 * Turns level and wave tables into spawn descriptions, lazily loading and caching the plane
 * animations for each pattern they use. update reads a level file into levelData, while getSpawns
 * reads waveTable rows, so waveTable must be set before it is called.
 */
package com.rallerio.fleet.asset;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.rallerio.fleet.assets.Utils;

import java.util.HashMap;
import java.util.Vector;

/**
 * 
 *  
 *  关卡数据加载
 *
 */
public final class LevelDataLoader extends BaseLoader {

	/**
	 * Keyed by pattern number as a string; holds the "d" animation of each loaded plane atlas,
	 * while planeFlashAnims gets an "f" animation only when the atlas has such regions.
	 */
	public HashMap planeAnims = new HashMap();

	public HashMap planeFlashAnims = new HashMap();

	public float[][] waveTable, levelData;

	/**
	 * A row matches when column 0 equals waveId, so that column must hold exact whole numbers.
	 * Columns 1 to 8 map in order to spread, offsets, speeds, type, scale and pattern.
	 */
	public final Vector getSpawns(int waveId) {
		Vector spawns = new Vector();

		for (int i = 0; i < waveTable.length; i++) {
			float waveNo = waveTable[i][0];

			if (waveNo == waveId) {
				SpawnPoint sp = new SpawnPoint();
				sp.spread = (int) waveTable[i][1];
				sp.offsetX = waveTable[i][2];
				sp.offsetY = waveTable[i][3];
				sp.speedX = waveTable[i][4];
				sp.speedY = waveTable[i][5];
				sp.type = (int) waveTable[i][6];
				sp.scale = (int) waveTable[i][7];
				sp.pattern = (int) waveTable[i][8];
				// Negative patterns wrap by 11, so -1 becomes 10 and loads res/plane/d11.
				if(sp.pattern<0)
					sp.pattern+=11;
				spawns.add(sp);

				Object anim = planeAnims.get(sp.pattern + "");
				// Each pattern's atlas loads only once, and later waves reuse the cached
				// animation.
				if (anim == null) {
					TextureAtlas planeAtlas = new TextureAtlas("res/plane/d"
							+ (sp.pattern + 1) + "/pack.pack");
					anim = new Animation(0.1f, planeAtlas.findRegions("d"),
							Animation.LOOP);
					planeAnims.put(sp.pattern + "", anim);
					if (planeAtlas.findRegions("f").size > 0) {// 判断是否附加特效
						anim = new Animation(0.1f, planeAtlas.findRegions("f"),
								Animation.LOOP);
						planeFlashAnims.put(sp.pattern + "", anim);
					}
				}
			}
		}

		return spawns;
	}

	public final void update(String id) {
		int levelId=Integer.parseInt(id);
		String levelName=id;
		// Levels above 4 alternate between two files: 5 and 7 read level4, and 6 reads level3.
		if(levelId>4){
			levelName=String.valueOf(levelId%2+3);
		}
		String txt = Utils.readText("res/data/level" + levelName + ".txt");
		System.out.println("loadData====res/data/level" + (Integer.parseInt(id)>4?4:id)+ ".txt");
		String[] lines = txt.trim().split("\r\n");
		// The header line is skipped, and each row holds up to 5 columns.
		levelData = new float[lines.length - 1][5];
		for (int l = 1; l < lines.length; l++) {
			String[] fields = lines[l].trim().split("\t");
			for (int f = 0; f < fields.length; f++)
				levelData[l - 1][f] = Float.parseFloat(fields[f]);
		}

	}

}
