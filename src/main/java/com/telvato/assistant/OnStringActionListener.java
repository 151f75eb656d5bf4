/*
 * Callback that receives the song string of a tapped row.
 */
package com.telvato.assistant;

public interface OnStringActionListener {
    void onClick(String song);
}
