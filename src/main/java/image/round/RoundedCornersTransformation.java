/*
 * Glide bitmap transformation that center-crops an image to the requested size and redraws it with
 * rounded corners. equals, hashCode and updateDiskCacheKey all derive from radius, so Glide caches
 * each radius separately.
 */
package image.round;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;
import com.bumptech.glide.util.Util;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

public class RoundedCornersTransformation extends BitmapTransformation{

	public static final byte[] ID_BYTES = "com.bumptech.glide.load.resource.bitmap.GlideRoundTransform".getBytes(Key.CHARSET);

	public float radius = 0f;

	public RoundedCornersTransformation(int radius) {
		super();
		// The radius argument is scaled by the system display density: 8 at density 2.0 becomes
		// 16f.
		this.radius = Resources.getSystem().getDisplayMetrics().density * radius;
	}

    @Override
    public boolean equals(Object o) {
        return o instanceof RoundedCornersTransformation && ((RoundedCornersTransformation) o).radius == radius;
    }

    @Override
    public int hashCode() {
        return Util.hashCode(1882111514, Util.hashCode(radius));
    }

	@Override
	public Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
		Bitmap newBmp = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
		if(newBmp != null) {
			try {
				// Reuses a pooled ARGB_8888 bitmap of the cropped size when one is returned, and
				// otherwise creates a new one.
				Bitmap bp = pool.get(newBmp.getWidth(),newBmp.getHeight(), Bitmap.Config.ARGB_8888);
				if(bp == null) {
					bp = Bitmap.createBitmap( newBmp.getWidth(),newBmp.getHeight(), Bitmap.Config.ARGB_8888);
				}
				Canvas canvas = new Canvas(bp);
				Paint paint = new Paint();
				// The cropped bitmap is painted through a clamping shader, so drawRoundRect fills
				// the rounded shape with the image's own pixels.
				BitmapShader bitmapShader = new BitmapShader(newBmp, Shader.TileMode.CLAMP,  Shader.TileMode.CLAMP);
				paint.setShader(bitmapShader);
				paint.setAntiAlias(true);
				RectF rectF = new RectF(0f,0f, newBmp.getWidth(), newBmp.getHeight());
				canvas.drawRoundRect(rectF,radius,radius,paint);
				return bp;
			} catch (OutOfMemoryError memoryError){
				memoryError.printStackTrace();
			}
		}
		return null;
	}

	@Override
	public void updateDiskCacheKey(MessageDigest messageDigest) {
		// The key is the fixed id bytes followed by the radius as four big-endian float bytes.
		messageDigest.update(ID_BYTES);
		messageDigest.update(ByteBuffer.allocate(4).putFloat(radius).array());
	}
}
