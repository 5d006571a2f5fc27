/*
 * Edits one memo's title and content in a dimmed dialog window. onCreate copies every memo
 * attribute from the launching intent's extras into fields, and OK sends them all back along with
 * the two edited texts. Tapping the icon opens BarMemoIconActivity with request code 0, and the
 * two microphone buttons start speech recognition with codes 10 and 11. onActivityResult
 * dispatches on those codes to update the icon or to fill the title or content field. The caller
 * therefore gets back the keys it sent, plus MEMO_TITLE and MEMO_CONTENT.
 */
package wan.util.barmemo;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.speech.RecognizerIntent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.safedk.android.utils.Logger;

import java.util.ArrayList;
import java.util.List;

public class BarMemoNewMemoActivity extends Activity {
	/**
	 * These initial values are all overwritten in onCreate from the extras. Bundle.getInt returns
	 * 0 for a missing key, so a caller that omits MEMO_TITLE_SIZE gets 0 back, not 27.
	 */
	private int memoIndex = -1;
	private boolean memoOn = false;
    private int iconId = R.drawable.icon;
    private String iconString = "icon";
    private int iconSize = 3;
    private int titleColor = 0xFFFFFFCC;
    private int contentColor = 0xFFAAAA88;
    private int backColor = 0xFF000000;
    private int titleSize = 27;
    private int titleFont = 1;
    private int contentSize = 25;
    private int contentFont = 0;

    ImageButton titleVoiceButton;
    ImageButton contentVoiceButton;

    private ImageView iconView; 
    private EditText titleEdit; 
    private EditText contentEdit; 
    private TextView titleText; 
    private Button okButton; 
    private Button cancelButton;

