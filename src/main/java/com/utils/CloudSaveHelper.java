/*
 * Keeps three game stats for each user as long values in a private preferences file, each under
 * userKey + "_" + the stat's constant. Each setter writes one value, and getStats reads the values
 * back as decimal strings keyed by the bare constant.
 */
package com.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;

public class CloudSaveHelper {

	private final SharedPreferences store;

	public CloudSaveHelper(Context context) {
		store = context.getSharedPreferences("CloudSaveStats", Context.MODE_PRIVATE);
	}

	public HashMap<String, String> getStats(String userKey) {
		HashMap<String, String> stats = new HashMap<String, String>();
		String[] keys = { GameConstants.KEY_BIGGEST_WIN, GameConstants.KEY_GAME_WON_COUNT, GameConstants.KEY_GAME_PLAY_COUNT };
		for (String key : keys) {
			// A stat that was never set is left out of the map instead of being reported as 0, so
			// an unknown user gives an empty map.
			if (store.contains(userKey + "_" + key)) {
				stats.put(key, String.valueOf(store.getLong(userKey + "_" + key, 0)));
			}
		}
		return stats;
	}

	public void setBiggestWin(String userKey, int biggestWin) {
		store.edit().putLong(userKey + "_" + GameConstants.KEY_BIGGEST_WIN, biggestWin).commit();
	}

	public void setGameWonCount(String userKey, long count) {
		store.edit().putLong(userKey + "_" + GameConstants.KEY_GAME_WON_COUNT, count).commit();
	}

	public void setGamePlayCount(String userKey, long count) {
		store.edit().putLong(userKey + "_" + GameConstants.KEY_GAME_PLAY_COUNT, count).commit();
	}
}
