/*
 * Declares a single no-argument completion callback, onComplete.
 */
package com.telvato.biz.impl;

public  interface  UserInfoCallback{
	public void onComplete();
}