    /**
     * Copied from MEMO_ID and returned unchanged, like memoIndex and memoOn.
     */
    private int memoId;	
    int iconRes = -1;
    Context context = null;
    static WanAds ads;
    SharedPreferences prefs;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 is the icon picker. Its extras replace iconId and iconString, and the
        // preview is redrawn through MemoIconCatalog.setIconOrDefault. A non-OK result leaves the
        // icon unchanged.
        if ((requestCode == 0) && (resultCode == Activity.RESULT_OK)) {
        	Bundle extra = data.getExtras();
        	iconId = extra.getInt("MEMO_ICON");
        	iconString = extra.getString("MEMO_ICON_STRING");
            MemoIconCatalog.setIconOrDefault(this, iconView, iconId);
        } else if (requestCode == 10 && resultCode == RESULT_OK) {
            // Codes 10 and 11 are the ones the title and content microphone buttons pass to
            // startVoiceRecognition. The first entry of EXTRA_RESULTS replaces the field's text
            // instead of being appended to it.
            final ArrayList<String> results = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
            titleEdit.setText(results.get(0));
        } else if (requestCode == 11 && resultCode == RESULT_OK) {
            final ArrayList<String> results = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
            contentEdit.setText(results.get(0));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        int theme = Integer.parseInt(prefs.getString("key_barmemo_theme", "0"));

        BarMemoApplication.setLanguage(BarMemoNewMemoActivity.this, Integer.parseInt(prefs.getString("config_language_type", "0")));        

        switch(theme) {
        case 0:
        	setTheme(R.style.MyWhiteTheme);
            break;
        case 1:
        	setTheme(R.style.MyBlackTheme);
            break;
        }

        context = this;
        final Window window = getWindow();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Assigning flags replaces every existing window flag, so this must run before addFlags
        // below. 0.75 is on the scale from 0 (no dimming) to 1 (fully dark).
        params.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        params.dimAmount = 0.75f;
        window.setAttributes(params);
        // show over the lock screen and keep the screen on
        int flags = WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD|WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED|WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON|WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
        window.addFlags(flags);

        switch(theme) {
        case 0:
            setContentView(R.layout.barmemo_new_memo_white);
            break;
        case 1:
        	setContentView(R.layout.barmemo_new_memo_black);
            break;
        }

        ads = new WanAds(this);

        // Extras are used without a check, so the caller must supply them. Title and content are
        // not read from them, so both edit fields start with whatever the layout provides.
        Bundle bundle = getIntent().getExtras();
	    memoIndex = bundle.getInt("MEMO_INDEX");
	    memoOn = bundle.getBoolean("MEMO_ON");
	    memoId = bundle.getInt("MEMO_ID");
	    iconId = bundle.getInt("MEMO_ICON");
	    iconString = bundle.getString("MEMO_ICON_STRING");
	    iconSize = bundle.getInt("MEMO_ICON_SIZE");
	    titleColor = bundle.getInt("MEMO_TITLE_COLOR");
	    contentColor = bundle.getInt("MEMO_CONTENT_COLOR");
	    backColor = bundle.getInt("MEMO_BACK_COLOR");
	    titleSize = bundle.getInt("MEMO_TITLE_SIZE");
	    titleFont = bundle.getInt("MEMO_TITLE_FONT");
	    contentSize = bundle.getInt("MEMO_CONTENT_SIZE");
	    contentFont = bundle.getInt("MEMO_CONTENT_FONT");

	    iconView = (ImageView)findViewById(R.id.imageIcon);
	    
	    // setAdjustViewBounds(true) is what makes setMaxHeight and setMaxWidth take effect on an
	    // ImageView. The icon is therefore scaled down to the density-based size from
	    // getDensityIconSize while keeping its aspect ratio.
	    int iconPx = MemoIconCatalog.getDensityIconSize(context);
		iconView.setAdjustViewBounds(true);
		iconView.setMaxHeight(iconPx);
		iconView.setMaxWidth(iconPx);

	    MemoIconCatalog.setIconOrDefault(this, iconView, iconId);
	    
        iconView.setOnClickListener(new View.OnClickListener() {
        	@Override
            public void onClick(View v) {
        		Intent intent = new Intent(context, BarMemoIconActivity.class);
				// Request code 0 sends the picker's result to the first branch of
				// onActivityResult.
				safedk_Activity_startActivityForResult(BarMemoNewMemoActivity.this, intent, 0);	
            }
        });    

        titleVoiceButton = (ImageButton)findViewById(R.id.imageButtonTitleVoice);
        contentVoiceButton = (ImageButton)findViewById(R.id.imageButtonContentVoice);

        // Availability is checked only once, here. GONE removes the buttons from the layout
        // instead of leaving blank space.
        if (isVoiceAvailable()) {
            titleVoiceButton.setOnClickListener(new View.OnClickListener() {    
                @Override
                public void onClick(View v) {
                    startVoiceRecognition(10);
                }
            });

            contentVoiceButton.setOnClickListener(new View.OnClickListener() {    
                @Override
                public void onClick(View v) {
                    startVoiceRecognition(11);
                }
            });
        } else {
        	titleVoiceButton.setVisibility(View.GONE);
        	contentVoiceButton.setVisibility(View.GONE);
        }
        
        titleText = (TextView)findViewById(R.id.textTitle);
        // Selecting the TextView lets it scroll if the layout gives it marquee ellipsizing.
        titleText.setSelected(true);
        
        titleEdit = (EditText) findViewById(R.id.editTitle);    	
        contentEdit = (EditText) findViewById(R.id.editContent);

        okButton = (Button) findViewById(R.id.buttonOK);
        okButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
    			// Every attribute received in onCreate is echoed back. The icon may have been
    			// changed by the picker, and MEMO_TITLE and MEMO_CONTENT are read from the edit
    			// fields at the moment of the click.
    			Intent intent = new Intent();
        		intent.putExtra("MEMO_INDEX", memoIndex);
        		intent.putExtra("MEMO_ON", memoOn);
        		intent.putExtra("MEMO_ID", memoId);
        		intent.putExtra("MEMO_ICON", iconId);
				intent.putExtra("MEMO_ICON_STRING", iconString);
				intent.putExtra("MEMO_ICON_SIZE", iconSize);
        		intent.putExtra("MEMO_TITLE", titleEdit.getText().toString());
        		intent.putExtra("MEMO_CONTENT", contentEdit.getText().toString());
        		intent.putExtra("MEMO_TITLE_COLOR", titleColor);
        		intent.putExtra("MEMO_CONTENT_COLOR", contentColor);
        		intent.putExtra("MEMO_BACK_COLOR", backColor);
        		intent.putExtra("MEMO_TITLE_SIZE", titleSize);
        		intent.putExtra("MEMO_TITLE_FONT", titleFont);
        		intent.putExtra("MEMO_CONTENT_SIZE", contentSize);
        		intent.putExtra("MEMO_CONTENT_FONT", contentFont);
                setResult(RESULT_OK,intent);
                finish();
            }
        });

        cancelButton = (Button) findViewById(R.id.buttonCancel);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	Intent intent=new Intent();
                setResult(RESULT_CANCELED,intent);
                finish();
            }
        });
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Any exception from tearing down the banner is caught and ignored, so it never
            // escapes onDestroy.
            if (ads != null) {
                ads.destroyBanner();
            }
        } catch(Exception ex) {
        }
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        // Relies on ads having been assigned in onCreate, which runs before onPause.
        ads.pauseBanner();
    }
    
    @Override
    public void onResume() {
        super.onResume();
        ads.resumeBanner();
    }

    /**
     * Returns false when MemoIconCatalog.isNetworkAvailable reports no connection, or when no
     * installed activity resolves ACTION_RECOGNIZE_SPEECH. It returns true only when both checks
     * pass.
     */
    public boolean isVoiceAvailable() {
        if (!MemoIconCatalog.isNetworkAvailable(context)) {
            return false;
        }
        final PackageManager pm = getPackageManager();
        final List<ResolveInfo> activities = pm.queryIntentActivities(
                new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH), 0);
        if (activities.size() == 0) {
            return false;
        }
        return true;
    }

    /**
     * Fire an intent to start the voice recognition activity.
     */
    public void startVoiceRecognition(int code) {
        // The code argument comes back as onActivityResult's requestCode and decides which field
        // receives the text. ActivityNotFoundException is caught, so a recognizer that cannot be
        // started only shows a toast.
        try {
            Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                    RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
            intent.putExtra(RecognizerIntent.EXTRA_PROMPT, getResources().getString(R.string.str_add));
            safedk_Activity_startActivityForResult(this, intent, code);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(getApplicationContext(), "Voice service is not available", Toast.LENGTH_LONG).show();
        }
    }

	/**
	 * Logs a fixed debug line through Logger and returns without doing anything when intent is
	 * null. Otherwise it calls startActivityForResult on the given activity with the given request
	 * code.
	 */
	public static void safedk_Activity_startActivityForResult(Activity activity, Intent intent, int requestCode) {
		Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivityForResult(Landroid/content/Intent;I)V");
			if (intent == null) return;
			activity.startActivityForResult(intent, requestCode);
	}
}
