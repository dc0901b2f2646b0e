// Stand-in for simplecropimage's CropImage: crops the image at "image-path" to the aspectX:aspectY centre and saves it back.
package eu.janmuller.android.simplecropimage;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Crops and returns without showing any screen, unlike the library's CropImage, which lets the
 * user move and resize a crop box before saving.
 */
public class CropImage extends Activity {

	public static final String IMAGE_PATH = "image-path";
	public static final String ASPECT_X = "aspectX";
	public static final String ASPECT_Y = "aspectY";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		String imagePath = intent.getStringExtra(IMAGE_PATH);
		int aspectX = intent.getIntExtra(ASPECT_X, 0);
		int aspectY = intent.getIntExtra(ASPECT_Y, 0);
		Bitmap source = imagePath == null ? null : BitmapFactory.decodeFile(imagePath);
		if (source == null) {
			setResult(RESULT_CANCELED);
			finish();
			return;
		}
		int width = source.getWidth();
		int height = source.getHeight();
		if (aspectX > 0 && aspectY > 0) {
			if (width * aspectY > height * aspectX) {
				width = height * aspectX / aspectY;
			} else {
				height = width * aspectY / aspectX;
			}
		}
		Bitmap cropped = Bitmap.createBitmap(source, (source.getWidth() - width) / 2, (source.getHeight() - height) / 2, width, height);
		OutputStream out = null;
		try {
			out = new FileOutputStream(imagePath);
			cropped.compress(Bitmap.CompressFormat.JPEG, 75, out);
			out.close();
			out = null;
			Intent result = new Intent();
			result.putExtra(IMAGE_PATH, imagePath);
			setResult(RESULT_OK, result);
		} catch (IOException e) {
			setResult(RESULT_CANCELED);
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException ignored) {
				}
			}
		}
		finish();
	}
}
