/*
 * Plain holder of style ids and colour drawables for normal, pressed, selected and disabled
 * states.
 */
package ad.style;

import android.graphics.drawable.ColorDrawable;

public class AdStyle {

	public int normalStyle;
	public int pressedStyle;
	public int disabledStyle;

	public ColorDrawable normalDrawable;
	public ColorDrawable pressedDrawable;
	public ColorDrawable selectedDrawable;
	public ColorDrawable disabledDrawable;

}
