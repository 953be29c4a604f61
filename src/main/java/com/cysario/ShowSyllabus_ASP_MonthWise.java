/*
 * Activity whose static class, month id and subject fields the syllabus tests set.
 */
package com.cysario;

import android.app.Activity;

public class ShowSyllabus_ASP_MonthWise extends Activity
{
	public static String ClassName, monid, subject_name;
}
