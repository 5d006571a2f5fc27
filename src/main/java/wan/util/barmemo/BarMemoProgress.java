/*
 * Shows an integer preference as a seek bar with a value label, unit labels, and left and right
 * buttons that step the value by one. The range and units come from XML attributes read at
 * construction. The SeekBar itself counts from 0 to max minus min, so every conversion between
 * value and position adds or subtracts minValue. onCreateView inflates the row, and onBindView
 * moves the single seek bar instance into that row and refreshes the labels. onProgressChanged
 * clamps and rounds each move, asks the change listener, and stores and persists the accepted
 * value.
 */
package wan.util.barmemo;

import android.content.Context;
import android.content.res.TypedArray;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 *  Seek bar preference with text field
 */
public class BarMemoProgress extends Preference implements SeekBar.OnSeekBarChangeListener
{
    //Namespaces to read attributes
    private String androidNamespace = "http://schemas.android.com/apk/res/android";
    /**
     * The custom attributes min, units, unitsLeft, unitsRight, unitsMarker and interval are read
     * under this namespace; max is read under the android namespace.
     */
    private String appNamespace = "http://schemas.android.com/apk/res/wan.util.barmemo";

    //Attribute values
    private int defaultValue = 70;
    private int maxValue = 100;
    private int minValue = 0;
    private int intervalValue = 1;
    private String unitsLeft = "";
    private String unitsRight = "";
    private String unitsMarker = "";
    /**
     * Holds the real value in the range minValue to maxValue, not the seek bar position.
     */
    private int progress;

    private SeekBar seekBar;
    private TextView percentText;
    private RelativeLayout progressLayout;
    private Button leftButton;
    private Button rightButton;
    
    /**
     * Constructor
     */
    public BarMemoProgress(Context context, AttributeSet attrs)
    {
        super(context,attrs);
        initSeekBar(context, attrs);
    }
    
    /**
     * Returns defaultValue when the attribute is absent.
     */
    private String getStringAttribute(AttributeSet attrs, String namespace, String attr, String defaultValue)
    {
        String valuestr = attrs.getAttributeValue(namespace,attr);
        if (valuestr == null) valuestr = defaultValue;
        return valuestr;
    }
    
    private void initSeekBar(Context context, AttributeSet attrs)
    {
        readAttributes(attrs);
        
        // Built once from the preference's own attributes and reused on every bind; its max is the
        // span, so min 10 and max 50 give positions 0 to 40.
        seekBar = new SeekBar(context,attrs);
        seekBar.setMax(maxValue-minValue);
        seekBar.setOnSeekBarChangeListener(this);
    }
    
    private void readAttributes(AttributeSet attrs)
    {
        //Read parameters from attributes
        maxValue = attrs.getAttributeIntValue(androidNamespace,"max", 100);
        minValue = attrs.getAttributeIntValue(appNamespace,"min", 0);
        unitsLeft = getStringAttribute(attrs,appNamespace,"unitsLeft","");
        String units = getStringAttribute(attrs,appNamespace,"units","");
        // unitsRight falls back to units and then to an empty string; the marker after the value
        // label defaults to %.
        unitsRight = getStringAttribute(attrs,appNamespace,"unitsRight",units);
        unitsMarker = getStringAttribute(attrs,appNamespace,"unitsMarker","%");

		// A non-numeric interval is ignored and the step stays 1.
		try {
			String newInterval = attrs.getAttributeValue(appNamespace,"interval");
    		if( newInterval != null ) intervalValue = Integer.parseInt(newInterval);
        }catch(Exception e){}
    }
    
    public void setProgressValue(int value) { progress = value; }
    
    /**
     * Update views from current value
     * 
     * @param v View root
     */
    protected void updateViews(View v)
    {
    	// A root that is not a RelativeLayout, or any missing child view, aborts the refresh
    	// silently.
    	try {
			RelativeLayout layout = (RelativeLayout)v;
	
			percentText = (TextView)layout.findViewById(R.id.textViewPercent);
	        percentText.setText(String.valueOf(progress)+unitsMarker);
	
			// Turns the value back into a position, so progress 30 with min 10 puts the thumb at
			// 20.
			seekBar.setProgress(progress-minValue);
		
	        TextView unitsRightView = (TextView)layout.findViewById(R.id.seekBarPrefUnitsRight);
	        unitsRightView.setText(unitsRight);
	        TextView unitsLeftView = (TextView)layout.findViewById(R.id.seekBarPrefUnitsLeft);
	        unitsLeftView.setText(unitsLeft);
	    } catch( Exception e ) {}
    }
    
