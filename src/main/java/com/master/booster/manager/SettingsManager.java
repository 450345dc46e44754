/*
 * Reads and writes three long values in the "settings" preferences file: the last clean time, the
 * first-use time and the total bytes freed. Each setter commits with apply, which updates the
 * in-memory values at once and writes to disk later, so a get right after a set already sees the
 * new value.
 */
package com.master.booster.manager;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings, kept in SharedPreferences.
 */
public class SettingsManager
{
    private static final String LAST_CLEAN_TIME = "last_clean_time";
    private static final String INSTALL_TIME = "install_time";
    private static final String SAVED_SPACE = "saved_space";

    private final SharedPreferences preferences;

    private SettingsManager( Context context )
    {
        // MODE_PRIVATE keeps the file readable only by this app.
        preferences = context.getSharedPreferences( "settings", Context.MODE_PRIVATE );
    }

    /**
     * A light wrapper: the preferences behind it are shared by the context.
     */
    public static SettingsManager getInstance( Context context )
    {
        return new SettingsManager( context );
    }

    public long getLastCleanTime( )
    {
        return preferences.getLong( LAST_CLEAN_TIME, 0 );
    }

    public void setLastCleanTime( long time )
    {
        preferences.edit( ).putLong( LAST_CLEAN_TIME, time ).apply( );
    }

    /**
     * The time of the first call, stored then.
     */
    public long getInstallTime( )
    {
        // contains guards the write, so the stored time is never overwritten; getLong then reads
        // the value that apply has already put in memory.
        if( !preferences.contains( INSTALL_TIME ) )
            preferences.edit( ).putLong( INSTALL_TIME, System.currentTimeMillis( ) ).apply( );
        return preferences.getLong( INSTALL_TIME, 0 );
    }

    public long getSavedSpace( )
    {
        return preferences.getLong( SAVED_SPACE, 0 );
    }

    /**
     * Overwrites the total; CleanActivity adds to the old value before calling this.
     */
    public void setSavedSpace( long bytes )
    {
        preferences.edit( ).putLong( SAVED_SPACE, bytes ).apply( );
    }
}
