/*
 * Maps touches to colours and draws the picker. fieldRect insets the field by offset and leaves
 * room below for the alpha strip when it is visible. colorAt turns a point into hue, saturation
 * and value. onTouchEvent feeds each down or move into setColor, which redraws and tells the
 * listener. onDraw paints the hue gradient, overlays a white-to-clear-to-black gradient, then
 * rings the current colour.
 */
package wan.util.barmemo;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Colour field picked by touch: left to right runs through the hues, top to middle from white to
 * the full hue, middle to bottom from the hue to black. An optional strip below it sets alpha.
 */
public class BarMemoColorPickerView extends View {

	public interface OnColorChangedListener {
		public void onColorChanged(int color);
	}

	/**
	 * Seven stops spread evenly across the field's width, red to red, so both 0 and 360 degrees
	 * land on red.
	 */
	private static final int[] HUES = { 0xFFFF0000, 0xFFFFFF00, 0xFF00FF00, 0xFF00FFFF, 0xFF0000FF, 0xFFFF00FF, 0xFFFF0000 };

	/**
	 * 4 dp in pixels; it serves as the field inset and also as the gap above the alpha strip.
	 */
	private final float offset;
	private final float alphaHeight;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private int color = 0xFF000000;
	private boolean alphaSliderVisible = false;
	private OnColorChangedListener listener;

	public BarMemoColorPickerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = getResources().getDisplayMetrics().density;
		offset = 4 * density;
		alphaHeight = 24 * density;
	}

	/**
	 * The inset, in pixels, between the view's edge and the colour field.
	 */
	public float getDrawingOffset() {
		return offset;
	}

	public void setOnColorChangedListener(OnColorChangedListener listener) {
		this.listener = listener;
	}

	public void setAlphaSliderVisible(boolean visible) {
		alphaSliderVisible = visible;
		invalidate();
	}

	public int getColor() {
		return color;
	}

	public void setColor(int color, boolean notify) {
		this.color = color;
		invalidate();
		if (notify && listener != null) {
			listener.onColorChanged(color);
		}
	}

	private RectF fieldRect() {
		float bottom = getHeight() - offset - (alphaSliderVisible ? alphaHeight + offset : 0);
		// The field is at least 1 pixel tall, so colorAt never divides by a zero height.
		return new RectF(offset, offset, getWidth() - offset, Math.max(offset + 1, bottom));
	}

	private RectF alphaRect() {
		return new RectF(offset, getHeight() - offset - alphaHeight, getWidth() - offset, getHeight() - offset);
	}

	private static float clamp(float value) {
		return Math.max(0f, Math.min(1f, value));
	}

	/**
	 * The colour at a point of the field, keeping the current alpha.
	 */
	int colorAt(float x, float y) {
		RectF field = fieldRect();
		// A touch a quarter of the way across gives hue 90; t of 0.25 gives saturation 0.5 and
		// value 1, while t of 0.75 gives saturation 1 and value 0.5.
		float hue = clamp((x - field.left) / field.width()) * 360f;
		float t = clamp((y - field.top) / field.height());
		float saturation = (t <= 0.5f) ? t * 2 : 1f;
		float value = (t <= 0.5f) ? 1f : 1f - (t - 0.5f) * 2;
		return Color.HSVToColor(Color.alpha(color), new float[] { hue, saturation, value });
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getAction();
		if (action != MotionEvent.ACTION_DOWN && action != MotionEvent.ACTION_MOVE) {
			return super.onTouchEvent(event);
		}
		// A touch at or below the strip's top sets only alpha, from 0 at the left edge to 255 at
		// the right, and keeps the RGB bits.
		if (alphaSliderVisible && event.getY() >= alphaRect().top) {
			RectF strip = alphaRect();
			int alpha = Math.round(clamp((event.getX() - strip.left) / strip.width()) * 255);
			setColor((alpha << 24) | (color & 0x00FFFFFF), true);
		} else {
			setColor(colorAt(event.getX(), event.getY()), true);
		}
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		RectF field = fieldRect();
		paint.setShader(new LinearGradient(field.left, 0, field.right, 0, HUES, null, Shader.TileMode.CLAMP));
		canvas.drawRect(field, paint);
		// Clear at the middle, so the hue shows unchanged at t 0.5; the two stops at 0.5 switch
		// from white to black with no blend between them.
		paint.setShader(new LinearGradient(0, field.top, 0, field.bottom, new int[] { 0xFFFFFFFF, 0x00FFFFFF, 0x00000000, 0xFF000000 },
				new float[] { 0f, 0.5f, 0.5f, 1f }, Shader.TileMode.CLAMP));
		canvas.drawRect(field, paint);
		paint.setShader(null);

		// the marker sits where the current colour lies in the field
		float[] hsv = new float[3];
		Color.colorToHSV(color, hsv);
		// The inverse of colorAt: at full value the marker sits in the top half at saturation / 2,
		// otherwise at 0.5 plus half the value lost.
		float t = (hsv[2] >= 1f) ? hsv[1] / 2 : 0.5f + (1f - hsv[2]) / 2;
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(0xFF808080);
		canvas.drawCircle(field.left + hsv[0] / 360f * field.width(), field.top + t * field.height(), offset * 2, paint);
		paint.setStyle(Paint.Style.FILL);

		if (alphaSliderVisible) {
			RectF strip = alphaRect();
			// Runs from the colour fully transparent at the left to fully opaque at the right.
			paint.setShader(new LinearGradient(strip.left, 0, strip.right, 0, color & 0x00FFFFFF, color | 0xFF000000, Shader.TileMode.CLAMP));
			canvas.drawRect(strip, paint);
			paint.setShader(null);
		}
	}
}
