/*
 * Declares an empty interface, the type VerticalSeekBar keeps as its progress listener.
 */
package com.telvato.widget;

public interface ProgressChangeListener
{
}
