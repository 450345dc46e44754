/*
 * Moves work between threads. runInBackground queues work on one shared worker thread, so
 * background tasks run one at a time in the order given. runOnMainThread posts work to the main
 * looper's queue, behind whatever is already waiting there.
 */
package com.master.booster.executor;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TaskExecutor
{
    private static final ExecutorService BACKGROUND = Executors.newSingleThreadExecutor( );

    public static void runOnMainThread( Runnable runnable )
    {
        new Handler( Looper.getMainLooper( ) ).post( runnable );
    }

    public static void runInBackground( Runnable runnable )
    {
        BACKGROUND.execute( runnable );
    }
}
