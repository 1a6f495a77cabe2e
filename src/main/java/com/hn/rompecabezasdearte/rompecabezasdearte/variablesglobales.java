package com.hn.rompecabezasdearte.rompecabezasdearte;

/**
 * What the screens hand on to each other: the chosen picture and the size of its puzzle.
 */
public class variablesglobales {

    /** File name of the chosen picture in the filenamepuzzle asset folder. */
    public static String assetname;

    /** Asset folder of the pictures; Opciones also shows it as the puzzle's name. */
    public static String filenamepuzzle = "Arte";

    /** Pieces per side of the puzzle. */
    public static int puzzlemedida = 3;
}
