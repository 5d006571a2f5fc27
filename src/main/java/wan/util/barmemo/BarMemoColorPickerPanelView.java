/*
 * Draws a swatch. A grey fill covers the whole view, then the colour covers all but a one-pixel
 * edge, leaving a grey frame. setColor stores the colour and redraws.
 */
package wan.util.barmemo;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Shows one colour inside a grey border.
 */
public class BarMemoColorPickerPanelView extends View {

	private int color = 0xFF000000;
	private final Paint paint = new Paint();

	public BarMemoColorPickerPanelView(Context context) {
		super(context);
	}

	public BarMemoColorPickerPanelView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setColor(int color) {
		this.color = color;
		invalidate();
	}

	public int getColor() {
		return color;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		paint.setColor(0xFF808080);
		canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
		paint.setColor(color);
		// A 30 by 30 view gets colour over 1 to 29 on each axis; a translucent colour lets the
		// grey beneath show through.
		canvas.drawRect(1, 1, getWidth() - 1, getHeight() - 1, paint);
	}
}
