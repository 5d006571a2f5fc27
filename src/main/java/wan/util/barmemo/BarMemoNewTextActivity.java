/*
 * Prompts for a text value in a dimmed dialog window. MEMO_TEXT from the launching intent becomes
 * the label and MEMO_EDIT prefills the edit field. OK returns the edited text under MEMO_TEXT with
 * RESULT_OK, and Cancel returns RESULT_CANCELED. A microphone button, shown only when
 * isVoiceAvailable reports true, starts speech recognition with request code 12, and
 * onActivityResult writes the first recognized phrase into the edit field. The banner in the
 * static ads field follows pause, resume and destroy.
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
import android.widget.TextView;
import android.widget.Toast;

import com.safedk.android.utils.Logger;

import java.util.ArrayList;
import java.util.List;

public class BarMemoNewTextActivity extends Activity {
	/**
	 * Filled from the incoming MEMO_TEXT and shown as the label. The outgoing MEMO_TEXT carries
	 * the edited value instead, so the same key means different things in each direction.
	 */
	String text;
	String editValue;
    private TextView textView; 
    private EditText editText; 
    private Button okButton; 
    private Button cancelButton;
    ImageButton voiceButton;
    Context context = null;
    static WanAds ads;
    SharedPreferences prefs;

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
        // The code passed in, 12 from the microphone button, comes back as onActivityResult's
        // requestCode. ActivityNotFoundException is caught and turned into a toast.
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

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only code 12 is handled. The first recognition result replaces the edit field's content
        // entirely, and a non-OK result leaves it unchanged.
        if (requestCode == 12 && resultCode == RESULT_OK) {
            final ArrayList<String> results = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
            editText.setText(results.get(0));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        int theme = Integer.parseInt(prefs.getString("key_barmemo_theme", "0"));

        BarMemoApplication.setLanguage(BarMemoNewTextActivity.this, Integer.parseInt(prefs.getString("config_language_type", "0")));        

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
        // Assigning flags replaces every existing window flag, so this must precede addFlags
        // below. 0.75 is on the scale from 0 (no dimming) to 1 (fully dark).
        params.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        params.dimAmount = 0.75f;
        window.setAttributes(params);
        // show over the lock screen and keep the screen on
        int flags = WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD|WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED|WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON|WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
        window.addFlags(flags);

        switch(theme) {
        case 0:
            setContentView(R.layout.barmemo_new_text_white);
            break;
        case 1:
        	setContentView(R.layout.barmemo_new_text_black);
            break;
        }

        ads = new WanAds(this);

        // Both lines need extras to be present. A missing key yields null, which setText shows as
        // empty.
        text = getIntent().getExtras().getString("MEMO_TEXT"); 
        editValue = getIntent().getExtras().getString("MEMO_EDIT"); 

        voiceButton = (ImageButton)findViewById(R.id.imageButtonTextVoice);

        if (isVoiceAvailable()) {
            voiceButton.setOnClickListener(new View.OnClickListener() {    
                @Override
                public void onClick(View v) {
                    startVoiceRecognition(12);
                }
            });
        } else {
        	voiceButton.setVisibility(View.GONE);
        }

        textView = (TextView)findViewById(R.id.textText);
        textView.setText(text);
        // Selecting the TextView lets it scroll if the layout gives it marquee ellipsizing.
        textView.setSelected(true);
        
        editText = (EditText) findViewById(R.id.editText);    	
        editText.setText(editValue);

        okButton = (Button) findViewById(R.id.buttonOK);
        okButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
    			Intent intent = new Intent();
        		// The text is returned without validation, so an empty string comes back as a
        		// normal RESULT_OK.
        		intent.putExtra("MEMO_TEXT", editText.getText().toString());
                setResult(RESULT_OK,intent);
                finish();
            }
        });

        cancelButton = (Button) findViewById(R.id.buttonCancel);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	// The intent carries no extras; the caller learns of the cancel only through
            	// RESULT_CANCELED.
            	Intent intent = new Intent();
                setResult(RESULT_CANCELED,intent);
                finish();
            }
        });
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Any exception from tearing down the banner is caught and ignored, so it never escapes
        // onDestroy.
        try {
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
