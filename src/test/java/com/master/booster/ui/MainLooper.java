/*
 * Advances Robolectric's paused main looper in fake time. idleUntil mixes in real sleeps so that
 * background threads can progress between rounds.
 */
package com.master.booster.ui;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Runs the main looper, as the app's main thread would, while background work finishes.
 */
class MainLooper
{
    static void idleFor( int millis )
    {
        shadowOf( Looper.getMainLooper( ) ).idleFor( Duration.ofMillis( millis ) );
    }

    static void idleUntil( BooleanSupplier condition ) throws InterruptedException
    {
        // At most 100 rounds of 50 ms real sleep and 100 ms of looper time, about 5 s in real
        // time. The final assert then fails the test if the condition is still false.
        for( int i = 0; i < 100 && !condition.getAsBoolean( ); i++ )
        {
            Thread.sleep( 50 );
            idleFor( 100 );
        }
        assertTrue( condition.getAsBoolean( ) );
    }
}
