/*
 * Shows a color picker dialog whose layout is inflated and wired once, from the constructor. The
 * old-color panel keeps the starting color. Every change the picker reports passes through
 * onColorChanged to the new-color panel and then to an optional ColorChangeListener. Clicks on
 * both panels and both buttons go to this dialog's onClick, which a concrete subclass supplies.
 * Both panel colors are saved with the instance state and put back on restore.
 */
package wan.util.barmemo;

import android.app.Dialog;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

public abstract class ColorPickerDialog extends Dialog implements BarMemoColorPickerView.OnColorChangedListener, View.OnClickListener{
	
	private BarMemoColorPickerView pickerView;
	private BarMemoColorPickerPanelView oldColorPanel, newColorPanel;
	private Button okButton, cancelButton;
    private ColorChangeListener colorListener;
	
	public ColorPickerDialog(Context ctx, int initialColor){
		super(ctx);
		
		initWindow(initialColor);
	}
	
	private void initWindow(int initialColor){
        // The window format is set before any content view is attached, so the dialog's surface
        // uses the 32-bit RGBA format, with alpha.
        getWindow().setFormat(PixelFormat.RGBA_8888);
		
		inflateLayout(initialColor);
	}

	private void inflateLayout(int initialColor){
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View view = inflater.inflate(R.layout.barmemo_color_picker, null);

        setContentView(view);
		
		pickerView = (BarMemoColorPickerView) view.findViewById(R.id.color_picker_view);
        oldColorPanel = (BarMemoColorPickerPanelView) view.findViewById(R.id.old_color_panel);
        newColorPanel = (BarMemoColorPickerPanelView) view.findViewById(R.id.new_color_panel);

		okButton = (Button) view.findViewById(R.id.buttonOK);
		cancelButton = (Button) view.findViewById(R.id.buttonCancel);
		
		((LinearLayout)oldColorPanel.getParent()).setPadding(Math.round(pickerView.getDrawingOffset()), 0, Math.round(pickerView.getDrawingOffset()), 0);
		
		oldColorPanel.setOnClickListener(this);
		newColorPanel.setOnClickListener(this);
		okButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		pickerView.setOnColorChangedListener(this);
		// The old panel is set once and is not updated again here. The picker gets the same color,
		// and its change listener is already in place when it does.
		oldColorPanel.setColor(initialColor);
		pickerView.setColor(initialColor, true);
	}

	@Override
	public void onColorChanged(int color){
		newColorPanel.setColor(color);
		// colorListener may be null, and the new panel is updated either way.
		if(colorListener != null)
			colorListener.onColorChanged(color);
	}

	public int getColor(){
		// Reads the picker's own color, which the new panel mirrors after each reported change.
		return pickerView.getColor();
	}
	
	public void setAlphaSliderVisible(boolean visible){
		pickerView.setAlphaSliderVisible(visible);
	}


	public interface ColorChangeListener {

		public void onColorChanged(int color);
	}

	public void setColorListener(ColorChangeListener colorListener){
		this.colorListener = colorListener;
	}

	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState){
		super.onRestoreInstanceState(savedInstanceState);
		// These keys match the ones written in onSaveInstanceState. The saved new-panel color is
		// handed back to the picker as its current color.
		oldColorPanel.setColor(savedInstanceState.getInt("picker_prev_color"));
		pickerView.setColor(savedInstanceState.getInt("picker_cur_color"), true);
	}

    @Override
    public Bundle onSaveInstanceState(){
        Bundle bundle = super.onSaveInstanceState();
        bundle.putInt("picker_prev_color", oldColorPanel.getColor());
        bundle.putInt("picker_cur_color", newColorPanel.getColor());
        return bundle;
    }
}
