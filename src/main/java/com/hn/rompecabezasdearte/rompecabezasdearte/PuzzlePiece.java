/*
 * An ImageView for one piece that also carries the place PuzzleActivity cut it from and a canMove
 * flag that the touch listener clears when the piece snaps there.
 */
package com.hn.rompecabezasdearte.rompecabezasdearte;

import android.content.Context;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * The image of one piece, which knows its right place on the board and whether it can still move.
 */
public class PuzzlePiece extends AppCompatImageView {

    /** Right place: left and top on the board, in pixels. */
    public int xCoord;
    public int yCoord;
    /** False once the piece has snapped onto its right place. */
    public boolean canMove = true;

    public PuzzlePiece(Context context) {
        super(context);
    }
}
