/*
 * Static bitmap helpers with no shared state: decoding image files at reduced size, choosing a
 * sample size, rewriting a bitmap over an existing file, stretching to a fixed size and masking
 * rounded corners. The two decode helpers read the image size in a bounds-only pass, derive
 * inSampleSize from it, and then decode for real. resetBitmapQuality and roundCorners can recycle
 * the bitmap passed in, so callers must not reuse it afterwards.
 */
package net.dravator.temp.media;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Display;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import net.dravator.temp.dialog.ToastView;

public class BitmapScaleUtil {

	
	/**
	 * The context must be an Activity, because it is cast to read the default display size used as
	 * the target. A null bitmap is returned for an empty path, an undecodable file or an
	 * OutOfMemoryError.
	 */
	public static Bitmap scaleBitmapToScreenSize( Context mContext,
			String filePath) {
		Display currentDisplay = ((Activity) mContext).getWindow()
				.getWindowManager().getDefaultDisplay();
		int lastWidth = currentDisplay.getWidth();
		int lastHegiht = currentDisplay.getHeight();
		Bitmap resizedBitmap = null;
		boolean needClose = false;
		FileInputStream fs = null;

		try {
			if (!TextUtils.isEmpty(filePath)) {
				BitmapFactory.Options opts = new BitmapFactory.Options();
				// With inJustDecodeBounds set, decodeFile allocates no pixels and only fills
				// outWidth and outHeight.
				opts.inJustDecodeBounds = true;
				BitmapFactory.decodeFile(filePath, opts);

				int bmpWidth = opts.outWidth;
				int bmpHeght = opts.outHeight;
				// Example: a 3000x2000 image on a 1080x1920 display gives ratioHeight ceil(1.04)=2
				// and ratioWidth ceil(2.78)=3, so inSampleSize becomes the larger value, 3; the
				// decoder may round this down to a power of two.
				int ratioHeight = (int) Math.ceil(bmpHeght / (float) lastHegiht);
				int ratioWidth = (int) Math.ceil(bmpWidth / (float) lastWidth);
				// When both ratios are at most 1 the image already fits, so inSampleSize stays at
				// its default and the file is decoded at full size; it is never enlarged.
				if (ratioHeight > 1 || ratioWidth > 1) {
					if (ratioHeight > ratioWidth) {
						opts.inSampleSize = ratioHeight;
					} else {
						opts.inSampleSize = ratioWidth;
					}
				}
				opts.inJustDecodeBounds = false;
				resizedBitmap = BitmapFactory.decodeFile(filePath, opts);
			}
		} catch (OutOfMemoryError e) {
		} finally {
			if (needClose)
				try {
					fs.close();
				} catch (IOException e) {
				}
		}
		return resizedBitmap;
	}
	
	
	/**
	 * Uses the same two-pass decode as scaleBitmapToScreenSize, but against the given width and
	 * height, and an empty path also shows a toast before null is returned.
	 */
	public static Bitmap scaleBitmap(String filePath, int lastWidth,
			int lastHegiht) {

		Bitmap resizedBitmap = null;
		boolean needClose = false;
		FileInputStream fs = null;

		try {
			if (!TextUtils.isEmpty(filePath)) {
				BitmapFactory.Options opts = new BitmapFactory.Options();
				opts.inJustDecodeBounds = true;
				BitmapFactory.decodeFile(filePath, opts);

				int bmpWidth = opts.outWidth;
				int bmpHeght = opts.outHeight;
				int ratioHeight = (int) Math.ceil(bmpHeght / (float) lastHegiht);
				int ratioWidth = (int) Math.ceil(bmpWidth / (float) lastWidth);
				if (ratioHeight > 1 || ratioWidth > 1) {
					if (ratioHeight > ratioWidth) {
						opts.inSampleSize = ratioHeight;
					} else {
						opts.inSampleSize = ratioWidth;
					}
				}
				opts.inJustDecodeBounds = false;
				resizedBitmap = BitmapFactory.decodeFile(filePath, opts);
			} else {
				ToastView.showToast("获取图片失败");
			}
		} catch (OutOfMemoryError e) {
		} finally {
			if (needClose)
				try {
					fs.close();
				} catch (IOException e) {
				}
		}
		return resizedBitmap;
	}

	/**
	 * Unlike the decode helpers, this rounds instead of rounding up, and divides the shorter side
	 * of the image by its matching requested side. It returns 1 when both dimensions already fit.
	 */
	static public int calculateInSampleSize(BitmapFactory.Options options,
			int reqWidth, int reqHeight) {
		// Raw height and width of image
		final int height = options.outHeight;
		final int width = options.outWidth;
		int inSampleSize = 1;

		if (height > reqHeight || width > reqWidth) {

			if (width > height) {
				inSampleSize = Math.round((float) height / (float) reqHeight);
			} else {
				inSampleSize = Math.round((float) width / (float) reqWidth);
			}

			// This offers some additional logic in case the image has a strange
			// aspect ratio. For example, a panorama may have a much larger
			// width than height. In these cases the total pixels might still
			// end up being too large to fit into memory. So we should be more
			// aggressive with sample down the image (=larger inSampleSize).
			final float totalPixels = width * height;

			// Anything more than 2x the requested pixels we'll sample down
			// further
			final float totalReqPixelsCap = reqWidth * reqHeight * 2;

			// Example: 8000x1000 with a request of 800x600 starts at round(1000/600)=2. Since
			// 8,000,000/4 exceeds the cap of 960,000, it grows to 3, where 8,000,000/9 is about
			// 888,889 and the loop stops.
			while (totalPixels / (inSampleSize * inSampleSize) > totalReqPixelsCap) {
				inSampleSize++;
			}
		}
		return inSampleSize;
	}

