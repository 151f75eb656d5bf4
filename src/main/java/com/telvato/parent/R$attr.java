package com.telvato.parent;

/**
 * Attribute ids carry type 0x01 and use every index from 0x0000 to 0x0023, 36 in all. Fields are
 * listed by name, not by id. In id order the emojicon attributes come first, then border_width
 * (0x0003) and border_color (0x0004).
 */
public final class R$attr {
    public static final int border_color = 0x7f010004;
    public static final int border_width = 0x7f010003;
    /**  Whether to center the page within the view or not 
     */
    public static final int centered = 0x7f01000b;
    public static final int clipPadding = 0x7f010016;
    /**  Text size of emoji view. 
     */
    public static final int emojiconSize = 0x7f010000;
    /**  Number of emojicons from beginning of text. Used for omitted emojicon text. 
     */
    public static final int emojiconTextLength = 0x7f010002;
    /**  Start position of emojicons within text. Used for omitted emojicon text. 
     */
    public static final int emojiconTextStart = 0x7f010001;
    public static final int fadeDelay = 0x7f010022;
    public static final int fadeLength = 0x7f010023;
    public static final int fades = 0x7f010021;
    public static final int fillColor = 0x7f01000f;
    public static final int footerColor = 0x7f010017;
    public static final int footerIndicatorHeight = 0x7f01001a;
    public static final int footerIndicatorStyle = 0x7f010019;
    public static final int footerIndicatorUnderlinePadding = 0x7f01001b;
    public static final int footerLineHeight = 0x7f010018;
    public static final int footerPadding = 0x7f01001c;
    public static final int gapWidth = 0x7f010015;
    public static final int linePosition = 0x7f01001d;
    public static final int lineWidth = 0x7f010014;
    /**  Color of the page indicators. 
     */
    public static final int pageColor = 0x7f010010;
    /**  Radius of the circles. 
     */
    public static final int radius = 0x7f010011;
    public static final int selectedBold = 0x7f01001e;
    public static final int selectedColor = 0x7f01000c;
    /**  Whether or not the selected indicator snaps to the nearest page. 
     */
    public static final int snap = 0x7f010012;
    /**  Color of the outline of the circles. 
     */
    public static final int strokeColor = 0x7f010013;
    public static final int strokeWidth = 0x7f01000d;
    public static final int titlePadding = 0x7f01001f;
    public static final int topPadding = 0x7f010020;
    public static final int unselectedColor = 0x7f01000e;
    /**
     * The six vpi*Style ids run from 0x0005 to 0x000a but not in name order: title is 0x0008 and
     * tab is 0x0009.
     */
    public static final int vpiCirclePageIndicatorStyle = 0x7f010005;
    public static final int vpiIconPageIndicatorStyle = 0x7f010006;
    public static final int vpiLinePageIndicatorStyle = 0x7f010007;
    public static final int vpiTabPageIndicatorStyle = 0x7f010009;
    public static final int vpiTitlePageIndicatorStyle = 0x7f010008;
    public static final int vpiUnderlinePageIndicatorStyle = 0x7f01000a;
}
