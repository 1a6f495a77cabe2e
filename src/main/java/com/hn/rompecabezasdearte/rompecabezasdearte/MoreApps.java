/*
 * Shows a grid of related puzzle apps, each as an icon with a title, and opens the store page of
 * the tile that is tapped. Three parallel arrays hold the data: position i in images, names and
 * urlplaystore describes the same app. onCreate attaches the inner adapter, which draws tiles from
 * the first two arrays, and a click listener that reads the third array by the same position. The
 * tile count comes from images alone, so the three arrays must keep equal length and matching
 * order.
 */
package com.hn.rompecabezasdearte.rompecabezasdearte;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class MoreApps extends AppCompatActivity {

    /**
     * Drawable resource ids for the tile icons; the length of this array sets how many tiles the
     * grid shows, here 26.
     */
    int images[] = {
            R.drawable.logo_aliens,
            R.drawable.logo_arte,
            R.drawable.logo_astronautas,
            R.drawable.logo_aviones,
            R.drawable.logo_barcos,
            R.drawable.logo_caballos,
            R.drawable.logo_carros,
            R.drawable.logo_ciudades,
            R.drawable.logo_cocodrilos,
            R.drawable.logo_dinosaurios,
            R.drawable.logo_dragones,
            R.drawable.logo_frutasyverduras,
            R.drawable.logo_gatos,
            R.drawable.logo_hallowen,
            R.drawable.logo_honduras,
            R.drawable.logo_mariposas,
            R.drawable.logo_pajaros,
            R.drawable.logo_peces,
            R.drawable.logo_perros,
            R.drawable.logo_regueton,
            R.drawable.logo_robots,
            R.drawable.logo_terror,
            R.drawable.logo_tiburones,
            R.drawable.logo_tigres,
            R.drawable.logo_trenes,
            R.drawable.logo_universo,
    };
    /**
     * Tile captions, read by getView with the same index as images; if this array were shorter
     * than images, getView would throw for the missing positions.
     */
    String[] names = {
            "Rompecabezas Aliens",
            "Rompecabezas Arte",
            "Rompecabezas Astronautas",
            "Rompecabezas Aviones",
            "Rompecabezas Barcos",
            "Rompecabezas Caballos",
            "Rompecabezas Carros",
            "Rompecabezas Ciudades",
            "Rompecabezas Cocodrilos",
            "Rompecabezas Dinosaurios",
            "Rompecabezas Dragones",
            "Rompecabezas Frutas y Verduras",
            "Rompecabezas Gatos",
            "Rompecabezas Halloween",
            "Rompecabezas Honduras",
            "Rompecabezas Mariposas",
            "Rompecabezas Pajaros",
            "Rompecabezas Peces",
            "Rompecabezas Perros",
            "Rompecabezas Reguet\u00f3n",
            "Rompecabezas Robots",
            "Rompecabezas Terror",
            "Rompecabezas Tiburones",
            "Rompecabezas Tigres",
            "Rompecabezas Trenes",
            "Rompecabezas Universo",
    };

    /**
     * Store page addresses, read by the click listener with the tapped position, so entry 0
     * belongs to the first icon and caption.
     */
    String[] urlplaystore = {
        "https://play.google.com/store/apps/details?id=com.hn.alienspuzzlesgames.alienspuzzlesgames",
        "https://play.google.com/store/apps/details?id=com.hn.rompecabezasdearte.rompecabezasdearte",
        "https://play.google.com/store/apps/details?id=com.hn.rompecabezasdeastronautas.rompecabezasdeastronautas",
        "https://play.google.com/store/apps/details?id=com.hn.rrompecabezasdeaviones.rompecabezasdeaviones",
        "https://play.google.com/store/apps/details?id=com.hn.rompecabezasdebarcos.rompecabezasdebarcos",
        "https://play.google.com/store/apps/details?id=com.hn.rompecabezasdecaballos.rompecabezasdecaballos",
        "https://play.google.com/store/apps/details?id=com.hn.rompecabezasdecarros.rompecabezasdecarros",
        "https://play.google.com/store/apps/details?id=com.hn.rompecabezasdeciudades.rompecabezasdeciudades",
        "https://play.google.com/store/apps/details?id=com.hn.rompecabezasdecocodrilos.rompecabezasdecocodrilos",
        "https://play.google.com/store/apps/details?id=com.hn.rompecabezasdedinosaurios.rompecabezasdedinosaurios",
        "https://play.google.com/store/apps/details?id=com.hn.rompecabezasdedragones.rompecabezasdedragones",
        "https://play.google.com/store/apps/details?id=com.hn.rompecabezasdefrutasyverduras.rompecabezasdefrutasyverduras",
        "https://play.google.com/store/apps/details?id=com.hn.rompecabezasdegatos.rompecabezasdegatos",
        "https://play.google.com/store/apps/details?id=com.hn.rompecabezasdehalloween.rompecabezasdehalloween",
        "https://play.google.com/store/apps/details?id=com.hn.rompecabezasdehonduras.rompecabezasdehonduras",
        "https://play.google.com/store/apps/details?id=com.hn.rompecabezasdemariposas.rompecabezasdemariposas",
        "https://play.google.com/store/apps/details?id=com.hn.rompecabezasdepajaros.rompecabezasdepajaros",
        "https://play.google.com/store/apps/details?id=com.hn.rompecabezasdepeces.rompecabezasdepeces",
        "https://play.google.com/store/apps/details?id=com.hn.rompecabezasdeperros.rompecabezasdeperros",
        "https://play.google.com/store/apps/details?id=com.hn.rompecabezasdereguetn.rompecabezasdereguetn",
        "https://play.google.com/store/apps/details?id=com.hn.rompecabezasderobots.rompecabezasderobots",
        "https://play.google.com/store/apps/details?id=com.hn.rompecabezasdeterror.rompecabezasdeterror",
        "https://play.google.com/store/apps/details?id=com.hn.tiburonpuzzlesgames.tiburonpuzzlesgames",
        "https://play.google.com/store/apps/details?id=com.hn.rompecabezasdetigres.rompecabezasdetigres",
        "https://play.google.com/store/apps/details?id=com.hn.rompecabezasdetrenes.rompecabezasdetrenes",
        "https://play.google.com/store/apps/details?id=com.hn.rompecabezasdeluniverso.rompecabezasdeluniverso"

    };

    /**
     * GridView from the layout, assigned in onCreate before the adapter and listener are attached
     * to it.
     */
    GridView gridView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_apps);
        gridView = findViewById(R.id.gridview);
        // The adapter reads the outer arrays directly, so it needs no data passed in.
        CustomAdapter customAdapter = new CustomAdapter();
        gridView.setAdapter(customAdapter);
        // The listener works from the position argument i, not the row id, because getItemId
        // returns 0 for every tile.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // An ACTION_VIEW intent with an https URI lets the system choose an app that can
                // show the page; a tap on the third tile gives i = 2 and opens the third address.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(urlplaystore[i]));
                startActivity(intent);

            }
        });

    }
    /**
     * Adapter that builds one tile view per position from images and names; it keeps no state of
     * its own.
     */
    private class CustomAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return images.length;
        }

        @Override
        public Object getItem(int position) {
            // No item object is exposed, so callers have to work from positions instead.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {

            // Each call inflates a new row rather than reusing the view argument, and with a null
            // parent the row's root is built without the grid as its parent.
            View v = getLayoutInflater()
                    .inflate(R.layout.row_app_data,null);
            // Both lookups use ids from the row layout; if either id were absent there, the lookup
            // would return null and the setters below would throw.
            TextView textView = v.findViewById(R.id.name);
            ImageView imageView = v.findViewById(R.id.images);
            textView.setText(names[i]);
            imageView.setImageResource(images[i]);
            return v;
        }
    }
}
