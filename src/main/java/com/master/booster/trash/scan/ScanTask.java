/*
 * Scans external storage from run. Each top-level entry is walked depth-first, and every junk file
 * found is added to the Result and reported to the listener; a progress percentage follows each
 * top-level entry. The root field must be set before walking, because isJunk measures paths
 * against it.
 */
package com.master.booster.trash.scan;

import android.os.Environment;

import com.master.booster.trash.model.JunkItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Walks external storage for junk: every file in an app's cache folder
 * (Android/data/&lt;package&gt;/cache) and every .tmp or .log file.
 */
public class ScanTask implements Runnable
{
    /**
     * totalSize is private, but ScanTask, as the enclosing class, adds to it directly; outside
     * code can only read it.
     */
    public static class Result
    {
        public final List<JunkItem> items = new ArrayList<>( );
        private long totalSize = 0;

        public long getTotalSize( )
        {
            return totalSize;
        }
    }

    private final ScanListener listener;
    private final boolean clean;
    private final Result result = new Result( );
    private File root;

    public ScanTask( ScanListener listener, boolean clean )
    {
        this.listener = listener;
        this.clean = clean;
    }

    public Result getResult( )
    {
        return result;
    }

    @Override
    public void run( )
    {
        listener.onScanStart( );
        root = Environment.getExternalStorageDirectory( );
        File[] entries = root.listFiles( );
        if( entries != null )
        {
            // Progress is the share of top-level entries done: with 4 entries it goes 25, 50, 75,
            // 100. Multiplying before dividing keeps the integer result exact.
            for( int i = 0; i < entries.length; i++ )
            {
                walk( entries[i] );
                listener.onScanProgressUpdate( entries[i].getPath( ), ( i + 1 ) * 100 / entries.length, result.totalSize );
            }
        }
        listener.onScanFinish( );
    }

    private void walk( File file )
    {
        // listFiles returns null both for plain files and for folders that cannot be read, so an
        // unreadable folder falls through to the isFile test and is skipped.
        File[] children = file.listFiles( );
        if( children != null )
        {
            for( File child : children )
                walk( child );
        }
        else if( file.isFile( ) && isJunk( file ) )
        {
            // The size is read before a possible delete, because a file that no longer exists
            // reports a length of 0.
            long size = file.length( );
            // When cleaning, only what was deleted counts as recovered.
            if( clean && !file.delete( ) )
                return;
            JunkItem item = new JunkItem( file.getPath( ), size );
            result.items.add( item );
            result.totalSize += size;
            // The listener gets the running total, not just this file's size.
            listener.onJunkFound( item, result.totalSize );
        }
    }

    private boolean isJunk( File file )
    {
        String name = file.getName( );
        if( name.endsWith( ".tmp" ) || name.endsWith( ".log" ) )
            return true;

        // Android/data/<package>/cache/...
        String[] parts = file.getPath( ).substring( root.getPath( ).length( ) + 1 ).split( "/" );
        return parts.length > 4 && parts[0].equals( "Android" ) && parts[1].equals( "data" ) && parts[3].equals( "cache" );
    }
}
