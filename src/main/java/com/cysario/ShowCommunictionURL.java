/*
 * Activity declaring no members; Communication notification taps open it with message extras.
 */
package com.cysario;

import android.app.Activity;

public class ShowCommunictionURL extends Activity
{
}
