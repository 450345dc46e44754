/*
 * Installs two user apps and one app flagged as system into Robolectric's package manager, then
 * opens the whitelist screen. After its progress bar goes, the test reads every label from the
 * list's adapter and checks that the system app is missing. The back button must then finish the
 * screen.
 */
package com.master.booster.ui;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.ListView;

import com.master.booster.bean.AppItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import video.breadearner.apiary.promissory.R;

/**
 * The task killer whitelist lists the user apps, leaving the system apps out.
 */
@RunWith( RobolectricTestRunner.class )
public class WhiteListTest
{
    /**
     * Builds a minimal package with a fixed label and flags; loadLabel returns nonLocalizedLabel
     * when it is set.
     */
    private static void install( String packageName, String label, int flags )
    {
        PackageInfo info = new PackageInfo( );
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo( );
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.flags = flags;
        shadowOf( RuntimeEnvironment.getApplication( ).getPackageManager( ) ).installPackage( info );
    }

    @Test
    public void listsTheUserAppsAndCloses( ) throws InterruptedException
    {
        install( "com.example.notes", "Notes", 0 );
        install( "com.example.maps", "Maps", 0 );
        install( "com.example.system", "System UI", ApplicationInfo.FLAG_SYSTEM );
        WhiteListforTaskKillerActivity activity = Robolectric.buildActivity( WhiteListforTaskKillerActivity.class ).setup( ).get( );

        View progressBar = activity.findViewById( R.id.progress_bar );
        // Waits up to about 5 s for the progress bar to be GONE before reading the list.
        MainLooper.idleUntil( ( ) -> progressBar.getVisibility( ) == View.GONE );
        ListView list = activity.findViewById( R.id.notification_white_list );
        List<String> labels = new ArrayList<>( );
        for( int i = 0; i < list.getAdapter( ).getCount( ); i++ )
            labels.add( ( (AppItem) list.getAdapter( ).getItem( i ) ).label );
        // The label list doubles as the failure message, so a miss shows what was listed.
        assertTrue( labels.toString( ), labels.contains( "Notes" ) && labels.contains( "Maps" ) && !labels.contains( "System UI" ) );

        activity.findViewById( R.id.back_btn ).performClick( );
        // isFinishing turns true once finish is called, so the back button must finish the
        // activity.
        assertTrue( activity.isFinishing( ) );
    }
}
