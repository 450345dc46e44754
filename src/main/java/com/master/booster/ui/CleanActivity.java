/*
 * Starts a deleting scan as soon as it is created and acts as its listener. Each junk file found
 * updates the status line with the running total. When the scan ends, the final total is shown and
 * the clean time and the saved-space figure are stored. Listener calls arrive on the scan thread,
 * so every view change is posted to the main thread.
 */
package com.master.booster.ui;

import android.os.Bundle;
import android.widget.TextView;

import com.master.booster.executor.TaskExecutor;
import com.master.booster.manager.SettingsManager;
import com.master.booster.trash.model.JunkItem;
import com.master.booster.trash.scan.JunkScanner;
import com.master.booster.trash.scan.ScanListener;
import com.master.booster.util.FormatUtil;

import video.breadearner.apiary.promissory.R;

/**
 * Deletes the junk on external storage, showing the size recovered as it goes.
 */
public class CleanActivity extends BaseActivity implements ScanListener
{
    private TextView statusView;
    /**
     * Written and read only inside main-thread posts. The finish post is queued after every found
     * post, so it reads the final total.
     */
    private long recovered = 0;

    @Override
    protected void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.activity_clean );
        statusView = findViewById( R.id.clean_status );

        // true makes the scan delete each junk file it finds.
        JunkScanner.getInstance( ).startScan( this, true, false );
    }

    @Override
    public void onScanStart( )
    {
    }

    @Override
    public void onScanProgressUpdate( String desc, int progress, long size )
    {
    }

    @Override
    public void onJunkFound( JunkItem item, final long recoveredSize )
    {
        TaskExecutor.runOnMainThread( new Runnable( )
        {
            @Override
            public void run( )
            {
                recovered = recoveredSize;
                statusView.setText( getString( R.string.cleaning, FormatUtil.formatSize( recoveredSize ) ) );
            }
        } );
    }

    @Override
    public void onScanStop( )
    {
    }

    @Override
    public void onScanFinish( )
    {
        TaskExecutor.runOnMainThread( new Runnable( )
        {
            @Override
            public void run( )
            {
                statusView.setText( getString( R.string.junk_cleaned, FormatUtil.formatSize( recovered ) ) );

                SettingsManager settings = SettingsManager.getInstance( CleanActivity.this );
                settings.setLastCleanTime( System.currentTimeMillis( ) );
                // Adds this run's bytes to the stored total: 4 MB saved before and 6 MB now store
                // 10 MB. HomeScanTest treats the stored clean time as the sign that cleaning is
                // done.
                settings.setSavedSpace( settings.getSavedSpace( ) + recovered );
            }
        } );
    }
}
