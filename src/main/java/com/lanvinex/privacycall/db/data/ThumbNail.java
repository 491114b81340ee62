/*
 * Serializable description of one file row. MAPPER copies the id, folder id, folder name and file
 * path from a cursor and derives fileName from the path. count is not filled here.
 */
package com.lanvinex.privacycall.db.data;

import android.database.Cursor;

import com.lanvinex.privacycall.utils.FileUtils;

import java.io.File;
import java.io.Serializable;

import rx.functions.Func1;

public class ThumbNail implements Serializable {
	private static final long serialVersionUID = 1212L;
	public int id;
	public String fileName;
	public String path;

	public String folderId;
	public String folderName;
	public int count;

	public static final Func1<Cursor, ThumbNail> MAPPER = new Func1<Cursor, ThumbNail>() {
		@Override
		public ThumbNail call(Cursor cursor) {
			int columnThumbId = cursor.getColumnIndex("_id");
			int columnBucketId = cursor.getColumnIndex("bucket_id");
			int columnBucketDisplayNameId = cursor.getColumnIndex("bucket_display_name");
			int columnDataId = cursor.getColumnIndex("_data");
			ThumbNail thumb = new ThumbNail();
			thumb.id = cursor.getInt(columnThumbId);
			thumb.folderId = cursor.getString(columnBucketId);
			thumb.folderName = cursor.getString(columnBucketDisplayNameId);
			thumb.path = cursor.getString(columnDataId);
			// getName keeps the last path segment, e.g. /a/b/c.jpg gives c.jpg, which FileUtils
			// then processes. A null path makes the File constructor throw.
			thumb.fileName = FileUtils.getSplitExtensionFileName(new File(thumb.path).getName());

			return  thumb;
		}
	};
}
