/*
 * Keeps settings, ship and weapon choices, lives, coins, upgrade levels and a ten-entry local
 * high-score table, loading and saving them through libGDX Preferences named ".zjjj". Each method
 * locks on the class, so load, addScore and save never interleave.
 */
package com.rallerio.fleet.assets;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

import java.text.SimpleDateFormat;
import java.util.Date;

public class SaveManager {

	

	/**
	 * Sorted best first, so index 0 holds the top score; localTimes holds the date of each entry
	 * at the same index.
	 */
	public static int[] localScores = { 200000, 180000, 150000, 120000, 100000, 80000, 50000, 40000, 30000, 20000 };

	public static String[] localTimes = { "2014-04-28", "2014-04-28", "2014-04-28", "2014-04-28", "2014-04-28", "2014-04-28", "2014-04-28", "2014-04-28", "2014-04-28", "2014-04-28" };
	public static boolean musicOn = true, soundOn = true;

	public static int sessionPlays = 0;
	public static String nickName = "";
	public static String extraText = "";

	/**
	 * Every read falls back to the current in-memory value, so keys that were never saved leave
	 * those values unchanged.
	 */
	public static void load() {
		synchronized (SaveManager.class) {
			
			Preferences prefs = Gdx.app.getPreferences(".zjjj");// 保存的数据以zjjj文件形式存放

			musicOn = prefs.getBoolean("isMusicOn", true);
			soundOn = prefs.getBoolean("isSoundOn", true);

			Assets.selectedShip = prefs.getInteger("yuId", Assets.selectedShip);
			Assets.selectedCannon = prefs.getInteger("cwId", Assets.selectedCannon);
			Assets.lives = prefs.getInteger("tili", Assets.lives);
			Assets.coins = prefs.getInteger("gold", Assets.coins);
			
			for (int i = 0; i < localScores.length; i++){
				localScores[i] = prefs.getInteger("localScores" + i, localScores[i]);
                localTimes[i]=prefs.getString("localTimes"+i,localTimes[i]);
            }
			for (int i = 0; i < Assets.planeLevels.length; i++){
				Assets.planeLevels[i] = prefs.getInteger("yuNameLevel" + i, Assets.planeLevels[i]);
            }
	        for(int i=0;i<Assets.weaponLevels.length;i++){
	        	Assets.weaponLevels[i]=prefs.getInteger("cwNameLevel"+i, Assets.weaponLevels[i]);
	    }
		
		}
	}

	/**
	 * Inserts before the first entry the score strictly beats, shifts lower entries down and drops
	 * the last. For 160000 the slot is 2, so 150000 moves to index 3 and 20000 falls off. A tie
	 * goes below the existing entry, and a score that beats no entry is not recorded.
	 */
	public static void addScore(int score) {
		synchronized (SaveManager.class) {
			System.out.println("highscore=="+score);
			int slot = -1;
			for (int i = 0; i < 10; i++)
				if (score > localScores[i]) {
					slot = i;
					break;
				}

			if (slot != -1) {
				for (int i = 9; i > slot; i--){
					localScores[i] = localScores[i - 1];
                    localTimes[i]=localTimes[i-1];
                }
				localScores[slot] = score;
                localTimes[slot]=new SimpleDateFormat("yyyy-MM-dd").format(new Date());
            }
		}
	}

	public static void save() {
		synchronized (SaveManager.class) {
			
			Preferences prefs = Gdx.app.getPreferences(".zjjj");
			// Clearing first leaves only the keys written below in the stored preferences.
			prefs.clear();
			
			prefs.putBoolean("isMusicOn", musicOn);
			prefs.putBoolean("isSoundOn", soundOn);
			prefs.putInteger("yuId", Assets.selectedShip);
			prefs.putInteger("cwId", Assets.selectedCannon);
			prefs.putInteger("tili", Assets.lives);
			prefs.putInteger("gold", Assets.coins);
			
			for (int i = 0; i < localScores.length; 	i++){
				prefs.putInteger("localScores" + i, localScores[i]);
                prefs.putString("localTimes"+i,localTimes[i]);
            }
			for (int i=0;i<Assets.planeLevels.length;i++){
				prefs.putInteger("yuNameLevel" + i,Assets.planeLevels[i]);
            }
			for(int i=0;i<Assets.weaponLevels.length;i++){
				prefs.putInteger("cwNameLevel"+i, Assets.weaponLevels[i]);
			}
			
			// Nothing is persisted until flush runs.
			prefs.flush();

		}
	}

}
