/*
 * Handles incoming Firebase Cloud Messaging messages. It reads title, message and MessageNotShow
 * from the data payload, turns MessageNotShow into a notification, may store it in preferences,
 * and schedules a MyJobService job. generateNotification runs first and does nothing unless the
 * "logout" preferences hold logout_status "true". Otherwise it splits the text on colons, uses the
 * first field to pick the screen and its extras, and hands the Intent to sendNotification, which
 * posts it on the channel named by default_notification_channel_id. After that, if app1sttime in
 * the "splash" preferences is above zero, the trimmed MessageNotShow is committed under PassChange
 * in the "Login" preferences. The split fields, type and link live in instance fields, and static
 * SharedPreferences fields on Splashscreen, Home and IndexPage are assigned here, so those classes
 * see the preferences last opened by this service.
 */
package com.cysario;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;

import com.firebase.jobdispatcher.FirebaseJobDispatcher;
import com.firebase.jobdispatcher.GooglePlayDriver;
import com.firebase.jobdispatcher.Job;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Arrays;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "MyFirebaseMsgService";
    /**
     * Colon-split fields of the latest notification text, padded to at least seven entries. The
     * array stays in the field between messages.
     */
    String[] separated;
    /**
     * notificationStatus is the first field of the split text and picks the branch in
     * generateNotification. url and filepath_ID hold the News link before and after spaces are
     * encoded.
     */
    String msg,notificationStatus,filepath_ID,url;
    String message=" ",MessageNotShow=" ";
    int notificationCount=0,blankNotification=0;
    int appTime;
    String title=" ";

    /**
     * Calls toString on each of the three data values, so title, message and MessageNotShow must
     * all be present in the payload. The screen choice and the stored PassChange both come from
     * MessageNotShow, not from message.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        title = remoteMessage.getData().get("title").toString();
        message=remoteMessage.getData().get("message").toString();
        MessageNotShow = remoteMessage.getData().get("MessageNotShow").toString();
        // The notification is built before the preferences update below, so it does not depend on
        // PassChange.
        generateNotification(this, MessageNotShow);
        Splashscreen.sp=getSharedPreferences("splash", Context.MODE_PRIVATE);
        // app1sttime defaults to 0 when it was never written, so nothing is stored until another
        // part of the app saves a positive value.
        appTime=Splashscreen.sp.getInt("app1sttime",0);
        System.out.println("appTime inside gcmmmmmmmm..."+appTime);

        if(appTime>0){
            System.out.println("inside appTime=============================="+appTime);
            Home.sp1=getSharedPreferences("Login", Context.MODE_PRIVATE);
            Home.Ed=Home.sp1.edit();
            System.out.println("inside appTime=============================="+appTime);

            if(message!=null){
                System.out.println("Message=============================="+MessageNotShow.trim());
                Home.Ed.putString("PassChange", MessageNotShow.trim());
                System.out.println("Message=============================="+MessageNotShow.trim());
            }
            System.out.println("inside appTime=============================="+appTime);
            // commit writes the edit synchronously before returning, so PassChange is on disk
            // before the job is scheduled.
            Home.Ed.commit();
            System.out.println("inside appTime=============================="+appTime);
        }

        Log.d(TAG, "From: " + remoteMessage.getFrom());

        // Check if message contains a data payload.
        if (remoteMessage.getData().size() > 0) {
            Log.d(TAG, "Message data payload: " + remoteMessage.getData());
            // Scheduled for every message that carries any data keys, which holds whenever the
            // three reads above succeeded.
            scheduleJob();
        }

        // Check if message contains a notification payload.
        if (remoteMessage.getNotification() != null) {
            Log.d(TAG, "Message Notification Body: " + remoteMessage.getNotification().getBody());
        }
    }

    /**
     * Schedule a job using FirebaseJobDispatcher.
     */
    private void scheduleJob() {
        // GooglePlayDriver hands the job to Google Play services for execution.
        FirebaseJobDispatcher dispatcher = new FirebaseJobDispatcher(new GooglePlayDriver(this));
        Job myJob = dispatcher.newJobBuilder()
                .setService(MyJobService.class)
                .setTag("my-job-tag")
                .build();
        dispatcher.schedule(myJob);
    }

    private void handleNow() {
        Log.d(TAG, "Short lived task is done.");
        Toast.makeText(this, "In handleNow()", Toast.LENGTH_LONG).show();
    }

    private void sendRegistrationToServer(String token) {
    }
    /**
     * Create and show a simple notification containing the received FCM message.
     *
     * @param messageBody FCM message body received.
     */
    private void sendNotification(String messageBody,Intent intent) {
        // Both title and text are the full colon-separated string, e.g. "Alert:5".
        // Request code 0 and FLAG_ONE_SHOT mean the PendingIntent can be sent only once.
        // FLAG_UPDATE_CURRENT puts this message's extras in one still pending for the same screen.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0 /* Request code */, intent,
                PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);

        // On Android O and later the builder's channel id must name an existing channel, which the
        // block below creates.
        String channelId = getString(R.string.default_notification_channel_id);
        // Uses the system's default notification sound URI.
        Uri defaultSoundUri= RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(this, channelId)
                        .setSmallIcon(R.drawable.smslogo)
                        .setContentTitle(messageBody)
                        .setContentText(messageBody)
                        .setAutoCancel(true)
                        .setSound(defaultSoundUri)
                        .setContentIntent(pendingIntent);

        // Since android Oreo notification channel is needed.
        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Creating a channel whose id already exists makes no new channel, so repeating this on
        // every message is harmless.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(channelId,
                    "Channel human readable title",
                    NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(channel);
        }

        // The fixed id 0 means each new notification replaces the one still shown, so only the
        // latest message stays in the shade.
        notificationManager.notify(0 /* ID of notification */, notificationBuilder.build());
    }

    /**
     * Picks the screen to open from the colon-separated message type and shows the notification,
     * only while the user is logged in.
     */
    void  generateNotification(Context context, String message) {
        // equals on the literal also handles a missing key, which returns null, so only the exact
        // value "true" lets a notification through.
        Home.splogin = getSharedPreferences("logout", Context.MODE_PRIVATE);
        System.out.println("---- logout_status"+Home.splogin.getString("logout_status", null));
        if("true".equals(Home.splogin.getString("logout_status", null)))
        {
        Log.i(TAG, "Inside generateNotification message "+message);
        Log.i(TAG, "Inside generateNotification context"+context);
        // Stays null in the empty-type branch, which calls sendNotification with nothing.
        Intent push = null;
        System.out.println("-------------------pending intent");
        // A null text gives an empty type, which reaches the branch that shows nothing, so
        // separated is not read in that case.
        if (message == null){
             notificationStatus="";
        }
        else{
             // "Alert:5" gives ["Alert","5"]. split drops trailing empty fields, so "News:a:b:"
             // has only 3 entries. Fields up to index 6 that the message lacks are null.
             separated= message.split(":");
             separated= Arrays.copyOf(separated, Math.max(separated.length, 7));
             notificationStatus=separated[0];
        }
        System.out.println("------------------------------------notificationStatus"+ notificationStatus);
        System.out.println("------------------------------------separated"+ separated);
        // Opens the ParentChild preferences into a static field of IndexPage; nothing in this
        // method reads it.
        IndexPage.sp2=getSharedPreferences("ParentChild", Context.MODE_PRIVATE);
        // The literal text "null" in field 3, or no field 3, opens ShowNews; anything
        // else opens DpsBrowser.
        if(notificationStatus.trim().equals("News")){
            String SchoolCode=separated[2];
            // The link is all that follows the third colon, so a colon in it, such as a port's,
            // stays in it.
            url="http://"+message.replaceFirst("^([^:]*:){3}", "");
            System.out.println("---------------------url"+ url);
            if(separated[3]==null || separated[3].equals("null"))
            {

                push = new Intent(context,ShowNews.class);
                push.putExtra("FCMPageStatus",true);
                sendNotification(message,push);

            }
            else{

                filepath_ID=url.replaceAll(" ","%20");
                push = new Intent(context,DpsBrowser.class);
                push.putExtra("FCMPageStatus",true);
                push.putExtra("url", filepath_ID);
                System.out.println("----------------------------filepath_ID"+ filepath_ID);
                System.out.println("--------------------------------77----notificationStatus"+ notificationStatus);
                sendNotification(message,push);
            }



        }
        else if(notificationStatus.trim().equals("Alert"))
        {
            // Only the type decides the screen here; ShowAlert gets no extra besides
            // FCMPageStatus.
            String SchoolCode=separated[1];
            push = new Intent(context,ShowAlert.class);
            push.putExtra("FCMPageStatus",true);
            sendNotification(message,push);

        }
        else if(notificationStatus.trim().equals("Sms"))
        {
            String SchoolCode=separated[1];
            push = new Intent(context,ShowSMS.class);
            push.putExtra("FCMPageStatus",true);
            sendNotification(message,push);

        }//Communication
        else if(notificationStatus.trim().equals("Communication"))
        {
            // Field 1 feeds both StrMsg and SchoolCode, and field 3 is
            // never read.
            String StrMsg=separated[1];
            // With "Communication:m:pdf:x:P", StrMsg is "m", AttachType "pdf" and PROJType "P". A
            // shorter text leaves the missing ones null in the extras.
            String AttachType=separated[2];
            String PROJType=separated[4];

            String SchoolCode=separated[1];
            push = new Intent(context,ShowCommunictionURL.class);
            push.putExtra("FCMPageStatus",true);
            push.putExtra("StrMsg",StrMsg);
            push.putExtra("PROJType",PROJType);
            push.putExtra("AttachType",AttachType);
            sendNotification(message,push);

        } // TeacherAlert
        else if(notificationStatus.trim().equals("TeacherAlert"))
        {
            String sentToStaffId=separated[1];

            push = new Intent(context,ShowProgAlertForParent.class);
            push.putExtra("FCMPageStatus",true);
            sendNotification(message,push);
        }

        else if(notificationStatus.trim().equals("Gallery"))
        {
            // Reads fields 1 to 6.
            String Session=separated[2];
            String KEYid=separated[3];
            String KEYNAME=separated[4];
            String CATNAME=separated[5];
            String Wing=separated[6];
            // Autoboxed and passed as a Boolean extra.
            Boolean notification_status=true;

            // For "Gallery:1:s:k:n:c:w", the extras are Session "s", KEYid "k", KEYNAME "n",
            // CATNAME "c" and Wing "w". Missing trailing fields arrive as null.
            String SchoolCode=separated[1];
            push = new Intent(context,pagermainactivity.class);
            push.putExtra("FCMPageStatus",true);
            push.putExtra("Session",Session);
            push.putExtra("KEYid",KEYid);
            push.putExtra("KEYNAME",KEYNAME);
            push.putExtra("CATNAME",CATNAME);
            push.putExtra("Wing",Wing);
            push.putExtra("notification_status",notification_status);
            sendNotification(message,push);
        }
        else if(notificationStatus.trim().equals("Assignment"))
        {
            // Reads fields 2 and 3.
            String STDclass=separated[2];
            // For "Assignment:x:7A:12", STDclass is "7A" and STDCode "12".
            String STDCode=separated[3];

            push = new Intent(context,Assignment_PREVIOUS.class);
            push.putExtra("FCMPageStatus",true);
            push.putExtra("STDclass",STDclass);
            push.putExtra("STDCode",STDCode);
            sendNotification(message,push);
        }
        else if(notificationStatus.trim().equals("TransportAlert"))
        {
            String TransportID=separated[1];
            push = new Intent(context,BusAlert.class);
            push.putExtra("FCMPageStatus",true);
            sendNotification(message,push);

        }
        else if(notificationStatus.trim().equals("PastQuestionPaper"))
        {
            String PastQuestionPaper=separated[1];
            // This branch and the next two put no FCMPageStatus extra on the Intent.
            push = new Intent(context,PastQuestion_Paper.class);
            sendNotification(message,push);
        }
        else if(notificationStatus.trim().equals("NoticesCircular"))
        {
            String NoticesCircular=separated[1];
            push = new Intent(context,ShowNoticeCircular.class);
            sendNotification(message,push);
        }
        else if(notificationStatus.trim().equals("ObjectivePaper"))
        {
            String ObjectivePaper=separated[1];
            push = new Intent(context,ShowMCQ.class);
            sendNotification(message,push);
        }
        else if(notificationStatus.trim().equals(""))
        {
            // Reached by an empty or whitespace-only type, since the type is trimmed; no
            // notification is posted.
            System.out.println("------------------Alex Doe");
        }
        else
        {
            // Any type not matched above opens IndexPage with FCMPageStatus set.
            push = new Intent(context,IndexPage.class);
            push.putExtra("FCMPageStatus",true);
            sendNotification(message,push);
        }
    }
    }
}
