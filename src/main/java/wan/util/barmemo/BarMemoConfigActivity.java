/*
 * Edits one status-bar memo's look and text on a preference screen, and also holds app-wide
 * settings (theme, language, notification importance) plus feedback, share and store links.
 * onCreate loads the memo into instance fields and pushes those fields into the preferences. The
 * memo comes from the launching intent's extras, or from built-in defaults when there are none.
 * onPreferenceChange and onActivityResult write the user's edits back into the fields.
 * returnMemoResult packs the fields into a RESULT_OK intent when OK or Back is pressed, while
 * Cancel and a theme or language change end with RESULT_CANCELED. A run counter kept in shared
 * preferences under "RUN" decides in onResume when to offer the rating dialog.
 */
package wan.util.barmemo;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceCategory;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;

/**
 * The activity is its own change and click listener, and both callbacks branch on the preference
 * key, so each key in the XML must match a string in the matching chain exactly.
 */
public class BarMemoConfigActivity extends PreferenceActivity implements Preference.OnPreferenceChangeListener, Preference.OnPreferenceClickListener
{
	static Preference emailPreference;
	static Preference sharePreference;
	static Preference ratePreference;
	static Preference otherPreference;
	
	ListPreference languagePreference;
	/**
	 * Static so onPreferenceChange can compare the old and new theme and label the new one from
	 * themeOptions.
	 */
	static ListPreference themePreference;
	ListPreference importancePreference;
	ListPreference titleFontPreference;
	ListPreference contentFontPreference;
	
	static Preference memoTitlePreference;
	static Preference memoContentPreference;
	static Preference iconPreference;
	
	String[] languageOptions;	
	static String[] themeOptions;
	String[] importanceOptions;
	String[] fontOptions;
	
	CheckBoxPreference titleBoldPreference;
	CheckBoxPreference titleItalicPreference;
	CheckBoxPreference contentBoldPreference;
	CheckBoxPreference contentItalicPreference;

	BarMemoProgress iconSizePreference;
	BarMemoColorPicker titleColorPreference;
	BarMemoColorPicker contentColorPreference;
	BarMemoColorPicker backColorPreference;
	BarMemoProgress titleSizePreference;
	BarMemoProgress contentSizePreference;

	/**
	 * Created in onCreate and driven by onResume, onPause and onDestroy, so those callbacks rely
	 * on onCreate having run first.
	 */
	private static WanAds wanAds;
    
    /**
     * Request codes for startActivityForResult; onActivityResult switches on them to decide which
     * field the returned extras update.
     */
    private static final int MEMO_ICON = 0;
    private static final int MEMO_TITLE = 10;
    private static final int MEMO_CONTENT = 11;

    /**
     * Set to this activity in onCreate and used as the context for child intents, the store
     * chooser dialog and the license dialog.
     */
    public static Context 	context;

    private Button okButton;
	private Button cancelButton;
    
	/**
	 * In-memory copy of the "RUN" counter; incrementRunCount refreshes it from prefs, and onResume
	 * tests it without rereading prefs.
	 */
	static int runCount = 1;
	
	/**
	 * Applied by modulo in incrementRunCount so the counter wraps to 0 instead of growing without
	 * limit.
	 */
	static int runCountLimit = 0xFFFFFF;
	/**
	 * The rating prompt is considered when runCount is a multiple of 30. The counter drops by
	 * ratingRetryStep when there is no network and by ratingCancelStep when the dialog is
	 * cancelled, so either way it is five runs short of the next check, e.g. 30 becomes 25.
	 */
	static int ratingCheckInterval = 30;
	static int ratingRetryStep = 5;
	static int ratingCancelStep = 5;
	
	/**
	 * Default shared preferences, assigned first in onCreate; the run-count and rating code read
	 * and write "RUN" and "RATING_DONE" through it.
	 */
	SharedPreferences prefs;
	
	int selectedIndex = -1;
	
