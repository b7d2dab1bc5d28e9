/*
 * Stand-in for the app's wrapper of the Tencent location service: there is no location
 * service here, so no fix ever comes and SanShangUtil's address fields are left as they are.
 */
package com.ss.wisdom.util;

import android.content.Context;

public class MyTencentLocation {

	public MyTencentLocation(Context context) {
	}
}
