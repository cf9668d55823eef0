/*
 * One-method callback that receives a view together with a text string.
 */
package com.cloud.classroom.pad.friendscircle.fragments;

import android.view.View;

/**
 * 复制到剪切板
 */
public interface FriendsCircleBaseListener$CopyTextToClipboardListener {
    void OnTextToClipboard(View v, String text);
}
