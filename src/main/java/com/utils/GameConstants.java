/*
 * Holds shared string keys and message codes as public static fields, read by other classes when
 * naming stored values or message fields. Several names share one string, so KEY_USER_ID and
 * userIdKey, for example, point at the same stored entry.
 */
package com.utils;

public class GameConstants {
	
	

	/**
	 * These three strings are repeated below as KEY_GAME_PLAY_COUNT, KEY_GAME_WON_COUNT and
	 * KEY_BIGGEST_WIN; changing one spelling without the other splits the data across two keys.
	 */
	public static String userPlayedKey = "user_played";
	public static String userWonKey = "user_won";
	public static String userBigWinKey = "user_big_win";
	public static String isWeWinKey = "is_we_win";
	
	public static String userInfoKey = "user_info";
	public static String user1Key = "user1";
	public static String user2Key = "user2";
	
	/**
	 * Not final, unlike the message codes at the end, so any class can reassign this and every
	 * string key here at run time.
	 */
	public static int numericKey = 6018;
	public static String dataKey = "data";
	public static String messageKey = "msg";
	public static String unKey = "un";
	public static String uidKey = "uid";
	public static String idKey = "_id";
	public static String mKey ="m";
	public static String chipsKey = "Chips";
	public static String highestChipKey = "HighsetChip";
	public static String capKey = "cap";
	public static String bidValueKey = "bv";
	public static String cnKey = "cn";
	
	public static String minChipKey = "minc";
	public static String minBidValueKey = "minbv";
	public static String maxBidValueKey = "maxbv";
	public static String seKey = "se";
	public static String toKey = "to";
	
	public static String isFirstTimeKey = "isFirstTime";
	public static String rateLevelKey = "rateLevel";
	public static String flagsKey = "flags";
	public static String tcKey = "tc";
	public static String pointsKey = "points";
	public static String ifeatureKey = "_ifeature";
	
	public static String userIdKey = "user_id";
	public static String userNameKey = "user_name";
	public static String userImageKey = "user_image";
	public static String userChipsKey = "user_chips";
	
	public static String KEY_FIRST_RUN = "isFirstTime";
	public static String KEY_USER_ID = "user_id";
	public static String KEY_USER_NAME = "user_name";
	public static String KEY_CHIPS = "Chips";
	public static String KEY_GAME_PLAY_COUNT = "user_played";
	public static String KEY_GAME_WON_COUNT = "user_won";
	public static String KEY_BIGGEST_WIN = "user_big_win";
	public static String KEY_HIGHEST_CHIP_LEVEL = "HighsetChip";
	
	/**
	 * GAME_EXIT and MSG_LEAVE_GAME both resolve to this same 3052, so code comparing a received
	 * code cannot tell the three apart.
	 */
	public static final int MSG_FREE_CHIPS = 3052;
	public static final int GAME_EXIT = MSG_FREE_CHIPS;
	public static final int MSG_LEAVE_GAME = GAME_EXIT;
	
}
