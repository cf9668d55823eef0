/*
 * Loads images shrunk by powers of two to fit a box, and saves bitmaps as JPEG files at quality
 * 80.
 */
package com.cloud.classroom.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片的读取和保存
 */
public class PictureUtils {

	/**
	 * 按不超过 width x height 的大小读出图片(按 2 的倍数缩小)
	 */
	public static Bitmap getBitmapFromFile(String filePath, int width, int height) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		// This pass fills only outWidth and outHeight; no pixels are decoded.
		BitmapFactory.decodeFile(filePath, options);
		int sampleSize = 1;
		// 解码时按 sampleSize 缩小后向上取整, 故按向上取整比较
		while ((options.outWidth + sampleSize - 1) / sampleSize > width
				|| (options.outHeight + sampleSize - 1) / sampleSize > height) {
			// Example: 3000x2000 into 1000x1000 tries 2, giving 1500x1000, still too wide, then 4,
			// giving 750x500. width and height must be positive for the loop to end.
			sampleSize *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sampleSize;
		return BitmapFactory.decodeFile(filePath, options);
	}

	/**
	 * 以 JPEG 保存图片
	 */
	public static void bitmapToFile(Bitmap bitmap, String filePath) throws IOException {
		File file = new File(filePath);
		// A bare file name has no parent, so nothing is created for it.
		if (file.getParentFile() != null) {
			file.getParentFile().mkdirs();
		}
		FileOutputStream out = new FileOutputStream(file);
		try {
			bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
		} finally {
			out.close();
		}
	}
}
