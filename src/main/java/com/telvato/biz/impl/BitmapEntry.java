/*
 * Holder that gathers each ImageLoadRequest waiting on one RequestTicket, along with a bitmap
 * field. The constructor stores the first request, and addRequest appends later ones in arrival
 * order.
 */
package com.telvato.biz.impl;

import android.graphics.Bitmap;

import java.util.LinkedList;

final class BitmapEntry
{

	Bitmap bitmap;
	RequestTicket ticket;
	LinkedList requests;
	final UserInfoManager2 manager;

	public BitmapEntry( UserInfoManager2 userManager, ImageLoadRequest loadRequest,
			RequestTicket requestTicket)
	{
		manager = userManager;
		requests = new LinkedList();
		ticket = requestTicket;
		requests.add(loadRequest);
	}

	public final void addRequest( ImageLoadRequest loadRequest)
	{
		requests.add(loadRequest);
	}
}
