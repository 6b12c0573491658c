/*
 * Glide bitmap transformation that center-crops the source to the requested output aspect ratio
 * and draws it with rounded corners into a pooled or newly created ARGB_8888 bitmap. The crop size
 * is worked out first, then the corner radius is rescaled from output pixels to crop pixels. A
 * clamped shader, shifted by half the trimmed margin, paints the image, and flagged corners are
 * redrawn square. The result is wrapped together with the same pool.
 */
package app.novel.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;

import java.security.MessageDigest;

public class RoundedCornersTransformation implements Transformation<Bitmap> {
  /**
   * Corner radius in output pixels; transform converts it to crop pixels.
   */
  public float radius;
  public BitmapPool bitmapPool;
  /**
   * A true flag squares off that corner after the rounded rectangle is drawn; all four flags start
   * false.
   */
  public boolean cornerTopLeft;
  public boolean cornerTopRight;
  public boolean cornerBottomLeft;
  public boolean cornerBottomRight;

  public RoundedCornersTransformation(Context context, float radius) {
    this.bitmapPool = Glide.get(context).getBitmapPool();
    this.radius = radius;
  }

  @Override
  public Resource<Bitmap> transform(Context context, Resource<Bitmap> resource, int outWidth, int outHeight) {
    Bitmap source = resource.get();
    int width;
    int height;
    // Center-crop the source to the aspect ratio of the requested output size
    if (outWidth > outHeight) {
      // Landscape example: a 200x100 output on a 400x400 source gives a ratio of 0.5 and a 400x200
      // crop. If the full-width crop would be taller than the source, the height is capped instead
      // and the width is recomputed from it.
      float aspectRatio = (float)outHeight / (float)outWidth;
      width = source.getWidth();
      height = (int)((float)source.getWidth() * aspectRatio);
      if (height > source.getHeight()) {
        height = source.getHeight();
        width = (int)((float)source.getHeight() * ((float)outWidth / (float)outHeight));
      }
    } else if (outWidth < outHeight) {
      // Portrait mirrors the landscape case, deriving the width from the full source height and
      // capping it the same way.
      float aspectRatio = (float)outWidth / (float)outHeight;
      height = source.getHeight();
      width = (int)((float)source.getHeight() * aspectRatio);
      if (width > source.getWidth()) {
        width = source.getWidth();
        height = (int)((float)source.getWidth() * ((float)outHeight / (float)outWidth));
      }
    } else {
      // Square output takes the shorter source side for both dimensions.
      width = Math.min(source.getWidth(), source.getHeight());
      height = width;
    }

    // Keeps the rounding in proportion to the height: a 200-pixel crop for a 100-pixel output
    // turns radius 8 into 16.
    float radius = (float)height / outHeight * this.radius;
    Bitmap b = bitmapPool.get(width, height, Bitmap.Config.ARGB_8888);
    Bitmap result = b != null ? b : Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(result);
    Paint paint = new Paint();
    BitmapShader shader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
    // Half the trimmed margin on each axis centers the crop; a 400x200 crop from a 400x400 source
    // shifts the shader up by 100.
    int leveldx = (source.getWidth() - width) / 2;
    int leveldy = (source.getHeight() - height) / 2;
    if (leveldx != 0 || leveldy != 0) {
      Matrix matrix = new Matrix();
      matrix.setTranslate((float)(-leveldx), (float)(-leveldy));
      shader.setLocalMatrix(matrix);
    }

    paint.setShader(shader);
    paint.setAntiAlias(true);
    RectF rect = new RectF(0.0F, 0.0F, (float)canvas.getWidth(), (float)canvas.getHeight());
    canvas.drawRoundRect(rect, radius, radius, paint);
    // Flagged corners are painted over again as square corners
    if (cornerTopLeft) {
      canvas.drawRect(0.0F, 0.0F, radius, radius, paint);
    }
    if (cornerTopRight) {
      canvas.drawRect((float)canvas.getWidth() - radius, 0.0F, canvas.getWidth(), radius, paint);
    }
    if (cornerBottomLeft) {
      canvas.drawRect(0.0F, canvas.getHeight() - radius, radius, canvas.getHeight(), paint);
    }
    if (cornerBottomRight) {
      canvas.drawRect(canvas.getWidth() - radius, canvas.getHeight() - radius, canvas.getWidth(), canvas.getHeight(), paint);
    }

    return BitmapResource.obtain(result, bitmapPool);
  }

  @Override
  public void updateDiskCacheKey(MessageDigest messageDigest) {
  }
}
