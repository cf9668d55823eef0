/*
 * Declares one no-argument callback that a host of the notification settings fragment must
 * implement.
 */
package com.cloud.classroom.pad.setting.fragments;

public interface SettingNotificationFragment$OnSettingNotificationListener {
  void onOpenNotificationSound();
}
