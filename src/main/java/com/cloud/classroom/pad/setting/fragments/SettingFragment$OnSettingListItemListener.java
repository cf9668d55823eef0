package com.cloud.classroom.pad.setting.fragments;

public interface SettingFragment$OnSettingListItemListener {
  /**
   * Receives an integer code telling the host which settings entry was tapped.
   */
  void onSettingItem(int settingItem);
}
