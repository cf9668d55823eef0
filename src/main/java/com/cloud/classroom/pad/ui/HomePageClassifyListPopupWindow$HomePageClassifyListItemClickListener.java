/*
 * Receives the subject, grade and version entries chosen in HomePageClassifyListPopupWindow.
 */
package com.cloud.classroom.pad.ui;

import com.cloud.classroom.bean.DictionaryBean;

public abstract interface HomePageClassifyListPopupWindow$HomePageClassifyListItemClickListener
{
  public abstract void onClassifyListItemClick(DictionaryBean subject, DictionaryBean grade, DictionaryBean version);
}
