package wan.util.barmemo;

import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Colour preference: shows its colour beside the title, and a click opens the colour picker on
 * it. OK hands the chosen colour to the change listener as an Integer and keeps it; Cancel
 * leaves it.
 */
public class BarMemoColorPicker extends Preference {

	private int color = 0xFF000000;

	public BarMemoColorPicker(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setColor(int color) {
		this.color = color;
		notifyChanged();
	}

	public int getColor() {
		return color;
	}

	@Override
	protected void onBindView(View view) {
		super.onBindView(view);
		ViewGroup frame = (ViewGroup) view.findViewById(android.R.id.widget_frame);
		if (frame != null) {
			BarMemoColorPickerPanelView panel = new BarMemoColorPickerPanelView(getContext());
			int size = Math.round(30 * getContext().getResources().getDisplayMetrics().density);
			panel.setLayoutParams(new ViewGroup.LayoutParams(size, size));
			panel.setColor(color);
			frame.removeAllViews();
			frame.addView(panel);
			frame.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onClick() {
		ColorPickerDialog dialog = new ColorPickerDialog(getContext(), color) {
			@Override
			public void onClick(View v) {
				// the new colour's panel confirms like OK, the old colour's panel cancels
				if (v.getId() == R.id.buttonOK || v.getId() == R.id.new_color_panel) {
					int picked = getColor();
					if (callChangeListener(Integer.valueOf(picked))) {
						setColor(picked);
					}
				}
				dismiss();
			}
		};
		dialog.setAlphaSliderVisible(true);
		dialog.show();
	}
}
