/*
 * Activity declaring no members; Gallery notifications open it with session and key extras.
 */
package com.cysario;

import android.app.Activity;

public class pagermainactivity extends Activity
{
}
