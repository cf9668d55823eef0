/*
 * Callback through which the unit list reports the unit that was picked.
 */
package com.cloud.classroom.pad.fragments;

import com.cloud.classroom.bean.ReadingUnitBean;

public interface ReadingBookUnitFragment$OnClickReadingBookUnitListener {
    void OnClickUnit(ReadingUnitBean bean);
}
