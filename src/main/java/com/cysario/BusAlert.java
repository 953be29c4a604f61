/*
 * Activity subclass declaring no members, so only inherited Activity behaviour applies.
 */
package com.cysario;

import android.app.Activity;

public class BusAlert extends Activity
{
}
