/*
 * Common base for the screens; as a FragmentActivity it gives them the support fragment manager.
 */
package com.master.booster.ui;

import android.support.v4.app.FragmentActivity;

public class BaseActivity extends FragmentActivity
{
}
