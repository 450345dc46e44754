/*
 * Immutable record made by ScanTask for each junk file; size is in bytes, taken from File.length.
 */
package com.master.booster.trash.model;

/**
 * One junk file: its path and size.
 */
public class JunkItem
{
    public final String path;
    public final long size;

    public JunkItem( String path, long size )
    {
        this.path = path;
        this.size = size;
    }
}
