/*
 * Runs the home tab: onCreateView inflates the layout and calls initMainPage, which builds a
 * one-page ViewPager around animationLayout and then calls initViews to fill it. When more than
 * five minutes have passed since the last clean, the first initViews call on an instance either
 * starts a junk scan or, without storage permissions, generates a size. Scan progress reaches
 * animateJunkSize on the main thread through pendingSize, displayedSize and sizeAnimator, and
 * onScanFinish writes the final total into the static lastJunkSize. Clicks on the feature buttons,
 * the animation, the tap-to-clean label or a short tap near the pager's center start the matching
 * activities.
 */
package com.master.booster.ui;

import android.Manifest;
import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.master.booster.BoostApplication;
import com.master.booster.config.Config;
import com.master.booster.executor.TaskExecutor;
import com.master.booster.manager.SettingsManager;
import com.master.booster.manager.ad.AdManager;
import com.master.booster.trash.model.JunkItem;
import com.master.booster.trash.scan.JunkScanner;
import com.master.booster.trash.scan.ScanListener;
import com.master.booster.trash.scan.ScanTask;
import com.master.booster.util.DisplayUtil;
import com.master.booster.util.FormatUtil;
import com.master.booster.util.MemoryUtil;

import java.util.ArrayList;
import java.util.Locale;

import video.breadearner.apiary.promissory.R;

public class MainPageFragment extends Fragment implements View.OnClickListener, ScanListener
{
    private final static String TAG = "a";
    private View rootView;
    private RelativeLayout animationLayout;
    private RelativeLayout adLayout;

    private ViewPager viewPager;
    private MainPagerAdapter pagerAdapter;
    private RadioGroup radioGroup;
    /**
     * Views shown by the pager; MainPagerAdapter holds this same list, not a copy, and
     * initMainPage clears it before adding animationLayout so repeated calls don't stack pages.
     */
    private ArrayList<View> pages = new ArrayList<>( );
    private JunkScanner scanner;
    private ScanTask scanTask;

    private boolean touchHandled = false;
    /**
     * Coordinates of the last ACTION_DOWN on the pager, compared on ACTION_UP to tell a tap (under
     * 20 px of movement on each axis) from a swipe.
     */
    private float downX = 0;
    private float downY = 0;
    private boolean showIntro = true;

    /**
     * Latest size reported by scan progress, stored even while an animation runs so onAnimationEnd
     * can chain another count toward it.
     */
    private long pendingSize = 0;
    /**
     * Target of the last update rather than the value on screen, since animateJunkSize sets it
     * when an animation starts; 0 means nothing shown yet and forces the animated path.
     */
    private long displayedSize = 0;
    /**
     * Current counting animation, checked by onScanProgressUpdate so a second one is not started
     * while this one runs.
     */
    private ValueAnimator sizeAnimator;
    /**
     * Static, so the value outlives this fragment instance; written by onScanFinish or the
     * no-permission branch of initViews and shown unanimated when initViews runs again with
     * firstRun false.
     */
    public static long lastJunkSize = 0;
    /**
     * Cleared by the first initViews call that takes the more-than-five-minutes branch, so each
     * instance scans or generates a size at most once.
     */
    private boolean firstRun = true;

