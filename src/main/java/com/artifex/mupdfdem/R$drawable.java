/*
 * Named int constants for drawable images, one per field, read by field name. Most get their value
 * at the declaration, which makes them compile-time constants. Java copies such constants into
 * every class that uses them, so changing one means recompiling those classes.
 */
package com.artifex.mupdfdem;

public final class R$drawable {
    /**
     * A blank final assigned in the static block below. It is therefore not a compile-time
     * constant, and users read it from this class at run time.
     */
    public static final int busy;
    public static final int button = 2130837547;
    public static final int darkdenim3 = 2130837578;
    public static final int ic_annot = 2130837659;
    public static final int ic_annotation = 2130837660;
    public static final int ic_arrow_left = 2130837661;
    public static final int ic_arrow_right = 2130837662;
    public static final int ic_arrow_up;
    public static final int ic_cancel = 2130837666;
    public static final int ic_check = 2130837667;
    public static final int ic_clipboard = 2130837668;
    public static final int ic_dir;
    public static final int ic_doc;
    public static final int ic_highlight = 2130837671;
    public static final int ic_launcher = 2130837672;
    public static final int ic_link = 2130837675;
    public static final int ic_list = 2130837676;
    public static final int ic_magnifying_glass = 2130837677;
    public static final int ic_more = 2130837678;
    public static final int ic_pen = 2130837679;
    public static final int ic_print = 2130837680;
    public static final int ic_reflow = 2130837681;
    public static final int ic_select = 2130837682;
    public static final int ic_share = 2130837683;
    public static final int ic_strike = 2130837684;
    public static final int ic_trash = 2130837685;
    public static final int ic_underline = 2130837686;
    public static final int ic_updir = 2130837687;
    public static final int icon = 2130837688;
    public static final int page_num = 2130837802;
    public static final int search = 2130837927;
    public static final int seek_progress = 2130837933;
    public static final int seek_thumb = 2130837934;
    public static final int tiled_background = 2130837988;

    static {
        // Runs once, when the class is initialized. Java requires each blank final above to be
        // assigned exactly once here, or the class won't compile.
        busy = 2130837546;
        ic_arrow_up = 2130837663;
        ic_dir = 2130837669;
        ic_doc = 2130837670;
    }
}
