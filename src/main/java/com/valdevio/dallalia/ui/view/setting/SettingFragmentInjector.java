package com.valdevio.dallalia.ui.view.setting;

/**
 * Single entry point for filling SettingFragment's fields (the app's component implements it).
 */
public interface SettingFragmentInjector {
    void injectSettingFragment(SettingFragment settingFragment);
}
