/*
 * Callback that receives one int value from the code reporting it.
 */
package com.rallerio.fleet.assets;

public interface ValueListener {
	void onValue(int value);
}
