/*
 * Static helpers that translate between media Uris and file paths through the MediaStore content
 * provider, read a media item's duration, find the most recently added video and register an image
 * file in the media store. They share no state beyond the sdcard path constants, which
 * getMediaPathFromMediaUri uses to recognise file Uris. Several lookups catch failures and return
 * null, an empty string or zero.
 */
package net.dravator.temp.media;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import java.io.File;

@SuppressLint("NewApi")
@TargetApi(Build.VERSION_CODES.KITKAT)
public class GetMediaUrlHelper {
	public static final String SDCARD = "sdcard";

	/** Mount path of the sdcard. */
	public static final String SDCARD_MNT = "/mnt/" + SDCARD;
	
	/**
	 * 根据媒体Uri获取文件路径（视频，图片）
	 * @param mUri
	 * @param activity
	 * @param isVideo
	 * @return
	 */
	public static String getMediaPathFromMediaUri(Uri mUri , Activity activity,Boolean isVideo) {
		// Returns null for a null Uri, for a Uri matching none of the three prefixes, and for any
		// failed content lookup.
		String theFilePath = null;
		
		if (mUri != null) {
			String mUriString = mUri.toString();
			// Matching runs on the decoded string, so percent-escapes in a file Uri appear as
			// plain characters in the returned path.
			mUriString = Uri.decode(mUriString);
			
			String pre1 = "file://" + SDCARD + File.separator;
			String pre2 = "file://" + SDCARD_MNT + File.separator;
			String pre3 = "content://";
			
			if (mUriString.startsWith(pre1)) {
				theFilePath = Environment.getExternalStorageDirectory().getPath()
						+ File.separator + mUriString.substring(pre1.length());
			} else if (mUriString.startsWith(pre2)) {
				theFilePath = Environment.getExternalStorageDirectory().getPath()
						+ File.separator + mUriString.substring(pre2.length());
			} else if(mUri.toString().startsWith(pre3)){
				
				Uri mediaUri = null;
				String columnString = null;
				
				// isVideo selects both the MediaStore table and its DATA column, and must not be
				// null because it is unboxed here.
				if(isVideo){
					mediaUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
					columnString = MediaStore.Video.Media.DATA;
				}else{
					mediaUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
					columnString = MediaStore.Images.Media.DATA;
				}
				
				//得到URI路径
				Cursor cursor =null;
				try{
					//以下二种方式得到URI路径
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
						// Will return "image:x*"
					    if (DocumentsContract.isDocumentUri(activity, mUri)) {
							// A document id such as video:17 yields 17. An id without a colon
							// throws, and the catch turns that into a null result.
							String wholeID = DocumentsContract.getDocumentId(mUri);
							// Split at colon, use second item in the array
							String id = wholeID.split(":")[1];
							String[] column = { columnString };
				            // where id is equal to
				            String sel = MediaStore.Images.Media._ID + "=?";
				            // The Images _ID constant names the shared _id column, so the same
				            // selection also works against the video table.
				            cursor = activity.getContentResolver().
				                               query(mediaUri,
				                                     column, sel, new String[]{ id }, null);
				            int columnIndex = cursor.getColumnIndex(column[0]);
				            if (cursor.moveToFirst()) {
				            	theFilePath = cursor.getString(columnIndex);
				          }}
					    else {
							String [] projection = {columnString};
							// Non-document content Uris are queried directly for the DATA column.
							// A provider without that column makes getColumnIndexOrThrow throw,
							// which gives null.
							cursor = activity.getContentResolver().query(mUri, projection,
									null, null, null);
							int column_index = cursor.getColumnIndexOrThrow(columnString);
							cursor.moveToFirst();
							theFilePath = cursor.getString(column_index);
					    }
			        } else {
						String [] projection = {columnString};
						cursor = activity.getContentResolver().query(mUri, projection,
								null, null, null);
						int column_index = cursor.getColumnIndexOrThrow(columnString);
						cursor.moveToFirst();
						theFilePath = cursor.getString(column_index);
			      }
			        
				}catch (Exception e) {
				} finally {
					// Closes whichever cursor was opened, including when a lookup threw.
					if (cursor != null) {
						cursor.close();
					}
				}
			}
		}
		return theFilePath;
	} 
	
	
	/**
	 * 获取时长
	 * @param mUri
	 * @param context
	 * @return
	 */
	public static long durationByUri(Uri mUri,Context context){
		// Returns 0 for a null Uri, a null or empty cursor, or a row without the duration column.
		// The value is read as an int before it is widened to long.
		long mDuration = 0;
		if(mUri != null) {
			Cursor cursor = context.getContentResolver().query(mUri, null, null, null, null);
			if(cursor == null || cursor.getCount() <= 0) {
				
			} else {
				try {
					cursor.moveToFirst();
					mDuration = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DURATION));
				}catch(Exception e){
					e.printStackTrace();
				}
				
			}
			if (cursor != null) {
				cursor.close();
			}
		}
		return mDuration;
	}
	
	public static String getMediaUriByFilePath(String path,Activity activity){
		String uriPath = "";
		
		Uri media_uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
		// managedQuery ties the cursor to the activity's lifecycle, so it is not closed here. The
		// match is on the exact stored path.
		Cursor cursor = activity.managedQuery(media_uri, null,
				MediaStore.Images.Media.DATA + "=?", new String[]{ path }, null);
		
		// 媒体库里还没有这个文件
		if (!cursor.moveToFirst()) {
			return uriPath;
		}
		
		int imageId = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
		
		// Example: an _id of 42 gives the images EXTERNAL_CONTENT_URI followed by /42.
		Uri resultUri = Uri.withAppendedPath(media_uri, "" +imageId);
		
		uriPath = resultUri.toString();
		
		return uriPath;
	}
	
	//获取最新拍摄的视频的路径
	public static String getLatestVedioUrl(Activity activity) {  
	    String pathUrl = "";  
	    try {  
	        // The Cursor for querying the table for videos  
	        String[] projection = { MediaStore.Video.Media._ID,  
	                MediaStore.Video.Media.DATA,
	        		};  
	        // Sorting by _ID descending puts the highest id first, which is taken as the latest
	        // video. Column 1 is DATA because of the projection's order.
	        Cursor videoCursor = activity.managedQuery(  
	                MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection, null,  
	                null, MediaStore.Video.Media._ID + " desc");  
	        if (videoCursor != null && videoCursor.getCount() > 0) {  
	            videoCursor.moveToFirst();  
	  
	            videoCursor.moveToFirst();  
	                  
	            if (!videoCursor.isAfterLast()) {  
	                pathUrl = videoCursor  
	                        .getString(1);  
	                
	            }  
	        }  
	    } catch (Exception e) {  
	    }  
	    return pathUrl;  
	} 
	
	/**
	 * 插入图片 	到系统媒体库
	 * @param context
	 * @param filePath
	 */
	public static void insterMedaiToSys(Context context,String filePath){
		
		// Inserts a row for the path with a fixed description and an image/png MIME type, whatever
		// the file's real format. The returned Uri is discarded.
		ContentValues localContentValues = new ContentValues();
		localContentValues.put(MediaStore.Images.Media.DATA, filePath);
		localContentValues.put(MediaStore.Images.Media.DESCRIPTION, "photo");
		localContentValues.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
		ContentResolver localContentResolver = context.getContentResolver();

		Uri localUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
		localContentResolver.insert(localUri, localContentValues);
	}
}
