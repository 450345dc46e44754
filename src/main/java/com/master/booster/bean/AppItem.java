/*
 * Immutable value built once per app by PermissionUtil.getAppList and read by WhiteListAdapter
 * when it fills a row.
 */
package com.master.booster.bean;

import android.graphics.drawable.Drawable;

/**
 * One installed app: label, package name, icon.
 */
public class AppItem
{
    public final String label;
    public final String packageName;
    public final Drawable icon;

    public AppItem( String label, String packageName, Drawable icon )
    {
        this.label = label;
        this.packageName = packageName;
        this.icon = icon;
    }
}
