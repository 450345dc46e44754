/*
 * Each test builds a fresh MainActivity on one tab, clicks that page's buttons and checks the
 * intent each one starts. showTab sets the activity field that click and assertAdCardShows read,
 * so showTab must come first. The ad card check expects a visible container whose first child
 * shows the ad string.
 */
package com.master.booster.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.master.booster.manager.SettingsManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import video.breadearner.apiary.promissory.R;

/**
 * The Me and Tools tabs: their texts, the screens and intents that their buttons open, and the
 * ad card.
 */
@RunWith( RobolectricTestRunner.class )
public class MeAndToolsTest
{
    private MainActivity activity;

    private MainActivity showTab( int tabId )
    {
        activity = Robolectric.buildActivity( MainActivity.class ).setup( ).get( );
        // The tab click swaps pages through a fragment commit, so the looper runs before any view
        // is looked up.
        activity.findViewById( tabId ).performClick( );
        MainLooper.idleFor( 100 );
        return activity;
    }

    private Intent click( int viewId )
    {
        assertTrue( activity.findViewById( viewId ).performClick( ) );
        // Returns null when nothing was started.
        return shadowOf( activity ).getNextStartedActivity( );
    }

    private void assertAdCardShows( )
    {
        ViewGroup adContainer = activity.findViewById( R.id.ad_container );
        assertEquals( View.VISIBLE, adContainer.getVisibility( ) );
        assertEquals( activity.getString( R.string.ad ), ( (TextView) adContainer.getChildAt( 0 ) ).getText( ).toString( ) );
    }

    @Test
    public void mePageShowsItsFiguresAndOpensItsScreens( )
    {
        // Stored before the activity is built so the Me page can read it; 5 * 1024 * 1024 bytes
        // shows as "5.00 MB".
        SettingsManager.getInstance( RuntimeEnvironment.getApplication( ) ).setSavedSpace( 5 * 1024 * 1024 );
        showTab( R.id.tab_me );

        // The page must report one day of use, with "1 days" in its text.
        assertTrue( ( (TextView) activity.findViewById( R.id.being_with_us_for_days ) ).getText( ).toString( ).contains( "1 days" ) );
        assertTrue( ( (TextView) activity.findViewById( R.id.we_have_helped_save_space ) ).getText( ).toString( ).contains( "5.00 MB" ) );
        assertEquals( MyDeviceStatusActivity.class.getName( ), click( R.id.my_device_status ).getComponent( ).getClassName( ) );
        assertEquals( MenuActivity.class.getName( ), click( R.id.setting_btn ).getComponent( ).getClassName( ) );
        assertEquals( AboutActivity.class.getName( ), click( R.id.about_btn ).getComponent( ).getClassName( ) );

        Intent feedback = click( R.id.feedback_btn );
        // Feedback starts a SENDTO intent on a mailto address rather than a screen.
        assertEquals( Intent.ACTION_SENDTO, feedback.getAction( ) );
        assertEquals( "mailto:feedback@mail.example", feedback.getDataString( ) );

        // Share goes through a chooser that wraps an ACTION_SEND intent whose text includes the
        // package name.
        Intent chooser = click( R.id.share_btn );
        assertEquals( Intent.ACTION_CHOOSER, chooser.getAction( ) );
        Intent share = chooser.getParcelableExtra( Intent.EXTRA_INTENT );
        assertEquals( Intent.ACTION_SEND, share.getAction( ) );
        assertTrue( share.getStringExtra( Intent.EXTRA_TEXT ).contains( activity.getPackageName( ) ) );

        assertAdCardShows( );

        // With no email app installed, feedback starts nothing and the page stays.
        shadowOf( activity.getApplication( ) ).checkActivities( true );
        assertNull( click( R.id.feedback_btn ) );
    }

    @Test
    public void toolsPageOpensItsScreensAndShowsTheAdCard( )
    {
        showTab( R.id.tab_tools );

        assertEquals( NotificationManagerActivity.class.getName( ), click( R.id.notification_clean_btn ).getComponent( ).getClassName( ) );
        assertEquals( CleanActivity.class.getName( ), click( R.id.junk_clean_btn ).getComponent( ).getClassName( ) );
        assertAdCardShows( );
    }
}
