/*
 * Converts dp to pixels with the display density, rounded, so 16 dp at density 2.0 is 32 px; also
 * gives the display width in pixels.
 */
package com.master.booster.util;

import android.content.Context;

public class DisplayUtil
{
    public static int dpToPx( Context context, int dp )
    {
        return Math.round( dp * context.getResources( ).getDisplayMetrics( ).density );
    }

    public static int getScreenWidth( Context context )
    {
        return context.getResources( ).getDisplayMetrics( ).widthPixels;
    }
}
