/*
 * Maps each animation resource name to the int id Android assigns it, so an animation can be
 * loaded by number. Ids follow Android's 0xPPTTEEEE form: 0x7f is the app package, 0x04 is the
 * type byte shared by every field here, and the low 16 bits count up from zero.
 */
package com.telvato.parent;

public final class R$anim {
    public static final int anim_bottombar_in = 0x7f040000;
    public static final int anim_bottombar_out = 0x7f040001;
    public static final int baby_running_anim = 0x7f040002;
    public static final int chat_float_window_anim = 0x7f040003;
    public static final int fade_in = 0x7f040004;
    public static final int fade_out = 0x7f040005;
    public static final int head_in = 0x7f040006;
    public static final int head_out = 0x7f040007;
    public static final int hold = 0x7f040008;
    public static final int push_bottom_in = 0x7f040009;
    public static final int push_bottom_out = 0x7f04000a;
    public static final int push_top_in = 0x7f04000b;
    public static final int push_top_in2 = 0x7f04000c;
    public static final int push_top_out = 0x7f04000d;
    public static final int push_top_out2 = 0x7f04000e;
    /**
     * Entries run without gaps and in name order, so slide_in_from_bottom at 0x7f04000f is entry
     * 15 of the 22 entries from 0x0000 through 0x0015.
     */
    public static final int slide_in_from_bottom = 0x7f04000f;
    public static final int slide_in_from_left = 0x7f040010;
    public static final int slide_in_from_right = 0x7f040011;
    public static final int slide_out_to_left = 0x7f040012;
    public static final int slide_out_to_right = 0x7f040013;
    public static final int voice_from_icon = 0x7f040014;
    public static final int voice_to_icon = 0x7f040015;
}
