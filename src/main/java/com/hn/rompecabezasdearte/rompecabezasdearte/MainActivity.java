/*
 * Lists the pictures in the asset folder named by variablesglobales.filenamepuzzle and shows them
 * as image tiles in a grid. Tapping a tile stores that picture's file name in
 * variablesglobales.assetname, which the next screen reads, then opens Opciones and closes this
 * screen. A button opens MoreApps, and each onCreate also schedules a daily broadcast to
 * MyReceiver.
 */
package com.hn.rompecabezasdearte.rompecabezasdearte;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import java.io.IOException;
import java.io.InputStream;

/**
 * The start: the pictures of the filenamepuzzle asset folder; tapping one opens its options.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * Asset file names in listing order, shared by the adapter and the click listener, so grid
     * position i is always pictures[i].
     */
    String[] pictures;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        try {
            pictures = getAssets().list(variablesglobales.filenamepuzzle);
        } catch (IOException ex) {
            ex.printStackTrace();
            // When the folder cannot be read, an empty array leaves the grid empty instead of
            // passing null to the adapter.
            pictures = new String[0];
        }
        GridView gridView = findViewById(R.id.gridview);
        // One tile per picture
        gridView.setAdapter(new ArrayAdapter<String>(this, 0, pictures) {
            @Override
            public View getView(int i, View view, ViewGroup viewGroup) {
                ImageView imageView = new ImageView(MainActivity.this);
                // Each tile is half as tall as the grid is wide and is a new ImageView with a
                // freshly decoded bitmap on every call; an asset that cannot be opened leaves the
                // tile blank.
                imageView.setLayoutParams(new AbsListView.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, viewGroup.getWidth() / 2));
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                try (InputStream is = getAssets().open(
                        variablesglobales.filenamepuzzle + "/" + pictures[i])) {
                    imageView.setImageBitmap(BitmapFactory.decodeStream(is));
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
                return imageView;
            }
        });
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Set before startActivity because Opciones takes the chosen picture from this
                // static field, not from the intent.
                variablesglobales.assetname = pictures[i];
                startActivity(new Intent(MainActivity.this, Opciones.class));
                // Opciones's back starts this activity again.
                finish();
            }
        });
        findViewById(R.id.btnMoreApps).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, MoreApps.class));
            }
        });

        // MyReceiver posts the reminder once a day.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0,
                new Intent(this, MyReceiver.class), PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        // The first alarm goes off one day from now and then every day; since the PendingIntent
        // matches the one from any earlier onCreate, AlarmManager replaces that alarm instead of
        // adding another.
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP,
                System.currentTimeMillis() + AlarmManager.INTERVAL_DAY, AlarmManager.INTERVAL_DAY,
                pendingIntent);
    }
}
