/*
 * Callback through which a listener receives a page number.
 */
package com.artifex.mupdf;

public interface OnPageChangeListener {
    void OnPageChangeClick(int pagenum);
}
