// Stand-in for TakePhoto TakePhoto: pick an image from the gallery or the camera.
package org.devio.takephoto.app;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import org.devio.takephoto.compress.CompressConfig;
import org.devio.takephoto.model.TResult;
import org.devio.takephoto.model.TakePhotoOptions;

/**
 * Only these calls exist here; the library's interface also has multi-pick and crop calls.
 */
public interface TakePhoto {
    void onPickFromGallery();
    void onPickFromCapture(Uri outPutUri);
    void onEnableCompress(CompressConfig config, boolean showCompressDialog);
    void setTakePhotoOptions(TakePhotoOptions options);
    void onCreate(Bundle savedInstanceState);
    void onSaveInstanceState(Bundle outState);
    void onActivityResult(int requestCode, int resultCode, Intent data);

    interface TakeResultListener {
        void takeSuccess(TResult result);
        void takeFail(TResult result, String msg);
        void takeCancel();
    }
}
