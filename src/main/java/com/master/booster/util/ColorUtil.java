/*
 * Darkens a colour by scaling its HSV value to 80% while keeping hue, saturation and alpha, so a
 * value of 1.0 becomes 0.8.
 */
package com.master.booster.util;

import android.graphics.Color;

public class ColorUtil
{
    /**
     * The colour a shade darker, for the status bar.
     */
    public static int toStatusBarColor( int color )
    {
        float[] hsv = new float[3];
        Color.colorToHSV( color, hsv );
        hsv[2] *= 0.8f;
        return Color.HSVToColor( Color.alpha( color ), hsv );
    }
}
