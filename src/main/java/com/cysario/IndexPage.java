/*
 * Activity with a static preferences field; notifications of unknown type open it.
 */
package com.cysario;

import android.app.Activity;
import android.content.SharedPreferences;

public class IndexPage extends Activity
{
	public static SharedPreferences sp2;
}
