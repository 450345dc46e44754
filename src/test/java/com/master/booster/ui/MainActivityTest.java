/*
 * Builds MainActivity, lets its start-up work run and prints every shown text. It then clicks each
 * home button and checks which screen starts, opens the drawer, follows the whitelist row, and
 * checks that the Tools and Me tabs show their own views. All steps share one activity, so each
 * click's intent is taken before the next click.
 */
package com.master.booster.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.GravityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import video.breadearner.apiary.promissory.R;

/**
 * Starts the app as its launcher would and prints the texts that the home screen shows; then
 * follows each of the home page's buttons, the drawer and the tabs.
 */
@RunWith( RobolectricTestRunner.class )
public class MainActivityTest
{
    private MainActivity activity;

    private void assertOpens( int viewId, Class<?> screen )
    {
        // performClick returns true only if a click listener ran. getNextStartedActivity takes the
        // oldest started intent, so each check sees the screen from its own click.
        assertTrue( activity.findViewById( viewId ).performClick( ) );
        assertEquals( screen.getName( ), shadowOf( activity ).getNextStartedActivity( ).getComponent( ).getClassName( ) );
    }

    private static void printTexts( View view )
    {
        // Only visible, non-empty texts are printed, and the walk goes down into every ViewGroup
        // child.
        if( view instanceof TextView && view.isShown( ) && ( (TextView) view ).getText( ).length( ) > 0 )
            System.out.println( ( (TextView) view ).getText( ) );
        if( view instanceof ViewGroup )
        {
            for( int i = 0; i < ( (ViewGroup) view ).getChildCount( ); i++ )
                printTexts( ( (ViewGroup) view ).getChildAt( i ) );
        }
    }

    @Test
    public void startsOnHomeAndOpensEachScreen( )
    {
        activity = Robolectric.buildActivity( MainActivity.class ).setup( ).get( );
        MainLooper.idleFor( 3000 );
        printTexts( activity.getWindow( ).getDecorView( ) );

        assertEquals( activity.getString( R.string.tap_to_clean ), ( (TextView) activity.findViewById( R.id.tap_to_clean ) ).getText( ).toString( ) );
        assertOpens( R.id.boost_button, MemBoostActivity.class );
        assertOpens( R.id.appmanage_button, AppManagerActivity.class );
        assertOpens( R.id.cpu_cool_button, CpuCoolActivity.class );
        assertOpens( R.id.battery_save_button, BatterySaverActivity.class );
        // Two views, the tap text and the animation, must both open CleanActivity.
        assertOpens( R.id.tap_to_clean, CleanActivity.class );
        assertOpens( R.id.lottie_animation, CleanActivity.class );

        activity.findViewById( R.id.drawer_menu ).performClick( );
        MainLooper.idleFor( 1000 );
        // Robolectric draws no frames: the frame's computeScroll settles the sliding drawer.
        activity.drawerLayout.computeScroll( );
        // idleFor(0) runs the posts already due, letting the drawer reach its open state.
        MainLooper.idleFor( 0 );
        assertTrue( activity.drawerLayout.isDrawerOpen( GravityCompat.START ) );
        assertOpens( R.id.whitelist_row, WhiteListforTaskKillerActivity.class );

        activity.findViewById( R.id.tab_tools ).performClick( );
        MainLooper.idleFor( 0 );
        // Each tab swaps its page in, so finding a view that only that page has proves the swap
        // happened.
        assertNotNull( activity.findViewById( R.id.junk_clean_btn ) );

        activity.findViewById( R.id.tab_me ).performClick( );
        MainLooper.idleFor( 0 );
        assertNotNull( activity.findViewById( R.id.being_with_us_for_days ) );
    }
}
