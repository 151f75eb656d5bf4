/*
 * Receives the local path of a finished download.
 */
package com.telvato.biz.impl;

public interface FileCallback 
{
	public void onComplete(String localFilePath);
}
