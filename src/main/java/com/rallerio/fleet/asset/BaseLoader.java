/*
 * Empty common base type for the data loaders; it holds no state.
 */
package com.rallerio.fleet.asset;

/**
 * 加载各种数据如关卡数据、飞机数据等
 * 
 *
 */
public abstract class BaseLoader {
	
	public BaseLoader(){
	}
	
}
