/*
 * Keeps the game's persistent settings and counters in one private SharedPreferences file and
 * exposes them through static getters and setters. It also holds helpers for formatting chip
 * amounts, shortening names, resolving image URLs and showing or dismissing dialogs without
 * crashing. As the Application subclass, its onCreate opens the preferences file and creates the
 * single shared editor before any activity runs, so every static accessor relies on onCreate
 * having run first. Each setter writes one key and commits at once, and each getter supplies its
 * own default when the key is absent. onCreate also configures the image loader and registers
 * callbacks that clear notifications when the DashBoard activity is destroyed.
 */
package com.utils;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.util.Base64;

import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.velnobex.callbreak.DashBoard;
import com.velnobex.callbreak.R;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;

/**
 * The class must be declared as the application class in the manifest; otherwise onCreate never
 * runs and the static preference fields stay null.
 */
public class PreferenceManager extends Application
{
    /**
     * Assigned in onCreate; until then it is null and every getter here throws
     * NullPointerException.
     */
    static SharedPreferences preferences;
    /**
     * One editor shared by all setters: each setter puts one value and calls commit, which writes
     * synchronously on the calling thread and also flushes any other puts pending on this same
     * editor.
     */
    static SharedPreferences.Editor editor;
    /**
     * Fetched once when the class is loaded; only resolveUrl reads from it, taking its baseUrl.
     */
    static ScreenConfig config = ScreenConfig.getInstance();

    public static long getBiggestWin()
    {
        return preferences.getLong("BiggestWin",0);
    }

    public static long getHighestChipLevel()
    {
        return preferences.getLong("highestChipLevel",0);

    }
    public static long getGameWonCount()
    {
        return preferences.getLong("GameWonCount",0);
    }
    public static long getGamePlayCount()
    {
        return preferences.getLong("GamePlayCount",0);
    }
    /**
     * Date values are plain ints whose encoding is chosen by callers; the getter returns 0 when
     * nothing has been saved.
     */
    public static int getDate()
    {
        return preferences.getInt("DATE",0);
    }
    public static int getDbDate()
    {
        return preferences.getInt("DB_DATE",0);
    }
    public static long getLdate()
    {
        return preferences.getLong("ldate",0);
    }


    public static int getSmartCount()
    {
        return preferences.getInt("SmartCount",0);
    }


    /**
     * Pending chips are stored as an int, unlike the long CHIPS balance, so a value beyond
     * Integer.MAX_VALUE cannot be saved under this key.
     */
    public static int getPendingChips()
    {

        return preferences.getInt("PendingChips",0);
    }

    public static boolean isPlayGameSign()
    {
        return preferences.getBoolean("playgamesign",false);
    }

    /**
     * Returns a boxed Boolean that defaults to true, so a fresh install reports a first run until
     * setFirstRun(false) has been committed.
     */
    public static Boolean isFirstRun()
    {
        return preferences.getBoolean(GameConstants.KEY_FIRST_RUN, true);
    }

    public static boolean isQuestNotification()
    {
        return preferences.getBoolean("QUEST_NOTI",false);
    }
    public static boolean isAchievementNotification()
    {
        return preferences.getBoolean("ACHIVEMENT_NOTI",false);
    }
    public static boolean isShowHourlyBonus()
    {
        return preferences.getBoolean("isShowHourlyBonus",false);
    }

    public static int getQuestWonGame()
    {
        return preferences.getInt("quest_wongame",0);
    }

    public static int getQuestWonToday()
    {
        return preferences.getInt("quest_won_today",0);
    }

    public static int getQuestShare()
    {
        return preferences.getInt("quest_share",0);
    }
    /**
     * Install day and year both read 0 until setInstallDay and setInstallYear have committed
     * values.
     */
    public static int getInstallDay()
    {
        return preferences.getInt("INSTALL_DAY",0);
    }

