/*
 * Swaps the three pages into one container as the tabs are checked, and opens the whitelist screen
 * from the drawer row. Checking the home tab in onCreate, after the listener is set, is what shows
 * the first page.
 */
package com.master.booster.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.RadioGroup;

import video.breadearner.apiary.promissory.R;

/**
 * The start: a bottom tab bar over the Home, Tools and Me pages, and a drawer with the task killer
 * whitelist.
 */
public class MainActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener, View.OnClickListener
{
    /**
     * Left package-private; MainActivityTest reads it to open and check the drawer.
     */
    DrawerLayout drawerLayout;

    // One instance each: a page shown again makes its view again on the same fragment.
    private final MainPageFragment mainPageFragment = new MainPageFragment( );
    private final ToolsFragment toolsFragment = new ToolsFragment( );
    private final MeFragment meFragment = new MeFragment( );

    @Override
    protected void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.activity_main );

        drawerLayout = findViewById( R.id.drawer_layout );
        findViewById( R.id.whitelist_row ).setOnClickListener( this );

        RadioGroup tabGroup = findViewById( R.id.tab_group );
        tabGroup.setOnCheckedChangeListener( this );
        // Must follow setOnCheckedChangeListener, because the check fires onCheckedChanged, which
        // puts the home page in place.
        tabGroup.check( R.id.tab_home );
    }

    @Override
    public void onCheckedChanged( RadioGroup group, int checkedId )
    {
        // Any id other than the tools and me tabs falls back to the home page.
        Fragment fragment = mainPageFragment;
        if( checkedId == R.id.tab_tools )
            fragment = toolsFragment;
        else if( checkedId == R.id.tab_me )
            fragment = meFragment;

        // replace removes the shown page's view and adds the chosen one. commit applies the change
        // later on the main thread, so the tests run the looper before they look.
        getSupportFragmentManager( ).beginTransaction( ).replace( R.id.fragment_container, fragment ).commit( );
    }

    @Override
    public void onClick( View view )
    {
        // Only the whitelist row has this listener, so any click closes the drawer and opens that
        // screen.
        drawerLayout.closeDrawers( );
        startActivity( new Intent( this, WhiteListforTaskKillerActivity.class ) );
    }
}