    /**
     * Counts the label from displayedSize up to totalSize over 2000 ms. This only happens for the
     * first value or when both values format in MB. Otherwise GB, KB and B values are set
     * directly. A new MB value whose previous value was in another unit leaves the text as it was,
     * but displayedSize still moves.
     */
    private void animateJunkSize( final long totalSize )
    {
        if( Config.DEBUG )
            Log.d( TAG, "runTopAnimation size:" + totalSize );

        // Progress and finish callbacks reach here through posted runnables that may run after the
        // activity is gone; returning early also leaves displayedSize unchanged.
        if( getActivity() == null || getActivity().isFinishing() ) return;

        final TextView cleanedView = animationLayout.findViewById( R.id.cleaned );
        cleanedView.setTypeface( Typeface.createFromAsset( getContext().getAssets(), "FjallaOne-Regular.ttf" ) );

        // Animate only the first value or a change that stays within MB
        if( displayedSize == 0 ||
                (formatSizeUnit( displayedSize ).equals( formatSizeUnit( totalSize ) )
                        && "MB".equals( formatSizeUnit( totalSize ) ) ) )
        {
            sizeAnimator = ValueAnimator.ofFloat( displayedSize, totalSize );
            sizeAnimator.setDuration( 2000 );
            sizeAnimator.addUpdateListener( new ValueAnimator.AnimatorUpdateListener( )
            {
                @Override
                public void onAnimationUpdate( ValueAnimator valueAnimator )
                {
                    // The animated float is cast back to a long; a float holds whole numbers
                    // exactly only up to 2^24 (16,777,216), so larger byte counts advance in
                    // coarser steps.
                    long size = (long) ((float) valueAnimator.getAnimatedValue( ));
                    String text = FormatUtil.formatSize( size );

                    // Once the formatted text reaches 7 characters the size drops to 36, and
                    // nothing in this listener raises it again.
                    if( text.length() >= 7 )
                        cleanedView.setTextSize( 36 );

                    cleanedView.setText( text );
                }
            } );
            sizeAnimator.addListener( new Animator.AnimatorListener( )
            {
                @Override
                public void onAnimationStart( Animator animation )
                {
                }

                @Override
                public void onAnimationEnd( Animator animation )
                {
                    // displayedSize already holds this animation's target, so a larger pendingSize
                    // means progress arrived mid-run; e.g. counting 0 to 30 MB while a 45 MB
                    // update comes in ends by counting 30 to 45 MB.
                    if( pendingSize > displayedSize )
                        animateJunkSize( pendingSize );
                }

                @Override
                public void onAnimationCancel( Animator animation )
                {
                }

                @Override
                public void onAnimationRepeat( Animator animation )
                {
                }
            } );
            sizeAnimator.start( );
        }
        else
        {
            if( "GB".equals( formatSizeUnit( totalSize ) )
                    || "KB".equals( formatSizeUnit( totalSize ) )
                    || "B".equals( formatSizeUnit( totalSize ) ) )
            {
                cleanedView.setText( FormatUtil.formatSize( totalSize ) );
            }
        }

        // Set at the start, not at the end of the animation, so progress updates compare against
        // the value being counted toward.
        displayedSize = totalSize;
    }

    /**
     * Derives the unit from the suffix of FormatUtil.formatSize; text ending in anything other
     * than GB, MB or KB is reported as "B".
     */
    private String formatSizeUnit( long size )
    {
        String strSize = FormatUtil.formatSize( size );
        String strUnit;

        if( strSize.endsWith( "GB" ) )
            strUnit = "GB";
        else if( strSize.endsWith( "MB" ) )
            strUnit = "MB";
        else if( strSize.endsWith( "KB" ) )
            strUnit = "KB";
        else
            strUnit = "B";

        return strUnit;
    }

