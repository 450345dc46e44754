/*
 * Keeps one lazily made instance; loadAd reports the request at once, then passes onAdLoaded, with
 * a rising count, to TaskExecutor.runOnMainThread.
 */
package com.master.booster.manager.ad;

import android.content.Context;
import android.view.View;

import com.master.booster.executor.TaskExecutor;

/**
 * A plain stand-in for the ad service, which is not part of this project. It loads no ad: it
 * hands back the card that the page gave it as the ad, so the pages place it as they would a real
 * one.
 */
public class AdManager
{
    private static AdManager instance;

    private int delivered = 0;

    public interface AdListener
    {
        void onAdRequested( int adPosition );

        void onAdLoaded( int adPosition, View adView, int now );

        void onAdFailed( int adPosition, int now );
    }

    /**
     * The context is not used; callers may pass null.
     */
    public static AdManager getInstance( Context context )
    {
        if( instance == null )
            instance = new AdManager( );
        return instance;
    }

    /**
     * Drops the shared instance, so the next getInstance makes a new one.
     */
    public void release( )
    {
        instance = null;
    }

    public void loadAd( Context context, final int adPosition, final View adView, boolean preload, int slot, final AdListener listener )
    {
        listener.onAdRequested( adPosition );
        TaskExecutor.runOnMainThread( new Runnable( )
        {
            @Override
            public void run( )
            {
                listener.onAdLoaded( adPosition, adView, ++delivered );
            }
        } );
    }
}
