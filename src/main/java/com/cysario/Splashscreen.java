/*
 * Decides which screen the app opens on launch. When the launch intent's extras carry a non-empty
 * "title", onCreate splits the "MessageNotShow" payload on "||", picks a target activity by its
 * first field and starts it, copying chosen fields as extras. Any other launch goes through
 * forceUpdate, either directly or, when there are no extras and the "Login" preferences counter is
 * 0, on an IntentLauncher thread. forceUpdate reads the installed version name and passes it to
 * ForceUpdateAsync when a connection is reported, or opens Home and finishes when offline.
 * onRestart runs forceUpdate again.
 */
package com.cysario;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import com.facebook.network.connectionclass.ConnectionClassManager;

import java.util.Arrays;
import java.util.regex.Pattern;

public class Splashscreen extends Activity
{
	/**
	 * Log tag used by IntentLauncher when forceUpdate throws.
	 */
	private static String TAG = Splashscreen.class.getName();

	private static long SLEEP_TIME = 5;

	AlertDialogManager alert = new AlertDialogManager();
	String url, message;
	/**
	 * Static, so it lives as long as the process. It is only set when the launch intent has
	 * extras; otherwise the value from an earlier launch stays.
	 */
	public static boolean FCMPageStatus;
	public static SharedPreferences sp;
	Bundle bundle;
	ConnectionDetector cd;
	String filepath_ID;
	String messageNotShow, msg;
	String notificationStatus;
	String[] separated;
	/**
	 * Read from the "splash" preferences key "app1sttime", defaulting to 0 when the key was never
	 * stored.
	 */
	int AppCount4GCM = 0;
	String title = "";

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		sp = getSharedPreferences("splash", MODE_PRIVATE);
		AppCount4GCM = sp.getInt("app1sttime", 0);

		bundle = new Bundle();

		ConnectionClassManager.getInstance().getCurrentBandwidthQuality();
		double downLoadSpeed = ConnectionClassManager.getInstance().getDownloadKBitsPerSecond();
		System.out.println("DownloadKBitsPerSecond" + downLoadSpeed);
		// Must exist before forceUpdate runs, because forceUpdate calls its
		// isConnectingToInternet.
		cd = new ConnectionDetector(getApplicationContext());
		Bundle FCMPageStatusFrmNotify = getIntent().getExtras();
		if (FCMPageStatusFrmNotify != null)
		{
			// Defaults to false when the extras lack this key.
			FCMPageStatus = FCMPageStatusFrmNotify.getBoolean("FCMPageStatus", false);
		}

		System.out.println("inside splashScreen FCMPageStatus" + FCMPageStatus);

		// Android requires window features to be requested before setContentView, so this order
		// must be kept.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.splashlayout);
		// Assigned here because the counter check in the no-extras branch below reads it.
		Home.sp1 = getSharedPreferences("Login", MODE_PRIVATE);

