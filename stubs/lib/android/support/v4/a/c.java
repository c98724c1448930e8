// Stands in for the obfuscated name of support-v4's CursorLoader.
package android.support.v4.a;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.support.v4.content.CursorLoader;

public class c extends CursorLoader {
	public c(Context context, Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		super(context, uri, projection, selection, selectionArgs, sortOrder);
	}

	public Cursor f() {
		return loadInBackground();
	}
}
