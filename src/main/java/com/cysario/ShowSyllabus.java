/*
 * Activity whose static class, month and subject fields the syllabus tests set.
 */
package com.cysario;

import android.app.Activity;

public class ShowSyllabus extends Activity
{
	public static String ClassName, monthname, subject_name;
}
