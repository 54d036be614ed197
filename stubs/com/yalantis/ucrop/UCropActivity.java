// Stand-in for uCrop's crop screen (com.yalantis.ucrop, not served by the registry). It shows no
// crop editor: it cuts the largest centred area of the requested aspect ratio out of the source
// image, writes it as JPEG to the destination, and returns the result under the keys that
// PictureSelector reads (its Crop class); a failure returns Crop.RESULT_CROP_ERROR.
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import com.luck.picture.lib.config.Crop;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class UCropActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent request = getIntent();
        Uri source = request.getParcelableExtra(UCrop.EXTRA_INPUT_URI);
        Uri destination = request.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        float ratioX = request.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_X, 0f);
        float ratioY = request.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_Y, 0f);
        try {
            Bitmap image;
            try (InputStream in = getContentResolver().openInputStream(source)) {
                image = BitmapFactory.decodeStream(in);
            }
            if (image == null) {
                throw new IOException("not an image: " + source);
            }
            int width = image.getWidth();
            int height = image.getHeight();
            if (ratioX > 0 && ratioY > 0) {
                if (width * ratioY > height * ratioX) {
                    width = Math.round(height * ratioX / ratioY);
                } else {
                    height = Math.round(width * ratioY / ratioX);
                }
            }
            int left = (image.getWidth() - width) / 2;
            int top = (image.getHeight() - height) / 2;
            Bitmap cropped = Bitmap.createBitmap(image, left, top, width, height);
            try (OutputStream out = getContentResolver().openOutputStream(destination)) {
                // Always JPEG at quality 90: the compression format, compression quality and
                // maximum result size that uCrop's options can put in the request are not read
                // here.
                if (out == null || !cropped.compress(Bitmap.CompressFormat.JPEG, 90, out)) {
                    throw new IOException("cannot write " + destination);
                }
            }
            Intent result = new Intent();
            result.putExtra(UCrop.EXTRA_OUTPUT_URI, destination);
            result.putExtra(Crop.EXTRA_OUTPUT_IMAGE_WIDTH, width);
            result.putExtra(Crop.EXTRA_OUTPUT_IMAGE_HEIGHT, height);
            result.putExtra(Crop.EXTRA_OUTPUT_OFFSET_X, left);
            result.putExtra(Crop.EXTRA_OUTPUT_OFFSET_Y, top);
            result.putExtra(Crop.EXTRA_OUTPUT_CROP_ASPECT_RATIO, width / (float) height);
            setResult(RESULT_OK, result);
        } catch (IOException | RuntimeException e) {
            setResult(Crop.RESULT_CROP_ERROR, new Intent().putExtra(Crop.EXTRA_ERROR, e));
        }
        finish();
    }
}
