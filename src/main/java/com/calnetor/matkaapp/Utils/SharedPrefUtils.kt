/*
 * Keeps the session and server settings as strings in one private SharedPreferences file, and each
 * public accessor reads or writes one fixed key through get and set. A missing key reads as "", so
 * callers cannot tell an unset value from a stored empty one. Writes use apply, which updates the
 * in-memory copy at once and saves to disk in the background.
 */
package com.calnetor.matkaapp.Utils

import android.content.Context

/** The session and settings that login and the server leave, in one preferences file. */
object SharedPrefUtils {
    /**
     * Tests open the same file by this name to seed a session and to check what the app stored.
     */
    const val PREFS_NAME = "matkaapp"

    private fun get(context: Context, key: String): String =
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getString(key, "") ?: ""

    private fun set(context: Context, key: String, value: String) =
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putString(key, value).apply()

    fun getBaseUrl(context: Context) = get(context, "base_url")
    fun getApikey(context: Context) = get(context, "apikey")
    fun getAppKey(context: Context) = get(context, "appkey")
    fun getMid(context: Context) = get(context, "mid")
    fun getUserid(context: Context) = get(context, "userid")
    fun getWhatsapp(context: Context) = get(context, "whatsapp")

    fun setAppKey(context: Context, value: String) = set(context, "appkey", value)
    fun setUserid(context: Context, value: String) = set(context, "userid", value)
    fun setMaxDeposite(context: Context, value: String) = set(context, "max_deposit", value)
    fun setMinDeposite(context: Context, value: String) = set(context, "min_deposit", value)
    fun setWithdrawOpenTime(context: Context, value: String) = set(context, "withdraw_opentime", value)
    fun setWithdrawCloseTime(context: Context, value: String) = set(context, "withdraw_closetime", value)
    fun setOpenTime(context: Context, value: String) = set(context, "open_time", value)
    fun setOpen_Result_Status(context: Context, value: String) = set(context, "open_result_status", value)
    fun setClose_Result_Status(context: Context, value: String) = set(context, "close_result_status", value)
    fun setGameId(context: Context, value: String) = set(context, "gameid", value)
}
