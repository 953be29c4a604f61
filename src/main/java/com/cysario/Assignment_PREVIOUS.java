/*
 * Activity declaring no members; Assignment notifications open it with STDclass and STDCode.
 */
package com.cysario;

import android.app.Activity;

public class Assignment_PREVIOUS extends Activity
{
}
