/*
 * Hosts a themed, localized ViewPager whose pages come from MemoPagerAdapter, with a title
 * indicator bound to it and the first page restored from the ICON_PAGE preference.
 * BarMemoNewMemoActivity opens it with request code 0 and reads MEMO_ICON and MEMO_ICON_STRING
 * from the result. Theme and language are applied before super.onCreate so that the inflated views
 * pick them up.
 */
package wan.util.barmemo;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

public class BarMemoIconActivity extends FragmentActivity {

    MemoPagerAdapter pagerAdapter;

    ViewPager pager;
  
    PagerPageListener indicator;
    
    /**
     * Static, so one value is shared by every instance and each launch overwrites it: -1 when
     * there are no extras, otherwise MEMO_INDEX, which Bundle.getInt reports as 0 if that key is
     * absent.
     */
    static int memoIndex = -1;

    private static WanAds ads;

    SharedPreferences prefs;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // The theme is stored as a string, so it is parsed. The default "0" selects the white
        // theme, and a value other than 0 or 1 keeps the activity's declared theme.
        int theme = Integer.parseInt(prefs.getString("key_barmemo_theme", "0"));

        BarMemoApplication.setLanguage(BarMemoIconActivity.this, Integer.parseInt(prefs.getString("config_language_type", "0")));        

        switch(theme) {
        case 0:
            setTheme(R.style.MyWhiteTheme);
            break;
        case 1:
            setTheme(R.style.MyBlackTheme);
            break;
        }

        super.onCreate(savedInstanceState);
        setContentView(R.layout.barmemo_grid_titles);
        ads = new WanAds(this);

        pagerAdapter = new MemoPagerAdapter(this, getSupportFragmentManager());
        pager = (ViewPager) findViewById(R.id.pager);
        pager.setAdapter(pagerAdapter);
        // Index of the page to show first, or 0 when the preference was never written.
        pager.setCurrentItem(prefs.getInt("ICON_PAGE", 0));

        switch(theme) {
        case 0:
            pager.setBackgroundColor(Color.WHITE);
            break;
        case 1:
            pager.setBackgroundColor(Color.BLACK);
            break;
        }

        indicator = (TitlePageIndicator)findViewById(R.id.indicator);
        indicator.setViewPager(pager);

        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
        	memoIndex = -1;
	    } else {
	    	memoIndex = bundle.getInt("MEMO_INDEX");
	    }
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            if (ads != null) {
                ads.destroyBanner();
            }
        } catch(Exception ex) {
        }
    }
}
