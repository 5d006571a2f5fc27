/*
 * Asks for a backup file name in a dialog-style window. It preloads the BACKUP_FILE extra into an
 * edit field. OK returns the typed name under the same key with RESULT_OK, but only when
 * isValidFileName accepts it; otherwise a toast is shown and the dialog stays open. Cancel returns
 * RESULT_CANCELED. The window dims what lies behind it and may appear over the lock screen, and
 * the banner in the static ads field is paused, resumed and destroyed along with the activity.
 */
package wan.util.barmemo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import java.util.regex.Pattern;

public class BarMemoNewFileActivity extends Activity {
    private EditText editText; 
    private Button okButton; 
    private Button cancelButton;
    Context context = null;
    static WanAds ads;
    SharedPreferences prefs;
    
    String backupFile; 
    
    /**
     * The pattern is compiled with COMMENTS, so the whitespace and # notes inside the string are
     * ignored; that is why the space in the last-character class is escaped. CASE_INSENSITIVE with
     * UNICODE_CASE rejects "con.txt" just as it rejects "CON.txt". matches() needs the whole name
     * to fit, and the final class demands at least one character, so "" fails, "notes.txt" passes
     * and "notes." fails. The pattern is recompiled on every call.
     */
    public boolean isValidFileName(String fileName) {
        String regex = 
                "# Match a valid Windows filename (unspecified file system).          \n" +
                "^                                # Anchor to start of string.        \n" + 
                "(?!                              # Assert filename is not: CON, PRN, \n" +
                "  (?:                            # AUX, NUL, COM1, COM2, COM3, COM4, \n" +
                "    CON|PRN|AUX|NUL|             # COM5, COM6, COM7, COM8, COM9,     \n" +
                "    COM[1-9]|LPT[1-9]            # LPT1, LPT2, LPT3, LPT4, LPT5,     \n" +
                "  )                              # LPT6, LPT7, LPT8, and LPT9...     \n" +
                "  (?:\\.[^.]*)?                  # followed by optional extension    \n" +
                "  $                              # and end of string                 \n" +
                ")                                # End negative lookahead assertion. \n" +
                "[^<>:\"/\\\\|?*\\x00-\\x1F]*     # Zero or more valid filename chars.\n" +
                "[^<>:\"/\\\\|?*\\x00-\\x1F\\ .]  # Last char is not a space or dot.  \n" +
                "$                                # Anchor to end of string.            ";
        return Pattern.compile(
        		regex,
                Pattern.CASE_INSENSITIVE | 
                Pattern.COMMENTS | 
                Pattern.UNICODE_CASE).matcher(fileName).matches();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        int theme = Integer.parseInt(prefs.getString("key_barmemo_theme", "0"));

        BarMemoApplication.setLanguage(BarMemoNewFileActivity.this, Integer.parseInt(prefs.getString("config_language_type", "0")));        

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
        // Assigning flags replaces every existing window flag, so this must come before addFlags
        // below or it would clear the lock-screen flags. dimAmount 0.75 sits on the scale from 0
        // (no dimming) to 1 (fully dark).
        params.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        params.dimAmount = 0.75f;
        window.setAttributes(params);
        // show over the lock screen and keep the screen on
        int flags = WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD|WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED|WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON|WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
        window.addFlags(flags);

        switch(theme) {
        case 0:
            setContentView(R.layout.barmemo_new_file_white);
            break;
        case 1:
        	setContentView(R.layout.barmemo_new_file_black);
            break;
        }

        // Replaces whatever banner the static field held from an earlier instance. onPause and
        // onResume rely on it being set here.
        ads = new WanAds(this);

        // getExtras() is used directly, so the launching intent must carry extras. getString
        // yields null when BACKUP_FILE is absent, and setText then shows an empty field.
        backupFile = getIntent().getExtras().getString("BACKUP_FILE"); 

        editText = (EditText) findViewById(R.id.editText);    	
        editText.setText(backupFile);

        okButton = (Button) findViewById(R.id.buttonOK);
        okButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	String fileName = editText.getText().toString();
            	// The name is checked exactly as typed, with no trimming, so "memo " with a
            	// trailing space is rejected by the last-character rule.
            	if (isValidFileName(fileName)) {

            		Intent intent=new Intent();
        			intent.putExtra("BACKUP_FILE", editText.getText().toString());
                    setResult(RESULT_OK,intent);
                    finish();
            	} else {
                    Toast.makeText(getBaseContext(), getResources().getString(R.string.str_file_name_is_not_valid), Toast.LENGTH_LONG).show();  
            	}
            }
        });

        cancelButton = (Button) findViewById(R.id.buttonCancel);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	// The intent carries no extras; the caller learns of the cancel only through
            	// RESULT_CANCELED.
            	Intent intent=new Intent();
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
        ads.pauseBanner();
    }
    
    @Override
    public void onResume() {
        super.onResume();
        ads.resumeBanner();
    }
}
