/*
 * Posts a notification each time a broadcast arrives, with the default notification sound, a
 * vibration pattern and a tap action that opens a web page and then dismisses the notification.
 */
package com.hn.rompecabezasdearte.rompecabezasdearte;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;

import androidx.core.app.NotificationCompat;

public class MyReceiver extends BroadcastReceiver {

    /**
     * Id for the next notification; it grows by one after each post, so repeated calls on one
     * instance add notifications instead of replacing the last one.
     */
    int MID = 0;

    @Override
    public void onReceive(Context context, Intent intent)
    {
        // Vibra Sonido
        long when = System.currentTimeMillis();

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        Intent notificationintent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://puzzle-news.example/2020/09/div.html"));
        notificationintent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // Request code 0 with FLAG_UPDATE_CURRENT makes a matching existing pending intent be
        // updated rather than a new one created.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, notificationintent, PendingIntent.FLAG_UPDATE_CURRENT);

        Uri notificationSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);


        // The vibrate pattern alternates wait and run times in milliseconds: wait 1 s, vibrate 1
        // s, pause 1 s, vibrate 1 s, pause 1 s.
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context)
                .setSmallIcon(R.mipmap.ic_logo_arte)
                .setContentTitle("Rompecabezas de Arte")
                .setContentText("Nuevos rompecabezas que puedes completar!")
                .setSound(notificationSound)
                .setAutoCancel(true)
                .setWhen(when)
                .setContentIntent(pendingIntent).setVibrate(new long[] { 1000, 1000, 1000,1000,1000});
        notificationManager.notify(MID, notificationBuilder.build());
        MID++;

    }
}
