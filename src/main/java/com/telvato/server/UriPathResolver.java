/*
 * Turns a picked image's Uri into a file path. File Uris return their own path. Any other Uri is
 * queried through the content resolver for the MediaStore DATA column, after media-documents Uris
 * are first rewritten into a query by image id on the external images table.
 */
package com.telvato.server;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

/**
 * 把选图返回的Uri转成本地文件路径
 */
public final class UriPathResolver {

	public static String getPath(Context context, Uri uri) {
		if ("file".equalsIgnoreCase(uri.getScheme())) {
			return uri.getPath();
		}
		Uri contentUri = uri;
		String selection = null;
		String[] selectionArgs = null;
		// 4.4以上的图库返回文档Uri，按图片id查媒体库
		if (DocumentsContract.isDocumentUri(context, uri)
				&& "com.android.providers.media.documents".equals(uri.getAuthority())) {
			contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
			selection = MediaStore.Images.Media._ID + "=?";
			// Document ids have the form type:id, so "image:42" gives the argument "42" for _ID=?.
			selectionArgs = new String[] { DocumentsContract.getDocumentId(uri).split(":")[1] };
		}
		String path = null;
		Cursor cursor = context.getContentResolver().query(contentUri,
				new String[] { MediaStore.Images.Media.DATA }, selection, selectionArgs, null);
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				path = cursor.getString(0);
			}
			cursor.close();
		}
		// Null when the query gives no cursor or no row.
		return path;
	}
}
