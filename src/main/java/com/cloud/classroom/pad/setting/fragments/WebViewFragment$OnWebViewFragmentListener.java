/*
 * Declares one no-argument callback that a host of the web-view fragment must implement.
 */
package com.cloud.classroom.pad.setting.fragments;

public interface WebViewFragment$OnWebViewFragmentListener {
  void onWebFragmentBackPressed();
}
