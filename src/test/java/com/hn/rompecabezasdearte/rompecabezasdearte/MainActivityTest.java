/*
 * Robolectric tests of the start screen. The grid shows the test asset pictures, and a tap opens
 * Opciones for the right one. The button leads to MoreApps and its store links, and the alarm
 * scheduled in onCreate posts the reminder notification.
 */
package com.hn.rompecabezasdearte.rompecabezasdearte;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void showsOneTilePerPictureAndOpensOpcionesForTheTappedOne() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        GridView grid = activity.findViewById(R.id.gridview);
        // Runs pending layout so the grid has created its tile children before they are counted;
        // three tiles means three pictures in the asset folder.
        ShadowLooper.idleMainLooper();
        assertEquals(3, grid.getChildCount());

        // Position 1 is the second file name in asset listing order, which the listener stores in
        // the shared assetname before finishing this screen.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        assertEquals("cuadrado_azul.png", variablesglobales.assetname);
        assertEquals(Opciones.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void moreAppsListsTheAppsInOrderAndOpensTheirStorePages() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        main.findViewById(R.id.btnMoreApps).performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(MoreApps.class.getName(), started.getComponent().getClassName());

        // Built from the intent the button started, since Robolectric only records started
        // activities and does not launch them.
        MoreApps activity = Robolectric.buildActivity(MoreApps.class, started).setup().get();
        GridView grid = activity.findViewById(R.id.gridview);
        assertEquals(26, grid.getAdapter().getCount());
        // Position 25 is the last of the 26 entries; its view carries the app's name and logo
        // resource.
        View last = grid.getAdapter().getView(25, null, grid);
        assertEquals("Rompecabezas Universo", ((TextView) last.findViewById(R.id.name)).getText().toString());
        assertEquals(R.drawable.logo_universo,
                shadowOf(((ImageView) last.findViewById(R.id.images)).getDrawable()).getCreatedFromResId());
        // Item clicks with no view are enough here, as the position alone picks the store page
        // opened with ACTION_VIEW.
        grid.performItemClick(null, 0, 0);
        assertEquals("https://play.google.com/store/apps/details?id=com.hn.alienspuzzlesgames.alienspuzzlesgames",
                shadowOf(activity).getNextStartedActivity().getDataString());
        grid.performItemClick(null, 25, 0);
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.hn.rompecabezasdeluniverso.rompecabezasdeluniverso",
                store.getDataString());
    }

    @Test
    public void schedulesTheDailyReminderThatPostsTheNotification() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        ShadowAlarmManager alarms = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));
        // The alarm MainActivity set in onCreate; firing it sends its broadcast to MyReceiver, and
        // idling the looper lets the receiver run.
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
        alarms.fireAlarm(alarm);
        ShadowLooper.idleMainLooper();

        NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification id 0, whose content intent opens a web address.
        Notification notification = shadowOf(manager).getNotification(0);
        assertEquals("Rompecabezas de Arte", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Nuevos rompecabezas que puedes completar!", notification.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(R.mipmap.ic_logo_arte, notification.getSmallIcon().getResId());
        assertEquals("https://puzzle-news.example/2020/09/div.html",
                shadowOf(notification.contentIntent).getSavedIntent().getDataString());
    }
}
