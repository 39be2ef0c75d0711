/*
 * Static helpers for the angle between two points and for reading a text file as UTF-8.
 */
package com.rallerio.fleet.assets;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;

public final class Utils {

	/**
	 * Returns degrees in [0, 360) from the positive x axis toward center. For example, from (0,0)
	 * to (0,-10), acos gives 90, which is negated to -90 because dy < 0 and then raised by 360 to
	 * 270. Identical points give 90.
	 */
	public static float angleBetween(float locX, float locY, float centerX,
			float centerY) {

		float dx = centerX - locX;
		float dy = centerY - locY;

		float dist = (float) Math.sqrt(Math.pow(dx, 2) + Math.pow(dy, 2));
		if (dist == 0)
			dist = 1;

		float rad = (float) Math.acos(dx / dist);
		float ret = (float) (180 / (Math.PI / rad));

		if (dy < 0)
			ret = -ret;
		else if (dy == 0 && dx < 0)
			ret = 180;

		if (dy < 0)
			ret += 360;

		return ret;

	}

	public static String readText(String path) {
		String text = "";
		try {

			FileHandle fileh = null;

			if (Assets.useInternalFiles) {
				fileh = Gdx.files.internal(path);
			} else {
				// External reads keep only the file name, so "res/data/hero1.txt" becomes
				// "zj/hero1.txt". Any exception prints a stack trace and the method returns the
				// empty string.
				String[] texts=path.split("/");
				fileh = Gdx.files.external("zj/" + texts[texts.length-1]);
			}

			text = new String(fileh.readBytes(), "UTF-8");

		} catch (Exception ex) {
			ex.printStackTrace();

		}

		return text;
	}

}
