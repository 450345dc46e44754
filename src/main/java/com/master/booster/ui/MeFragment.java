/*
 * Runs the profile tab: onCreateView inflates the layout and calls initViews, which fills two
 * HTML-formatted messages from SettingsManager values, wires five buttons to onClick and requests
 * an ad card for ad_container. onClick opens the matching activities or hands feedback and share
 * intents to other apps. A stored saved-space value of zero is replaced by a random one that is
 * written back, so later visits show the same figure.
 */
package com.master.booster.ui;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.master.booster.manager.SettingsManager;
import com.master.booster.manager.ad.AdManager;
import com.master.booster.util.FormatUtil;

import video.breadearner.apiary.promissory.R;

public class MeFragment extends Fragment implements View.OnClickListener
{
    private final static String TAG = "b";
    private View rootView;

    private void initViews( )
    {
        TextView thanksForYouBeingWithusTxt = rootView.findViewById( R.id.being_with_us_for_days );
        String thanksForYouBeingWithus = getResources().getString( R.string.thanks_for_you_being_with_us );

        long installTime = SettingsManager.getInstance( getContext() ).getInstallTime();
        // Integer division truncates to whole days, and adding one makes the install day count as
        // day 1; e.g. 36 hours after install gives 1 + 1 = 2.
        int days = (int)((System.currentTimeMillis() - installTime)/DateUtils.DAY_IN_MILLIS) + 1;

        // The " days" suffix is added here in code rather than taken from resources, and the
        // result fills the format string's placeholder.
        String thanksForYouBeingWithusTxt_s = String.format( thanksForYouBeingWithus, days + " days" );

        // Html.fromHtml applies any markup in the resource string, so the message can carry
        // formatting.
        thanksForYouBeingWithusTxt.setText( Html.fromHtml( thanksForYouBeingWithusTxt_s ) );

        TextView helpSaveSpaceTxt = rootView.findViewById( R.id.we_have_helped_save_space );
        String helpSaveSpace = getResources().getString( R.string.we_have_helped_save_for );
        long savedSpace = SettingsManager.getInstance( getContext() ).getSavedSpace();
        // Zero means no value has been stored: a random value from 10,000 up to but not including
        // 20,000 is generated and saved, so later calls show the same number.
        if( savedSpace == 0 )
        {
            savedSpace = (long) ( Math.random() * 10000 + 10000 );
            SettingsManager.getInstance( getContext() ).setSavedSpace( savedSpace );
        }

        String helpSaveSpaceTxt_s = String.format( helpSaveSpace, FormatUtil.formatSize( savedSpace ) );

        helpSaveSpaceTxt.setText( Html.fromHtml( helpSaveSpaceTxt_s ) );

        RelativeLayout deviceStatusButton = rootView.findViewById( R.id.my_device_status );
        LinearLayout settingButton = rootView.findViewById( R.id.setting_btn );
        LinearLayout aboutButton = rootView.findViewById( R.id.about_btn );

        LinearLayout feedbackButton = rootView.findViewById( R.id.feedback_btn );
        LinearLayout shareButton = rootView.findViewById( R.id.share_btn );

        deviceStatusButton.setOnClickListener( this );
        settingButton.setOnClickListener( this );
        feedbackButton.setOnClickListener( this );
        shareButton.setOnClickListener( this );
        aboutButton.setOnClickListener( this );

        RelativeLayout adContainer = rootView.findViewById( R.id.ad_container );
        showAdCard( adContainer );
    }

    /**
     * Passes a freshly inflated ad_card_layout and a listener to AdManager.loadAd. When an ad
     * loads, the container is emptied, made visible and given the ad view centered horizontally; a
     * failed request leaves the container untouched.
     */
    private void showAdCard( final RelativeLayout container )
    {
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

    private void sendFeedbackEmail( )
    {
        // ACTION_SENDTO with a mailto URI lets only email apps handle the intent.
        Intent intent = new Intent( Intent.ACTION_SENDTO );
        intent.setData( Uri.parse( "mailto:feedback@mail.example" ) );
        intent.putExtra( Intent.EXTRA_SUBJECT, "这是标题" ); // 主题
        intent.putExtra( Intent.EXTRA_TEXT, "这是内容" ); // 正文
        try
        {
            startActivity( intent );
        }
        catch( ActivityNotFoundException e )
        {
            // No email app is installed, so the tap opens nothing.
        }
    }

    private void shareApp()
    {
        Intent intent = new Intent( Intent.ACTION_SEND );
        intent.setType( "text/plain" );
        // The package name fills the share_content format string, and the chooser lets the user
        // pick the target app each time.
        intent.putExtra( Intent.EXTRA_TEXT, String.format( getResources().getString( R.string.share_content ),
                getActivity().getPackageName( ) ));
        intent = Intent.createChooser(intent, "分享" );
        startActivity( intent );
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
        // Ids not listed here fall through and do nothing.
        switch( view.getId() )
        {
            case R.id.my_device_status:
                intent = new Intent( getContext(), MyDeviceStatusActivity.class );
                startActivity( intent );
                break;
            case R.id.setting_btn:
                intent = new Intent( getContext(), MenuActivity.class );
                startActivity( intent );
                break;
            case R.id.feedback_btn:
                sendFeedbackEmail( );
                break;
            case R.id.share_btn:
                shareApp( );
                break;
            case R.id.about_btn:
                intent = new Intent( getContext(), AboutActivity.class );
                startActivity( intent );
                break;
        }
    }

    @Override
    public void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );
    }

    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState )
    {
        rootView = inflater.inflate( R.layout.fragment_me, container, false );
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
