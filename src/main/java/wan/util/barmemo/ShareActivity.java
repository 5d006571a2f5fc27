/*
 * Lists every stored memo with checkboxes so the user can choose which ones to share, then returns
 * the choice to the calling activity. onCreate sets the theme and language, then runs initLists,
 * loadMemos and buildAdapter in a fixed order: the static lists must be created before loadMemos
 * clears and fills them, and buildAdapter turns each index into a MemoItem for ShareListAdapter.
 * loadMemos also rewrites BarMemoListActivity.memoIconStringList. Row taps and the select-all row
 * change the adapter's selection, and the share icon confirms before returning it.
 */
package wan.util.barmemo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import java.util.ArrayList;

public class ShareActivity extends Activity{

	ListView listView = null;
	/**
	 * Rebuilt as a new list on each call to buildAdapter and handed to ShareListAdapter.
	 */
	ArrayList items;
	ShareListAdapter adapter;

	//checkbox as selectAll
	CheckBox selectAllCheckBox;
    RelativeLayout selectAllLayout;
	ImageView shareImage;
	
    /**
     * Index i of each of these static lists describes the same memo, so every list must grow and
     * shrink in step for buildAdapter to pair fields correctly.
     */
    static ArrayList memoOnList;
    static ArrayList memoIdList;
    static ArrayList memoIconList;
    static ArrayList memoIconSizeList;
    static ArrayList memoTitleList;
    static ArrayList memoContentList;
    static ArrayList memoTitleColorList;
    static ArrayList memoContentColorList;
    static ArrayList memoBackColorList;
    static ArrayList memoTitleSizeList;
    static ArrayList memoTitleFontList;
    static ArrayList memoContentSizeList;
    static ArrayList memoContentFontList;
    
    SharedPreferences preferences;
    
    /**
     * The static loadMemos reads preferences and string resources through this field, so it must
     * be set before loadMemos runs.
     */
    public static Context activityContext = null;
    private static WanAds ads = null;


    @Override
    public void onCreate(Bundle savedInstanceState) {
    	preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		// The value is stored as text; a non-numeric string makes parseInt throw, and numbers
		// other than 0 or 1 keep the default theme.
		int theme = Integer.parseInt(preferences.getString("key_barmemo_theme", "0"));
    	BarMemoApplication.setLanguage(this, Integer.parseInt(preferences.getString("config_language_type", "0")));
		// The theme is chosen before super.onCreate and setContentView, so the layout inflates
		// with that style.
		if(theme == 0){
			setTheme(R.style.MyWhiteTheme);
    	}
    	else if(theme == 1)
    		setTheme(R.style.MyBlackTheme);
    	
        super.onCreate(savedInstanceState);
        activityContext = this;
        setContentView(R.layout.share_list);
        
        ads = new WanAds(this);
        
        initLists();
        loadMemos();
        buildAdapter();
        
        shareImage = (ImageView) findViewById(R.id.imageShare);
        shareImage.setOnClickListener(clickListener);
    	
    	findViewById(R.id.imageCancel).setOnClickListener(clickListener);
    	
    	selectAllCheckBox = (CheckBox)findViewById(R.id.checkSelectAll);
    	// The box ignores clicks and focus so that taps go to selectAllLayout, where the box and
    	// the adapter are changed together.
    	selectAllCheckBox.setClickable(false);
    	selectAllCheckBox.setFocusable(false);
    	
    	selectAllLayout = (RelativeLayout) findViewById(R.id.relativeLayoutSelectAll);
        selectAllLayout.setOnClickListener(clickListener);
    }
    
    @Override
	public void onDestroy() {
		super.onDestroy();
		// Errors from destroying the banner are ignored so that onDestroy finishes.
		try{if(ads!=null) ads.destroyBanner();}catch(Exception e){}
	}
    
    @Override
    public void onPause() {
     super.onPause();
     ads.pauseBanner();
    }
    
	@Override
	protected void onResume() {
		super.onResume();
		ads.resumeBanner();
		// Because onCreate fills these lists first, this branch runs only after one of the three
		// checked lists has been nulled; otherwise the existing adapter stays, and memos saved in
		// the meantime are not reloaded.
		if(memoIconList==null || memoTitleList==null || memoContentList==null){
			initLists();
			loadMemos();
			buildAdapter();
		}
	}
    
