/*
 * Routes one Compose callback to one of six TvRootKt main-screen functions. Each of them takes the
 * profile and ad view models, changed, defaults, the composer and its Integer argument. Which
 * function runs is fixed by index when the callback is built.
 */
package com.veltevan.tv.ui;

import ads.AdViewModel;

import androidx.compose.runtime.Composer;

import profile.ProfileViewModel;

/**
 * Two-argument callback where obj must be a Composer and obj2 an Integer, or the casts throw. changed
 * and defaults go unchanged to every target.
 */
public final class TvRootSwitchFunction2 implements kotlin.jvm.functions.Function2 {
    /**
     * Chooses the target: values 0 to 4 each name one function, and every other value, negative
     * ones included, goes to mainScreenRetained.
     */
    public final int index;
    /**
     * Both view models are stored once and shared by every invocation, and neither is checked for
     * null here.
     */
    public final ProfileViewModel profileViewModel;
    public final AdViewModel adViewModel;
    public final int changed;
    public final int defaults;

    public TvRootSwitchFunction2(ProfileViewModel profileViewModel, AdViewModel adViewModel, int changed, int defaults, int index) {
        this.index = index;
        this.profileViewModel = profileViewModel;
        this.adViewModel = adViewModel;
        this.changed = changed;
        this.defaults = defaults;
    }

    public final Object invoke(Object obj, Object obj2) {
        // Each branch casts obj to Composer and unboxes obj2 before the call, so a null obj2
        // throws NullPointerException.
        switch (this.index) {
            case 0:
                return TvRootKt.mainScreenBinding(this.profileViewModel, this.adViewModel, this.changed, this.defaults, (Composer) obj, ((Integer) obj2).intValue());
            case 1:
                return TvRootKt.mainScreenEntry(this.profileViewModel, this.adViewModel, this.changed, this.defaults, (Composer) obj, ((Integer) obj2).intValue());
            case 2:
                return TvRootKt.mainScreenRecompose(this.profileViewModel, this.adViewModel, this.changed, this.defaults, (Composer) obj, ((Integer) obj2).intValue());
            case 3:
                return TvRootKt.mainScreenLaunch(this.profileViewModel, this.adViewModel, this.changed, this.defaults, (Composer) obj, ((Integer) obj2).intValue());
            case 4:
                return TvRootKt.mainScreenRestart(this.profileViewModel, this.adViewModel, this.changed, this.defaults, (Composer) obj, ((Integer) obj2).intValue());
            default:
                return TvRootKt.mainScreenRetained(this.profileViewModel, this.adViewModel, this.changed, this.defaults, (Composer) obj, ((Integer) obj2).intValue());
        }
    }
}
