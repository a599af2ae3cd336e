/*
 * Wraps ZXing for three jobs: rendering text as a barcode bitmap sized from the screen, opening
 * the camera capture activity, and decoding a barcode from an existing bitmap. Screen size and
 * density are read once in the constructor, so createBar always uses the dimensions from
 * construction time. Album decoding turns the bitmap into a luminance buffer and tries it as is,
 * then rotated 90 degrees. It reports through the IdentifyCallBack that scan_useAlbum stores in a
 * field, and on success it hands over the text, type, format, timestamp, selected metadata and the
 * original unrotated bitmap.
 */
package com.pribetro.school.barcode;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.DisplayMetrics;
import android.util.Log;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.ResultMetadataType;
import com.google.zxing.client.android.CaptureActivity;
import com.google.zxing.client.android.encode.QRCodeEncoder;
import com.google.zxing.client.android.result.ResultHandler;
import com.google.zxing.client.android.result.ResultHandlerFactory;
import com.google.zxing.common.HybridBinarizer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumSet;
import java.util.Map;

public class ZxingHelper {

	private int mScreenWidth;// 屏幕宽度
	private int mScreenHeight;// 屏幕高度
	private float mDensity;// 屏幕密度

	private Activity activity;

	public ZxingHelper(Activity activity) {
		this.activity = activity;
		getInfo();
	}

	/**
	 * This must run after activity is assigned, as the constructor does, because it reads the
	 * activity's default display.
	 */
	private void getInfo() {
		DisplayMetrics dm = new DisplayMetrics();
		// 获取屏幕信息
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		mScreenWidth = dm.widthPixels;
		mScreenHeight = dm.heightPixels;
		mDensity = dm.density;
	}

	/**
	 * 制作一个条码
	 *
	 * @param contents
	 *            条码内容
	 * @param factor
	 *            比例1~0，条码大小 = 最小边 * 该比例
	 * @param BarcodeFormat_toString
	 *            可传一个格式的toString给这个参数：QR_CODE、CODE_39、KY_BAR等
	 * @return 条码bitmap
	 */
	public Bitmap createBar(String contents, float factor, String BarcodeFormat_toString) {
		// 生成条码
		Intent intent = new Intent("com.google.zxing.client.android.ENCODE");
		// The intent is never started; it only carries these parameters into the QRCodeEncoder
		// built below.
		intent.putExtra("ENCODE_TYPE", "TEXT_TYPE");
		intent.putExtra("ENCODE_DATA", contents);
		intent.putExtra("ENCODE_FORMAT", BarcodeFormat_toString);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);

