/*
 * A global switch, true by default and writable by any caller.
 */
package com.telvato.config;

public final class GlobalFlags {
	public static boolean enabled = true;
}
