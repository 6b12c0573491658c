// Stand-in for TakePhoto TakePhotoImpl
package org.devio.takephoto.app;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.fragment.app.Fragment;

import org.devio.takephoto.compress.CompressConfig;
import org.devio.takephoto.model.TContextWrap;
import org.devio.takephoto.model.TImage;
import org.devio.takephoto.model.TResult;
import org.devio.takephoto.model.TakePhotoOptions;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

// Starts the system gallery picker or camera, copies the picked image into the cache directory and,
// if asked, writes a downscaled/recompressed JPEG next to it.
public class TakePhotoImpl implements TakePhoto {
    private static final int RC_GALLERY = 1001, RC_CAPTURE = 1002;
    private final TContextWrap contextWrap;
    private final TakeResultListener listener;
    private CompressConfig compressConfig;
    private TakePhotoOptions options;
    private Uri outPutUri;

    public TakePhotoImpl(Activity activity, TakeResultListener listener) {
        this.contextWrap = TContextWrap.of(activity);
        this.listener = listener;
    }

    public TakePhotoImpl(Fragment fragment, TakeResultListener listener) {
        this.contextWrap = TContextWrap.of(fragment);
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null) outPutUri = savedInstanceState.getParcelable("takephoto_outPutUri");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) { outState.putParcelable("takephoto_outPutUri", outPutUri); }

    @Override
    public void onEnableCompress(CompressConfig config, boolean showCompressDialog) { compressConfig = config; }

    @Override
    public void setTakePhotoOptions(TakePhotoOptions options) { this.options = options; }

    @Override
    public void onPickFromGallery() {
        start(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE), RC_GALLERY);
    }

    @Override
    public void onPickFromCapture(Uri outPutUri) {
        this.outPutUri = outPutUri;
        start(new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, outPutUri), RC_CAPTURE);
    }

    private void start(Intent intent, int requestCode) {
        try {
            if (contextWrap.getFragment() != null) contextWrap.getFragment().startActivityForResult(intent, requestCode);
            else contextWrap.getActivity().startActivityForResult(intent, requestCode);
        } catch (RuntimeException e) {
            listener.takeFail(null, e.toString());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != RC_GALLERY && requestCode != RC_CAPTURE) return;
        if (resultCode != Activity.RESULT_OK) {
            listener.takeCancel();
            return;
        }
        Uri uri = requestCode == RC_GALLERY ? (data == null ? null : data.getData()) : outPutUri;
        if (uri == null) {
            listener.takeFail(null, "No image was returned");
            return;
        }
        TImage image;
        try {
            String path = "file".equals(uri.getScheme()) ? uri.getPath() : copyToCache(uri);
            image = TImage.of(path, requestCode == RC_CAPTURE ? TImage.FromType.CAMERA : TImage.FromType.OTHER);
        } catch (IOException e) {
            listener.takeFail(null, e.toString());
            return;
        }
        if (compressConfig != null) compress(image);
        listener.takeSuccess(TResult.of(image));
    }

    private File cacheFile(String suffix) {
        File dir = new File(contextWrap.getActivity().getCacheDir(), "takephoto");
        dir.mkdirs();
        return new File(dir, System.currentTimeMillis() + suffix);
    }

    private String copyToCache(Uri uri) throws IOException {
        File out = cacheFile(".jpg");
        try (InputStream in = contextWrap.getActivity().getContentResolver().openInputStream(uri);
             OutputStream os = new FileOutputStream(out)) {
            if (in == null) throw new IOException("Cannot open " + uri);
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) os.write(buf, 0, n);
        }
        return out.getAbsolutePath();
    }

    private void compress(TImage image) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(image.getOriginalPath(), bounds);
        int longest = Math.max(bounds.outWidth, bounds.outHeight), max = compressConfig.getMaxPixel();
        if (longest <= 0) return;
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inSampleSize = 1;
        if (compressConfig.isEnablePixelCompress() && max > 0) while (longest / (opts.inSampleSize * 2) >= max) opts.inSampleSize *= 2;
        Bitmap bitmap = BitmapFactory.decodeFile(image.getOriginalPath(), opts);
        if (bitmap == null) return;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        int quality = 90;
        do {
            bytes.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
            quality -= 10;
        } while (compressConfig.isEnableQualityCompress() && bytes.size() > compressConfig.getMaxSize() && quality > 0);
        bitmap.recycle();
        File out = cacheFile("_c.jpg");
        try (OutputStream os = new FileOutputStream(out)) {
            bytes.writeTo(os);
            image.setCompressPath(out.getAbsolutePath());
            image.setCompressed(true);
        } catch (IOException ignored) {
        }
    }
}
