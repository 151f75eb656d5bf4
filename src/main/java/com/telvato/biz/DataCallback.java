/*
 * Callback contract for the end of an operation: onFailed with a message, or onComplete.
 */
package com.telvato.biz;

public abstract interface DataCallback
{

	public abstract void onFailed(String message);

	public abstract void onComplete();
}
