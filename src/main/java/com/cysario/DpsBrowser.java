/*
 * Activity declaring no members; News notifications with a link open it, passing url.
 */
package com.cysario;

import android.app.Activity;

public class DpsBrowser extends Activity
{
}
