/*
 * Runs one game. Once the board is laid out, it scales the chosen asset picture to fit, shows it
 * in the image view and cuts it into puzzlemedida x puzzlemedida PuzzlePiece views scattered over
 * the board. One shared TouchListener drags the pieces; when a drop lands near a piece's place, it
 * locks the piece and calls checkGameOver. Once no piece can move, checkGameOver saves the elapsed
 * time through DbHandler and returns to Opciones.
 */
package com.hn.rompecabezasdearte.rompecabezasdearte;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Random;

/**
 * The game: the picture cut into puzzlemedida x puzzlemedida pieces, to drag onto their places.
 */
public class PuzzleActivity extends AppCompatActivity {

    /**
     * Every piece in cutting order, at index row * puzzlemedida + col; checkGameOver scans it for
     * any piece still free.
     */
    ArrayList<PuzzlePiece> pieces = new ArrayList<PuzzlePiece>();
    DbHandler dbHandler = new DbHandler(this);
    TextView textViewTiempo;
    /**
     * elapsedRealtime when the screen was created; tiempo measures from it, so changes to the wall
     * clock do not affect the count.
     */
    long startTime;

    // Shows the time every second until the puzzle is solved or left.
    Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!isFinishing()) {
                textViewTiempo.setText(tiempo());
                // Reposts itself through the text view's queue, so one update runs per second on
                // the main thread.
                textViewTiempo.postDelayed(this, 1000);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_puzzle);
        textViewTiempo = findViewById(R.id.time);
        final RelativeLayout board = findViewById(R.id.board);
        final ImageView imageView = findViewById(R.id.images);
        startTime = SystemClock.elapsedRealtime();
        tick.run();
        // Fits the picture to the board once the board has a size
        board.post(new Runnable() {
            @Override
            public void run() {
                try (InputStream is = getAssets().open(
                        variablesglobales.filenamepuzzle + "/" + variablesglobales.assetname)) {
                    Bitmap bitmap = BitmapFactory.decodeStream(is);
                    // The smaller ratio keeps the whole picture on the board: an 800 x 600 bitmap
                    // on a 480 x 640 board gives min(0.6, 1.07) = 0.6 and a 480 x 360 picture.
                    float scale = Math.min((float) board.getWidth() / bitmap.getWidth(),
                            (float) board.getHeight() / bitmap.getHeight());
                    Bitmap picture = Bitmap.createScaledBitmap(bitmap,
                            (int) (bitmap.getWidth() * scale), (int) (bitmap.getHeight() * scale),
                            true);
                    imageView.setImageBitmap(picture);
                    cutPieces(picture, board);
                } catch (IOException ex) {
                    ex.printStackTrace();
                    Toast.makeText(PuzzleActivity.this, ex.getLocalizedMessage(),
                            Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /** Cuts the picture into rectangles and puts them at random places on the board. */
    private void cutPieces(Bitmap picture, RelativeLayout board) {
        int medida = variablesglobales.puzzlemedida;
        // Integer division drops any remainder: a 400 pixel wide picture cut 3 ways gives 133
        // pixel pieces, and its last pixel column is in no piece.
        int pieceWidth = picture.getWidth() / medida;
        int pieceHeight = picture.getHeight() / medida;
        Random random = new Random();
        TouchListener touchListener = new TouchListener();
        for (int row = 0; row < medida; row++) {
            for (int col = 0; col < medida; col++) {
                PuzzlePiece piece = new PuzzlePiece(this);
                piece.xCoord = col * pieceWidth;
                piece.yCoord = row * pieceHeight;
                piece.setImageBitmap(Bitmap.createBitmap(picture, piece.xCoord, piece.yCoord,
                        pieceWidth, pieceHeight));
                RelativeLayout.LayoutParams params =
                        new RelativeLayout.LayoutParams(pieceWidth, pieceHeight);
                // nextInt's bound is exclusive, so the +1 allows margins from 0 up to board width
                // minus piece width, keeping each piece fully on the board; a 480 wide board and
                // 133 wide pieces give 0 to 347.
                params.leftMargin = random.nextInt(board.getWidth() - pieceWidth + 1);
                params.topMargin = random.nextInt(board.getHeight() - pieceHeight + 1);
                piece.setLayoutParams(params);
                piece.setOnTouchListener(touchListener);
                board.addView(piece);
                pieces.add(piece);
            }
        }
    }

    /** The time since the puzzle started, as "mm : ss". */
    private String tiempo() {
        // Whole seconds since startTime: 65.5 seconds gives 65, formatted as "01 : 05". Locale.US
        // keeps the digits ASCII whatever the device language.
        long seconds = (SystemClock.elapsedRealtime() - startTime) / 1000;
        return String.format(Locale.US, "%02d : %02d", seconds / 60, seconds % 60);
    }

    /** Once every piece is placed, saves the time and starts Opciones anew to show it. */
    private void checkGameOver() {
        // A piece that is still free means the puzzle is not done; this runs after every snap, so
        // only the last snap gets past the loop.
        for (PuzzlePiece piece : pieces) {
            if (piece.canMove) {
                return;
            }
        }
        dbHandler.SetTiempoId(variablesglobales.assetname, tiempo());
        Toast.makeText(this, "¡Rompecabezas completado!", Toast.LENGTH_SHORT).show();
        Intent intent = new Intent(this, Opciones.class);
        // CLEAR_TOP finishes any activities above an Opciones already in this task before it is
        // shown, so no second copy stacks up.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * Drags a free piece. Released within a tenth of its diagonal from its place, it snaps onto it
     * and is locked; released elsewhere, it stays there.
     */
    private class TouchListener implements View.OnTouchListener {

        /**
         * The finger's offset from the piece's top left corner in raw screen coordinates, taken at
         * ACTION_DOWN so the piece follows the finger without jumping.
         */
        private float xDelta, yDelta;

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            PuzzlePiece piece = (PuzzlePiece) view;
            if (!piece.canMove) {
                // The touch goes on to any piece beneath.
                return false;
            }
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    xDelta = event.getRawX() - params.leftMargin;
                    yDelta = event.getRawY() - params.topMargin;
                    // Drawn above the other pieces and offered touches before them while it is
                    // dragged.
                    piece.bringToFront();
                    break;
                case MotionEvent.ACTION_MOVE:
                    params.leftMargin = (int) (event.getRawX() - xDelta);
                    params.topMargin = (int) (event.getRawY() - yDelta);
                    view.setLayoutParams(params);
                    break;
                case MotionEvent.ACTION_UP:
                    // The snap radius is a tenth of the piece's diagonal: 133 x 100 pieces give
                    // about 16.6 pixels, so a drop 3 right and 3 up, about 4.2 away, snaps.
                    double tolerance = Math.hypot(params.width, params.height) / 10;
                    if (Math.hypot(params.leftMargin - piece.xCoord,
                            params.topMargin - piece.yCoord) <= tolerance) {
                        params.leftMargin = piece.xCoord;
                        params.topMargin = piece.yCoord;
                        view.setLayoutParams(params);
                        piece.canMove = false;
                        checkGameOver();
                    }
                    break;
            }
            return true;
        }
    }
}
