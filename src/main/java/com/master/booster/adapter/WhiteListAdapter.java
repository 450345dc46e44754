/*
 * Feeds a list view one row per AppItem, inflating white_list_item and filling its icon and label.
 * The adapter starts with an empty list, so it shows no rows until setData hands it apps, and each
 * setData call makes the attached view reload.
 */
package com.master.booster.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.master.booster.bean.AppItem;

import java.util.ArrayList;
import java.util.List;

import video.breadearner.apiary.promissory.R;

/**
 * Rows of installed apps, each with its icon and label.
 */
public class WhiteListAdapter extends BaseAdapter
{
    private final Context context;
    private List<AppItem> apps = new ArrayList<>( );

    public WhiteListAdapter( Context context )
    {
        this.context = context;
    }

    /**
     * Keeps the caller's list itself, not a copy, then tells the attached view to reload its rows.
     */
    public void setData( List<AppItem> apps )
    {
        this.apps = apps;
        notifyDataSetChanged( );
    }

    @Override
    public int getCount( )
    {
        return apps.size( );
    }

    @Override
    public AppItem getItem( int position )
    {
        return apps.get( position );
    }

    @Override
    public long getItemId( int position )
    {
        // The position serves as the row id, so ids change when the list changes.
        return position;
    }

    @Override
    public View getView( int position, View convertView, ViewGroup parent )
    {
        // A recycled row is reused as it is; only a new row is inflated, with parent given for
        // layout params but not attached to it.
        if( convertView == null )
            convertView = LayoutInflater.from( context ).inflate( R.layout.white_list_item, parent, false );

        AppItem app = getItem( position );
        ( (ImageView) convertView.findViewById( R.id.app_icon ) ).setImageDrawable( app.icon );
        ( (TextView) convertView.findViewById( R.id.app_label ) ).setText( app.label );
        return convertView;
    }
}
