/*
 * Callback handed the ContactInfo of the row whose collect button was tapped in
 * SearchResultAdapter.
 */
package com.telvato.assistant;

import com.telvato.ui.ContactInfo;

public interface OnSearchItemClickListener {
    void onClick(ContactInfo contact);
}
