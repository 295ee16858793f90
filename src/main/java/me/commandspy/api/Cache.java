package me.commandspy.api;

import java.util.HashMap;

/**
 * Maps both lowercased player name to last command and command text to lowercased player name.
 */
public class Cache {

	private HashMap<String, String> CSCache = new HashMap<String, String>();

	/**
	 * Get the whole HashMap that stores the cache
	 */
	public HashMap<String, String> getCSCache(){
		
		return CSCache;
	}
	
	/**
	 * Unload all the data from the CSCache
	 */
	public void unloadCache(){
		
		// Only clears the map; nothing is written to disk.
		getCSCache().clear();
	}
}
