/*
 * Declares a single no-argument callback for a host of the feedback fragment to implement.
 */
package com.cloud.classroom.pad.setting.fragments;

public interface FeedBackFragment$OnFeedBackFragmentClickListener {
  void OnFreedBackFragmentBack();
}
