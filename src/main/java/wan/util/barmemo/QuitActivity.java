/*
 * Shows a quit confirmation screen with an ad banner and reports the user's choice to the caller:
 * OK returns RESULT_OK and Cancel returns RESULT_CANCELED, both with no data intent.
 */
package wan.util.barmemo;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.widget.Button;

public class QuitActivity extends Activity{
	SharedPreferences preferences;
	Context context = null;
	private Button okButton, cancelButton;
	static WanAds ads = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
    	preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

		context = this;
		// requestWindowFeature must be called before setContentView, or the platform throws once
		// content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		setContentView(R.layout.quit);

		
		ads = new WanAds(this, 250);
		
	    okButton = (Button) findViewById(R.id.buttonOK);
	    okButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
            	 setResult(RESULT_OK, null);
            	 finish();
            }
        });
	    
		cancelButton = (Button) findViewById(R.id.buttonCancel);
	    cancelButton.setOnClickListener(new View.OnClickListener(){        
            @Override
            public void onClick(View v){
            	 setResult(RESULT_CANCELED, null);
            	 finish();
            }
        });
	    
		// Because the duration and the interval are both 1500 ms, onTick does nothing, and
		// onFinish fires once after about 1.5 seconds to set both buttons visible.
		CountDownTimer countdown = new CountDownTimer(1500, 1500) {

		     public void onTick(long millisUntilFinished) {
		     }
		     public void onFinish() {
		    	 okButton.setVisibility(View.VISIBLE);
		    	 cancelButton.setVisibility(View.VISIBLE);
		     }
		  };
		  countdown.start();
	}	
	
    @Override
    public void onDestroy() {
    	super.onDestroy();
    	// Exceptions from tearing down the banner are swallowed so that destruction still
    	// completes.
    	try{if(ads!=null) ads.destroyBanner();}catch(Exception e){}
    }
    
    @Override
    protected void onPause() {
    	super.onPause();
    	// These null checks keep pause and resume from failing if no banner object has been
    	// created.
    	if(ads!=null) ads.pauseBanner();
    }
    
    @Override
    public void onResume() {
    	super.onResume();
    	if(ads!=null) ads.resumeBanner();
    }
}
