// Stand-in for the ZGWS library's SharedPreferencesDao (com.chinainternetthings.file), written for
// this app: keeps the site/set id the ZGWS modules ask the server for.
package com.chinainternetthings.file;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesDao {

	private static final String NAME = "chinainternetthings";
	private static final String SET_ID = "setId";

	public static void saveSetId(Context context, String setId) {
		prefs(context).edit().putString(SET_ID, setId).commit();
	}

	public static String getSetId(Context context) {
		return prefs(context).getString(SET_ID, "");
	}

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
	}
}
