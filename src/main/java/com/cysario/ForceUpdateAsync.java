package com.cysario;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Reads the latest published version name, as plain text, from latest_version_url. When one came
 * back and it differs from the installed version, the user must update from the store; else Home
 * opens in the splash screen's place, as it does offline.
 */
public class ForceUpdateAsync extends AsyncTask<String, String, String>
{
	private String currentVersion;
	private Activity context;

	public ForceUpdateAsync(String currentVersion, Activity context)
	{
		this.currentVersion = currentVersion;
		this.context = context;
	}

	@Override
	protected String doInBackground(String... params)
	{
		try
		{
			HttpURLConnection connection = (HttpURLConnection) new URL(context.getString(R.string.latest_version_url)).openConnection();
			connection.setConnectTimeout(5000);
			connection.setReadTimeout(5000);
			try (BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream())))
			{
				String line = reader.readLine();
				return line == null ? null : line.trim();
			}
		}
		catch (IOException e)
		{
			// No answer: the user goes on with the installed version.
			return null;
		}
	}

	@Override
	protected void onPostExecute(String latestVersion)
	{
		if (latestVersion != null && !latestVersion.isEmpty() && !latestVersion.equals(currentVersion))
		{
			showUpdateDialog(latestVersion);
		}
		else
		{
			context.startActivity(new Intent(context, Home.class));
			context.finish();
		}
	}

	private void showUpdateDialog(String latestVersion)
	{
		new AlertDialog.Builder(context)
				.setTitle("Update required")
				.setMessage("This version (" + currentVersion + ") must be updated to " + latestVersion + " to go on.")
				.setCancelable(false)
				.setPositiveButton("Update", (dialog, which) -> context.startActivity(new Intent(Intent.ACTION_VIEW,
						Uri.parse("market://details?id=" + context.getPackageName()))))
				.show();
	}
}