    /**
     * Each call creates fresh, empty lists and drops the old ones.
     */
    public void initLists(){
    	memoOnList = new ArrayList<Boolean>();
    	memoIdList = new ArrayList<Integer>();
    	memoIconList = new ArrayList<Integer>();
    	memoIconSizeList = new ArrayList<Integer>();
    	memoTitleList = new ArrayList<String>();
    	memoContentList = new ArrayList<String>();
    	memoTitleColorList = new ArrayList<Integer>();
    	memoContentColorList = new ArrayList<Integer>();
    	memoBackColorList = new ArrayList<Integer>();
    	memoTitleSizeList = new ArrayList<Integer>();
    	memoTitleFontList = new ArrayList<Integer>();
    	memoContentSizeList = new ArrayList<Integer>();
    	memoContentFontList = new ArrayList<Integer>();
    }

    public static void loadMemos(){
    	//load preferences
    	SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(activityContext);
    	// MEMO_NUM gives the memo count, and each field is stored under its key name followed by
    	// the memo's index.
    	int num = settings.getInt("MEMO_NUM", 0);
    	// With a count of 0, nothing is cleared or loaded, so the lists keep what they held, which
    	// is empty right after initLists.
    	if(num>0){
    		memoOnList.clear();
    		memoIdList.clear();
    		memoIconList.clear();
    		memoIconSizeList.clear();
    		memoTitleList.clear();
    		memoContentList.clear();
    		memoTitleColorList.clear();
    		memoContentColorList.clear();
    		memoBackColorList.clear();
    		memoTitleSizeList.clear();
    		memoTitleFontList.clear();
    		memoContentSizeList.clear();
    		memoContentFontList.clear();
    		BarMemoListActivity.memoIconStringList.clear();
    		
        	for(int i = 0; i < num; i++){
        		memoOnList.add(i, settings.getBoolean("MEMO_ON"+i, false));
        		
        		// An id of 0 means none was stored; nextFreeId then picks the lowest positive id
        		// not taken by the memos already loaded at indexes below i.
        		int id = settings.getInt("MEMO_ID"+i, 0);
        		if(id==0)
        			id = nextFreeId();
        		memoIdList.add(i, id);
        		
        		memoIconList.add(i, settings.getInt("MEMO_ICON"+i, R.drawable.icon));
        		// This shared list is cleared above with the others, so index i lines up with them.
        		BarMemoListActivity.memoIconStringList.add(i, settings.getString("MEMO_ICON_STRING"+i, "icon"));
        		memoIconSizeList.add(i, settings.getInt("MEMO_ICON_SIZE"+i, 3));//size 3 as default
        		memoTitleList.add(
        				i,
        				settings.getString(
        						"MEMO_TITLE"+i,
        						activityContext.getResources().getString(R.string.str_barmemo_memo_title)));
        		memoContentList.add(
        				i,
        				settings.getString(
        						"MEMO_CONTENT"+i,
        						activityContext.getResources().getString(R.string.str_barmemo_memo_content)));

        		// Absent keys fall back to fixed defaults, so partially saved memos still load;
        		// the color values are packed ARGB ints.
        		memoTitleColorList.add(i, settings.getInt("MEMO_TITLE_COLOR"+i, 0xffffffcc));
        		memoContentColorList.add(i, settings.getInt("MEMO_CONTENT_COLOR"+i, 0xffAAAA88));
        		memoBackColorList.add(i, settings.getInt("MEMO_BACK_COLOR"+i, 0xff000000));
        		memoTitleSizeList.add(i, settings.getInt("MEMO_TITLE_SIZE"+i, 25));
        		memoTitleFontList.add(i, settings.getInt("MEMO_TITLE_FONT"+i, 1));
        		memoContentSizeList.add(i, settings.getInt("MEMO_CONTENT_SIZE"+i, 20));
        		memoContentFontList.add(i, settings.getInt("MEMO_CONTENT_FONT"+i, 0));
        	}
    	}
    }

