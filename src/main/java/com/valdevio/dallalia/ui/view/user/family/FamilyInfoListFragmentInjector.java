package com.valdevio.dallalia.ui.view.user.family;

/**
 * Single entry point for filling FamilyInfoListFragment's fields (the app's component implements it).
 */
public interface FamilyInfoListFragmentInjector {
    void injectFamilyInfoListFragment(FamilyInfoListFragment familyInfoListFragment);
}
