/*
 * Lists installed applications as AppItems, loading each label and icon from the package manager,
 * in the order the package manager returns them.
 */
package com.master.booster.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.master.booster.bean.AppItem;

import java.util.ArrayList;
import java.util.List;

public class PermissionUtil
{
    private static final PermissionUtil INSTANCE = new PermissionUtil( );

    /**
     * The context is ignored; every caller gets the same instance.
     */
    public static PermissionUtil getInstance( Context context )
    {
        return INSTANCE;
    }

    /**
     * The installed applications, without system apps when userAppsOnly is set.
     */
    public List<AppItem> getAppList( Context context, PackageManager packageManager, boolean userAppsOnly )
    {
        List<AppItem> apps = new ArrayList<>( );
        for( ApplicationInfo info : packageManager.getInstalledApplications( 0 ) )
        {
            // A set FLAG_SYSTEM bit marks a system app. With flags equal to FLAG_SYSTEM and
            // userAppsOnly true, the app is skipped; with userAppsOnly false, every app is kept.
            if( userAppsOnly && ( info.flags & ApplicationInfo.FLAG_SYSTEM ) != 0 )
                continue;
            apps.add( new AppItem( info.loadLabel( packageManager ).toString( ), info.packageName, info.loadIcon( packageManager ) ) );
        }
        return apps;
    }
}
