/*
 * Keeps the application context in a static field so code without a Context can reach it; the
 * field stays null until onCreate runs.
 */
package com.master.booster;

import android.app.Application;
import android.content.Context;

public class BoostApplication extends Application
{
    private static Context appContext;

    public static Context getAppContext( )
    {
        return appContext;
    }

    @Override
    public void onCreate( )
    {
        super.onCreate( );
        appContext = getApplicationContext( );
    }
}
