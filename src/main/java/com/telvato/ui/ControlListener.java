package com.telvato.ui;

/**
 * One callback for the exit control and one for the owner-change control.
 */
public abstract interface ControlListener {
    void onExitClick();

    void onChangeOwnerClick();
}
