/*
 * Reads the kernel's memory figures, which are given in kB, to report used and total memory.
 */
package com.master.booster.util;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

public class MemoryUtil
{
    /**
     * Reads /proc/meminfo and returns { used, total } in kB, where used is MemTotal less
     * MemAvailable.
     */
    public static int[] getMemoryInfo( )
    {
        int total = 0;
        int available = 0;
        try( BufferedReader reader = new BufferedReader( new FileReader( "/proc/meminfo" ) ) )
        {
            String line;
            while( ( line = reader.readLine( ) ) != null )
            {
                // A line such as "MemTotal:  4000000 kB" splits into the name, the number and the
                // unit, so parts[1] holds the figure.
                String[] parts = line.split( "\\s+" );
                if( parts[0].equals( "MemTotal:" ) )
                    total = Integer.parseInt( parts[1] );
                else if( parts[0].equals( "MemAvailable:" ) )
                    available = Integer.parseInt( parts[1] );
            }
        }
        catch( IOException e )
        {
            return new int[]{ 0, 0 };
        }
        // For example, 4000000 total and 1500000 available give {2500000, 4000000}. With no
        // MemAvailable line, available stays 0 and used equals total.
        return new int[]{ total - available, total };
    }
}
