package com.telmevio.ui;

import android.app.Activity;

/** Base of the exam and result screens. */
public class BaseActivity extends Activity {
}
