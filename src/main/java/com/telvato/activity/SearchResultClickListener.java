/*
 * Adds a tapped search result to the user's collection through CollectionManager, keyed by the
 * user name from DemoApplication.
 */
package com.telvato.activity;

import com.easemob.chatuidemo.DemoApplication;
import com.telvato.assistant.OnSearchItemClickListener;
import com.telvato.biz.impl.CollectionManager;
import com.telvato.ui.ContactInfo;

public final class SearchResultClickListener implements
		OnSearchItemClickListener
{
	/*package*/ final SearchActivity activity;

	public SearchResultClickListener(final SearchActivity activity)
	{
		this.activity = activity;
	}

	/**
	 * Only the contact's id is added to the current user's
	 * collection.
	 */
	public void onClick(final ContactInfo contact)
	{
		CollectionManager manager = CollectionManager.getInstance();
		// The user name is read when the click happens, so the item goes to whichever user name
		// DemoApplication holds at that moment.
		String username = DemoApplication.getInstance().getUserName();
		String id = contact.getId();
		contact.getUrl();
		manager.addItem(username, id);
	}
}