		if (getIntent().getExtras() != null)
		{
			// Only "title", "MessageNotShow" and "message" are read. Other keys are ignored.
			for (String key : getIntent().getExtras().keySet())
			{
				if (key.equals("title"))
				{
					title = getIntent().getExtras().getString(key);
					System.out.println("title---" + getIntent().getExtras().getString(key) + " "

					+ getIntent().getExtras().getString(key));
				}
				if (key.equals("MessageNotShow"))
				{

					messageNotShow = getIntent().getExtras().getString(key);

					System.out.println("messageNotShow---" + getIntent().getExtras().getString(key));

				}
				if (key.equals("message"))
				{
					message = getIntent().getExtras().getString(key);

					System.out.println("message---" + getIntent().getExtras().getString(key));

				}

			}
			// title starts as "", so extras without a "title" key fall through to forceUpdate
			// instead of routing a notification.
			if (title.length() > 0)
			{
				System.out.println("-------------------pending intent");
				Intent i = null;
				// With no payload the type is "", which later selects the IndexPage branch.
				if (messageNotShow == null)
				{
					notificationStatus = "";
				}
				else
				{
					// Notification payload fields are separated by "||", the first one is the type
					separated = messageNotShow.split(Pattern.quote("||"));
					// Fields up to index 6 that the payload lacks are null.
					separated = Arrays.copyOf(separated, Math.max(separated.length, 7));
					// Example: "News||t||c||null" splits into 4 fields and is padded to 7, so
					// indexes 4 to 6 are null and the type is "News".
					notificationStatus = separated[0];
				}
				System.out.println("------------------------------------notificationStatus" + notificationStatus);
				System.out.println("------------------------------------separated" + separated);
				IndexPage.sp2 = getSharedPreferences("ParentChild", MODE_PRIVATE);
				// The type is trimmed and compared ignoring case, so " news" also takes this
				// branch.
				if (notificationStatus.trim().equalsIgnoreCase("News"))
				{
					String cls = separated[2];
					url = separated[3];
					System.out.println("---------------------url" + url);
					// A missing field (a real null) and the literal text "null" both fall back to
					// ShowNews.
					if (separated[3] != null && !separated[3].equalsIgnoreCase("null"))
					{
						// Only spaces are encoded. For example, "a b.pdf" becomes "a%20b.pdf".
						filepath_ID = url.replaceAll(" ", "%20");
						i = new Intent(this, DpsBrowser.class);
						i.putExtra("FCMPageStatus", true);
						i.putExtra("url", filepath_ID);
						System.out.println("----------------------------filepath_ID" + filepath_ID);
						System.out.println("--------------------------------77----notificationStatus" + notificationStatus);

					}
					else
					{
						i = new Intent(this, ShowNews.class);
						i.putExtra("FCMPageStatus", true);
					}

				}
				else if (notificationStatus.trim().equalsIgnoreCase("Alert"))
				{
					String text = separated[1];
					i = new Intent(this, ShowAlert.class);
					i.putExtra("FCMPageStatus", true);
				}
				else if (notificationStatus.trim().equalsIgnoreCase("Sms"))
				{
					String text = separated[1];
					i = new Intent(this, ShowSMS.class);
					i.putExtra("FCMPageStatus", true);
				}
				else if (notificationStatus.trim().equalsIgnoreCase("Communication"))
				{
					// Communication layout: field 1 is the message, 2 is the value read into
					// osIntent, 3 is the project type and 4 is the attachment type.
					String strMsg = separated[1];
					String attachType = separated[4];
					String projType = separated[3];
					String osIntent = separated[2];
					i = new Intent(this, ShowCommunictionURL.class);
					i.putExtra("FCMPageStatus", true);
					i.putExtra("StrMsg", strMsg);
					i.putExtra("PROJType", projType);
					i.putExtra("AttachType", attachType);
				}
				else if (notificationStatus.trim().equalsIgnoreCase("TeacherAlert"))
				{
					String text = separated[1];
					i = new Intent(this, ShowProgAlertForParent.class);
					i.putExtra("FCMPageStatus", true);
				}
				else if (notificationStatus.trim().equalsIgnoreCase("Gallery"))
				{
					// Reads fields 1 to 6. The padding above makes index 6 exist, so fields the
					// payload lacks reach the extras as null.
					String text = separated[1];
					String session = separated[2];
					String keyId = separated[3];
					String keyName = separated[4];
					String catName = separated[5];
					Boolean fromNotification = true;
					String wing = separated[6];
					i = new Intent(this, pagermainactivity.class);
					i.putExtra("FCMPageStatus", true);
					i.putExtra("Session", session);
					i.putExtra("KEYid", keyId);
					i.putExtra("KEYNAME", keyName);
					i.putExtra("CATNAME", catName);
					i.putExtra("Wing", wing);
					i.putExtra("notification_status", fromNotification);
				}
				else if (notificationStatus.trim().equalsIgnoreCase("Assignment"))
				{
					String text = separated[1];
					String stdClass = separated[2];
					String stdCode = separated[3];
					i = new Intent(this, Assignment_PREVIOUS.class);
					i.putExtra("FCMPageStatus", true);
					i.putExtra("STDclass", stdClass);
					i.putExtra("STDCode", stdCode);
				}
				else if (notificationStatus.trim().equalsIgnoreCase("TransportAlert"))
				{
					String text = separated[1];
					i = new Intent(this, BusAlert.class);
					i.putExtra("FCMPageStatus", true);
				}

				else if (notificationStatus.trim().equalsIgnoreCase("PastQuestionPaper"))
				{
					// This branch and the next two start their activity without the FCMPageStatus
					// extra.
					String text = separated[1];
					i = new Intent(this, PastQuestion_Paper.class);
				}
				else if (notificationStatus.trim().equalsIgnoreCase("NoticesCircular"))
				{
					String text = separated[1];
					i = new Intent(this, ShowNoticeCircular.class);
				}

				else if (notificationStatus.trim().equalsIgnoreCase("ObjectivePaper"))
				{
					String text = separated[1];
					i = new Intent(this, ShowMCQ.class);
				}

				else if (notificationStatus.trim().equalsIgnoreCase(""))
				{
					i = new Intent(this, IndexPage.class);
					i.putExtra("FCMPageStatus", true);
				}

				else
				{
					i = new Intent(this, IndexPage.class);
					i.putExtra("FCMPageStatus", true);
				}

				// On this path the splash activity is not finished after starting the target.
				startActivity(i);
			}
			else
			{
				forceUpdate();
			}
		}
		else if (Home.sp1.getInt("counter", 0) == 0)
		{
			IntentLauncher launcher = new IntentLauncher();
			launcher.start();
		}
		else
		{
			forceUpdate();
		}

	}

	/**
	 * Looks up this package's versionName through PackageManager, then chooses between the online
	 * update check and opening Home directly.
	 */
	public void forceUpdate()
	{
		PackageManager packageManager = this.getPackageManager();
		PackageInfo packageInfo = null;
		try
		{
			packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
		}
		catch (PackageManager.NameNotFoundException e)
		{
			e.printStackTrace();
		}
		String currentVersion = packageInfo.versionName;
		System.out.print(currentVersion);
		if (cd.isConnectingToInternet())
		{
			// Receives the current version string and this activity. What happens next is decided
			// inside ForceUpdateAsync.
			new ForceUpdateAsync(currentVersion, Splashscreen.this).execute();
		}

		else
		{
			Intent i = new Intent(this, Home.class);
			startActivity(i); 
			// Finishing removes the splash screen from the back stack, so Back from Home does not
			// return here.
			finish();
		} 
	}

	@Override
	protected void onRestart()
	{
		super.onRestart();
		// Returning to this activity re-runs the version check and connection check.
		forceUpdate();
	}

	/**
	 * Runs forceUpdate off the thread that created the activity and logs any exception with TAG
	 * instead of letting it end the thread.
	 */
	private class IntentLauncher extends Thread
	{
		@Override
		public void run()
		{
			try
			{
				forceUpdate();
			}
			catch (Exception e)
			{
				Log.e(TAG, e.getMessage());
			}
		}
	}
}
