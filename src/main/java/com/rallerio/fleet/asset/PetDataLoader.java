/*
 * Reads one tab-separated stat table per pet from petN.txt, for N from 1 to Assets.petCount, into
 * petStats[pet][row][column], skipping the header line of each file.
 */
package com.rallerio.fleet.asset;

import com.rallerio.fleet.assets.Assets;
import com.rallerio.fleet.assets.Utils;

/**
 * 
 * 飞机的伙伴，加载数据
 */
public final class PetDataLoader extends BaseLoader {

	public float[][][] petStats = new float[Assets.petCount][][];

	public final void load() {

		for (int i = 0; i < Assets.petCount; i++) {
			String txt = Utils
					.readText("res/data/pet" + (i + 1) + ".txt").trim();
			String[] lines = txt.split("\r\n");

			// Each row may hold up to 10 fields; missing trailing fields stay 0.
			petStats[i] = new float[lines.length - 1][10];

			// ignore first line
			for (int l = 1; l < lines.length; l++) {
				String[] fields = lines[l].trim().split("\t");
				for (int f = 0; f < fields.length; f++) {
					petStats[i][l - 1][f] = Float.parseFloat(fields[f]);
				}
			}
		}
	}

}
