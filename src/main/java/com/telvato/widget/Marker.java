/*
 * Declares an empty interface with no methods, usable only as a type.
 */
package com.telvato.widget;

public interface Marker {
}
