/*
 * Activity declaring no members; ObjectivePaper notifications open it, as the tests expect.
 */
package com.cysario;

import android.app.Activity;

public class ShowMCQ extends Activity
{
}