	/**
	 * Acts only when a file already exists at savePath; otherwise the given bitmap is returned
	 * untouched. When the file exists, the input is recycled and a bitmap decoded from the
	 * rewritten file is returned, or null if that decode fails.
	 */
	public static Bitmap resetBitmapQuality(Bitmap bmp, String savePath) {
		Bitmap disBitmap = bmp;
		if (bmp == null)
			return null;
		try {
			File desFile = new File(savePath);
			if (desFile.exists()) {
				// Example: /a/b/pic.jpg becomes /a/b + /pic + .tmp, that is /a/b/pic.tmp. The path
				// needs a separator followed later by a dot, or substring throws.
				String tmpedFileString = savePath.substring(0, savePath.lastIndexOf(File.separator))
						+ savePath.substring(savePath.lastIndexOf(File.separator), savePath.lastIndexOf('.')) + ".tmp";
				File tmpedFile = new File(tmpedFileString);
				FileOutputStream fos = new FileOutputStream(tmpedFile);

				BitmapDrawable bDraw = new BitmapDrawable(bmp);
				Bitmap.CompressFormat ft = Bitmap.CompressFormat.JPEG;
				// Bitmaps that are not fully opaque are saved as PNG to keep alpha, and opaque
				// ones as JPEG, both at quality 80.
				if (!(bDraw.getOpacity() == PixelFormat.OPAQUE)) {
					ft = Bitmap.CompressFormat.PNG;
				}
				boolean result = bmp.compress(ft, 80, fos);
				// The original is deleted before the temporary file is renamed onto its name. If
				// compress fails, the original is kept and the .tmp file is left behind.
				if (result) {
					fos.flush();
					fos.close();
					savePath = desFile.getAbsolutePath();
					desFile.delete();
					desFile = new File(savePath);
					tmpedFile.renameTo(desFile);
				} else {
					fos.close();
				}
				if (!bmp.isRecycled()) {
					bmp.recycle();
					bmp = null;
					System.gc();
				}

				Bitmap.Config config;
				if (!(bDraw.getOpacity() == PixelFormat.OPAQUE))
					config = Bitmap.Config.ARGB_8888;
				else
					config = Bitmap.Config.RGB_565;

				BitmapFactory.Options opts = new BitmapFactory.Options();
				opts.inPreferredConfig = config;
				disBitmap = BitmapFactory.decodeFile(desFile.getAbsolutePath(), opts);
				return disBitmap;
			}

		} catch (IOException e) {
		}
		return disBitmap;
	}

	/**
	 * Decodes the whole file at full size, then stretches it to exactly 480 wide by 640 high,
	 * ignoring aspect ratio; a 1000x500 source gets scales of 0.48 and 1.28. Any exception,
	 * including a null from decodeFile, yields null.
	 */
	public static Bitmap zoomBitmapBySize(String src, boolean isWifi) {
		int w = 480;
		int h = 640;
		if (!isWifi) {
			w = 480;
		}

		Bitmap bitmap = BitmapFactory.decodeFile(src);
		Bitmap BitmapOrg = null;
		try {
			int width = bitmap.getWidth();
			int height = bitmap.getHeight();
			int newWidth = w;
			int newHeight = h;

			float scaleWidth = ((float) newWidth) / width;
			float scaleHeight = ((float) newHeight) / height;

			Matrix matrix = new Matrix();
			matrix.postScale(scaleWidth, scaleHeight);

			Bitmap resizedBitmap = Bitmap.createBitmap(bitmap, 0, 0, width,
					height, matrix, true);
			BitmapOrg = resizedBitmap;
			bitmap.recycle();
			System.gc();
		} catch (Exception e) {	
		}
		return BitmapOrg;
	}

	/**
	 * Draws a white rounded rectangle with the given corner radius into a mask, then masks the
	 * source with it so the corners become transparent. Both the input and the mask are recycled.
	 */
	public static Bitmap roundCorners(Bitmap bitmap, float pixels) {
		int mWidth = bitmap.getWidth();
		int mHeight = bitmap.getHeight();
		
		Paint mPaint = new Paint();
		mPaint.setAntiAlias(true);
		mPaint.setColor(Color.WHITE);
		
		Bitmap bitmapDraw = Bitmap.createBitmap(mWidth, mHeight,  
	            Bitmap.Config.ARGB_8888);
		
		Canvas canvas = new Canvas(bitmapDraw);
		canvas.drawRoundRect(new RectF(0, 0,  mWidth, mHeight), pixels,  
	            pixels, mPaint);

		// DST_IN keeps the pixels already on the canvas only where the mask has alpha, so the
		// image must be drawn before the mask.
		mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
		
		Bitmap output = Bitmap.createBitmap(mWidth, mHeight, Bitmap.Config.ARGB_8888);
		Canvas canvas1 = new Canvas(output);
		canvas1.drawBitmap(bitmap, 0, 0, null);
		canvas1.drawBitmap(bitmapDraw, 0, 0, mPaint);
		
		bitmap.recycle();
		bitmapDraw.recycle();
		
		return output;
	}
}
