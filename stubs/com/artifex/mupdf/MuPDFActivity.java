/*
 * Stand-in for the MuPDF viewer's MuPDFActivity: no PDF renderer here; started with ACTION_VIEW
 * and the file's path as data Uri (no extras), it shows the file's name in a TextView.
 */
package com.artifex.mupdf;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

public class MuPDFActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Uri uri = getIntent().getData();
		String name = uri != null ? uri.getLastPathSegment() : null;
		TextView tv = new TextView(this);
		tv.setGravity(Gravity.CENTER);
		tv.setText(name != null ? name : "");
		setContentView(tv);
	}
}
