/*
 * Stand-in for OpenCV's Android bitmap bridge (org.opencv.android, not served by any registry),
 * copying pixels between Android bitmaps and org.openpnp:opencv Mats.
 */
package org.opencv.android;

import android.graphics.Bitmap;

import org.opencv.core.CvType;
import org.opencv.core.Mat;

public class Utils {

	/** Copies the bitmap into mat as CV_8UC4 RGBA. */
	public static void bitmapToMat(Bitmap bmp, Mat mat) {
		int w = bmp.getWidth(), h = bmp.getHeight();
		int[] pixels = new int[w * h];
		bmp.getPixels(pixels, 0, w, 0, 0, w, h);
		byte[] data = new byte[w * h * 4];
		for (int i = 0; i < pixels.length; i++) {
			int p = pixels[i];
			data[i * 4] = (byte) (p >> 16);
			data[i * 4 + 1] = (byte) (p >> 8);
			data[i * 4 + 2] = (byte) p;
			data[i * 4 + 3] = (byte) (p >>> 24);
		}
		mat.create(h, w, CvType.CV_8UC4);
		mat.put(0, 0, data);
	}

	/** Copies a CV_8UC1 (grey), CV_8UC3 (RGB) or CV_8UC4 (RGBA) mat into an ARGB_8888 bitmap. */
	public static void matToBitmap(Mat mat, Bitmap bmp) {
		int w = mat.cols(), h = mat.rows(), channels = mat.channels();
		byte[] data = new byte[w * h * channels];
		mat.get(0, 0, data);
		int[] pixels = new int[w * h];
		for (int i = 0; i < pixels.length; i++) {
			int r = data[i * channels] & 0xFF;
			int g = channels == 1 ? r : data[i * channels + 1] & 0xFF;
			int b = channels == 1 ? r : data[i * channels + 2] & 0xFF;
			int a = channels == 4 ? data[i * channels + 3] & 0xFF : 0xFF;
			pixels[i] = a << 24 | r << 16 | g << 8 | b;
		}
		bmp.setPixels(pixels, 0, w, 0, 0, w, h);
	}
}
