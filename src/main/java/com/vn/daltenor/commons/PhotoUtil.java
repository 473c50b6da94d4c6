/*
 * Launches camera capture, gallery picking and crop activities, then turns their results into
 * files on local storage. The launch methods store the URI they hand out in the static field
 * lastUriStartPhoto, and doCrop stores croppedUri. The result handlers and convertImageUriToFile
 * read these fields back later, so each new launch overwrites what an earlier flow's callback
 * would read. Crop results are written to the destination file by savePhotoToFile on a background
 * Task run through Invoker. Results are reported to the ICropImageSpec listener, which also
 * supplies the crop settings and the compression settings.
 */
package com.vn.daltenor.commons;

import android.app.Activity;
import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.vn.daltenor.iinterface.IProgressWatcher;
import com.vn.daltenor.invoker.Invoker;
import com.vn.daltenor.invoker.Task;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.util.List;

public class PhotoUtil {

	public static final int PICKER_IMAGE_ACTIVITY_REQUEST_CODE = 101;
	private static final int CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE = 102;
	public static final int CROP_IMAGE_ACTIVITY = 103;

	private static Uri lastUriStartPhoto;

	private static Uri croppedUri;
	private static InputStream copyStream;

	/**
	 * Inserts an empty MediaStore row first, so the camera writes into that content URI through
	 * EXTRA_OUTPUT.
	 */
	public static Uri startPhotoCaptureActivity(Activity context) {

		String fileName = System.currentTimeMillis() + ".jpg";

		ContentValues values = new ContentValues();
		values.put(MediaStore.Images.Media.TITLE, fileName);
		values.put(MediaStore.Images.Media.DESCRIPTION, "Image capture by camera");
		Uri imageUri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

		Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
		cameraIntent.putExtra("android.intent.extra.videoQuality", 1);
		cameraIntent.putExtra("android.intent.extras.CAMERA_FACING", 1);

		context.startActivityForResult(cameraIntent, CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE);

		// Recorded so the capture callback can find the image, or delete its row, even when the
		// result intent carries no data.
		lastUriStartPhoto = imageUri;
		return imageUri;

	}

	/**
	 * Write access is required by default, so a read-only mount returns false here.
	 */
	public static boolean hasStorage() {
		return hasStorage(true);
	}

	/**
	 * Returns false if DCIM can't be created or the probe can't be made. A probe left from an
	 * earlier run is deleted first, because createNewFile returns false when the file already
	 * exists.
	 */
	private static boolean checkFsWritable() {
		// Create a temporary file to see whether a volume is really writeable.
		// It's important not to put it in the root directory which may have a
		// limit on the number of files.
		String directoryName = Environment.getExternalStorageDirectory().toString() + "/DCIM";
		File directory = new File(directoryName);
		if (!directory.isDirectory()) {
			if (!directory.mkdirs()) {
				return false;
			}
		}
		File f = new File(directoryName, ".probe");
		try {
			// Remove stale file if any
			if (f.exists()) {
				f.delete();
			}
			if (!f.createNewFile()) {
				return false;
			}
			f.delete();
			return true;
		} catch (IOException ex) {
			return false;
		}
	}

	public static boolean hasStorage(boolean requireWriteAccess) {

		// Mounted gives true, or the probe result when write access is required. Mounted read-only
		// gives true only when write access is not required. Any other state gives false.
		String state = Environment.getExternalStorageState();

		if (Environment.MEDIA_MOUNTED.equals(state)) {
			if (requireWriteAccess) {
				boolean writable = checkFsWritable();
				return writable;
			} else {
				return true;
			}
		} else if (!requireWriteAccess && Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
			// read only
			return true;
		}

		return false;
	}

