/*
 * Named int constants that identify views such as toolbar buttons, search controls and the page
 * slider, looked up by field name. Fields set at the declaration are compile-time constants, so
 * their values are copied into the classes that use them. Fields declared blank get their value in
 * the static block, so users read them from this class at run time.
 */
package com.artifex.mupdfdem;

public final class R$id {
    public static final int acceptButton = 2131362182;
    public static final int annotType = 2131362181;
    public static final int cancelAcceptButton = 2131362180;
    public static final int cancelAnnotButton = 2131362165;
    public static final int cancelDeleteButton = 2131362171;
    public static final int cancelMoreButton = 2131362175;
    public static final int cancelSearch = 2131362160;
    public static final int copyTextButton = 2131362177;
    public static final int deleteButton = 2131362173;
    public static final int deleteLabel = 2131362172;
    public static final int docNameText = 2131362153;
    public static final int editAnnotButton = 2131362178;
    public static final int highlightButton = 2131362166;
    /**
     * Blank final, like name, page, title and webview; each gets its one assignment in the static
     * block.
     */
    public static final int icon;
    public static final int info = 2131362185;
    public static final int inkButton = 2131362169;
    public static final int linkButton = 2131362154;
    public static final int lowerButtons = 2131362183;
    public static final int moreButton = 2131362158;
    public static final int name;
    public static final int outlineButton = 2131362156;
    public static final int page;
    public static final int pageNumber = 2131361850;
    public static final int pageSlider_mupdf = 2131362184;
    public static final int printButton = 2131362176;
    public static final int reflowButton = 2131362155;
    public static final int searchBack = 2131362162;
    public static final int searchButton = 2131362157;
    public static final int searchForward = 2131362163;
    public static final int searchText = 2131362161;
    public static final int strikeOutButton = 2131362168;
    public static final int switcher = 2131362151;
    public static final int title;
    public static final int topBar0Main = 2131362152;
    public static final int topBar1Search = 2131362159;
    public static final int topBar2Annot = 2131362164;
    public static final int topBar3Delete = 2131362170;
    public static final int topBar4More = 2131362174;
    public static final int topBar5Accept = 2131362179;
    public static final int underlineButton = 2131362167;
    public static final int webview;

    static {
        // Executed once at class initialization; each blank final declared above must be assigned
        // here exactly once.
        icon = 2131362702;
        name = 2131361998;
        page = 2131362038;
        title = 2131362037;
        webview = 2131361802;
    }
}
