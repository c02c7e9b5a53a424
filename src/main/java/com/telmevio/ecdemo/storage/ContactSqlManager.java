/*
 * Reads and writes rows of the contacts table through ECDatabase.get(), one row per contact
 * account.
 */
package com.telmevio.ecdemo.storage;

import java.util.ArrayList;
import java.util.List;

import android.content.ContentValues;
import android.database.Cursor;

import com.telmevio.ecdemo.ui.contact.ECContacts;

/**
 * The IM contacts kept on this device.
 */
public class ContactSqlManager {

	/** Adds the contact, or replaces the one with its account; -1 on failure. */
	public static long insertContact(ECContacts contacts, int sex) {
		ContentValues values = new ContentValues();
		values.put("contactid", contacts.getContactid());
		values.put("nickname", contacts.getNickname());
		values.put("sex", sex);
		// replace deletes any row with the same contactid primary key and inserts this one, so
		// saving a contact again updates its nickname and sex.
		return ECDatabase.get().replace("contacts", null, values);
	}

	public static void insertContacts(List<ECContacts> list) {
		for (ECContacts c : list) {
			insertContact(c, c.getSex());
		}
	}

	public static ArrayList<ECContacts> getContacts() {
		ArrayList<ECContacts> list = new ArrayList<ECContacts>();
		Cursor c = ECDatabase.get().query("contacts", null, null, null, null, null, "contactid");
		while (c.moveToNext()) {
			// With null columns the cursor holds contactid, nickname and sex in table order, and
			// rows come sorted by contactid.
			list.add(new ECContacts(c.getString(0), c.getString(1), c.getInt(2)));
		}
		c.close();
		return list;
	}
}
