package com.telmevio.ecdemo.ui.contact;

import java.util.ArrayList;
import java.util.List;

import com.telmevio.ecdemo.common.CCPAppManager;
import com.telmevio.ecdemo.core.ClientUser;

/**
 * The contacts an IM account starts with.
 */
public class ContactLogic {

	/** The logged-in account itself. */
	public static ArrayList<ECContacts> initContacts() {
		ArrayList<ECContacts> list = new ArrayList<ECContacts>();
		ClientUser user = CCPAppManager.getClientUser();
		if (user != null) {
			ECContacts contacts = new ECContacts();
			contacts.setClientUser(user);
			list.add(contacts);
		}
		return list;
	}

	/** The contacts that have an account, each once. */
	public static List<ECContacts> converContacts(ArrayList<ECContacts> list) {
		List<ECContacts> result = new ArrayList<ECContacts>();
		List<String> ids = new ArrayList<String>();
		for (ECContacts c : list) {
			if (c.getContactid() != null && !ids.contains(c.getContactid())) {
				ids.add(c.getContactid());
				result.add(c);
			}
		}
		return result;
	}
}
