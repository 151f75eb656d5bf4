package com.telvato.ui;

/**
 * One callback for the play control and one for the stop control.
 */
public abstract interface ControlListener {
    void onPlayClick();

    void onStopClick();
}