    public void buildAdapter(){
       	items = new ArrayList();
    	// The loop length is taken from memoIconList, so each other list, including the shared
    	// icon-string list, must be at least as long or get throws.
    	for(int i=0; i < memoIconList.size(); i++){
    		MemoItem memo = new MemoItem(
    							(Boolean)memoOnList.get(i),
    							(Integer)memoIdList.get(i),
    							(Integer)memoIconList.get(i), 
    							(String)BarMemoListActivity.memoIconStringList.get(i), 
    							(Integer)memoIconSizeList.get(i), 
    							(String)memoTitleList.get(i), 
    							(String)memoContentList.get(i), 
    							(Integer)memoTitleColorList.get(i), 
    							(Integer)memoContentColorList.get(i), 
    							(Integer)memoBackColorList.get(i), 
    							(Integer)memoTitleSizeList.get(i), 
    							(Integer)memoTitleFontList.get(i), 
    							(Integer)memoContentSizeList.get(i), 
    							(Integer)memoContentFontList.get(i)
    						);
    		
    		items.add(memo);
    	}
    	// The activity is passed to the adapter, and taps on list rows go to itemClickListener to
    	// toggle selection.
    	adapter = new ShareListAdapter(activityContext, items, this);
    	listView = (ListView) findViewById(R.id.list);
    	listView.setAdapter(adapter);	    	
    	listView.setOnItemClickListener(itemClickListener);
    }

	private View.OnClickListener clickListener = new View.OnClickListener() {
		public void onClick(View v) {
			if(v.getId()==R.id.imageShare){
		    	// If allSelected(false) returns true, the method returns before any dialog is
		    	// built.
		    	if(adapter.allSelected(false)){
		    		return;
		    	}
				
			
				AlertDialog.Builder alertDialog = new AlertDialog.Builder(activityContext);
	            alertDialog.setTitle(
	            		ShareActivity.this.getResources().getString(R.string.str_share)
	            );
	 
	            alertDialog.setPositiveButton(
	            		ShareActivity.this.getResources().getString(android.R.string.yes),
	            		new DialogInterface.OnClickListener() {
			                public void onClick(DialogInterface dialog,int which) {
					    		// returnShareList sets the result and finishes the activity; the
					    		// dialog is dismissed afterwards so it does not stay on screen.
					    		returnShareList();
								dialog.dismiss();
			                }
			            }
	            );
	 
	            alertDialog.setNegativeButton(
	            		ShareActivity.this.getResources().getString(android.R.string.no),
	            		new DialogInterface.OnClickListener() {
			                public void onClick(DialogInterface dialog,int which) {
			                	dialog.dismiss();
			                }
			            }
	            );
	 
	            AlertDialog alert = alertDialog.create();
	            alert.show();
	            
			}
			if(v.getId()==R.id.imageCancel){
				// Since setResult is never called on this path, the caller receives
				// RESULT_CANCELED with no data.
				ShareActivity.this.finish();
			}
			if(v.getId()==R.id.relativeLayoutSelectAll){
				// The checkbox's new state, read after the flip, is applied to every row, and
				// notifyDataSetChanged refreshes the visible rows to match.
				selectAllCheckBox.setChecked(!selectAllCheckBox.isChecked());
				adapter.setAllSelected(selectAllCheckBox.isChecked());
		    	adapter.notifyDataSetChanged();
			}

		}
	};
	
	private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() 
    {
		@Override
		public void onItemClick(AdapterView arg0, View arg1, int position, long id) {
	    	// Toggles the tapped row's selection, then redraws so its check mark updates.
	    	adapter.toggleSelected(position);
	    	adapter.notifyDataSetChanged();
		}
    };

    //smallest id, starting at 1, not used by the memo ids loaded so far
    public static int nextFreeId(){
    	// Restarts the scan each time counter matches an id and returns the first number with no
    	// match. Example: ids [1,3,2] match 1, 2 and 3 in turn, so the result is 4. An empty id
    	// list returns 1.
    	boolean found=true;
    	int counter = 1;
    	
    	while(found){
    		found=false;
    		for(int i=0; i < memoIdList.size(); i++){
    			if((Integer)memoIdList.get(i) == counter){
    				counter++;
    				found=true;
    				break;
    			}
    		}
    	}
    	return counter;
    }

	
    public void returnShareList(){
    	Intent intent = new Intent();
    	// The chosen memos go out under the "SHARE_LIST" key, which the caller must read by that
    	// name; RESULT_OK tells it that the share was confirmed.
    	intent.putExtra("SHARE_LIST", adapter.getSelectedItems());
    	setResult(RESULT_OK, intent);
    	finish();
    }
}
