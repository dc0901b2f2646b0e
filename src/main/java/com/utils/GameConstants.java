package com.utils;

public class GameConstants {
	
	

	public static String userPlayedKey = "user_played";
	public static String userWonKey = "user_won";
	public static String userBigWinKey = "user_big_win";
	public static String isWeWinKey = "is_we_win";
	
	public static String userInfoKey = "user_info";
	public static String user1Key = "user1";
	public static String user2Key = "user2";
	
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
	
}