	public static void startPhotoPickerActivity(Activity context) {
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT, null);
		intent.setType("image/*");
		// Stored so onPickerCallBack can fall back to this temp file's URI when the picker returns
		// no data URI.
		lastUriStartPhoto = Uri.fromFile(createTempFile(context));
		intent.putExtra(MediaStore.EXTRA_OUTPUT, lastUriStartPhoto);
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.name());
		context.startActivityForResult(intent, PICKER_IMAGE_ACTIVITY_REQUEST_CODE);
	}

	public static File createTempFile(Context context) {
		return createTempFile(context, null);
	}

	public static File createTempFile(Context context, String suffix) {
		File tempDir;
		// The external cache is used only when external storage passes the write probe; otherwise
		// the internal cache is used.
		if (hasStorage(true)) {
			tempDir = context.getExternalCacheDir();
		} else {
			tempDir = context.getCacheDir();
		}
		// The suffix is appended with no dot: a null suffix gives "<millis>tmp.file", and "jpg"
		// gives "<millis>jpg".
		File result = new File(tempDir, System.currentTimeMillis() + (suffix == null ? "tmp.file" : suffix));
		try {
			// A failed create is only printed, and the File is still returned, so the path may not
			// exist on disk.
			result.createNewFile();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return result;

	}

	private static String onPickerCallBack(int requestCode, int resultCode, Context context, Intent data) {

		// Returns the picked URI string only for this request code with RESULT_OK. The file from
		// convertImageUriToFile serves only as a check. The context is cast to Activity, so it
		// must be one.
		if (requestCode == PICKER_IMAGE_ACTIVITY_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
			if (data == null) {
				return null;
			}
			Uri uri = data.getData();
			// A null data URI, or an empty one while a stored URI exists, is replaced by
			// lastUriStartPhoto.
			if (uri == null || (TextUtils.isEmpty(uri.toString()) && lastUriStartPhoto != null)) {
				uri = lastUriStartPhoto;
			}

			if (uri == null) {
				return null;
			}

			File file = null;
			try {
				file = convertImageUriToFile(uri, (Activity) context, false);
			} catch (Exception e) {
				e.printStackTrace();
				file = null;
			}

			if (file == null) {
				return null;
			}
			return uri.toString();
		}

		return null;
	}

	/*
	 * 
	 * Capture phai co 1 callback
	 */
	private static String onCapturedCallBack(int requestCode, int resultCode, Intent data, Context context) {

		// On RESULT_OK this returns a file: URI string, not the content URI. The MediaStore row
		// inserted at launch is deleted when conversion fails or the capture is cancelled.
		if (requestCode == CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE) {
			Uri uri = lastUriStartPhoto;
			if (resultCode == Activity.RESULT_OK) {
				/*
				 * Xu ly lai tham so cho giong Pick
				 */

				if (uri == null) {
					return null;
				}

				File file = null;
				try {
					file = convertImageUriToFile(uri, (Activity) context, true);
				} catch (Exception e) {
					file = null;
				}

				if (file != null) {
					return Uri.fromFile(file).toString();
				} else {
					// neu ko convert dc thi xoa di
					context.getContentResolver().delete(uri, null, null);
				}

			} else {
				// xoa file, tai ko ong ghi de vao file do
				if (uri != null) {
					context.getContentResolver().delete(uri, null, null);
				}
			}

		}
		return null;
	}

	/**
	 * Resolution order is: first, the DATA column of the content row if it is present and
	 * non-empty. Second, for a capture, the file behind lastUriStartPhoto. Otherwise, the content
	 * stream is opened and kept in copyStream, and a fresh path from createFileAt is returned. No
	 * bytes are copied into that path here.
	 */
	private static File convertImageUriToFile(Uri imageUri, Activity activity, boolean isFromCapture) {
		Cursor cursor = null;

		if (imageUri == null) {
			return null;
		}

		try {

			/*********** Which columns values want to get *******/
			String[] proj = { MediaStore.Images.Media.DATA, MediaStore.Images.Media._ID, MediaStore.Images.ImageColumns.ORIENTATION };
			ContentResolver cr = activity.getContentResolver();

			cursor = cr.query(imageUri, proj, // Which columns to
												// return
					null, // WHERE clause; which rows to return (all rows)
					null, // WHERE clause selection arguments (none)
					null); // Order-by clause (ascending by name)

			int file_ColumnIndex = -1;
			// A null cursor or a missing column throws here; the catch leaves the index at -1, so
			// the condition below short-circuits before touching the cursor.
			try {
				file_ColumnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
			} catch (Throwable e) {
			}

			/************ Return Image File Path *********/
			if (file_ColumnIndex != -1 && cursor.moveToFirst() && (!TextUtils.isEmpty(cursor.getString(file_ColumnIndex)))) {
				return new File(cursor.getString(file_ColumnIndex));
			} else {
				
				File sourceFile = null;
				
				if (isFromCapture) {
					if (lastUriStartPhoto != null) {
						// File(URI) accepts only absolute file: URIs and throws
						// IllegalArgumentException for other schemes.
						sourceFile = new File(URI.create(lastUriStartPhoto.toString()));
					}
				} else {
					// fall back to the alternate gallery provider when this one can't be reached
					ContentProviderClient client = cr.acquireContentProviderClient(imageUri);
					// A null client means no provider answers for this authority, and the URI's
					// authority text is then swapped for the alternate gallery one. An acquired
					// client is released at once, since it only served as the probe.
					if (client == null) {
						imageUri = Uri.parse(imageUri.toString().replace("com.android.gallery3d", "com.google.android.gallery3rd"));
					} else {
						client.release();
					}

					InputStream stream;
					try {
						stream = cr.openInputStream(imageUri);
					} catch (FileNotFoundException e) {
						e.printStackTrace();
						return null;
					}
					if (stream != null) {
						sourceFile = createFileAt(activity, "jpg");
						// A stream kept by an earlier call is closed before being replaced, so at
						// most one stays open in copyStream.
						if (copyStream != null) {
							try {
								copyStream.close();
							} catch (IOException e) {
							}
						}
						copyStream = stream;
					} else {
						return null;
					}
				}

				return sourceFile;

			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

	}

	/**
	 * Builds "<external files dir, else internal cache>/.appCaptured/cropped-<millis>.<ext>". For
	 * example, ext "jpg" ends in "cropped-<millis>.jpg". The directory is created, but the file is
	 * not.
	 */
	private static File createFileAt(Context context, String ext) {
		File cacheDir = context.getExternalFilesDir(null);
		String cacheLoc = (cacheDir == null) ? context.getCacheDir().toString() : cacheDir.toString();
		cacheLoc += File.separator + ".appCaptured";
		File res = new File(cacheLoc);
		if (!res.exists()) {
			res.mkdirs();
		}

		cacheLoc += File.separator + "cropped";
		cacheLoc += "-" + System.currentTimeMillis() + "." + ext;
		return new File(cacheLoc);
	}

	/**
	 * 
	 * @param activity
	 * @param data
	 * @param listener
	 * @param desFile
	 */
	private static void processCropImage(Activity activity, Intent data, ICropImageSpec listener, final File desFile) {
		// Handles three result shapes. An inline bitmap in the "data" extra is saved to desFile. A
		// "cropped-rect" extra causes that region of croppedUri's file to be decoded in the
		// background and then saved. Otherwise the action or data URI names the output and is
		// reported directly.
		if (null == data) {
			return;
		}
		if (data.hasExtra("data")) {
			// Runs even without a listener; savePhotoToFile then deletes desFile once the write
			// finishes.
			savePhotoToFile(activity, data, listener, desFile);
			return;
		}

		Bundle extras = data.getExtras();

		System.out.println("Extras " + extras);

		if (listener == null) {
			desFile.delete();
			return;
		}

		if (data.hasExtra("cropped-rect")) {
			final Rect selectedRect = data.getParcelableExtra("cropped-rect");

			Task<Void, Bitmap> task = new Task<Void, Bitmap>() {

				@Override
				public Bitmap operate(Void... arg) throws Exception {

					// croppedUri is set only by doCrop, so this branch needs a crop started in
					// this process.
					File croppedFile = convertImageUriToFile(croppedUri, activity, true);
					if (croppedFile != null && croppedFile.exists()) {

						if (selectedRect != null) {
							Bitmap photo = getCroppedImage(selectedRect, croppedFile, false, false);

							return photo;
						}
					}

					return null;
				}

				@Override
				public void updateUI(Bitmap result) {
					if (result != null) {
						savePhotoToFile(activity, result, listener, desFile);
					}
				}

				@Override
				public String getDescription() {
					return listener.loadingText(true);
				}
			};

			Invoker.invoke(task, dummyProgressWatcher, new Void[] { null });
		} else {
			// Some crop activities return the output file URI string as the action; when it equals
			// desFile's URI, the path is reported without reading the file.
			if (data.getAction() != null && data.getAction().equals(Uri.fromFile(desFile).toString())) {
				listener.OnGotImage(null, desFile.getAbsolutePath());
			} else if (data.getAction() != null || data.getData() != null) {
				try {

					Uri result = null;
					if (data.getData() != null) {
						result = data.getData();
					} else if (data.getAction() != null) {
						result = Uri.parse(data.getAction());
					}

					if (result != null) {
						// A content: result makes File(URI) throw; the catch below swallows it, so
						// nothing is reported.
						listener.OnGotImage(null, new File(URI.create(result.toString())).getAbsolutePath());
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		}
	}

	private static void savePhotoToFile(Activity activity, Object data, final ICropImageSpec listener, final File desFile) {

		// The Bitmap comes either from the "data" extra of an Intent or from data itself. It is
		// compressed with the listener's format and quality, or JPEG at 80 when there is no
		// listener. It is buffered in memory and then written over desFile.
		Task<Void, Void> task = new Task<Void, Void>() {

			@Override
			public Void operate(Void... arg) throws Exception {

				Bitmap photo = null;
				

				if (data instanceof Intent) {

					Intent returnedIntent = (Intent) data;
					photo = returnedIntent.getParcelableExtra("data");
				} else {
					photo = (Bitmap) data;
				}

				ByteArrayOutputStream byteArrayOS = new ByteArrayOutputStream();

				Bitmap.CompressFormat format = listener == null ? Bitmap.CompressFormat.JPEG : listener.compress();

				int quality = listener == null ? 80 : listener.compressLevel();

				photo.compress(format, quality, byteArrayOS);
				// convert to byte array
				byte[] byteArray = byteArrayOS.toByteArray();
				FileOutputStream fos = new FileOutputStream(desFile);
				try {
					fos.write(byteArray);
				} finally {
					try {
						fos.close();
					} catch (Exception e) {
					}
				}
				return null;
			}

			@Override
			public void updateUI(Void result) {

				if (listener != null) {
					// Runs after operate finishes: the path is reported when a listener exists;
					// otherwise the written file is deleted.
					listener.OnGotImage(null, desFile.getAbsolutePath());
				} else {
					try {
						desFile.delete();
					} catch (Exception e) {
					}
				}
			}

			@Override
			public String getDescription() {
				return listener.loadingText(false);
			}

		};

		Invoker.invoke(task, dummyProgressWatcher, new Void[] { null });

	}

	private static boolean isCallable(Intent intent, Activity activity) {
		// True when at least one activity resolves the intent under MATCH_DEFAULT_ONLY.
		List<ResolveInfo> list = activity.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
		return list.size() > 0;
	}

	private static void doCrop(Uri cmnPhotoUri, Uri cmnTargetUri, Activity context, ICropImageSpec listener) {
		try {
			Intent intent;

			// A class named by the listener is launched explicitly; otherwise the system crop
			// action is probed. Any exception, such as ClassNotFoundException, is printed and no
			// crop starts.
			String cropClassName = listener.cropImageClass();
			if (cropClassName != null) {
				@SuppressWarnings("rawtypes")
				Class clazz = Class.forName(cropClassName);
				intent = new Intent(context.getBaseContext(), clazz);
				intent.setDataAndType(cmnPhotoUri, "image/*");

			} else {

				intent = new Intent("com.android.camera.action.CROP");
				intent.setType("image/*");
				// setData clears the type set just above, so the first probe carries only the URI;
				// the fallback sets both together. If neither resolves, the method returns without
				// launching.
				intent.setData(cmnPhotoUri);
				if (!isCallable(intent, context)) {
					intent.setDataAndType(cmnPhotoUri, "image/*");
					if (!isCallable(intent, context)) {
						return;
					}
				}

			}
			intent.putExtra("crop", "true");
			// Identify Aspect Ratio, only for aspect ratio specified
			if (listener.aspectX() > 0) {
				intent.putExtra("aspectX", listener.aspectX()); // set aspect X
				intent.putExtra("aspectY", listener.aspectY());
			}

			if (listener.circleCrop()) {
				intent.putExtra("circleCrop", true);
			}

			// Determine real value of width and height
			int width = listener.realWidthWish();
			if (width > 0) {
				intent.putExtra("outputX", width);
			}
			int height = listener.realHeightWish();
			if (height > 0) {
				intent.putExtra("outputY", height);
			}

			// specify other requirements
			intent.putExtra("scale", false); // return scaled bitmap or not
			intent.putExtra("return-data", listener.returnData());

			if (!listener.enableFaceDetection()) {
				intent.putExtra("noFaceDetection", true);
			}
			// The output URI and format are sent only when the crop returns no inline data and a
			// target exists.
			if (!listener.returnData() && cmnTargetUri != null) {// target
				intent.putExtra(MediaStore.EXTRA_OUTPUT, cmnTargetUri);
				intent.getExtras().putParcelable(MediaStore.EXTRA_OUTPUT, cmnTargetUri);
				intent.putExtra("outputFormat", listener.compress().name());
			}

			// The listener can still edit the intent here, just before launch.
			listener.onBeforeStartCropImageWithIntent(intent);

			context.startActivityForResult(intent, CROP_IMAGE_ACTIVITY);

			// Stored for processCropImage's cropped-rect branch.
			croppedUri = cmnPhotoUri;
		} catch (Throwable ex) {
			ex.printStackTrace();
		}

	}

	private static Bitmap getCroppedImage(Rect rect, File srcFile, boolean recycleSrc, boolean honeycombReuse) {
		InputStream is = null;
		BitmapRegionDecoder decoder = null;
		try {
			is = new FileInputStream(srcFile);
			// Decodes only the rect. If that yields null, the file is reopened, decoded whole, and
			// cut with createBitmap, which throws when the rect falls outside the image. Returns
			// null on I/O errors.
			decoder = BitmapRegionDecoder.newInstance(is, false);

			BitmapFactory.Options options = new BitmapFactory.Options();
			options.outHeight = rect.height();
			options.outWidth = rect.width();

			Bitmap bitmap = decoder.decodeRegion(rect, options);
			if (bitmap == null) {
				// region decoding failed, decode the whole stream and cut it
				is.close();
				is = new FileInputStream(srcFile);
				bitmap = BitmapFactory.decodeStream(is);
				bitmap = Bitmap.createBitmap(bitmap, rect.left, rect.top, rect.width(), rect.height());
			}
			return bitmap;

		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// The decoder and stream are released on every path, including after the fallback
			// reopens the stream.
			if (decoder != null) {
				decoder.recycle();
			}
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
				}
			}
		}

		return null;
	}

	/**
	 * A no-op watcher for Invoker, since results reach callers through the listener instead.
	 */
	private static final IProgressWatcher dummyProgressWatcher = new IProgressWatcher() {

		@Override
		public void onTaskEnds() {

		}

		@Override
		public void onTaskBegins() {

		}

		@Override
		public void onInfo(float percent, String message) {

		}
	};

}
