/*
 * Shows every stored memo in a checkable list so the user can choose memos to delete, then returns
 * the chosen ones to the calling activity. onCreate applies the theme and language from
 * preferences, then calls initLists, loadMemos and buildAdapter in that order: the static lists
 * must exist before loadMemos fills them, and buildAdapter reads them index by index to make one
 * MemoItem per memo. loadMemos also refills BarMemoListActivity.memoIconStringList. Row taps and
 * the select-all row change the selection held in DelListAdapter, and the delete icon asks for
 * confirmation before returning the selection.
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

public class DelActivity extends Activity{

	ListView listView = null;
	/**
	 * Holds the MemoItem objects built by buildAdapter; each rebuild replaces it with a new list
	 * rather than clearing it.
	 */
	ArrayList items;
	DelListAdapter adapter;

	//checkbox as selectAll
	CheckBox selectAllCheckBox;
    RelativeLayout selectAllLayout;
	ImageView deleteImage;
	
    /**
     * These are parallel static lists: index i of each one belongs to the same memo, so they must
     * be cleared and added to together, or buildAdapter will mix fields from different memos.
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
     * Set in onCreate and read by the static loadMemos and by the dialog builder, so loadMemos
     * must not run before an instance has set it.
     */
    public static Context activityContext = null;
    private static WanAds ads = null;


    @Override
    public void onCreate(Bundle savedInstanceState) {
    	preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		// The theme is stored as a string, so a non-numeric value makes parseInt throw; any value
		// other than 0 or 1 leaves the activity's default theme.
		int theme = Integer.parseInt(preferences.getString("key_barmemo_theme", "0"));
    	
		BarMemoApplication.setLanguage(this, Integer.parseInt(preferences.getString("config_language_type", "0")));
		
		// setTheme runs before super.onCreate and setContentView so that the chosen style applies
		// to the inflated views.
		if(theme == 0){
			setTheme(R.style.MyWhiteTheme);
    	}
    	else if(theme == 1)
    		setTheme(R.style.MyBlackTheme);
    	
    	
        super.onCreate(savedInstanceState);
        activityContext = this;
        setContentView(R.layout.del_list);
        
        ads = new WanAds(this);
        
        initLists();
        loadMemos();
        buildAdapter();
        
        deleteImage = (ImageView) findViewById(R.id.imageDel);
        deleteImage.setOnClickListener(clickListener);
    	
    	findViewById(R.id.imageCancel).setOnClickListener(clickListener);
    	
    	selectAllCheckBox = (CheckBox)findViewById(R.id.checkSelectAll);
    	// The box takes no clicks or focus itself, so taps fall to selectAllLayout, whose handler
    	// flips the box and updates the adapter together.
    	selectAllCheckBox.setClickable(false);
    	selectAllCheckBox.setFocusable(false);
    	
    	selectAllLayout = (RelativeLayout) findViewById(R.id.relativeLayoutSelectAll);
        selectAllLayout.setOnClickListener(clickListener);
    }
    
    @Override
	public void onDestroy() {
		super.onDestroy();
		// Any exception while tearing down the banner is swallowed so that destruction still
		// completes.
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
		// onCreate has already built the lists, so this rebuild runs only if one of these three
		// static lists has been set to null; otherwise the current adapter is kept, and memo
		// changes saved in the meantime are not reloaded.
		if(memoIconList==null || memoTitleList==null || memoContentList==null){
			initLists();
			loadMemos();
			buildAdapter();
		}
	}

    /**
     * Replaces every list with a new empty one; calling buildAdapter right after this alone would
     * show an empty list.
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
    
    //smallest id, starting at 1, not used by the memo ids loaded so far
    public static int nextFreeId(){
    	// Scans the ids for counter and restarts the scan after each match, so it stops at the
    	// first value no loaded id equals. Example: ids [2,1,4] match 1, then 2, then miss 3, so
    	// the result is 3. Because of the restarts, the cost grows with the square of the number
    	// of ids.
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
    
    public static void loadMemos(){
    	//load preferences
    	SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(activityContext);
    	// Memos are stored flat, with keys suffixed by their index 0..num-1, and MEMO_NUM holds
    	// the count.
    	int num = settings.getInt("MEMO_NUM", 0);
    	// If no count is stored, the lists are left untouched, which after initLists means they
    	// stay empty.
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
        		
        		int id = settings.getInt("MEMO_ID"+i, 0);
        		// A stored id of 0 is treated as missing, and the memo gets the smallest id not
        		// used by memos 0..i-1; later memos are not loaded yet, so their ids are not
        		// checked.
        		if(id==0)id=nextFreeId();
        		
        		memoIdList.add(i, id);
        		
        		memoIconList.add(i, settings.getInt("MEMO_ICON"+i, R.drawable.icon));
        		// This shared list is cleared above with the others, so buildAdapter's index i
        		// matches it.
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

        		// Each missing field falls back to a fixed default, so a memo with only some keys
        		// saved still loads; the colors are packed ARGB ints.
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
    	// The count comes from memoIconList alone, so the get calls and casts assume every other
    	// list, including the shared icon-string list, has at least that many entries.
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
    	
    	// The adapter also receives this activity; the item click listener set below is what
    	// changes its selection.
    	adapter = new DelListAdapter(activityContext, items, this);
    	listView = (ListView) findViewById(R.id.list);
    	listView.setAdapter(adapter);	    	
    	listView.setOnItemClickListener(itemClickListener);
    }
    
	private View.OnClickListener clickListener = new View.OnClickListener() {
		public void onClick(View v) {
			if(v.getId()==R.id.imageDel){
		    	// When allSelected(false) returns true, no dialog is shown and nothing is
		    	// returned.
		    	if(adapter.allSelected(false)){
		    		return;
		    	}
				
			
				AlertDialog.Builder alertDialog = new AlertDialog.Builder(activityContext);
	            alertDialog.setTitle(
	            		DelActivity.this.getResources().getString(R.string.str_delete)
	            );
	 
	            alertDialog.setPositiveButton(
	            		DelActivity.this.getResources().getString(android.R.string.yes),
	            		new DialogInterface.OnClickListener() {
			                public void onClick(DialogInterface dialog,int which) {
					    		// returnDeleteList sets the result and finishes the activity;
					    		// dismiss then closes the dialog so it is not left showing as the
					    		// activity goes away.
					    		returnDeleteList();
								dialog.dismiss();
			                }
			            }
	            );
	 
	            alertDialog.setNegativeButton(
	            		DelActivity.this.getResources().getString(android.R.string.no),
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
				// Finishing without calling setResult gives the caller RESULT_CANCELED and no
				// data.
				DelActivity.this.finish();
			}
			if(v.getId()==R.id.relativeLayoutSelectAll){
				// The box is flipped first and its new state is passed to the adapter, so the box
				// and the rows stay in step; notifyDataSetChanged then redraws the rows.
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
	    	// Each row tap flips the selection at that position and redraws the list.
	    	adapter.toggleSelected(position);
	    	adapter.notifyDataSetChanged();
		}
    };
	
    public void returnDeleteList(){
    	Intent intent = new Intent();
    	// The selection goes under the "DEL_LIST" key, and the caller must read it from the result
    	// intent under that same name; RESULT_OK marks a confirmed delete.
    	intent.putExtra("DEL_LIST", adapter.getSelectedItems());
    	setResult(RESULT_OK, intent);
    	finish();
    }
}
