/*
 * Callbacks for a junk scan. ScanTask calls them from the background thread, so an implementer
 * posts any view work to the main thread.
 */
package com.master.booster.trash.scan;

import com.master.booster.trash.model.JunkItem;

public interface ScanListener
{
    void onScanStart( );

    void onScanProgressUpdate( String desc, int progress, long size );

    void onJunkFound( JunkItem item, long recoveredSize );

    void onScanStop( );

    void onScanFinish( );
}