    /**
     * Base64.decode throws IllegalArgumentException on malformed text, and
     * BitmapFactory.decodeByteArray returns null when the bytes are not a decodable image, so
     * callers can get an exception, null or a bitmap.
     */
    public static Bitmap decodeBase64Bitmap(String base64StringImage) {
        byte[] encodeByte = Base64.decode(base64StringImage, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(encodeByte, 0, encodeByte.length);
    }

    /**
     * Rounds to at most two fraction digits using DecimalFormat's default half-even mode and drops
     * trailing zeros, then parses the text back into a Double; for example 2.5 formats as "2.5"
     * and returns 2.5, while 3.0 formats as "3" and returns 3.0.
     */
    public static Double formatDecimal(double chips) {
        DecimalFormat decimalFormat = new DecimalFormat("###.##");
        return Double.valueOf(decimalFormat.format(chips));
    }
    public static void setInstallDay(int value)
    {
        editor.putInt("INSTALL_DAY",value).commit();
    }
    public static void setGameLaunchCount(long count)
    {
        editor.putLong("GameLaunchCount",count).commit();
    }


    /**
     * Dismisses only when the dialog is showing. If its base context is an Activity, it also
     * requires that activity not be finishing and, from API 17 on, not destroyed. Every exception
     * is caught and printed rather than thrown, including a failed cast of the dialog's context.
     */
    public static final void dismissDialogSafely(final Dialog dialog) {
        try {
            // Unwraps one level of ContextWrapper to reach the context the dialog was built on; a
            // context that is not a ContextWrapper throws ClassCastException, which the outer
            // catch absorbs.
            Context baseContext = ((ContextWrapper) dialog.getContext()).getBaseContext();
            if (baseContext instanceof Activity) {
                // Activity.isDestroyed exists only from API 17, so older devices can check
                // isFinishing alone.
                if (Build.VERSION.SDK_INT >= 17) {
                    if (!((Activity) baseContext).isFinishing() && !((Activity) baseContext).isDestroyed() && dialog.isShowing()) {
                        try {
                            dialog.dismiss();
                        } catch (Exception exception) {
                            exception.printStackTrace();
                        }
                    }
                } else {
                    if (!((Activity) baseContext).isFinishing() && dialog.isShowing()) {
                        try {
                            dialog.dismiss();
                        } catch (Exception exception) {
                            exception.printStackTrace();
                        }
                    }
                }
            } else {
                // With no activity to inspect, the dialog's showing state is the only guard before
                // dismissing.
                try {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }
        } catch (Exception e) {
          e.printStackTrace();
        }
    }

    /**
     * Puts the flag and then commits in a separate statement; the result is the same as the
     * chained put-and-commit used by the other setters.
     */
    public static void setFirstRun(Boolean flag) {
        editor.putBoolean(GameConstants.KEY_FIRST_RUN, flag);
        editor.commit();
    }
    /**
     * Held only in memory: it is true again on every process start and is never written to the
     * preferences file.
     */
    private static boolean trackingEnabled = true;
    public static void setTrackingEnabled(boolean flag) {
        trackingEnabled = flag;
    }
    public static int getInstallYear()
    {

        return preferences.getInt("INSTALL_YEAR",0);
    }
    public static void setInstallYear(int year)
    {
        editor.putInt("INSTALL_YEAR",year).commit();
    }
    /**
     * Overwrites the stored balance; getChips reports its 10000 default only until the first call
     * here.
     */
    public static void setChips(long value)
    {
        editor.putLong("CHIPS",value).commit();
    }

    /**
     * Shows the dialog only when it is not already showing and its activity, if there is one, is
     * neither finishing nor, from API 17, destroyed. The log calls record which branch was taken,
     * and exceptions are printed instead of thrown.
     */
    public static final void showDialogSafely(final Dialog dialog) {
        try {
            Context baseContext = ((ContextWrapper) dialog.getContext()).getBaseContext();
            Logger.log("_ERROR_DIALOG 11 : ");
            if (baseContext instanceof Activity) {
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    // The diagnostic logs evaluate the same checks inside their own try, so an
                    // exception while logging is printed and the show decision below still runs.
                    try {
                        Logger.log("_ERROR_DIALOG c1 : " + !((Activity) baseContext).isFinishing());
                        Logger.log("_ERROR_DIALOG c2 : " + !((Activity) baseContext).isDestroyed());
                        Logger.log("_ERROR_DIALOG c2 : " + !dialog.isShowing());
                    } catch (Exception e){
                        e.printStackTrace();
                    }

                    if ((!((Activity) baseContext).isFinishing()) && (!((Activity) baseContext).isDestroyed()) && (!dialog.isShowing())) {
                        try {
                            Logger.log("_ERROR_DIALOG 12 : ");
                            dialog.show();
                        } catch (Exception exp) {
                            exp.printStackTrace();
                        }
                    } else {
                        Logger.log(("_ERROR_DIALOG 22 : "));

                    }
                } else {
                    if ((!((Activity) baseContext).isFinishing()) && (!dialog.isShowing())) {
                        try {
                            Logger.log("_ERROR_DIALOG 13 : ");
                            dialog.show();
                        } catch (Exception exception) {
                            exception.printStackTrace();
                        }
                    } else {
                        Logger.log("_ERROR_DIALOG 23 : ");
                    }
                }
            } else {
                try {
                    // Without an activity base context only the showing state is checked before
                    // showing.
                    if (!dialog.isShowing()) {
                        Logger.log("_ERROR_DIALOG 14 : ");
                        dialog.show();
                    } else {
                        Logger.log("_ERROR_DIALOG 24 : ");
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void setId(String sessionFbId) {
        editor.putString("ID", sessionFbId).commit();
    }
    /**
     * In-memory flag that starts false on each process start and is kept only in this static
     * field.
     */
    private static boolean dataFlag = false;

    public static void setDataFlag(boolean dataFlag) {
        PreferenceManager.dataFlag = dataFlag;
    }
    public static int getDbCount()
    {
        return preferences.getInt("DB_COUNT",0);
    }

    public static void setDbCollectDay(int day)
    {
        editor.putInt("DB_COLLECT_DAY",day).commit();
    }
    public static void setBiggestWin(long count)
    {
        editor.putLong("BiggestWin",count).commit();
    }

    public static void setUserName(String name)
    {
        editor.putString("USER_NAME",name).commit();
    }

    public static void setVibrate(boolean vibrate)
    {
        editor.putBoolean("VIBRATE",vibrate).commit();
    }
    public static int getDbCollectDay()
    {
        return preferences.getInt("DB_COLLECT_DAY",0);
    }
    public static void setDbCount(int count)
    {
        editor.putInt("DB_COUNT",count).commit();
    }
    public static void setHighestChipLevel(long count)
    {
        editor.putLong("highestChipLevel",count).commit();
    }
    public static void setUserUniqueId(String id)
    {
        editor.putString("USER_UNIQUE_ID",id).commit();
    }
    public static void setSound(boolean isSound)
    {
        editor.putBoolean("SOUND",isSound).commit();
    }
    public static void setAvatarIndex(int index)
    {
        editor.putInt("AVATAR_INDEX",index).commit();
    }
    public static void setGamePlayCount(long count)
    {
        editor.putLong("GamePlayCount",count).commit();
    }
    public static void setUserLanguage(String language)
    {
        editor.putString("USER_LANGUAGE",language).commit();
    }
    public static void setChallenge(boolean oneOnOne)
    {
        editor.putBoolean("CHALLANGE",oneOnOne).commit();
    }
    public static boolean isDataFlag() {
      return dataFlag;
    }
    static public String getId()
    {
        // Returns an empty string when no ID has been committed.
        return preferences.getString("ID","");
    }
    public static void setAvatarImage(int index)
    {
        editor.putInt("AVATR_IMAGE",index).commit();
    }
    public static void setGameWonCount(long count)
    {
        editor.putLong("GameWonCount",count).commit();
    }
    public static void setUserPicture(String picture)
    {
       editor.putString("USER_PICTURE",picture).commit();
    }
    public static void setMusic(boolean isSound)
    {
        editor.putBoolean("MUSIC",isSound).commit();
    }
    /**
     * Reads the key named by GameConstants.KEY_USER_ID and returns an empty string when nothing is
     * stored there.
     */
    public static String getSavedUserId() {
        return preferences.getString(GameConstants.KEY_USER_ID, "");
    }
    public static void setLevel(int level)
    {
        editor.putInt("LEVEL",level).commit();
    }
    public static void setLdateValue(long ldate)
    {
        editor.putLong("ldate",ldate).commit();
    }
    public static void setDeviceId(String deviceId)
    {
        editor.putString("DEVICE_ID",deviceId).commit();
    }
    public static void setDbCollected(boolean isCollected)
    {
        editor.putBoolean("SetDBcollected",isCollected).commit();
    }
    public static String getUserName() {

        // Falls back to "Guest" when no user name has been committed.
        return preferences.getString("USER_NAME","Guest");
    }

    // Formats a chip count with a T/B/M suffix (at most two decimals) or with thousands separators.
    public static String formatChipCount(long chips) {

            // Chooses a scale by magnitude once the sign is removed: 10^12 and above gets "T" with
            // no space, 10^9 and above " B", 10^6 and above " M", and anything smaller is printed
            // whole with US-style grouping, so 54321 becomes "54,321".
            Logger.log("_JUST_CHECKaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaa : args : " + chips);

        try {
            boolean isMinus = false;
            // The sign is stripped here so the thresholds compare magnitudes, and a "-" is
            // prefixed after formatting; -2500000 becomes 2.5, giving "2.5 M" and then "-2.5 M".
            if (chips < 0) {
                isMinus = true;
                Logger.log("_JUST_CHECK : conditional val : " + chips + " , boolean : " + isMinus);
                chips = -chips;
            }

            if (chips >= 1000000000000L) {
                // The quotient's text is split at the decimal point, and the fraction is cut
                // rather than rounded to at most two digits: 1234567890123 gives 1.234567890123,
                // parts "1" and "234567890123", and "1.23T".
                Double amount = chips / 1000000000000.0;
                Logger.log("_TOTAL_CHIPS 11 : " + amount);
                Logger.log("_TOTAL_CHIPS 12 : " + String.valueOf(amount));
                String amountParts[];
                amountParts = String.valueOf(amount).split("\\.");
                Logger.log("_TOTAL_CHIPS 1 : " + amountParts.length);
                String formatted = "";
                if (amountParts.length > 1) {
                    try {

                        int decimals = 2;
                        Logger.log("_TOTAL_CHIPS 2 : " + decimals);
                        Logger.log("_TOTAL_CHIPS 3 : " + amountParts[1].length());
                        // A one-digit fraction keeps its single digit, so 2000000000000 gives 2.0
                        // and "2.0T" instead of failing on substring(0, 2).
                        if (amountParts[1].length() < 2) {
                            decimals = amountParts[1].length();
                            Logger.log("_TOTAL_CHIPS 4 : " + decimals);
                        }
                        Logger.log("_TOTAL_CHIPS : 5 " + amountParts[0]);
                        Logger.log("_TOTAL_CHIPS : 6 " + amountParts[1].substring(0, decimals));
                        formatted = amountParts[0] + "." + amountParts[1].substring(0, decimals) + "T";
                    } catch (Exception e) {
                        // If taking the substring fails, the value is rebuilt with formatDecimal,
                        // which rounds instead of truncating.
                        e.printStackTrace();
                        Logger.log("_TOTAL_CHIPS 7 : " + "exception");
                        formatted = formatDecimal(amount) + "" + "T";
                    }

                } else {

                    // Reached only when the split yields no fraction part; formatDecimal then
                    // supplies the digits before the suffix.
                    formatted = formatDecimal(amount) + "" + "T";
                }
                if (isMinus) {
                    formatted = "-" + formatted;
                    Logger.log("_JUST_CHECK : adding - returnb val : " + formatted);
                } else {
                    Logger.log("_JUST_CHECK : conditional boolean : " + isMinus + " , val : " + formatted);
                }
                return formatted;

            } else if (chips >= 1000000000) {
                // Same truncation as the trillion branch, with a billion divisor and a " B"
                // suffix: 1999999999 gives 1.999999999 and "1.99 B", not "2 B".
                Double amount = chips / 1000000000.0;
                Logger.log("_TOTAL_CHIPS 11 : " + amount);
                Logger.log("_TOTAL_CHIPS 12 : " + String.valueOf(amount));
                String amountParts[];
                amountParts = String.valueOf(amount).split("\\.");
                Logger.log("_TOTAL_CHIPS 1 : " + amountParts.length);


                String formatted = "";
                if (amountParts.length > 1) {
                    try {

                        int decimals = 2;
                        Logger.log("_TOTAL_CHIPS 2 : " + decimals);
                        Logger.log("_TOTAL_CHIPS 3 : " + amountParts[1].length());
                        if (amountParts[1].length() < 2) {
                            decimals = amountParts[1].length();
                            Logger.log("_TOTAL_CHIPS 4 : " + decimals);
                        }
                        Logger.log("_TOTAL_CHIPS : 5 " + amountParts[0]);
                        Logger.log("_TOTAL_CHIPS : 6 " + amountParts[1].substring(0, decimals));
                        formatted = amountParts[0] + "." + amountParts[1].substring(0, decimals) + " B";
                    } catch (Exception e) {
                        e.printStackTrace();
                        Logger.log("_TOTAL_CHIPS 7 : " + "exception");
                        formatted = formatDecimal(amount) + "" + " B";
                    }

                } else {

                    formatted = formatDecimal(amount) + "" + " B";
                }
                if (isMinus) {
                    formatted = "-" + formatted;
                    Logger.log("_JUST_CHECK : adding - returnb val : " + formatted);
                } else {
                    Logger.log("_JUST_CHECK : conditional boolean : " + isMinus + " , val : " + formatted);
                }

                return formatted;
            } else if (chips >= 1000000) {
                // Million branch: 5750000 gives 5.75 and "5.75 M", while exactly 1000000 gives 1.0
                // and "1.0 M".
                Double amount = chips / 1000000.0;
                Logger.log("_TOTAL_CHIPS 11 : " + amount);
                Logger.log("_TOTAL_CHIPS 12 : " + String.valueOf(amount));
                String amountParts[];
                amountParts = String.valueOf(amount).split("\\.");
                Logger.log("_TOTAL_CHIPS 1 : " + amountParts.length);


                String formatted = "";
                if (amountParts.length > 1) {
                    try {

                        int decimals = 2;
                        Logger.log("_TOTAL_CHIPS 2 : " + decimals);
                        Logger.log("_TOTAL_CHIPS 3 : " + amountParts[1].length());
                        if (amountParts[1].length() < 2) {
                            decimals = amountParts[1].length();
                            Logger.log("_TOTAL_CHIPS 4 : " + decimals);
                        }
                        Logger.log("_TOTAL_CHIPS : 5 " + amountParts[0]);
                        Logger.log("_TOTAL_CHIPS : 6 " + amountParts[1].substring(0, decimals));
                        formatted = amountParts[0] + "." + amountParts[1].substring(0, decimals) + " M";
                    } catch (Exception e) {
                        e.printStackTrace();
                        Logger.log("_TOTAL_CHIPS 7 : " + "exception");
                        formatted = formatDecimal(amount) + "" + " M";
                    }

                } else {

                    formatted = formatDecimal(amount) + "" + " M";
                }
                if (isMinus) {
                    formatted = "-" + formatted;
                    Logger.log("_JUST_CHECK : adding - returnb val : " + formatted);
                } else {
                    Logger.log("_JUST_CHECK : conditional boolean : " + isMinus + " , val : " + formatted);
                }

                return formatted;


            } else {
                // Below one million the whole value is grouped by formatNumberWithCommas, for
                // example 999999 becomes "999,999".
                String ret = formatNumberWithCommas(String.valueOf(chips));
                if (isMinus) {
                    ret = "-" + ret;
                }
                return ret;
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.log("_JUST_CHECK : exception val : " + String.valueOf(chips));
            // Any other exception returns the plain digits of chips as they stand at this point.
            return String.valueOf(chips);
        }
    }
    public static void setDate(int date)
    {
        editor.putInt("DATE",date).commit();
    }
    public static void setLevelName(String levelName){editor.putString("LEVEL_NAME",levelName).commit();}
    public static void setRemoveAdPurchased(boolean isAdPurchased)
    {
        editor.putBoolean("removeAdPurchased",isAdPurchased).commit();
    }
    public static String getUserUniqueId()
    {
        return preferences.getString("USER_UNIQUE_ID","");
    }
    public static void setDbDate(int date)
    {
        editor.putInt("DB_DATE",date).commit();
    }
    public static void setReferenceCode(String refCode)
    {
        editor.putString("REFERENCE_CODE",refCode).commit();
    }
    public static void setRemoveAdPackPurchased(boolean isAdPackPurchased)
    {
        editor.putBoolean("removeAdPackPurchased",isAdPackPurchased).commit();
    }
    public static String getLoginType(){return preferences.getString("LOGIN_TYPE","");}
    public static void setSmartCount(int count)
    {
        editor.putInt("SmartCount",count).commit();
    }
    public static void setReferenceLink(String refLink){editor.putString("REFERENCE_LINK",refLink).commit();}
    public static void setRestored(boolean isRestored)
    {
        editor.putBoolean("restored",isRestored).commit();
    }
    public static String getUserPicture(){return preferences.getString("USER_PICTURE","");}
    /**
     * Parses the string as a long, so non-numeric text throws NumberFormatException, then groups
     * digits with US separators: "1234567" becomes "1,234,567".
     */
    public static String formatNumberWithCommas(String number)
    {
        NumberFormat format = NumberFormat.getNumberInstance(Locale.US);
        return format.format(Long.valueOf(number));
    }
    public static void setPendingChips(int chips)
    {
        editor.putInt("PendingChips",chips).commit();
    }

    public static void setRestoreBtnClicked(boolean isClicked)
    {
        editor.putBoolean("GetRestoreBtnClicked",isClicked).commit();
    }
    public static int getAvatarIndex()
    {
        return preferences.getInt("AVATAR_INDEX",0);
    }
    /**
     * A url containing "http" anywhere is returned unchanged; anything else is treated as relative
     * and prefixed with the ScreenConfig baseUrl, so "img/a.png" becomes baseUrl followed by
     * "img/a.png". A null url throws NullPointerException.
     */
    public static String resolveUrl(String url)
    {
        if (url.contains("http"))
            return url;
        else
            return config.baseUrl +url;
    }

    public static void setLevelProgress(int progress){editor.putInt("LEVEL_PROGRESS",progress).commit();}
    public static void setPushNoti(boolean isOn)
    {
        editor.putBoolean("PUSH_NOTI",isOn).commit();
    }
    public static int getAvatarImage()
    {
        // Defaults to the resource id of the default_avatar drawable when nothing has been stored
        // under this key.
        return preferences.getInt("AVATR_IMAGE", R.drawable.default_avatar);
    }
    /**
     * Splits on runs of whitespace and returns the first word, adding the second word's first
     * letter and a period when a second word exists: "John Smith" gives "John S.", "Ann Marie Lee"
     * gives "Ann M.", a single word comes back unchanged, and an empty string gives an empty
     * result.
     */
    public static String abbreviateName(String name)
    {
        String ret = "";
        String parts[] = name.split("\\s+");
        if(parts != null && parts.length > 0)
        {
            ret = parts[0];
            if(parts.length >= 2)
            {
                ret = parts[0]+" "+parts[1].charAt(0)+".";
            }
        }
        return ret;
    }
    public static void setQuestWonGame(int wongame)
    {
        editor.putInt("quest_wongame",wongame).commit();
    }
    public static void setRated(boolean rated)
    {
        editor.putBoolean("IsRated",rated).commit();
    }
    public static String getStoredDeviceId()
    {
        return preferences.getString("DEVICE_ID","");
    }
    /**
     * Returns the first whitespace-separated word, since both branches take parts[0]; "Mary Ann"
     * gives "Mary", an empty string gives an empty result, and null throws NullPointerException.
     */
    public static String firstName(String s) {
        String ret = "";
        String parts[] = s.split("\\s+");
        if(parts != null && parts.length > 0)
        {
            ret = parts[0];
            if(parts.length >= 2)
            {
                ret = parts[0];
            }
        }
        return ret;
    }
    public static void setQuestShare(int share)
    {
        editor.putInt("quest_share",share).commit();
    }
    public static void setPlayGameSign(boolean signedin)
    {
        editor.putBoolean("playgamesign",signedin).commit();
    }
    public static void setQuestRemoveAdsClaimLife(int shv)
    {
        editor.putInt("quest_removeads_calim_life",shv).commit();
    }
    public static void setShowHourlyBonus(boolean isShow)
    {
        editor.putBoolean("isShowHourlyBonus",isShow).commit();
    }
    /**
     * Vibration, sound, music and push notifications all default to on when they have never been
     * saved.
     */
    public static boolean isVibrate()
    {
        return preferences.getBoolean("VIBRATE",true);
    }
    public static void setQuestRemoveAds(int sv)
    {
        editor.putInt("quest_RemoveAds",sv).commit();
    }
    public static void setPack099(boolean show)
    {
        editor.putBoolean("pack_0.99",show).commit();
    }
    public static boolean isSound()
    {
        return preferences.getBoolean("SOUND",true);
    }
    public static void setQuestPackOneDollar(int one)
    {
        editor.putInt("quest_PackOneDoller",one).commit();
    }
    public static void setPack299(boolean show)
    {
        editor.putBoolean("pack_2.99",show).commit();
    }
    public static boolean isMusic()
    {
        return preferences.getBoolean("MUSIC",true);
    }
    public static void setQuestPackThreeDollar(int three)
    {
        editor.putInt("quest_PackThreeDoller",three).commit();
    }
    public static void setPack499(boolean show)
    {
        editor.putBoolean("pack_4.99",show).commit();
    }
    public static boolean isDbCollected()
    {
        return preferences.getBoolean("SetDBcollected",false);
    }
    public static void setQuestPackFiveDollar(int five)
    {
        editor.putInt("quest_PackFiveDoller",five).commit();
    }
    public static void setPack999(boolean show)
    {
        editor.putBoolean("pack_9.99",show).commit();
    }
    public static boolean isRemoveAdPurchased()
    {
        return preferences.getBoolean("removeAdPurchased",false);
    }
    public static void setQuestPackTenDollar(int ten)
    {
        editor.putInt("quest_PackTenDoller",ten).commit();
    }
    public static boolean isRemoveAdPackPurchased()
    {
        return preferences.getBoolean("removeAdPackPurchased",false);
    }
    public static void setPlayingBonusCollectCount(int count)
    {
        editor.putInt("playing_bonus_collect_count",count).commit();
    }
    public static boolean isRestored()
    {
        return preferences.getBoolean("restored",false);
    }
    public static boolean isRestoreBtnClicked()
    {
        return preferences.getBoolean("GetRestoreBtnClicked",false);
    }
    public static boolean isPushNoti()
    {
        return preferences.getBoolean("PUSH_NOTI",true);
    }
    public static long getGameLaunchCount()
    {
        return preferences.getLong("GameLaunchCount",0);
    }
    public static boolean isRated()
    {
        return preferences.getBoolean("IsRated",false);
    }
    /**
     * A player with no saved balance starts from 10000 chips.
     */
    public static long getChips()
    {
        return preferences.getLong("CHIPS",10000);
    }

    /**
     * Runs once per process before any activity. It fills preferences and editor first, so the
     * static accessors work from then on. It then initializes the ImageLoader singleton, which
     * must be done before any ImageLoader display call.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        preferences = getSharedPreferences("MindiPreference",MODE_PRIVATE);
        editor = preferences.edit();
        // Display defaults: cache both in memory and on disk, decode as RGB_565, which uses 2
        // bytes per pixel instead of 4 for ARGB_8888, and subsample large images by an integer
        // factor.
        DisplayImageOptions displayOptions = new DisplayImageOptions.Builder().cacheInMemory(true).bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(ImageScaleType.IN_SAMPLE_INT).cacheOnDisk(true).build();
        // WeakMemoryCache holds bitmaps through weak references so the garbage collector can
        // reclaim them, and denyCacheImageMultipleSizesInMemory keeps one decoded size per image
        // URI in memory.
        ImageLoaderConfiguration imageLoaderConfig = new ImageLoaderConfiguration.Builder(getApplicationContext()).defaultDisplayImageOptions(displayOptions).memoryCache(new WeakMemoryCache()).denyCacheImageMultipleSizesInMemory().build();
        ImageLoader.getInstance().init(imageLoaderConfig);

        try {
            // Activity lifecycle callbacks exist from API 14, so older versions skip registration
            // entirely.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                    @Override
                    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

                    }

                    @Override
                    public void onActivityStarted(Activity activity) {

                    }

                    @Override
                    public void onActivityResumed(Activity activity) {

                    }

                    @Override
                    public void onActivityPaused(Activity activity) {

                    }

                    @Override
                    public void onActivityStopped(Activity activity) {

                    }

                    @Override
                    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

                    }

                    // When the DashBoard activity is destroyed, every notification this app has
                    // posted is cancelled; destroying any other activity leaves notifications
                    // alone.
                    @Override
                    public void onActivityDestroyed(Activity activity) {
                        try {
                            if(activity instanceof DashBoard)
                            {
                                NotificationManager notificationManager=(NotificationManager)getSystemService(NOTIFICATION_SERVICE);
                                notificationManager.cancelAll();
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                });
            }
        } catch (Exception exp) {
            exp.printStackTrace();
        }

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            // A second, separately registered callback repeats the DashBoard check with logging,
            // so destroying DashBoard reaches cancelAll once from each callback.
            registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

                }

                @Override
                public void onActivityStarted(Activity activity) {


                }

                @Override
                public void onActivityResumed(Activity activity) {

                }

                @Override
                public void onActivityPaused(Activity activity) {

                }

                @Override
                public void onActivityStopped(Activity activity) {

                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

                }

                @Override
                public void onActivityDestroyed(Activity activity) {
                    // Logs the class of every destroyed activity before checking for DashBoard.
                    Logger.log(">>>>> ACTIVITY  destroy of application......"+String.valueOf(activity.getClass()));


                        try {
                            Logger.log("AVTIVITY PREFER DESTROY : 2 ");
                            if(activity instanceof DashBoard)
                            {
                                NotificationManager notificationManager=(NotificationManager)getSystemService(NOTIFICATION_SERVICE);
                                notificationManager.cancelAll();

                                Logger.log("AVTIVITY PREFER DESTROY : ");
                            }

                        } catch (Exception e) {
                            e.printStackTrace();

                    }

                }

            });
        }

    }

    /**
     * Public and held only in memory: callers can assign it directly, and it reads false again
     * after a process restart.
     */
    public static boolean signInInProgress = false;
    public static boolean isSignInInProgress()
    {
        return signInInProgress;
    }
}
