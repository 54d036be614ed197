/*
 * Holds seven numbered type codes, 1 through 7, as static ints that are not final.
 */
package com.alsavik.app.utils;

public class IntConstants {
    public static int TYPE_ONE = 1;
    public static int TYPE_TWO = 2;
    public static int TYPE_THREE = 3;
    public static int TYPE_FOUR = 4;
    public static int TYPE_FIVE = 5;
    public static int TYPE_SIX = 6;
    public static int TYPE_SEVEN = 7;
}
