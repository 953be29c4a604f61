/*
 * Activity subclass declaring no members, so inherited Activity behaviour applies.
 */
package com.cysario;

import android.app.Activity;

public class PastQuestion_Paper extends Activity
{
}
