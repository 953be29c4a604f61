/*
 * Activity declaring no members; News notifications without a usable link open it.
 */
package com.cysario;

import android.app.Activity;

public class ShowNews extends Activity
{
}
