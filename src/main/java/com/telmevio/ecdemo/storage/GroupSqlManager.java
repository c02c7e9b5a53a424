package com.telmevio.ecdemo.storage;

import android.content.ContentValues;
import android.database.Cursor;

/**
 * The IM groups known on this device.
 */
public class GroupSqlManager {

	/** Rows (_id = group id) of the joined groups, or of all groups. */
	public static Cursor getGroupCursor(boolean joinedOnly) {
		return ECDatabase.get().query("groups", new String[] { "groupid AS _id" },
				joinedOnly ? "joined = 1" : null, null, null, null, "groupid");
	}

	/** Keeps the group as joined. */
	public static void insertGroup(String groupId) {
		ContentValues values = new ContentValues();
		values.put("groupid", groupId);
		values.put("joined", 1);
		ECDatabase.get().replace("groups", null, values);
	}
}
