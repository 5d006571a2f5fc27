/*
 * Feeds a pager with one new IconGridFragment per icon category, titled from CATEGORY_NAMES. A
 * title's index in that array is the page number that IconGridFragment maps to its catalog
 * lookups.
 */
package wan.util.barmemo;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

class MemoPagerAdapter extends FragmentPagerAdapter {

	Context context;

	public MemoPagerAdapter(Context con, FragmentManager fm){
		super(fm);
		this.context = con;
		
	}	
	
	/**
	 * Taken from the array length, 21, so the pager has one page per title. A new category needs a
	 * title here and a matching case in every IconGridFragment switch.
	 */
	private int categoryCount = CATEGORY_NAMES.length;
	
    protected static final String[] CATEGORY_NAMES = new String[] {
    	    "Basic",
    	    "Coquette",
    	    "Travel & Tourism",
    	    "Christmas",
    	    "Colorful Stickers",
    	    "geest: Women kit",
		    "Cosmetic",
            "Beauty",
		    "Beauty & Cosmetics",
		    "Yummy",
		    "Fruits",
		    "Fruitsalad",
		    "3D Foods",
		    "Animals",
		    "Numbers",
		    "Characters and Numbers",
		    "Control",
		    "Blue Velvet",
		    "Minimalistica",
		    "Minimalistica Red",
		    "Medical"
    };

    @Override
    public int getCount() {
        return categoryCount;
    }
    
    @Override
    public CharSequence getPageTitle(int position) {
        // The modulo keeps the index in range. For example, position 21 would wrap to 0 and show
        // Basic.
        return CATEGORY_NAMES[position % CATEGORY_NAMES.length];
    }
	
	@Override
	public Fragment getItem(int position) {
		return new IconGridFragment(context, position);
	}	
	
}
