package com.rallerio.fleet.asset;

/**
 * One row of a spawn table: a shot of a hero or pet table, a timed wave of a level table, or one
 * enemy of a wave in the level data.
 */
public final class SpawnPoint {
	/** Cycle length in ms (must be above zero in level rows) */
	public int period;
	/** Offset from the ship's top centre, or the spawn point of a wave */
	public float offsetX, offsetY;
	/** Velocity per frame */
	public float speedX, speedY;
	/** Size of the bullet or enemy */
	public int type;
	/** Damage or life multiplier */
	public int scale;
	/** Missile variant, wave id (negative starts the boss) or enemy variant */
	public int pattern;
	/** Countdown and rearm delay in ms; level rows: start and end ms */
	public int timer, limit;
	/** Random x added to the first point of a wave */
	public int spread;
}
