/*
 * Turns byte counts into short text in steps of 1024. Sizes past GB stay in GB, so 2 TB reads
 * "2048.00 GB".
 */
package com.master.booster.util;

public class FormatUtil
{
    private static final String[] UNITS = { "KB", "MB", "GB" };

    /**
     * Under 1024 bytes "N B", above that two decimals in steps of 1024 with the unit last.
     */
    public static String formatSize( long bytes )
    {
        if( bytes < 1024 )
            return bytes + " B";

        // For example, 1536 bytes give 1.5 and stay in KB, "1.50 KB". The decimal separator
        // follows the default locale.
        double size = bytes / 1024.0;
        int unit = 0;
        while( size >= 1024 && unit < UNITS.length - 1 )
        {
            size /= 1024;
            unit++;
        }
        return String.format( "%.2f %s", size, UNITS[unit] );
    }

    /**
     * Formats a size in kB, as MemoryUtil reports it.
     */
    public static String formatMemorySize( int kiloBytes )
    {
        // Multiplying by a long keeps large kB counts from overflowing int.
        return formatSize( kiloBytes * 1024L );
    }
}
