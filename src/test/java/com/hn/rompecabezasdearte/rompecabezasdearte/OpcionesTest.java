/*
 * Robolectric tests of the options screen, which reads the picture chosen in variablesglobales,
 * sets puzzlemedida from its spinner and starts PuzzleActivity. They also test that DbHandler
 * keeps one latest time per picture.
 */
package com.hn.rompecabezasdearte.rompecabezasdearte;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class OpcionesTest {

    @Test
    public void showsThePictureChoosesTheSizeAndStartsThePuzzle() {
        // Set before setup because Opciones reads the shared field while it is created.
        variablesglobales.assetname = "circulo_rojo.png";
        Opciones activity = Robolectric.setupActivity(Opciones.class);
        ShadowLooper.idleMainLooper();
        assertEquals("Arte", ((TextView) activity.findViewById(R.id.names)).getText().toString());
        assertEquals("00 : 00", ((TextView) activity.findViewById(R.id.time)).getText().toString());
        ImageView preview = activity.findViewById(R.id.images);
        assertEquals(400, ((BitmapDrawable) preview.getDrawable()).getBitmap().getWidth());

        ((Spinner) activity.findViewById(R.id.spinner)).setSelection(2);
        // The spinner's selection callback is posted, so the looper must idle before puzzlemedida
        // changes; the third entry gives 5 pieces per side.
        ShadowLooper.idleMainLooper();
        assertEquals(5, variablesglobales.puzzlemedida);

        ShadowActivity shadow = shadowOf(activity);
        activity.findViewById(R.id.btnComenzar).performClick();
        assertEquals(PuzzleActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        // Back from the options screen starts MainActivity again, since MainActivity finished
        // itself when it opened Opciones.
        activity.onBackPressed();
        assertEquals(MainActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void keepsTheLatestTimeOfEachPicture() {
        DbHandler dbHandler = new DbHandler(RuntimeEnvironment.getApplication());
        assertEquals("", dbHandler.GetTiempoId("circulo_rojo.png"));
        dbHandler.SetTiempoId("circulo_rojo.png", "02 : 10");
        // The second write replaces the first for the same id, and other ids stay unset.
        dbHandler.SetTiempoId("circulo_rojo.png", "01 : 05");
        assertEquals("01 : 05", dbHandler.GetTiempoId("circulo_rojo.png"));
        assertEquals("", dbHandler.GetTiempoId("cuadrado_azul.png"));
    }
}
