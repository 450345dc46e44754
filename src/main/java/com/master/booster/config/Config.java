/*
 * Holds one build-wide debug switch, set off; as a compile-time constant it is copied into any
 * code that reads it.
 */
package com.master.booster.config;

public class Config
{
    public static final boolean DEBUG = false;
}
