/*
 * 选图工具：拍照、从相册选图、裁剪。结果回到调用页面的 onActivityResult
 * （5001 拍照，5002 相册，5003 裁剪），图片地址在 imageUriFromCamera / cropImageUri。
 */
package com.ss.wisdom.util;

import android.app.Activity;
import android.content.ClipData;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;

public class ImageUtils {

	/** 拍照 */
	private static final int GET_IMAGE_BY_CAMERA = 5001;
	/** 相册选图 */
	private static final int GET_IMAGE_FROM_PHONE = 5002;
	/** 裁剪 */
	private static final int CROP_IMAGE = 5003;

	/** 拍照保存的位置 */
	public static Uri imageUriFromCamera;
	/** 裁剪后图片的位置 */
	public static Uri cropImageUri;

	/** 打开相机拍照，照片存到 imageUriFromCamera */
	public static void openCameraImage(Activity activity) {
		imageUriFromCamera = createImagePathUri(activity);
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUriFromCamera);
		grantOutput(intent, imageUriFromCamera);
		activity.startActivityForResult(intent, GET_IMAGE_BY_CAMERA);
	}

	/** 打开相册选图，结果在 onActivityResult 的 data.getData() */
	public static void openLocalImage(Activity activity) {
		Intent intent = new Intent(Intent.ACTION_PICK);
		intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				"image/*");
		activity.startActivityForResult(intent, GET_IMAGE_FROM_PHONE);
	}

	/**
	 * 裁剪图片 srcUri，结果存到 cropImageUri
	 */
	public static void cropImage(Activity activity, Uri srcUri) {
		cropImageUri = createImagePathUri(activity);
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(srcUri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("scale", true);
		intent.putExtra("noFaceDetection", true);
		intent.putExtra("return-data", false);
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		intent.putExtra(MediaStore.EXTRA_OUTPUT, cropImageUri);
		grantOutput(intent, cropImageUri);
		activity.startActivityForResult(intent, CROP_IMAGE);
	}

	/** 让接收方可以写 uri（EXTRA_OUTPUT 不在 data 里，要放进 ClipData 才会授权） */
	private static void grantOutput(Intent intent, Uri uri) {
		intent.setClipData(ClipData.newRawUri(MediaStore.EXTRA_OUTPUT, uri));
		intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
				| Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
	}

	/** 新建一张图片的位置：先在媒体库里建，建不了就用应用自己的图片目录下的文件 */
	private static Uri createImagePathUri(Context context) {
		String name = "wisdom_" + System.currentTimeMillis() + ".jpg";
		ContentValues values = new ContentValues();
		values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
		values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
		Uri uri = null;
		try {
			uri = context.getContentResolver().insert(
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
		} catch (Exception e) {
			// 没有存储权限等：用下面的文件
		}
		if (uri == null) {
			File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
			if (dir == null) {
				dir = context.getFilesDir();
			}
			uri = Uri.fromFile(new File(dir, name));
		}
		return uri;
	}
}