		// Takes the shorter screen side, e.g. 1080x1920 gives 1080.
		int width = mScreenWidth > mScreenHeight ? mScreenHeight : mScreenWidth;
		// 控制长宽比例在理想范围
		if (factor >= 0.8f) {
			factor = 0.8f;
		} else if (factor <= 0.2f) {
			factor = 0.2f;
		}
		int generateWidth = (int) (width * factor);
		Bitmap bitmap = null;
		// Any encoding exception is only logged and the method returns null, so callers must check
		// for null.
		try {
			QRCodeEncoder qrCodeEncoder = new QRCodeEncoder(activity, intent, generateWidth, false);
			bitmap = qrCodeEncoder.encodeAsBitmap();
			Log.i("test", "条码内容：" + qrCodeEncoder.getDisplayContents());
		} catch (Exception e) {
			Log.i("test", "生成条码失败！");
		}
		return bitmap;
	}

	/**
	 * 扫描条码
	 *
	 * @param showRestlt
	 *            显示结果
	 */
	public void scan_useCamera(boolean showRestlt) {
		Intent intent = new Intent(activity, CaptureActivity.class);
		// The result comes back to the activity's onActivityResult under request code 8.
		intent.putExtra("NEED_SHOW", showRestlt);
		activity.startActivityForResult(intent, 8);
		// Zero enter and exit animations make the switch to the scanner instant.
		activity.overridePendingTransition(0, 0);
	}

	// 识别条码
	public void scan_useAlbum(Bitmap bitmap, IdentifyCallBack identifyCallBack) {
		// Stored in the shared field so handleDecodeInternally can reach it; each call replaces
		// the previous callback.
		this.identifyCallBack = identifyCallBack;
		// The source covers the whole bitmap, with no crop offset and no horizontal flip.
		PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(rgb2YUV(bitmap), bitmap.getWidth(),
				bitmap.getHeight(), 0, 0, bitmap.getWidth(), bitmap.getHeight(), false);
		BinaryBitmap binaryBitmap = new BinaryBitmap(new HybridBinarizer(source));
		MultiFormatReader multiFormatReader = new MultiFormatReader();// 解码读取器

		// 获取解析结果
		Result rawResult = null;
		try {
			// decode throws when no barcode is found, and the catch turns that into a null result.
			rawResult = multiFormatReader.decode(binaryBitmap);
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (rawResult == null) {
			Log.i("test", "尝试旋转图片再次进行识别！");
			// 旋转这个bmp，再次尝试识别
			Bitmap rotatedBitmap = rotateBitmap(bitmap, 90);

			// The second attempt uses the rotated copy, e.g. 400x300 becomes 300x400, so bars
			// lying sideways get another chance.
			source = new PlanarYUVLuminanceSource(rgb2YUV(rotatedBitmap), rotatedBitmap.getWidth(),
					rotatedBitmap.getHeight(), 0, 0, rotatedBitmap.getWidth(), rotatedBitmap.getHeight(), false);
			binaryBitmap = new BinaryBitmap(new HybridBinarizer(source));

			try {
				rawResult = multiFormatReader.decode(binaryBitmap);
			} catch (Exception e) {
				e.printStackTrace();
			}

			// Both attempts failed, so only onFailed fires and no result handler is built.
			if (rawResult == null) {
				if (identifyCallBack != null)
					identifyCallBack.onFailed();
				return;
			}
		}

		// 解析结果
		ResultHandler resultHandler = ResultHandlerFactory.makeResultHandler(activity, rawResult);

		// 返回
		handleDecodeInternally(rawResult, resultHandler, bitmap);
	}

	/**
	 * For 90 degrees the translation part is replaced so the total shift is (height, 0), which
	 * moves the rotated image exactly into the new canvas.
	 */
	private Bitmap rotateBitmap(Bitmap bitmap, final int orientationDegree) {
		Matrix m = new Matrix();
		m.setRotate(orientationDegree, (float) bitmap.getWidth(), (float) bitmap.getHeight());
		float targetX, targetY;

		if (orientationDegree == 90) {
			targetX = bitmap.getHeight();
			targetY = 0;
		} else {
			targetX = bitmap.getHeight();
			targetY = bitmap.getWidth();
		}
		final float[] values = new float[9];
		m.getValues(values);
		float x1 = values[Matrix.MTRANS_X];
		float y1 = values[Matrix.MTRANS_Y];
		m.postTranslate(targetX - x1, targetY - y1);
		// The canvas has the width and height swapped, e.g. a 400x300 input gives a 300x400
		// output.
		Bitmap canvasBitmap = Bitmap.createBitmap(bitmap.getHeight(),
				bitmap.getWidth(), Bitmap.Config.ARGB_8888);
		Paint paint = new Paint();
		Canvas canvas = new Canvas(canvasBitmap);
		canvas.drawBitmap(bitmap, m, paint);
		return canvasBitmap;
	}

	/**
	 * Only these metadata kinds are copied into the list handed to onSuccess.
	 */
	private static final Collection<ResultMetadataType> DISPLAYABLE_METADATA_TYPES = EnumSet.of(
			ResultMetadataType.ISSUE_NUMBER,
			ResultMetadataType.SUGGESTED_PRICE,
			ResultMetadataType.ERROR_CORRECTION_LEVEL,
			ResultMetadataType.POSSIBLE_COUNTRY);

	/**
	 * <p>
	 * A valid barcode has been found, so pass the results to the callback.
	 * </p>
	 *
	 * @param rawResult     The contents of the barcode.
	 * @param resultHandler The result handler to use for the barcode.
	 * @param barcode       The bitmap which was decoded.
	 */
	private void handleDecodeInternally(Result rawResult, ResultHandler resultHandler, Bitmap barcode) {
		// String concatenation converts the display text, and a null value becomes the text null.
		String textResult = "" + resultHandler.getDisplayContents();
		String format = rawResult.getBarcodeFormat().toString();
		String formatName = resultHandler.getType().toString();
		long timestamp = rawResult.getTimestamp();
		ArrayList<String> metadata = new ArrayList<String>();
		Map<ResultMetadataType, Object> metadataMap = rawResult.getResultMetadata();
		// When the result carries no metadata, an empty list is passed.
		if (metadataMap != null) {
			for (Map.Entry<ResultMetadataType, Object> entry : metadataMap.entrySet()) {
				if (DISPLAYABLE_METADATA_TYPES.contains(entry.getKey())) {
					metadata.add("" + entry.getValue());
				}
			}
		}
		// The callback gets the timestamp as a decimal string and the unrotated input bitmap, even
		// when the rotated copy is what decoded.
		if (identifyCallBack != null)
			identifyCallBack.onSuccess(textResult, formatName, format, "" + timestamp, metadata, barcode);
		Log.i("test", "识别成功");
	}

	/**
	 * Set by scan_useAlbum; because it is public, callers can also set or replace it directly.
	 */
	public IdentifyCallBack identifyCallBack;

	public interface IdentifyCallBack {
		public void onSuccess(String textResult, String formatName, String format, String timestamp,
							  ArrayList<String> metadata, Bitmap barcode);

		public void onFailed();
	}


	/**
	 * The buffer is sized for YUV 4:2:0 (width*height*3/2), but only the first width*height
	 * luminance bytes are written, and the computed u and v values are not stored.
	 */
	private byte[] rgb2YUV(Bitmap bitmap) {
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();

		int[] pixels = new int[width * height];
		bitmap.getPixels(pixels, 0, width, 0, 0, width, height);

		int len = width * height;
		// Y + U + V
		byte[] yuv = new byte[len * 3 / 2];
		int y, u, v;
		for (int h = 0; h < height; h++) {
			for (int w = 0; w < width; w++) {
				// 获取RGB
				int rgb = pixels[h * width + w] & 0x00FFFFFF;
				int r = (rgb >> 16) & 0xFF;
				int g = (rgb >> 8) & 0xFF;
				int b = rgb & 0xFF;

				// Integer RGB weights: pure white (255,255,255) gives ((220*255+128)>>8)+16 =
				// 219+16 = 235, and black gives 16.
				y = ((66 * r + 129 * g + 25 * b + 128) >> 8) + 16;
				u = ((-38 * r - 74 * g + 112 * b + 128) >> 8) + 128;
				v = ((112 * r - 94 * g - 18 * b + 128) >> 8) + 128;

				// Y is limited to 16..255 before being narrowed to a byte.
				y = y < 16 ? 16 : (y > 255 ? 255 : y);
				// 只写入亮度分量
				yuv[h * width + w] = (byte) y;
			}
		}

		return yuv;
	}

}
