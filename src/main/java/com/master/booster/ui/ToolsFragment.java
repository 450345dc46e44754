/*
 * Runs the tools tab: onCreateView inflates the layout and calls initViews, which wires the
 * notification-clean and junk-clean buttons to onClick and requests an ad card from AdManager.
 * When an ad loads, the listener clears ad_container, makes it visible and adds the ad view
 * centered horizontally. onClick picks the activity for the clicked id and starts it in one place
 * at the end.
 */
package com.master.booster.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.master.booster.config.Config;
import com.master.booster.manager.ad.AdManager;

import video.breadearner.apiary.promissory.R;

public class ToolsFragment extends Fragment implements View.OnClickListener
{
    private final static String TAG = "c";
    private View rootView;

    private void initViews( )
    {
        RelativeLayout notificationCleanButton = rootView.findViewById( R.id.notification_clean_btn );
        RelativeLayout junkCleanButton = rootView.findViewById( R.id.junk_clean_btn );

        notificationCleanButton.setOnClickListener( this );
        junkCleanButton.setOnClickListener( this );

        RelativeLayout adContainer = rootView.findViewById( R.id.ad_container );
        showAdCard( adContainer );
    }

    /**
     * Hands a freshly inflated ad_card_layout and the listener below to AdManager.loadAd; a failed
     * request leaves the container as it was.
     */
    private void showAdCard( final RelativeLayout container )
    {
        if( Config.DEBUG )
            Log.d( TAG, "showAD" );

        View v = LayoutInflater.from( getContext( ) ).inflate( R.layout.ad_card_layout, null, false );
        final AdManager.AdListener listener = new AdManager.AdListener( )
        {
            @Override
            public void onAdRequested( int adPosition )
            {
            }

            @Override
            public void onAdLoaded( int adPosition, View adView, int now )
            {
                container.removeAllViews( );
                container.setVisibility( View.VISIBLE );

                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams( ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT );
                params.addRule( RelativeLayout.CENTER_HORIZONTAL );
                container.addView( adView, params );
            }

            @Override
            public void onAdFailed( int adPosition, int now )
            {
            }
        };

        AdManager.getInstance( getContext( ) ).loadAd( getContext(), 0, v, true, getResources( ).getInteger( R.integer.AD_CARD_1 ), listener );
    }

    @Override
    public void onAttach( Context context )
    {
        super.onAttach( context );
    }

    @Override
    public void onClick( View view )
    {
        Intent intent = null;
        switch( view.getId() )
        {
            case R.id.notification_clean_btn:
                intent = new Intent( getContext(), NotificationManagerActivity.class );
                break;
            case R.id.junk_clean_btn:
                intent = new Intent( getContext(), CleanActivity.class );
                break;
            // Returning early for unknown ids keeps startActivity from being called with a null
            // intent.
            default:
                return;
        }

        startActivity( intent );
    }

    @Override
    public void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );
    }

    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState )
    {
        rootView = inflater.inflate( R.layout.fragment_tools, container, false );
        initViews( );
        return rootView;
    }

    @Override
    public void onDetach( )
    {
        super.onDetach( );

        AdManager.getInstance( getContext() ).release( );
    }
}