    @Override
    public void onBindView(View view)
    {
        super.onBindView(view);
        
        //Move seekBar to seekBarPref View
        try{
	        // Captured before the buttons are wired so the move below can tell whether the bar
	        // already sits in this row.
	        ViewParent oldContainer = seekBar.getParent();
	        ViewGroup newContainer = (ViewGroup)view.findViewById(R.id.seekBarPrefBarContainer);
	
	        // 버튼-이전
	        leftButton = (Button)view.findViewById(R.id.buttonLeft);
	        // Each step changes the position by one through setProgress, which reports to
	        // onProgressChanged, where clamping, rounding and persistence happen.
	        leftButton.setOnTouchListener(new RepeatTouchListener(300, 50, new View.OnClickListener() {
				public void onClick(View view) {
			    	seekBar.setProgress(seekBar.getProgress() -1);
					}
				}));

	        // 버튼-다음
	        rightButton = (Button)view.findViewById(R.id.buttonRight);
	        rightButton.setOnTouchListener(new RepeatTouchListener(300, 50, new View.OnClickListener() {
				public void onClick(View view) {
			    	seekBar.setProgress(seekBar.getProgress() +1);
					}
				}));

			// If the seekbar already exists elsewhere, we need to remove it from it's parent so we can
			// safely add it to the seekBarPrefBarContainer view
	        if (oldContainer != newContainer) {
	            //Remove seekBar from old container
	            if (oldContainer != null) {
	                ((ViewGroup)oldContainer).removeView(seekBar);
	            }
	            //Remove old seekbar from newContainer
	            newContainer.removeAllViews();
	            //Add seekBar to new container
	            newContainer.addView(seekBar,ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
	        }
        } catch( Exception e ) {}

        // Keep the seek bar disabled while the layout is disabled
        if (progressLayout != null && !progressLayout.isEnabled()) {
        	// progressLayout is the row most recently inflated by onCreateView.
        	seekBar.setEnabled(false);
        }
        
        // Labels are refreshed after the seek bar has been reattached to this view. No change is
        // notified here: that would rebind the view, and so on without end.
        updateViews(view);
    }

    @Override
    protected View onCreateView(ViewGroup parent)
    {
		// Reset first so that a failed inflation returns null rather than an earlier row.
		progressLayout = null;
		try{
	        LayoutInflater layoutInflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	        progressLayout = (RelativeLayout)layoutInflater.inflate(R.layout.barmemo_progress,parent,false);
		} catch( Exception e ) {}
        
        return progressLayout;
    }

    @Override
    public void onDependencyChanged(Preference dependency, boolean disableDependent)
    {
    	super.onDependencyChanged(dependency, disableDependent);

    	// The bar is toggled only once a row has been created.
    	if (progressLayout != null) {
    		// Disable movement of seek bar when dependency is false
    		seekBar.setEnabled(!disableDependent);
    	}
    }
    
    
    @Override
    protected Object onGetDefaultValue(TypedArray ta, int index)
    {
        // Falls back to 70 when the XML gives no default.
        int defaultValue = ta.getInt(index,this.defaultValue);
        return defaultValue;
    }

    public void onProgressChanged(SeekBar seek, int newValue, boolean fromTouch)
    {
		//Round the value to the interval if needed
		newValue = newValue + minValue;
		// The position was shifted back into the value range just above; for example, with min 0
		// and interval 5, position 12 gives 2.4 intervals, which rounds to 2 and then to 10, while
		// 13 gives 2.6, which becomes 15.
		int roundedVal = newValue;

		if (newValue > maxValue) roundedVal = maxValue;
		else if (newValue < minValue) roundedVal = minValue;
		else if (intervalValue != 1 && newValue % intervalValue != 0) {
            float intervalsFloat = (float)roundedVal/(float)intervalValue;
            int intervals = Math.round(intervalsFloat);
            roundedVal = intervals * intervalValue;
        }

        //Change rejected, revert to the previous value
        if (!callChangeListener(roundedVal)) {
        	// On a veto, the thumb returns to the position of the last stored value.
        	seek.setProgress(progress-minValue);
    	} // Change accepted, store it
        else {
        	progress = roundedVal;
        	// percentText is the label found by the last updateViews, and persistInt stores the
        	// value under this preference's key.
        	percentText.setText(String.valueOf(roundedVal)+unitsMarker);
        	persistInt(roundedVal);
        }

    }

	@Override
    protected void onSetInitialValue(boolean restorePersistedValue, Object defaultValue)
    {
		if (restorePersistedValue) {
            // Restoring reads the stored int, and falls back to the current progress (0 unless set
            // earlier) when nothing is stored.
            progress = this.getPersistedInt(progress);
        }
        else {
    		int temp = 0;
    		try {
        		// A default that is not an Integer leaves temp at 0, which is then persisted.
        		temp = (Integer)defaultValue;
    		}
    		catch(Exception ex) { }
        	persistInt(temp);
        	progress = temp;
        }
    }

 	@Override
	public void onStartTrackingTouch(SeekBar seek)
    {
    	//don't care
	}

    public void onStopTrackingTouch(SeekBar seek)
    {
		// The row is rebound only when the thumb is released, not on each step of a drag.
		notifyChanged();
    }
 
	@Override
    public void setEnabled(boolean enabled)
    {
        super.setEnabled(enabled);
        // seekBar exists from construction, so this works before any view is bound.
        seekBar.setEnabled(enabled);    
    }

    public BarMemoProgress(Context context, AttributeSet attrs, int defStyle) 
    {
        super(context, attrs, defStyle);
        initSeekBar(context, attrs);
    }
}
