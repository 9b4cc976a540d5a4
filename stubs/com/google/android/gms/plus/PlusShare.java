// Stand-in for Google+'s share API: reads the deep-link id that an intent carries.
package com.google.android.gms.plus;

import android.content.Intent;

public class PlusShare {
	public static String getDeepLinkId(Intent aIntent) {
		return aIntent.getData() == null ? null : aIntent.getData().getQueryParameter("deep_link_id");
	}
}
