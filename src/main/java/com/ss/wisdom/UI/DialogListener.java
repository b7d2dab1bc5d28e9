package com.ss.wisdom.UI;

/**
 * Single-method callback through which any object is handed to refreshActivity.
 */
public interface DialogListener {
	public void refreshActivity(Object object);
}
