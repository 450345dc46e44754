/*
 * Lists installed apps for the task killer's whitelist. onCreate sets the layout and status bar
 * color, stores the PackageManager, finds the views and then calls loadApps. That method attaches
 * an empty WhiteListAdapter, builds the app list in the background through PermissionUtil, then
 * hides the progress bar and hands the list to the adapter on the main thread. finish and
 * startActivity are overridden to add slide transitions.
 */
package com.master.booster.ui;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.master.booster.adapter.WhiteListAdapter;
import com.master.booster.bean.AppItem;
import com.master.booster.executor.TaskExecutor;
import com.master.booster.util.ColorUtil;
import com.master.booster.util.PermissionUtil;

import java.util.ArrayList;
import java.util.List;

import video.breadearner.apiary.promissory.R;

public class WhiteListforTaskKillerActivity extends BaseActivity implements View.OnClickListener{

    private List<AppItem> apps = new ArrayList<>();
    private ListView listView;
    private PackageManager packageManager;
    private WhiteListAdapter adapter;
    private ProgressBar progressBar;
    private ImageView backButton;

    private void initViews( )
    {
        backButton = findViewById( R.id.back_btn );
        backButton.setOnClickListener( this );

        progressBar = findViewById( R.id.progress_bar );
        listView = findViewById( R.id.notification_white_list );
    }

    private void loadApps( )
    {
        adapter = new WhiteListAdapter( this );
        listView.setAdapter( adapter );

        TaskExecutor.runInBackground( new Runnable() {
            @Override
            public void run()
            {
                // Reassigns the field in the background; the main-thread runnable below is posted
                // only after this assignment, so it reads the finished list.
                apps = PermissionUtil
                        .getInstance( WhiteListforTaskKillerActivity.this )
                        .getAppList( WhiteListforTaskKillerActivity.this, packageManager, true );

                TaskExecutor.runOnMainThread( new Runnable() {
                    @Override
                    public void run()
                    {
                        progressBar.setVisibility( View.GONE );
                        adapter.setData( apps );
                    }
                } );
            }
        } );
    }

    @Override
    public void finish( )
    {
        super.finish( );

        // Called after super.finish so the left-enter/right-exit pair applies to this closing
        // transition.
        this.overridePendingTransition( R.anim.activity_left_enter, R.anim.activity_right_exit );
    }

    @Override
    public void onClick( View view )
    {
        switch( view.getId() )
        {
            case R.id.back_btn:
                finish( );
                break;
            default:
        }
    }

    @Override
    protected void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.activity_notification_white_list);

        // setStatusBarColor exists only from API 21 (Lollipop), hence the version check.
        if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP )
            getWindow().setStatusBarColor( ColorUtil.toStatusBarColor( getResources().getColor( R.color.color_FF4677F9 )) );

        // Must be set before loadApps, whose background task passes it to
        // PermissionUtil.getAppList.
        packageManager = getPackageManager();

        initViews( );

        loadApps( );
    }

    @Override
    public void startActivity( Intent intent )
    {
        super.startActivity( intent );

        this.overridePendingTransition( R.anim.activity_right_enter, R.anim.activity_left_exit );
    }
}