	/**
	 * Working copy of the memo being edited: filled in onCreate, changed by the listeners and
	 * copied into the result intent by returnMemoResult.
	 */
	int memoIndex;
	int memoId;
	boolean memoOn;
	int memoIcon;
	String memoIconString;
	int memoIconSize;
	String memoTitle;
	String memoContent;
	int titleColor;
	int contentColor;
	int backColor;
	int titleSize;
	int contentSize;
	/**
	 * Each *FontStyle int packs the matching font index, bold and italic fields. onCreate unpacks
	 * it with MemoIconCatalog and returnMemoResult repacks it, so only the unpacked fields change
	 * while editing.
	 */
	int titleFontStyle;
	int titleFontIndex;
	boolean titleBold;
	boolean titleItalic;
	int contentFontStyle;
	int contentFontIndex;
	boolean contentBold;
	boolean contentItalic;
	
	
    /*****************************************************************************
     * 메모 피드백 이메일.
     *****************************************************************************/
	private void sendFeedbackEmail()
	{
	    // Each info part starts empty, so a failed package lookup just leaves that part out of the
	    // message.
	    String deviceInfo = "";
	    String appName = "";
	    String appVer = "";
	    String androidVer = "";
	    String screenSize = "";

	    String subject = getResources().getString(R.string.str_config_etc_email_subject);
	    String message = getResources().getString(R.string.str_config_etc_email_message);
	    String title = getResources().getString(R.string.str_config_etc_email);
	        
	    // Uses the default display's getHeight and getWidth; the text lists height first, then
	    // width.
	    int screenHeight = getWindowManager().getDefaultDisplay().getHeight();
	    int screenWidth = getWindowManager().getDefaultDisplay().getWidth();
	    
	    screenSize = "Screen Size : "+screenHeight+" x "+screenWidth+"\n";
	    
	    // If the package name cannot be resolved, appName and appVer stay empty and the email is
	    // still sent.
	    try {
	        PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
	        appName = "Package : "+packageInfo.packageName + "\n";
	        appVer = "App Version : "+packageInfo.versionName + "\n";
	    }
	    catch (PackageManager.NameNotFoundException e) {
	    }
	    
	    androidVer = "Android Version : "+ Build.VERSION.RELEASE +"\n";
	    deviceInfo = "Device : " + Build.MODEL + "\n";
	    
	    String name = getResources().getString(R.string.str_app_name);
	    String mailSubject = "[" + name + "] " + subject;
	    
	    // The body is the localized message followed by one line per device detail, framed above
	    // and below by a row of asterisks.
	    String messageToSend = message + appName + appVer + androidVer + deviceInfo + screenSize;
	    
	    String separator = "\n************************\n";
	    messageToSend = separator + messageToSend + "************************\n";
	    
	    // First attempt: a mailto URI that carries the subject and body as encoded query
	    // parameters, for a mail app to open directly.
	    Intent mail = new Intent(Intent.ACTION_SENDTO);
	    mail.setData(Uri.parse("mailto:"
	            + "support@mail.example"
	            + "?subject="+Uri.encode(mailSubject)
	            + "&body="+Uri.encode(messageToSend))
	        );
	    
	    try {
	        startActivity(mail);
	    }
	    catch (Exception e1) {
	        // If no activity accepts the first intent, startActivity throws. A second SENDTO is
	        // then built from a plain mailto URI with the subject and text as extras, and shown
	        // through a chooser titled with the email label.
	        Intent mail2 = new Intent(Intent.ACTION_SENDTO, 
		            Uri.fromParts("mailto", "support@mail.example", null));
	        mail2.putExtra(Intent.EXTRA_SUBJECT, "[" + name + "] " + subject);
	        mail2.putExtra(Intent.EXTRA_TEXT, separator + message + appName + appVer + androidVer + deviceInfo + screenSize + "************************\n");
	        startActivity(Intent.createChooser(mail2, title));
	    }
	}
	
	
    /*****************************************************************************
     * 앱 공유.
     *****************************************************************************/
	private void shareApp()
	{
	    String marketUrl = "";
	    
	    // A plain-text ACTION_SEND, so any sharing app can receive the subject and text.
	    Intent share = new Intent(android.content.Intent.ACTION_SEND);
	    share.setType("text/plain");
	    
		// The link follows the same store flag as openStoreLink: the tstore URL when the chooser
		// is enabled, otherwise the google URL, with a newline before the message.
		if (BarMemoListActivity.storeChooserEnabled) {
		    marketUrl = getResources().getString(R.string.str_config_etc_tstore_url) + "\n";
		}
		else {
		    marketUrl = getResources().getString(R.string.str_config_etc_google_url) + "\n";
		}
	

	    String name = getResources().getString(R.string.str_app_name);
	    String subject = getResources().getString(R.string.str_share_subject);
	    String message = getResources().getString(R.string.str_share_message);
	    String title = getResources().getString(R.string.str_share);
	    
	    share.putExtra(Intent.EXTRA_SUBJECT, "[" + name + "] " + subject);
	    share.putExtra(Intent.EXTRA_TEXT, "[" + name + "]" + "\n" + marketUrl + message);
	    // Failure to start the chooser is ignored, so the click then does nothing.
	    try {
	        startActivity(Intent.createChooser(share, title));
	    }
	    catch (Exception e1) {
	    }
	}

	
	/*****************************************************************************
     * 실행 횟수 증가.
     *****************************************************************************/
	public void incrementRunCount(Context context)
	{
		// Reads the stored count, or 1 when "RUN" was never written, adds one and wraps at
		// runCountLimit. For example, 29 becomes 30, and 0xFFFFFE becomes 0xFFFFFF % 0xFFFFFF = 0.
		// commit writes synchronously.
		runCount = prefs.getInt("RUN", 1);
		
		runCount = runCount + 1;
		runCount = runCount % runCountLimit;
		
		SharedPreferences.Editor ed = prefs.edit();
        ed.putInt("RUN", runCount);
        ed.commit();
	}

	
	/*****************************************************************************
     * 앱 평가 대화상자.
     *****************************************************************************/
	public void showRatingDialog()
	{		
	  	// Three buttons: rate, later and done. Later and done both call cancel, as does backing
	  	// out of the dialog, and cancel runs the listener below; the rate button closes the dialog
	  	// without it.
	  	final AlertDialog.Builder alertDialog = new AlertDialog.Builder(BarMemoConfigActivity.this);
	  	
	  	alertDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialogInterface) 
			{
				// Moves the counter back five, so the next multiple of ratingCheckInterval, and so
				// another prompt, comes five runs later; e.g. 30 becomes 25.
				runCount = runCount - ratingCancelStep;
				
				SharedPreferences.Editor ed = prefs.edit();
		        ed.putInt("RUN", runCount);
		        ed.commit();
			}
		});
	  	
	  	String message;
	  	
	  	alertDialog.setTitle(getResources().getString(R.string.str_rate_title));
	  	message = getResources().getString(R.string.str_rate_msg);
        
	  	alertDialog.setMessage(message);

	  	// Opens this app's store page; openStoreLink increments the run count only when a launch
	  	// succeeds.
	  	alertDialog.setNegativeButton(
	  			getResources().getString(R.string.str_rate_stars), new DialogInterface.OnClickListener() {
		            public void onClick(DialogInterface dialog, int which) {
			           	openStoreLink(context, R.string.str_config_etc_market_url, R.string.str_config_etc_google_url , R.string.str_config_etc_tstore_url);
			        }
		  });
	  	
	  	// Later cancels the dialog, which runs the cancel listener and moves the counter back.
	  	alertDialog.setPositiveButton(getResources().getString(R.string.str_rate_later), new DialogInterface.OnClickListener() {
	            public void onClick(DialogInterface dialog, int which) {
	                dialog.cancel();
	            }
	    });
	  	
	  	alertDialog.setNeutralButton(getResources().getString(R.string.str_rate_done),
	  			new DialogInterface.OnClickListener() 
	  			{
				  	@Override
				  	public void onClick(DialogInterface dialog, int which) 
				  	{
			  			// cancel also runs the cancel listener; RATING_DONE then makes onResume
			  			// skip the prompt from now on.
			  			dialog.cancel();
			  			
			  			SharedPreferences.Editor ed = prefs.edit();
			  			ed.putBoolean("RATING_DONE", true);
			  			ed.commit();
				  	}
	  
	  	});
        
	  	// Showing Alert Message
	  	alertDialog.show();
	}
	
	
	/*****************************************************************************
     * 마켓/스토어 호출 
     *****************************************************************************/
	public void openStoreLink(Context context, final int marketUrlId, final int googleUrlId, final int tstoreUrlId) 
	{   
		// marketUrlId is tried first and googleUrlId is the fallback; tstoreUrlId is used only
		// when the store chooser is enabled. URLs come from this activity's resources, while the
		// dialog uses the passed context.
		String url;
		
		// Without the chooser the market URL is opened directly. If startActivity throws, for
		// example when no app handles that URI, the google URL is tried, and a second failure is
		// ignored.
		if (!BarMemoListActivity.storeChooserEnabled) {
			url = getResources().getString(marketUrlId);
		    final Intent internetIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		    try {
		    	internetIntent.addFlags( Intent.FLAG_ACTIVITY_NEW_TASK );
		    	startActivity(internetIntent);
		    	// Reached only after startActivity returned, so the run counter moves only for a
		    	// successful launch.
		    	incrementRunCount(getBaseContext());
			}
		    catch(Exception e) {
				url = getResources().getString(googleUrlId);
				final Intent internetIntent2 = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
				try {
					internetIntent2.addFlags( Intent.FLAG_ACTIVITY_NEW_TASK );
					startActivity(internetIntent2);
					incrementRunCount(getBaseContext());
				}
				catch(Exception e2) {
				}
			}
		}
		else {
			// With the chooser enabled, the user picks a store in a dialog, and each button runs
			// its own fallback chain.
			AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);

			alertDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialogInterface) {
					dialogInterface.cancel();
				}
			});
			
			alertDialog.setTitle(context.getResources().getString(R.string.str_select));

			// First button: market URL, then google URL.
			alertDialog.setNegativeButton(context.getResources().getString(R.string.str_google_play),
					new DialogInterface.OnClickListener() {
				public void onClick(final DialogInterface dialog, int which) {
					String url = getResources().getString(marketUrlId);
					final Intent internetIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
					try {
						internetIntent.addFlags( Intent.FLAG_ACTIVITY_NEW_TASK );
						startActivity(internetIntent);
						dialog.cancel();
						incrementRunCount(getBaseContext());
					}
					catch(Exception e) {
						String url2 = getResources().getString(googleUrlId);
						final Intent internetIntent2 = new Intent(Intent.ACTION_VIEW, Uri.parse(url2));
						try {
							internetIntent2.addFlags( Intent.FLAG_ACTIVITY_NEW_TASK );
							startActivity(internetIntent2);
							dialog.cancel();
							incrementRunCount(getBaseContext());
						}
						catch(Exception e2) {
						}
					}
					// dismiss runs after either branch, so the dialog closes even when every
					// launch failed.
					dialog.dismiss();
				}
			});

			// Second button: tstore URL, then market URL, then google URL, each tried only after
			// the previous startActivity threw.
			alertDialog.setPositiveButton(context.getResources().getString(R.string.str_one_store),
					new DialogInterface.OnClickListener() {
				public void onClick(final DialogInterface dialog, int which) {       		        		
					String url = getResources().getString(tstoreUrlId);
					final Intent internetIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
					try {	
						internetIntent.addFlags( Intent.FLAG_ACTIVITY_NEW_TASK );
						startActivity(internetIntent);
						dialog.cancel();
						incrementRunCount(getBaseContext());
					}
					catch(Exception e) {
						String url2 = getResources().getString(marketUrlId);
						final Intent internetIntent2 = new Intent(Intent.ACTION_VIEW, Uri.parse(url2));
						try {
							internetIntent2.addFlags( Intent.FLAG_ACTIVITY_NEW_TASK );
							startActivity(internetIntent2);
							dialog.cancel();
							incrementRunCount(getBaseContext());
						}
						catch(Exception e2) {
							String url3 = getResources().getString(googleUrlId);
							final Intent internetIntent3 = new Intent(Intent.ACTION_VIEW, Uri.parse(url3));
							try {
								internetIntent3.addFlags( Intent.FLAG_ACTIVITY_NEW_TASK );
								startActivity(internetIntent3);
								dialog.cancel();
								incrementRunCount(getBaseContext());
							}
							catch(Exception e3) {
							}
						}
					}   
					dialog.dismiss();
				}
			});

			// Showing Alert Message
			alertDialog.show();
		}   
	}
	
	
    /*****************************************************************************
     * 메모 결과 반환.
     *****************************************************************************/
	public void returnMemoResult()
	{
		// Extras use the same keys that onCreate reads, so a memo can round-trip through this
		// screen. This only sets the result; OK and Back call finish afterwards.
		Intent intent = new Intent();
		intent.putExtra("MEMO_INDEX", memoIndex);
		intent.putExtra("MEMO_ID", memoId);
		intent.putExtra("MEMO_ON", memoOn);
		intent.putExtra("MEMO_ICON", memoIcon);
		intent.putExtra("MEMO_ICON_STRING", memoIconString);
		intent.putExtra("MEMO_ICON_SIZE", memoIconSize);
		intent.putExtra("MEMO_TITLE", memoTitle);
		intent.putExtra("MEMO_CONTENT", memoContent);
		intent.putExtra("MEMO_TITLE_COLOR", titleColor);
		intent.putExtra("MEMO_CONTENT_COLOR", contentColor);
		intent.putExtra("MEMO_BACK_COLOR", backColor);
		intent.putExtra("MEMO_TITLE_SIZE", titleSize);
		intent.putExtra("MEMO_CONTENT_SIZE", contentSize);		
	    // The font index, italic and bold are packed back into one int per text part, so list and
	    // checkbox changes made since onCreate reach the result.
	    titleFontStyle = MemoIconCatalog.packFlags(titleFontIndex,titleItalic, titleBold);
		intent.putExtra("MEMO_TITLE_FONT", titleFontStyle);
	    contentFontStyle = MemoIconCatalog.packFlags(contentFontIndex,contentItalic, contentBold);
		intent.putExtra("MEMO_CONTENT_FONT", contentFontStyle);
		setResult(RESULT_OK, intent);
	}
	
	
	@Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
	    super.onActivityResult(requestCode, resultCode, data);
	    
	    // Results other than RESULT_OK, such as a backed-out picker, leave the fields unchanged.
	    if (resultCode == RESULT_OK) {
	        Bundle bundle = data.getExtras();
	        switch (requestCode) {
	        case MEMO_ICON:
	        	memoIcon = bundle.getInt("MEMO_ICON");
	        	memoIconString = bundle.getString("MEMO_ICON_STRING");
	        	// An icon id of 0 is replaced by the app's default icon.
	        	if (memoIcon == 0) {
	        		memoIcon = R.drawable.icon;
	        	}
	        	// only ids within the bundled icon drawables are shown as icon
	        	if (memoIcon >= R.drawable.ic_memo_3d_foods_brandy 
	        			&& memoIcon <= R.drawable.ic_memo_yummy_cake_9) {
	        		iconPreference.setIcon(memoIcon);
	        	}
	        	else {
	        		// For ids outside the range only the title is reset; memoIcon and
	        		// memoIconString still hold the returned values and go into the result.
	        		iconPreference.setTitle(getResources().getString(R.string.str_memo_icon));
	        	}	        
	        	break;
	        case MEMO_TITLE:
	        	// Both text editors answer under "MEMO_TEXT"; the request code decides whether the
	        	// text becomes the title or the content, and the summary shows it.
	        	memoTitle = bundle.getString("MEMO_TEXT");
	        	memoTitlePreference.setSummary(memoTitle);
	        	break;
	        case MEMO_CONTENT:
	        	memoContent = bundle.getString("MEMO_TEXT");
	        	memoContentPreference.setSummary(memoContent);
	        	break;
	        default:
	            break;
	        }
	    }
	}
	
	
	@Override
    public void onBackPressed()
	{
		// Back counts as confirming: the edited memo is returned with RESULT_OK before the
		// activity closes.
		returnMemoResult();
		finish();
	}
	
	
	@Override
    protected void onCreate(Bundle savedInstanceState)
    {
		// Theme and language are applied before super.onCreate and setContentView, since a theme
		// must be set before views are inflated. Stored values are option indexes kept as strings,
		// with "0" as the default.
		prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		int selectedTheme = Integer.parseInt(prefs.getString("key_barmemo_theme", "0"));
		int selectedLanguage = Integer.parseInt(prefs.getString("config_language_type", "0"));		
		BarMemoApplication.setLanguage(this, selectedLanguage);
		
		// Only 0 and 1 select a theme; any other value keeps the activity's default theme.
		switch (selectedTheme) {
	        case 0:
	            this.setTheme(R.style.MyWhiteTheme);
	            break;
	        case 1:
	        	this.setTheme(R.style.MyBlackTheme);
	            break;
	    }
		
        super.onCreate(savedInstanceState);
               
        context = this;
        
        setContentView(R.layout.barmemo_config);
        addPreferencesFromResource(R.xml.config);

        wanAds = new WanAds(this);
        
        // Each opening of this screen counts as one run, and the count is made before onResume
        // checks it.
        incrementRunCount(this);
        
    	Bundle bundle = getIntent().getExtras();
    	// No extras means a new memo: index and id are -1, and built-in colors, sizes and fonts
    	// are used.
    	if (bundle == null) {
    		memoIndex = -1;
    		memoId = -1;
    		memoOn = false;
    		memoIcon = R.drawable.icon;
    		memoIconSize = 3;
    		memoTitle = getResources().getString(R.string.str_barmemo_memo_title);
    		memoContent = getResources().getString(R.string.str_barmemo_memo_content);
    		
    		titleColor = 0xFFFFFFCC;
			contentColor = 0xFFAAAA88;
			backColor = 0xFF000000;
			
			titleSize = 27;
			contentSize = 25;
			
			// Default styles 1 and 0 are decoded through MemoIconCatalog, so a new memo starts
			// from the same unpacked fields an existing one would use.
			titleFontStyle = 1;			
			titleFontIndex = MemoIconCatalog.extractFontIndex(titleFontStyle);
		    titleBold = MemoIconCatalog.isBold(titleFontStyle);
		    titleItalic = MemoIconCatalog.isItalic(titleFontStyle);
			
			contentFontStyle = 0;
			contentFontIndex = MemoIconCatalog.extractFontIndex(contentFontStyle);
		    contentBold = MemoIconCatalog.isBold(contentFontStyle);
		    contentItalic = MemoIconCatalog.isItalic(contentFontStyle);
    	}
    	else {
    		// An existing memo's values come from extras under the same keys that returnMemoResult
    		// writes.
    		memoIndex = bundle.getInt("MEMO_INDEX");
    		memoId = bundle.getInt("MEMO_ID");
    		memoOn = bundle.getBoolean("MEMO_ON");
    		memoIcon= bundle.getInt("MEMO_ICON");
    		memoIconString = bundle.getString("MEMO_ICON_STRING");
    		memoIconSize = bundle.getInt("MEMO_ICON_SIZE");
    		memoTitle = bundle.getString("MEMO_TITLE");
    		memoContent = bundle.getString("MEMO_CONTENT");
    		titleColor = bundle.getInt("MEMO_TITLE_COLOR");
    		contentColor = bundle.getInt("MEMO_CONTENT_COLOR");
    		backColor = bundle.getInt("MEMO_BACK_COLOR");
    		titleSize = bundle.getInt("MEMO_TITLE_SIZE");
    		contentSize = bundle.getInt("MEMO_CONTENT_SIZE");
    		titleFontStyle = bundle.getInt("MEMO_TITLE_FONT");
    		titleFontIndex = MemoIconCatalog.extractFontIndex(titleFontStyle);
		    titleBold = MemoIconCatalog.isBold(titleFontStyle);
		    titleItalic = MemoIconCatalog.isItalic(titleFontStyle);
    		contentFontStyle = bundle.getInt("MEMO_CONTENT_FONT");
    		contentFontIndex = MemoIconCatalog.extractFontIndex(contentFontStyle);
		    contentBold = MemoIconCatalog.isBold(contentFontStyle);
		    contentItalic = MemoIconCatalog.isItalic(contentFontStyle);
    	}
		
		// Checkboxes are set from the unpacked flags, and their change callbacks update those
		// flags, not the packed style.
		titleBoldPreference = (CheckBoxPreference)findPreference("key_barmemo_title_bold");
		titleBoldPreference.setOnPreferenceChangeListener(BarMemoConfigActivity.this);
		titleBoldPreference.setChecked(titleBold);
		
		titleItalicPreference = (CheckBoxPreference)findPreference("key_barmemo_title_italic");
		titleItalicPreference.setOnPreferenceChangeListener(BarMemoConfigActivity.this);
		titleItalicPreference.setChecked(titleItalic);
		
		contentBoldPreference = (CheckBoxPreference)findPreference("key_barmemo_content_bold");
		contentBoldPreference.setOnPreferenceChangeListener(BarMemoConfigActivity.this);
		contentBoldPreference.setChecked(contentBold);
		
		contentItalicPreference = (CheckBoxPreference)findPreference("key_barmemo_content_italic");
		contentItalicPreference.setOnPreferenceChangeListener(BarMemoConfigActivity.this);
		contentItalicPreference.setChecked(contentItalic);
		
		emailPreference = findPreference("config_etc_email");
		emailPreference.setOnPreferenceClickListener(BarMemoConfigActivity.this);
		sharePreference = findPreference("config_etc_share");
		sharePreference.setOnPreferenceClickListener(BarMemoConfigActivity.this);
		ratePreference = findPreference("config_etc_rate");
		ratePreference.setOnPreferenceClickListener(BarMemoConfigActivity.this);
		otherPreference = findPreference("config_etc_other");
		otherPreference.setOnPreferenceClickListener(BarMemoConfigActivity.this);
		
		themePreference = (ListPreference) findPreference("key_barmemo_theme");
		themePreference.setOnPreferenceChangeListener(BarMemoConfigActivity.this);		
        themeOptions = getResources().getStringArray(R.array.str_array_theme_options);
        // The stored list value is an index into the options array, so the summary shows that
        // option's label.
        themePreference.setSummary(themeOptions[Integer.parseInt(themePreference.getValue())]);
        
        importancePreference = (ListPreference) findPreference("key_barmemo_importance");
        importancePreference.setOnPreferenceChangeListener(BarMemoConfigActivity.this);
        importanceOptions = getResources().getStringArray(R.array.str_array_importance_options);
        importancePreference.setSummary(importanceOptions[Integer.parseInt(importancePreference.getValue())]);
        
        titleFontPreference = (ListPreference) findPreference("key_barmemo_title_font");
        titleFontPreference.setOnPreferenceChangeListener(BarMemoConfigActivity.this);
        fontOptions = getResources().getStringArray(R.array.str_array_font_options);
        // Font lists take the memo's own font index rather than the stored preference, so each
        // memo shows its own font; the same index picks the summary label.
        titleFontPreference.setValueIndex(titleFontIndex);
        titleFontPreference.setSummary(fontOptions[titleFontIndex]);
        
        contentFontPreference = (ListPreference) findPreference("key_barmemo_content_font");
        contentFontPreference.setOnPreferenceChangeListener(BarMemoConfigActivity.this);
        contentFontPreference.setValueIndex(contentFontIndex);
        contentFontPreference.setSummary(fontOptions[contentFontIndex]);
        
        memoTitlePreference = findPreference("key_barmemo_memo_title");
        memoTitlePreference.setOnPreferenceClickListener(BarMemoConfigActivity.this);
        memoTitlePreference.setSummary(memoTitle);
        
        memoContentPreference = findPreference("key_barmemo_memo_content");
        memoContentPreference.setOnPreferenceClickListener(BarMemoConfigActivity.this);
        memoContentPreference.setSummary(memoContent);
        
        iconPreference = findPreference("key_barmemo_icon");
        iconPreference.setOnPreferenceClickListener(BarMemoConfigActivity.this);        
        iconSizePreference = (BarMemoProgress) findPreference("key_barmemo_icon_size");
        // Icon size, colors and text sizes are seeded from the memo before their change listeners
        // are attached.
        iconSizePreference.setProgressValue(memoIconSize);
        iconSizePreference.setOnPreferenceChangeListener(this);
        
        Preference licensePreference = findPreference("config_etc_license");
        licensePreference.setOnPreferenceClickListener(BarMemoConfigActivity.this);
        
        // only ids within the bundled icon drawables are shown as icon
        if (memoIcon >= R.drawable.ic_memo_3d_foods_brandy && memoIcon <= R.drawable.ic_memo_yummy_cake_9) {
    		iconPreference.setIcon(memoIcon);
    	}
    	else {
    		iconPreference.setTitle(getResources().getString(R.string.str_memo_icon));
    	}
        
        // OK returns the edited memo with RESULT_OK and closes the screen.
        okButton = (Button)findViewById(R.id.buttonOK);
        okButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				returnMemoResult();
				finish();
			}
		});
        
        cancelButton = (Button)findViewById(R.id.buttonCancel);
        cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Cancel returns RESULT_CANCELED with "MEMO_THEME" set to "NO", which tells it
				// apart from the "YES" sent after a theme or language change.
				Intent intent = new Intent();
				intent.putExtra("MEMO_THEME", "NO");
				setResult(RESULT_CANCELED, intent);
				finish();
			}
		});
        
		// onPreferenceChange parses the pickers' new values back into titleColor, contentColor and
		// backColor.
		titleColorPreference = (BarMemoColorPicker) findPreference("key_barmemo_title_color");
		titleColorPreference.setColor(titleColor);
		titleColorPreference.setOnPreferenceChangeListener(BarMemoConfigActivity.this);
		
		contentColorPreference = (BarMemoColorPicker) findPreference("key_barmemo_content_color");
		contentColorPreference.setColor(contentColor);
		contentColorPreference.setOnPreferenceChangeListener(BarMemoConfigActivity.this);
		
		backColorPreference = (BarMemoColorPicker) findPreference("key_barmemo_back_color");
		backColorPreference.setColor(backColor);
		backColorPreference.setOnPreferenceChangeListener(BarMemoConfigActivity.this);
		
		titleSizePreference = (BarMemoProgress) findPreference("key_barmemo_title_size");
		titleSizePreference.setProgressValue(titleSize);
		titleSizePreference.setOnPreferenceChangeListener(this);
		
		contentSizePreference = (BarMemoProgress) findPreference("key_barmemo_content_size");
		contentSizePreference.setProgressValue(contentSize);
		contentSizePreference.setOnPreferenceChangeListener(this);
		
		languagePreference = (ListPreference) findPreference("config_language_type");
		languagePreference.setOnPreferenceChangeListener(BarMemoConfigActivity.this);
        languageOptions = getResources().getStringArray(R.array.str_language_type_options);
        // If the stored language value is not a number or not a valid index, the exception is
        // swallowed and the summary is left unset.
        try {
        	languagePreference.setSummary(languageOptions[Integer.parseInt(languagePreference.getValue())]);
        } catch (Exception e1) {}
        
        // From Build.VERSION_CODES.S on, the icon size preference is removed from the basic
        // category; memoIconSize keeps its loaded value and is still returned. Errors such as a
        // missing category are ignored.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        	try {
        		PreferenceCategory cat = (PreferenceCategory) findPreference("key_category_basic");
        		BarMemoProgress iconSizePreference = (BarMemoProgress) findPreference("key_barmemo_icon_size");
        		cat.removePreference(iconSizePreference);
        	} catch (Exception e1) {}
        }
    }
	
	
	@Override
	public void onDestroy()
	{
	    super.onDestroy();
	    
	    try {
	    	// The banner is released only if one was created, and any failure while destroying it
	    	// is ignored.
	    	if (BarMemoConfigActivity.wanAds != null) BarMemoConfigActivity.wanAds.destroyBanner();
	    }
	    catch (Exception e) {
	    }
	}
	 
	    
	@Override
	public void onPause()
	{
	    super.onPause();
        // The banner is paused here and resumed in onResume, together with the activity.
        wanAds.pauseBanner();
	}
	
	
	@Override
	public boolean onPreferenceChange(Preference preference, Object newValue)
	{
		// Each branch copies the new value into a memo field and returns true so the preference
		// keeps it; an unknown key returns false, which rejects the change.
		if (preference.getKey().equals("key_barmemo_title_font")) {
			// List values are option indexes as strings; e.g. "2" shows fontOptions[2] in the
			// summary and becomes the index that returnMemoResult packs.
			titleFontIndex = Integer.parseInt(newValue.toString());
			titleFontPreference.setSummary(fontOptions[titleFontIndex]);
			return true;
        }
		else if (preference.getKey().equals("key_barmemo_content_font")) {
			contentFontIndex = Integer.parseInt(newValue.toString());
        	contentFontPreference.setSummary(fontOptions[contentFontIndex]);
        	return true;
		}
		else if (preference.getKey().equals("key_barmemo_title_bold")) {
			titleBold = (Boolean) newValue;
        	return true;
		}
		else if (preference.getKey().equals("key_barmemo_title_italic")) {
			titleItalic = (Boolean) newValue;
        	return true;
		}
		else if (preference.getKey().equals("key_barmemo_content_bold")) {
			contentBold = (Boolean) newValue;
        	return true;
		}
		else if (preference.getKey().equals("key_barmemo_content_italic")) {
			contentItalic = (Boolean) newValue;
        	return true;
		}
		else if (preference.getKey().equals("key_barmemo_theme")) {
        	// getValue still returns the old value during this callback, so the comparison detects
        	// a real change. Only a real change closes the screen with RESULT_CANCELED and
        	// "MEMO_THEME" set to "YES", and the edited memo is not returned.
        	int prevTheme = Integer.parseInt(themePreference.getValue());
        	int selectedTheme = Integer.parseInt(newValue.toString());
        	if (prevTheme != selectedTheme) {
        		themePreference.setSummary(themeOptions[selectedTheme]);
        		
        		Intent intent = new Intent();
        		intent.putExtra("MEMO_THEME", "YES");
        		setResult(RESULT_CANCELED, intent);
        		finish();
        	}
        	return true;
        }
		else if (preference.getKey().equals("key_barmemo_importance")) {
			// The chosen importance index is also passed to
			// BarMemoApplication.setupNotificationChannels.
			importancePreference.setSummary(importanceOptions[Integer.parseInt(newValue.toString())]);
			BarMemoApplication.setupNotificationChannels(this, Integer.parseInt(newValue.toString()));
        	return true;
        }
		else if (preference.getKey().equals("key_barmemo_title_color")) {
			// Color and size values are parsed with Integer.parseInt from the new value's string
			// form.
			titleColor = Integer.parseInt(newValue.toString());
			return true;
		}
		else if (preference.getKey().equals("key_barmemo_content_color")) {
			contentColor = Integer.parseInt(newValue.toString());
			return true;
		}
		else if (preference.getKey().equals("key_barmemo_back_color")) {
			backColor = Integer.parseInt(newValue.toString());
			return true;
		}
		else if (preference.getKey().equals("key_barmemo_title_size")) {
			titleSize = Integer.parseInt(newValue.toString());
			return true;
		}
		else if (preference.getKey().equals("key_barmemo_content_size")) {
			contentSize = Integer.parseInt(newValue.toString());
			return true;
		}
		else if (preference.getKey().equals("key_barmemo_icon_size")) {
			memoIconSize = Integer.parseInt(newValue.toString());
			return true;
		}
		else if (preference.getKey().equals("config_language_type")) {
        	// Same pattern as the theme: only a different language ends the screen with the "YES"
        	// marker.
        	int prevLanguage = Integer.parseInt(languagePreference.getValue());
        	int selectedLanguage = Integer.parseInt(newValue.toString());
        	if (prevLanguage != selectedLanguage) {
        		languagePreference.setSummary(languageOptions[selectedLanguage]);
        		
        		Intent intent = new Intent();
        		intent.putExtra("MEMO_THEME", "YES");
        		setResult(RESULT_CANCELED, intent);
        		finish();
        	}
        	return true;
        }
		return false;
	}
	
	
	@Override
	public boolean onPreferenceClick(Preference preference)
	{
		// Icon and text edits open child activities with request codes, and their answers arrive
		// in onActivityResult.
		if (preference.getKey().equals("key_barmemo_icon")) {
        	Intent intent = new Intent(context, BarMemoIconActivity.class);
        	intent.putExtra("MEMO_INDEX", memoIndex);
        	startActivityForResult(intent, MEMO_ICON);
        	return true;
        }
		else if (preference.getKey().equals("config_etc_license")) {
			// The dialog is built with the static context that onCreate set.
			AlertDialog dialog = LicenseDialog.createLicenseDialog(context);
			dialog.show();
			return true;
		}
		else if (preference.getKey().equals("config_etc_email")) {
			sendFeedbackEmail();
			return true;
		}
		else if (preference.getKey().equals("config_etc_share")) {
			shareApp();
			return true;
		}
		else if (preference.getKey().equals("config_etc_rate")) {
        	// Rate and other-apps both go through openStoreLink, one with URL ids for this app and
        	// one with URL ids for the other apps.
        	openStoreLink(context, R.string.str_config_etc_market_url, R.string.str_config_etc_google_url, R.string.str_config_etc_tstore_url);
        	return true;
        }
		else if (preference.getKey().equals("config_etc_other")) {
        	openStoreLink(context, R.string.str_config_etc_market_other_url, R.string.str_config_etc_google_other_url, R.string.str_config_etc_tstore_other_url);
        	return true;
        }
		else if (preference.getKey().equals("key_barmemo_memo_title")) {
        	// The editor gets the title string resource under "MEMO_TEXT" and the current text
        	// under "MEMO_EDIT"; the edited text comes back under "MEMO_TEXT".
        	Intent intent = new Intent(context, BarMemoNewTextActivity.class);
        	intent.putExtra("MEMO_TEXT", getResources().getString(R.string.str_barmemo_memo_title));
        	intent.putExtra("MEMO_EDIT", memoTitle);
			startActivityForResult(intent, MEMO_TITLE);
			return true;
		}
		else if (preference.getKey().equals("key_barmemo_memo_content")) {
        	Intent intent = new Intent(context, BarMemoNewTextActivity.class);
        	intent.putExtra("MEMO_TEXT", getResources().getString(R.string.str_barmemo_memo_content));
        	intent.putExtra("MEMO_EDIT", memoContent);
			startActivityForResult(intent, MEMO_CONTENT);
			return true;
		}		
		return false;
	}
	

	@Override
	public void onResume()
	{
	    super.onResume();
	    
        // runCount here is the value set by incrementRunCount in onCreate.
        wanAds.resumeBanner();

        // Example: a count of 30 (30 % 30 == 0) triggers the check. With a network the dialog
        // shows unless RATING_DONE is set. Without one, the count drops by ratingRetryStep to 25
        // and is saved, so the check repeats five runs later.
        if (runCount % ratingCheckInterval == 0) {
        	if (MemoIconCatalog.isNetworkAvailable(BarMemoConfigActivity.this)) {
        		boolean ratingDone = prefs.getBoolean("RATING_DONE", false);
        		if (!ratingDone) {
        			showRatingDialog();
        		}
        	}
        	else{
        		runCount = runCount - ratingRetryStep;

        		SharedPreferences.Editor ed = prefs.edit();
        		ed.putInt("RUN", runCount);
        		ed.commit();
        	}
        }
	}
}
