/*
 * Callback taking a flag and the CommonDialog, registered through CommonDialog.setListener.
 */
package com.cloud.classroom.pad.ui;

public abstract interface CommonDialog$OnCommonDialog
{
  public abstract void OnClick(boolean positive, CommonDialog dialog);
}
