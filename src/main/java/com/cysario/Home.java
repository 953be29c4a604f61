/*
 * Activity with public static SharedPreferences and Editor fields; offline launches open it.
 */
package com.cysario;

import android.app.Activity;
import android.content.SharedPreferences;

public class Home extends Activity
{
	public static SharedPreferences sp1, splogin;
	public static SharedPreferences.Editor Ed;
}
