package com.master.booster.ui;

/**
 * Opened from the pages; its feature is not part of this code.
 */
public class MenuActivity extends BaseActivity
{
}
