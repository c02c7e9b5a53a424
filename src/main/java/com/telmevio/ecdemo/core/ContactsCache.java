package com.telmevio.ecdemo.core;

import java.util.ArrayList;

import com.telmevio.ecdemo.storage.ContactSqlManager;
import com.telmevio.ecdemo.ui.contact.ECContacts;

/**
 * The IM contacts in memory, as last loaded from the database.
 */
public class ContactsCache {
	private static final ContactsCache sInstance = new ContactsCache();
	private ArrayList<ECContacts> mContacts = new ArrayList<ECContacts>();

	public static ContactsCache getInstance() {
		return sInstance;
	}

	public ArrayList<ECContacts> load() {
		mContacts = ContactSqlManager.getContacts();
		return mContacts;
	}

	public ArrayList<ECContacts> getContacts() {
		return mContacts;
	}

	/** The contact's name, or the account itself where it is no contact. */
	public String getName(String contactid) {
		for (ECContacts c : mContacts) {
			if (c.getContactid().equals(contactid)) {
				return c.toString();
			}
		}
		return contactid;
	}
}
