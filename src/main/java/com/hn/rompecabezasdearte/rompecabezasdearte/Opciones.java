/*
 * Lets the player pick a grid size for the chosen puzzle before starting it, and shows a preview
 * image and a stored time. Shared state lives in variablesglobales: assetname and filenamepuzzle
 * name the picture and its asset folder, and puzzlemedida carries the chosen side length to
 * PuzzleActivity, which the start button opens. onCreate resets puzzlemedida to 3, and the spinner
 * listener overwrites it whenever an entry is selected, so the value in place at start is the last
 * selection.
 */
package com.hn.rompecabezasdearte.rompecabezasdearte;

import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class Opciones extends AppCompatActivity {

    private Spinner spinner;
    private Button btnComenzar;
    /**
     * Created as a field with the activity as its context, and queried only from onCreate.
     */
    DbHandler dbHandler = new DbHandler(this);
    String mCurrentPhotoPath, mCurrentPhotoUri;
    ArrayList<PuzzlePiece> pieces;

    /**
     * Side lengths in spinner order: position 0 ("3 x 3") maps to 3 and position 7 ("10 x 10")
     * maps to 10, so this array and the labels list must stay aligned.
     */
    int medida[] = {

            3,
            4,
            5,
            6,
            7,
            8,
            9,
            10
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_opciones);
        spinner = findViewById(R.id.spinner);
        TextView textViewname = findViewById(R.id.names);
        TextView textViewTiempo = findViewById(R.id.time);

        // A non-empty stored time for this asset is shown; an empty result falls back to the zero
        // display.
        if(dbHandler.GetTiempoId(variablesglobales.assetname).length() > 0){
            textViewTiempo.setText(dbHandler.GetTiempoId(variablesglobales.assetname));
        }else{
            textViewTiempo.setText("00 : 00");
        }
        String assetName = variablesglobales.assetname;
        final ImageView imageView = findViewById(R.id.images);
        // Load the preview once the view has been laid out and has a size
        imageView.post(new Runnable() {
            @Override
            public void run() {
                // With an asset name the picture is decoded from assets; the URI is shown directly
                // only when there is no asset name, no photo path and a photo URI is set.
                if (assetName != null) {

                    setPicFromAsset(assetName, imageView);

                } else if ((mCurrentPhotoPath == null) && (mCurrentPhotoUri != null)) {
                    imageView.setImageURI(Uri.parse(mCurrentPhotoUri));
                }
            }
        });
        // The default of 3 matches the spinner's first entry, so starting without touching the
        // spinner gives a 3 x 3 puzzle.
        variablesglobales.puzzlemedida = 3;
        btnComenzar = findViewById(R.id.btnComenzar);
        btnComenzar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Opciones.this,PuzzleActivity.class);
                startActivity(intent);
            }
        });

        textViewname.setText(variablesglobales.filenamepuzzle);
        // Spinner Drop down elements
        List<String> lables = new ArrayList<String>();
        lables.add("3 x 3");
        lables.add("4 x 4");
        lables.add("5 x 5");
        lables.add("6 x 6");
        lables.add("7 x 7");
        lables.add("8 x 8");
        lables.add("9 x 9");
        lables.add("10 x 10");

        // Creating adapter for spinner
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, lables);

        // Drop down layout style - list view with radio button
        dataAdapter
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // attaching data adapter to spinner
        spinner.setAdapter(dataAdapter);
        // Spinner click listener
        spinner.setOnItemSelectedListener(onItemSelectedListener);
    }

    /**
     * Writes the chosen side length straight into the shared global, which PuzzleActivity reads
     * once it is started.
     */
    AdapterView.OnItemSelectedListener onItemSelectedListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
            // On puzzle piece size changed!
            variablesglobales.puzzlemedida = medida[i];
        }

        @Override
        public void onNothingSelected(AdapterView<?> adapterView) {

        }
    };

    @Override
    public void onBackPressed() {
        // After the default back handling finishes this screen, MainActivity is started
        // explicitly.
        super.onBackPressed();
        startActivity(new Intent(Opciones.this, MainActivity.class));
    }
    /**
     * Loads an asset scaled down to roughly the size of the view. targetW and targetH must be
     * non-zero or the division below throws, which is why the call is posted to run after layout.
     */
    private void setPicFromAsset(String filename, ImageView imageView) {

        // Get the dimensions of the View
        int targetW = imageView.getWidth();
        int targetH = imageView.getHeight();
        AssetManager am = getAssets();
        try (InputStream is = am.open(variablesglobales.filenamepuzzle + "/" + filename)) {

            // Get the dimension of the bitmap
            // First pass reads only the bounds; the stream is then reset so the second pass
            // decodes the whole image from the start.
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(is, new Rect(-1, -1, -1, -1), options);
            // Example: a 1200 x 900 image in a 400 x 300 view gives min(3, 3) = 3; an image
            // smaller than the view gives 0, which the decoder treats as no scaling.
            int photoW = options.outWidth;
            int photoH = options.outHeight;

            // Determine how much to scale down the image
            int scaleFactor = Math.min(photoW / targetW, photoH / targetH);

            // Decode the image file into a bitmap sized to fill the imageView
            is.reset();
            options.inJustDecodeBounds = false;
            options.inSampleSize = scaleFactor;
            options.inPurgeable = true;
            imageView.setImageBitmap(BitmapFactory.decodeStream(is, new Rect(-1, -1, -1, -1), options));


        } catch (IOException ex) {
            // A missing or unreadable asset leaves the preview empty and briefly shows the error
            // message.
            ex.printStackTrace();
            Toast.makeText(this, ex.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
        }
    }
}
