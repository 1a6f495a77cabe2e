/*
 * Robolectric tests that play the puzzle through touch events. Solving a 3 x 3 board saves the
 * timer's value for Opciones, and on a 4 x 4 board a piece snaps and locks only when dropped near
 * its place.
 */
package com.hn.rompecabezasdearte.rompecabezasdearte;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class PuzzleActivityTest {

    /**
     * The shared fields must be set before setup, and idling the main looper runs the posted
     * runnable that cuts the pieces.
     */
    private static PuzzleActivity startPuzzle(int medida) {
        variablesglobales.assetname = "cuadrado_azul.png";
        variablesglobales.puzzlemedida = medida;
        PuzzleActivity activity = Robolectric.setupActivity(PuzzleActivity.class);
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /** Drags the piece by its top left corner to (left, top) and drops it there. */
    private static RelativeLayout.LayoutParams drag(PuzzlePiece piece, int left, int top) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) piece.getLayoutParams();
        // The down event is at the piece's own margins, so the listener's offsets are zero and the
        // move puts the margins exactly at (left, top).
        piece.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, params.leftMargin, params.topMargin, 0));
        piece.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, left, top, 0));
        piece.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, left, top, 0));
        return params;
    }

    @Test
    public void solvingThePuzzleSavesTheTimeThatOpcionesShows() {
        PuzzleActivity activity = startPuzzle(3);
        assertEquals(9, activity.pieces.size());
        // The middle piece is cut from inside the blue square, the first one from outside it.
        assertEquals(Color.rgb(30, 70, 200), ((BitmapDrawable) activity.pieces.get(4).getDrawable()).getBitmap().getPixel(50, 40));
        assertEquals(Color.rgb(245, 240, 225), ((BitmapDrawable) activity.pieces.get(0).getDrawable()).getBitmap().getPixel(5, 5));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        assertEquals("00 : 02", ((TextView) activity.findViewById(R.id.time)).getText().toString());
        // After 2.5 s the label showed 00 : 02; 63 s more puts the timer at 65.5 s, which tiempo
        // formats as 01 : 05.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(63));
        for (PuzzlePiece piece : activity.pieces) {
            // Each drop is about 4.2 pixels from the piece's place, inside the snap radius, so
            // every piece locks and the last one ends the game.
            drag(piece, piece.xCoord + 3, piece.yCoord - 3);
        }

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Opciones.class.getName(), intent.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, intent.getFlags());
        Opciones opciones = Robolectric.buildActivity(Opciones.class, intent).setup().get();
        assertEquals("01 : 05", ((TextView) opciones.findViewById(R.id.time)).getText().toString());
    }

    @Test
    public void aPieceSnapsAndLocksOnlyNearItsPlace() {
        PuzzleActivity activity = startPuzzle(4);
        assertEquals(16, activity.pieces.size());
        PuzzlePiece near = activity.pieces.get(5);
        // With 4 pieces per side, index 5 is row 1, column 1; a drop 5 right and 5 down, about 7.1
        // pixels off, snaps.
        RelativeLayout.LayoutParams params = drag(near, near.xCoord + 5, near.yCoord + 5);
        assertEquals(near.xCoord, params.leftMargin);
        assertEquals(near.yCoord, params.topMargin);
        assertFalse(near.canMove);
        // A locked piece's listener returns false at once, so this drag leaves its margins where
        // they snapped.
        drag(near, 200, 150);
        assertEquals(near.xCoord, params.leftMargin);

        PuzzlePiece far = activity.pieces.get(0);
        params = drag(far, 200, 150);
        assertEquals(200, params.leftMargin);
        assertEquals(150, params.topMargin);
        assertTrue(far.canMove);
    }
}