    /**
     * Chooses between a red junk-found state and a blue cleaned state from the last clean time in
     * SettingsManager. It reads animationLayout, so initMainPage must create that first.
     */
    private void initViews( )
    {
        RelativeLayout boostButton = rootView.findViewById( R.id.boost_button );
        RelativeLayout appmanageButton = rootView.findViewById( R.id.appmanage_button );

        RelativeLayout cpuCoolButton = rootView.findViewById( R.id.cpu_cool_button );
        RelativeLayout batterySaveButton = rootView.findViewById( R.id.battery_save_button );

        boostButton.setOnClickListener( this );
        appmanageButton.setOnClickListener( this );
        cpuCoolButton.setOnClickListener( this );
        batterySaveButton.setOnClickListener( this );

        final TextView cleanedView = animationLayout.findViewById( R.id.cleaned );
        cleanedView.setTypeface( Typeface.createFromAsset( getContext().getAssets(), "FjallaOne-Regular.ttf" ) );

        final LottieAnimationView animView = animationLayout.findViewById( R.id.lottie_animation );
        animView.loop( true );
        animView.setOnClickListener( this );

        TextView usedAndTotalTxt = animationLayout.findViewById( R.id.used_and_total );
        TextView tapToCleanTxt = animationLayout.findViewById( R.id.tap_to_clean );

        RelativeLayout.LayoutParams params_usedAndTotal = (RelativeLayout.LayoutParams) usedAndTotalTxt.getLayoutParams();
        RelativeLayout.LayoutParams params_tapToClean = (RelativeLayout.LayoutParams) tapToCleanTxt.getLayoutParams();

        long lastCleanTime = SettingsManager.getInstance( getContext() ).getLastCleanTime();
        // Its first two entries fill the used_and_total format string, which only the cleaned
        // branch uses.
        int[] memoryInfo = MemoryUtil.getMemoryInfo();

        // 5 * 60 * 1000 = 300,000 ms, so any clean more than five minutes ago, or a stored time of
        // 0, shows the junk state.
        if( System.currentTimeMillis( ) - lastCleanTime > 5 * 60 * 1000 )
        {
            cleanedView.setTextSize( 42 );

            if( firstRun )
            {
                firstRun = false;

                // The scan runs only when both read and write external-storage permissions are
                // granted.
                if( ContextCompat.checkSelfPermission( getContext( ), Manifest.permission.READ_EXTERNAL_STORAGE ) == PackageManager.PERMISSION_GRANTED
                        && ContextCompat.checkSelfPermission( getContext( ),
                        Manifest.permission.WRITE_EXTERNAL_STORAGE ) == PackageManager.PERMISSION_GRANTED )
                {
                    scanner = JunkScanner.getInstance( );
                    // Progress and completion come back through this fragment's ScanListener
                    // methods, which rely on scanTask being set here.
                    scanTask = (ScanTask) scanner.startScan( this, false, false );
                }
                else
                {
                    // Picks n from 200,000 up to but not including 250,000 and multiplies by 1000L
                    // in long arithmetic, e.g. n = 212,345 gives 212,345,000 bytes, counted up
                    // from displayedSize.
                    int  n = (int) ( Math.random() * 50000 + 200000 );
                    lastJunkSize = n * 1000L;
                    animateJunkSize( lastJunkSize );
                }
            }
            else
                cleanedView.setText( FormatUtil.formatSize( lastJunkSize ) );

            animView.setAnimation( "clean_red.json" );

            // Replaces the 42 set above before anything is drawn, since both calls run in the same
            // main-thread pass; the animator listener may still lower it to 36 later.
            cleanedView.setTextSize( 37 );
            cleanedView.setTextColor( getResources().getColor( R.color.color_FFFF5959 ) );

            usedAndTotalTxt.setTextSize( TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelOffset( R.dimen.used_and_total_textsize ) );
            usedAndTotalTxt.setTextColor( getResources().getColor( R.color.color_FFFF5959 ) );
            usedAndTotalTxt.setText( getResources().getString( R.string.junk_files_found ) );

            tapToCleanTxt.setTextSize( 14 );
            tapToCleanTxt.setTextColor( getResources().getColor( R.color.colorWhite ) );
            tapToCleanTxt.setGravity( Gravity.CENTER );
            tapToCleanTxt.setText( getResources().getString( R.string.tap_to_clean ) );
            tapToCleanTxt.setBackgroundResource( R.drawable.main_page_tap_to_claen_button_shape );
            // The label is registered with onClick only in this branch; in the cleaned branch this
            // method does not make it clickable.
            tapToCleanTxt.setOnClickListener( this );

            params_usedAndTotal.topMargin = DisplayUtil.dpToPx( getContext(), 2 );
            params_tapToClean.topMargin = DisplayUtil.dpToPx( getContext(), 18 );
            params_tapToClean.width = DisplayUtil.dpToPx( getContext(), 124 );
            params_tapToClean.height = DisplayUtil.dpToPx( getContext(), 39 );
        }
        else
        {
            animView.setAnimation( "clean_blue.json" );

            cleanedView.setText( getResources().getString( R.string.cleaned ) );
            cleanedView.setTextColor( getResources().getColor( R.color.color_FF618BF7 ) );

            String totalphysicalMemoryTxt = String.format( getResources().getString( R.string.used_and_total ),
                    FormatUtil.formatMemorySize( memoryInfo[0] ),
                    FormatUtil.formatMemorySize( memoryInfo[1] ));

            usedAndTotalTxt.setTextSize( TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelOffset( R.dimen.used_total_text_size ));

            String language = Locale.getDefault().getLanguage().toLowerCase();
            // Spanish locales with text of 24 or more characters get 12 sp instead of the
            // dimension size, so the longer translation fits.
            if( totalphysicalMemoryTxt.length( ) >= 24 && language.equals( "es" ) )
                usedAndTotalTxt.setTextSize( 12 );

            usedAndTotalTxt.setText( totalphysicalMemoryTxt );
            tapToCleanTxt.setTextSize( 16 );
            params_usedAndTotal.topMargin = DisplayUtil.dpToPx( getContext(), 9 );
            params_tapToClean.topMargin = DisplayUtil.dpToPx( getContext(), 18 );
        }

        animView.playAnimation();
        // The params objects were changed in place above, and setting them back applies the new
        // margins and sizes.
        usedAndTotalTxt.setLayoutParams( params_usedAndTotal );
        tapToCleanTxt.setLayoutParams( params_tapToClean );
    }

