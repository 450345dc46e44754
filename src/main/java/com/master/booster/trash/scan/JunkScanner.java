/*
 * Hands out one shared scanner that starts scans on TaskExecutor's single background thread, so a
 * second scan waits until the first has finished.
 */
package com.master.booster.trash.scan;

import com.master.booster.executor.TaskExecutor;

public class JunkScanner
{
    private static final JunkScanner INSTANCE = new JunkScanner( );

    public static JunkScanner getInstance( )
    {
        return INSTANCE;
    }

    /**
     * Starts a ScanTask in the background and returns it. With clean set, the junk files found are
     * deleted. The last flag is not read.
     */
    public Runnable startScan( ScanListener listener, boolean clean, boolean unused )
    {
        // Each call builds a fresh task with its own Result, so the results of separate scans
        // never mix.
        ScanTask task = new ScanTask( listener, clean );
        TaskExecutor.runInBackground( task );
        return task;
    }
}
