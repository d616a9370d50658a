/*
 * Builds the op_detail table URI once, when the class loads, from authoritySuffix as it stands
 * then.
 */
package com.tencent.zebra.data.database.provider;

import android.net.Uri;
import android.provider.BaseColumns;

public class OpDetailTableColumns implements BaseColumns {

	public static final Uri CONTENT_URI;

	static {
		CONTENT_URI = Uri.parse((new StringBuilder("content://"))
				.append(ResourceProvider.authoritySuffix).append("/op_detail")
				.toString());
	}

	public OpDetailTableColumns() {
	}

}
