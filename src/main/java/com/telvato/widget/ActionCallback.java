/*
 * Declares an empty interface with no methods, so it serves only as a type.
 */
package com.telvato.widget;

public interface ActionCallback {
}
