/*
 * Image view that scales its drawable to fill the padded area while keeping the aspect ratio and
 * crops the overflow; alignMode chooses which part stays visible. The matrix is recomputed on each
 * setFrame and onLayout.
 */
package com.cylerix.android.novel.widget;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * ImageView 自动适应大小
 */
public class ImageViewCrop extends AppCompatImageView {
	public ImageViewCrop(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 对齐方式（默认，居左 | 居上对齐）
	 * <p/>
	 * 0：居左（水平） | 居上（竖直）
	 * 1：居中
	 * 2: 居中（水平） | 居下（竖直）
	 */
	public int alignMode = 0;

	@Override
	public boolean setFrame(int l, int t, int r, int b) {
		updateImageMatrix();
		return super.setFrame(l, t, r, b);
	}

	@Override
	public void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		updateImageMatrix();
	}

	public final void updateImageMatrix() {
		Drawable drawable = getDrawable();
		if (drawable == null) {
			return;
		}
		int width = drawable.getIntrinsicWidth();
		int height = drawable.getIntrinsicHeight();
		// A drawable with no intrinsic size, such as a plain color, cannot be scaled by ratio, so
		// it is stretched with FIT_XY.
		if (0 >= width || 0 >= height) {
			if (getScaleType() != ScaleType.FIT_XY) {
				setScaleType(ScaleType.FIT_XY);
			}
			return;
		}
		if (getScaleType() != ScaleType.MATRIX) {
			setScaleType(ScaleType.MATRIX);
		}

		Matrix matrix = getImageMatrix();

		float scale;
		float dx = 0, dy = 0;

		int actualWidth = getWidth() - getPaddingLeft() - getPaddingRight();
		int actualHeight = getHeight() - getPaddingTop() - getPaddingBottom();

		// Cross-multiplied aspect check, true when the image is relatively taller than the area,
		// so it is scaled to the width and overflows vertically. For a 100x200 image in 300x300:
		// 30000 <= 60000, scale is 3, the height becomes 600, and mode 1 gives dy = (300 - 600) /
		// 2 = -150.
		if (width * actualHeight <= actualWidth * height) {
			scale = actualWidth / (float) width;
			switch (alignMode) {
				case 1:
					dy = (actualHeight - height * scale) / 2;
					break;

				case 2:
					dy = actualHeight - height * scale;
					break;
			}
		} else {
			// A relatively wider image is scaled to the height, and any non-zero mode centers it
			// horizontally.
			scale = actualHeight / (float) height;
			if (alignMode != 0) {
				dx = (actualWidth - width * scale) / 2;
			}
		}

		matrix.setScale(scale, scale);
		if (0 != dy || 0 != dx) {
			matrix.postTranslate(dx, dy);
		}

		setImageMatrix(matrix);
	}

	/**
	 * 设置居中方式
	 *
	 * @param alignMode 对齐方式（默认，居左 | 居上对齐）
	 *                  0：居左（水平） | 居上（竖直）
	 *                  1：居中（水平、竖直居中都可）
	 *                  2: 居中（水平） | 居下（竖直）
	 */
	public void setAlignMode(int alignMode) {
		this.alignMode = alignMode;
	}
}