    private void openCleanActivity( )
    {
        Intent intent = new Intent( getContext(), CleanActivity.class );
        startActivity( intent );
    }

    public void setActive( boolean active )
    {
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
                if( getActivity() == null || getActivity().isFinishing() ) return;

                final TextView cleanedView = animationLayout.findViewById( R.id.cleaned );
                cleanedView.setTypeface( Typeface.createFromAsset( getContext().getAssets(), "FjallaOne-Regular.ttf" ) );

                // scanTask is only assigned where the scan is started with this listener.
                lastJunkSize = scanTask.getResult().getTotalSize();
                cleanedView.setText( FormatUtil.formatSize( lastJunkSize ) );
            }
        });
    }

    @Override
    public void onScanStart( )
    {
    }

    @Override
    public void onScanProgressUpdate( String desc, int progress, final long size )
    {
        if( Config.DEBUG )
            Log.d( TAG, "onScanProgressUpdate desc:" + desc + ",percent:" + progress + ",size:" + size );

        TaskExecutor.runOnMainThread( new Runnable( )
        {
            @Override
            public void run( )
            {
                // Always recorded, even during an animation, so onAnimationEnd can pick it up. A
                // new animation starts only when the size grew and no animation is running.
                pendingSize = size;
                if( displayedSize < size && ( sizeAnimator == null || !sizeAnimator.isRunning( ) ) )
                    animateJunkSize( size );
            }
        } );
    }

    @Override
    public void onJunkFound( JunkItem item, long recoveredSize )
    {
    }

    /**
     * Rebuilds the header, the pager and its listeners and finishes by calling initViews, which
     * depends on the animationLayout created here.
     */
    public void initMainPage( )
    {
        ImageView drawerMenuButton = rootView.findViewById( R.id.drawer_menu );
        drawerMenuButton.setOnClickListener( this );

        TextView cleanerTxt = rootView.findViewById( R.id.cleaner );
        cleanerTxt.setTypeface( Typeface.createFromAsset( getContext().getAssets(), "FjallaOne-Regular.ttf" ) );

        pages.clear( );
        viewPager = rootView.findViewById( R.id.view_pager );
        // Inflated with no parent, so the pager attaches it later through
        // MainPagerAdapter.instantiateItem.
        animationLayout = (RelativeLayout) LayoutInflater.from( getContext() ).inflate( R.layout.mainpage_animation_layout, null, false );
        adLayout = (RelativeLayout) LayoutInflater.from( getContext() ).inflate( R.layout.viewpager_ad_layout, null, false );
        animationLayout.requestFocus();
        animationLayout.setClickable( true );
        pages.add( animationLayout );
        radioGroup = rootView.findViewById( R.id.radio_group );

        pagerAdapter = new MainPagerAdapter( pages );
        viewPager.setAdapter( pagerAdapter );
        viewPager.setCurrentItem( 0 );
        // Returns false for every event, so the pager still receives swipes after this listener
        // records the tap.
        viewPager.setOnTouchListener( new View.OnTouchListener( )
        {
            @Override
            public boolean onTouch( View v, MotionEvent event )
            {
                int action = event.getAction();
                if( Config.DEBUG )
                    Log.d( TAG, "viewpager ontouch:" + action + ",position:" + viewPager.getCurrentItem( ) );

                switch( action )
                {
                    case MotionEvent.ACTION_DOWN:
                    {
                        if( Config.DEBUG )
                            Log.d( TAG, "event.getX:" + event.getX( ) + ",event.getY:" + event.getY( ) + ",mViewPager.getTop:" + viewPager.getTop( ) );

                        downX = event.getX();
                        downY = event.getY();
                        break;
                    }
                    case MotionEvent.ACTION_UP:
                    {
                        if( Config.DEBUG )
                            Log.d( TAG, "event.getX:" + event.getX( ) + ",event.getY:" + event.getY( )+
                                    ",mViewPager.getTop:" + viewPager.getTop( ) +
                                    ",mDownX:" + downX + ",mDownY:" + downY );

                        // A tap near the horizontal center of the first page opens the cleaner
                        if( Math.abs( event.getX() - downX) < 20 && Math.abs( event.getY() - downY ) < 20 &&
                                event.getX() >= DisplayUtil.getScreenWidth( getContext() ) / 2 - DisplayUtil.dpToPx( BoostApplication.getAppContext(), 133 ) &&
                                event.getX() <= DisplayUtil.getScreenWidth( getContext() ) / 2 + DisplayUtil.dpToPx( BoostApplication.getAppContext(), 133 )
                                && viewPager.getCurrentItem( ) == 0 )
                            openCleanActivity( );
                    }
                    break;
                }
                return false;
            }
        } );

        radioGroup.check( R.id.animation_radiobutton );
        // 设置ViewPager页面滑动监听事件
        viewPager.addOnPageChangeListener( new ViewPager.OnPageChangeListener( )
        {
            @Override
            public void onPageScrollStateChanged( int state )
            {
            }

            @Override
            public void onPageScrolled( int position, float positionOffset, int positionOffsetPixels )
            {
            }

            @Override
            public void onPageSelected( int position )
            {
                // Keeps the radio indicator in step with the selected page; positions other than 0
                // and 1 leave it unchanged.
                switch( position )
                {
                    case 0:
                        radioGroup.check( R.id.animation_radiobutton );
                        break;
                    case 1:
                        radioGroup.check( R.id.ad_radiobutton );
                        break;
                }
            }
        } );

        initViews( );
    }

    @Override
    public void onAttach( Context context )
    {
        super.onAttach( context );
    }

    /**
     * The tap-to-clean label and the animation both open CleanActivity; ids not listed here do
     * nothing.
     */
    @Override
    public void onClick( View view )
    {
        Intent intent = null;
        switch( view.getId() )
        {
            case R.id.drawer_menu:
                ((MainActivity)getActivity()).drawerLayout.openDrawer( Gravity.START );
                break;
            case R.id.boost_button:
                intent = new Intent( getContext(), MemBoostActivity.class );
                startActivity( intent );
                break;
            case R.id.appmanage_button:
                intent = new Intent( getContext(), AppManagerActivity.class );
                startActivity( intent );
                break;
            case R.id.cpu_cool_button:
                intent = new Intent( getContext(), CpuCoolActivity.class );
                startActivity( intent );
                break;
            case R.id.battery_save_button:
                intent = new Intent( getContext(), BatterySaverActivity.class );
                startActivity( intent );
                break;
            case R.id.tap_to_clean:
            {
                intent = new Intent( getContext(), CleanActivity.class );
                startActivity( intent );
            }
            break;
            case R.id.lottie_animation:
                openCleanActivity( );
                break;
        }
    }

    @Override
    public void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );
    }

    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState )
    {
        rootView = inflater.inflate( R.layout.fragment_mainpage, container, false );
        initMainPage( );
        return rootView;
    }

    @Override
    public void onDetach( )
    {
        super.onDetach( );

        AdManager.getInstance( getContext() ).release( );
    }

    /**
     * Serves the views in the shared list directly, so isViewFromObject can compare by identity:
     * instantiateItem returns the view itself as the page key.
     */
    class MainPagerAdapter extends PagerAdapter
    {
        private ArrayList<View> views;

        public MainPagerAdapter( ArrayList<View> views )
        {
            this.views = views;
        }

        @Override
        public int getCount( )
        {
            return views.size( );
        }

        @Override
        public boolean isViewFromObject( View view, Object object )
        {
            return view == object;
        }

        @Override
        public void destroyItem( ViewGroup container, int position, Object object )
        {
            // Removes the view at the given position from the list, which matches the key only
            // while the list keeps its order.
            container.removeView( this.views.get( position ) );
        }

        @Override
        public Object instantiateItem( ViewGroup container, int position )
        {

            View view = this.views.get( position );
            container.addView( view );
            return view;
        }

        @Override
        public float getPageWidth( int position )
        {
            return super.getPageWidth( position );
        }
    }
}
