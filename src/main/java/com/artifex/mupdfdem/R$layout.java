/*
 * Named int constants for layouts. The first two are compile-time constants; the other four are
 * blank finals set in the static block.
 */
package com.artifex.mupdfdem;

public final class R$layout {
    public static final int buttons = 2130903136;
    public static final int main = 2130903269;
    public static final int outline_entry;
    public static final int picker_entry;
    public static final int print_dialog;
    public static final int textentry;

    static {
        // Assigns the four blank finals once, at class initialization.
        outline_entry = 2130903276;
        picker_entry = 2130903280;
        print_dialog = 2130903294;
        textentry = 2130903322;
    }
}
