/*
 * Ids for ten raw resource files, 0x7f060000 to 0x7f060009, in name order with no gaps. alarm is
 * entry 0 and time_limit is entry 9. The file contents are reached by resolving the id, not from
 * this class.
 */
package com.telvato.parent;

public final class R$raw {
    public static final int alarm = 0x7f060000;
    public static final int bdspeech_speech_end = 0x7f060001;
    public static final int complete = 0x7f060002;
    public static final int outgoing = 0x7f060003;
    public static final int play_completed = 0x7f060004;
    public static final int start = 0x7f060005;
    public static final int system = 0x7f060006;
    public static final int talkroom_up = 0x7f060007;
    public static final int temp_license_2015_07_03 = 0x7f060008;
    public static final int time_limit = 0x7f060009;
}
