/*
 * Activity declaring no members; Alert notifications open it with FCMPageStatus set.
 */
package com.cysario;

import android.app.Activity;

public class ShowAlert extends Activity
{
}
