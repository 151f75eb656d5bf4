/*
 * An empty marker interface that declares no methods or constants.
 */
package com.telvato.activity;

public interface ToyMarkerInterface {
}
