/*
 * Before each test, fills external storage with four files, three of them junk and one not, then
 * drives the home page, CleanActivity and MainActivity under Robolectric. The junk sizes of 1, 2
 * and 3 MB add up to 6 MB, the figure that both the scan and the clean must report. The 4 MB mp3
 * must be left out of the count and left on disk. Scans run on a real background thread, so the
 * tests wait with MainLooper.idleUntil.
 */
package com.master.booster.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.os.Environment;
import android.widget.TextView;

import com.master.booster.manager.SettingsManager;
import com.master.booster.util.FormatUtil;
import com.master.booster.util.MemoryUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

import video.breadearner.apiary.promissory.R;

/**
 * The home page's junk scan, the clean screen, and the "cleaned" state that follows a clean.
 */
@RunWith( RobolectricTestRunner.class )
public class HomeScanTest
{
    /**
     * Both factors are int and 1048576 fits in int before widening to long, so 1024 * MB later is
     * long arithmetic.
     */
    private static final long MB = 1024 * 1024;
    private File cacheFile;
    private File tmpFile;
    private File logFile;
    private File ordinaryFile;

    private static File create( String path, long size ) throws IOException
    {
        File file = new File( Environment.getExternalStorageDirectory( ), path );
        // Makes the folders on the path first; setLength then gives the file exactly size bytes.
        file.getParentFile( ).mkdirs( );
        try( RandomAccessFile out = new RandomAccessFile( file, "rw" ) )
        {
            out.setLength( size );
        }
        return file;
    }

    @Before
    public void fillStorage( ) throws IOException
    {
        cacheFile = create( "Android/data/com.example.app/cache/images/a.bin", MB );
        tmpFile = create( "Download/b.tmp", 2 * MB );
        logFile = create( "logs/c.log", 3 * MB );
        ordinaryFile = create( "Music/d.mp3", 4 * MB );
    }

    private static TextView label( MainActivity activity, int id )
    {
        return activity.findViewById( id );
    }

    @Test
    public void withPermissionsTheScanCountsTheJunkFiles( ) throws InterruptedException
    {
        Shadows.shadowOf( RuntimeEnvironment.getApplication( ) ).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE );
        MainActivity activity = Robolectric.buildActivity( MainActivity.class ).setup( ).get( );

        // 6 * 1048576 bytes is 6144 KB, which steps up once to "6.00 MB". The extra wait and the
        // second check make sure the figure stays put.
        MainLooper.idleUntil( ( ) -> label( activity, R.id.cleaned ).getText( ).toString( ).equals( "6.00 MB" ) );
        MainLooper.idleFor( 3000 );
        assertEquals( "6.00 MB", label( activity, R.id.cleaned ).getText( ).toString( ) );
    }

    @Test
    public void withoutPermissionsTheGeneratedSizeStaysAfterAnotherTab( )
    {
        MainActivity activity = Robolectric.buildActivity( MainActivity.class ).setup( ).get( );
        MainLooper.idleFor( 3000 );
        String shown = label( activity, R.id.cleaned ).getText( ).toString( );
        // Without storage permission, the shown size must fall between 190.00 and 239.99 MB, as
        // the regex matches.
        assertTrue( shown, shown.matches( "(19\\d|2[0-3]\\d)\\.\\d\\d MB" ) );

        activity.findViewById( R.id.tab_tools ).performClick( );
        MainLooper.idleFor( 100 );
        activity.findViewById( R.id.tab_home ).performClick( );
        MainLooper.idleFor( 100 );
        // Going to Tools and back to Home must leave the text unchanged.
        assertEquals( shown, label( activity, R.id.cleaned ).getText( ).toString( ) );
    }

    @Test
    public void cleaningDeletesTheJunkAndHomeThenShowsCleaned( ) throws InterruptedException
    {
        CleanActivity clean = Robolectric.buildActivity( CleanActivity.class ).setup( ).get( );
        // setLastCleanTime is called only in onScanFinish, so a nonzero time means the clean has
        // ended.
        MainLooper.idleUntil( ( ) -> SettingsManager.getInstance( clean ).getLastCleanTime( ) > 0 );

        assertFalse( cacheFile.exists( ) || tmpFile.exists( ) || logFile.exists( ) );
        assertTrue( ordinaryFile.exists( ) );
        assertEquals( clean.getString( R.string.junk_cleaned, "6.00 MB" ),
                ( (TextView) clean.findViewById( R.id.clean_status ) ).getText( ).toString( ) );
        // Nothing earlier in this test sets saved space, so it must equal exactly the 6 MB
        // deleted.
        assertEquals( 6 * MB, SettingsManager.getInstance( clean ).getSavedSpace( ) );

        MainActivity activity = Robolectric.buildActivity( MainActivity.class ).setup( ).get( );
        // After a clean, a new home page shows the "cleaned" text in place of a size.
        assertEquals( activity.getString( R.string.cleaned ), label( activity, R.id.cleaned ).getText( ).toString( ) );
        String total = FormatUtil.formatMemorySize( MemoryUtil.getMemoryInfo( )[1] );
        // The used part may be any number and unit, but the total must match MemoryUtil's total
        // formatted the same way.
        assertTrue( label( activity, R.id.used_and_total ).getText( ).toString( ).matches( "Used [\\d.]+ [KMG]?B / Total " + total ) );
    }

    @Test
    public void formatSizeChangesUnitAtEachBoundary( )
    {
        // Each check sits on a boundary: 1023 stays in bytes, 1024 becomes 1.00 KB, 1024 KB
        // becomes 1.00 MB and 1024 MB becomes 1.00 GB.
        assertEquals( "1023 B", FormatUtil.formatSize( 1023 ) );
        assertEquals( "1.00 KB", FormatUtil.formatSize( 1024 ) );
        assertEquals( "1.00 MB", FormatUtil.formatSize( MB ) );
        assertEquals( "1.00 GB", FormatUtil.formatSize( 1024 * MB ) );
    }
}
