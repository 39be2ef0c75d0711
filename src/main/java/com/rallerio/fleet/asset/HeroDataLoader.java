/*
 * Reads one tab-separated stat table per hero from heroN.txt and heroPN.txt, for N from 1 to
 * Assets.heroCount, into float arrays indexed as [hero][row][column].
 */
package com.rallerio.fleet.asset;

import com.rallerio.fleet.assets.Assets;
import com.rallerio.fleet.assets.Utils;

/**
 * 
 * 加载飞机数据
 * 
 */
public final class HeroDataLoader extends BaseLoader {



	public float[][][] heroStats = new float[Assets.heroCount][][];
	
	public float[][][] heroPStats = new float[Assets.heroCount][][];

	public final void load() {

		for (int i = 0; i < Assets.heroCount; i++) {
			String txt = Utils
					.readText("res/data/hero" + (i + 1) + ".txt")
					.trim();
			// Lines must end in CRLF and the first line is a header. If readText fails it returns
			// an empty string, which splits into one line and so gives zero rows.
			String[] lines = txt.split("\r\n");

			heroStats[i] = new float[lines.length - 1][9];

			// ignore first line
			for (int l = 1; l < lines.length; l++) {
				String[] fields = lines[l].trim().split("\t");
				// A row may hold up to 9 fields here and up to 10 in the heroP files; missing
				// trailing fields stay 0.
				for (int f = 0; f < fields.length; f++) {// 字段赋值
					heroStats[i][l - 1][f] = Float.parseFloat(fields[f]);
				}
			}
		}
		for (int i = 0; i < Assets.heroCount; i++) {
			String txt = Utils
					.readText("res/data/heroP" + (i + 1) + ".txt")
					.trim();
			String[] lines = txt.split("\r\n");

			heroPStats[i] = new float[lines.length - 1][10];

			// ignore first line
			for (int l = 1; l < lines.length; l++) {
				String[] fields = lines[l].trim().split("\t");
				for (int f = 0; f < fields.length; f++) {//字段赋值
					
					heroPStats[i][l - 1][f] = Float.parseFloat(fields[f]);
				}
			}
		}
	}

}
