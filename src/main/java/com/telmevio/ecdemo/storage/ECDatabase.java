/*
 * Opens the on-device ecdemo.db for CCPAppManager's Context and creates its contacts and groups
 * tables on first use.
 */
package com.telmevio.ecdemo.storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.telmevio.ecdemo.common.CCPAppManager;

/**
 * The IM part's local database: contacts and groups.
 */
class ECDatabase extends SQLiteOpenHelper {
	private static ECDatabase sInstance;
	private final Context mContext;

	private ECDatabase(Context context) {
		super(context, "ecdemo.db", null, 1);
		mContext = context;
	}

	/** The database of the app's Context, open. */
	static synchronized SQLiteDatabase get() {
		// A new helper is made when none exists or the held Context has changed, and the old one
		// is closed first.
		if (sInstance == null || sInstance.mContext != CCPAppManager.getContext()) {
			if (sInstance != null) {
				sInstance.close();
			}
			sInstance = new ECDatabase(CCPAppManager.getContext());
		}
		// getWritableDatabase opens the database, or creates it through onCreate on the first
		// call.
		return sInstance.getWritableDatabase();
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE contacts (contactid TEXT PRIMARY KEY, nickname TEXT, sex INTEGER)");
		db.execSQL("CREATE TABLE groups (groupid TEXT PRIMARY KEY, joined INTEGER)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
