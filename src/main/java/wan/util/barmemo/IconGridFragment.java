/*
 * Shows one page of selectable memo icons as a grid. The page is a category index from 0 to 20,
 * and every switch below maps it to the matching MemoIconCatalog count, drawable and name lookups.
 * The fragment inflates a layout holding a GridView and gives it an IconAdapter, an inner class
 * that reads the fragment's page and context live. Tapping an icon sends its resource id, its name
 * and the memo index held by BarMemoIconActivity back as the host activity's OK result. It also
 * stores the page in the default shared preferences and finishes that activity. The page survives
 * recreation through the saved-state bundle.
 */
package wan.util.barmemo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

public final class IconGridFragment extends Fragment {
	
	/**
	 * Used for catalog lookups, new image views, preferences and finishing the host. The click
	 * handler casts it to Activity, so it must be one.
	 */
	Context context;
	/**
	 * Category index from 0 to 20, in the same order as MemoPagerAdapter's titles. Any other value
	 * gives an empty grid, because getCount returns 0 for it.
	 */
	int page;
	/**
	 * Set each time onCreateView builds the layout, and holds the adapter created there.
	 */
	GridView gridView;

	/** Used by the framework when it restores the fragment; onCreate then reads back its page. */
	public IconGridFragment() {
	}

	/**
	 * MemoPagerAdapter.getItem calls this with its pager position as the page.
	 */
	public IconGridFragment(Context con, int position) {
		this.context = con;
		this.page = position;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Only a restored fragment takes this path. The framework has rebuilt it through the
		// no-argument constructor, so context is taken from the attached activity and page from
		// the key onSaveInstanceState wrote. On a first creation the values given to the
		// two-argument constructor are kept as they are.
		if (savedInstanceState != null) {
			context = getActivity();
			page = savedInstanceState.getInt("page");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// attachToRoot is false because the fragment's container attaches the returned view
		// itself.
		View v = inflater.inflate(R.layout.barmemo_grid_icon, container, false);
		gridView = (GridView) v.findViewById(R.id.gridIcon);
		// A fresh adapter is made each time the view is built. It reads page and context from the
		// fragment on every call rather than copying them.
		IconGridFragment.IconAdapter iconAdapter = new IconAdapter();
		gridView.setAdapter(iconAdapter);
		return v;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) { super.onSaveInstanceState(outState); outState.putInt("page", page); }

    /**
     * Supplies the grid's cells for the fragment's current page. All four switches must list the
     * same 21 page numbers with the same catalog family, or counts, shown images and clicked icons
     * would disagree.
     */
    public class IconAdapter extends BaseAdapter {

	    @Override
	    public final int getCount() {
	    	// Example: page 3 gives countChristmas(). A page outside 0 to 20 gives 0, so the grid
	    	// shows nothing and getView is never asked for a cell.
	    	switch(IconGridFragment.this.page){
	        case 0: return MemoIconCatalog.countBasic();
	        case 1: return MemoIconCatalog.countCoquette();
	        case 2: return MemoIconCatalog.countTravel();
		    case 3: return MemoIconCatalog.countChristmas();
		    case 4: return MemoIconCatalog.countColorfulStickers();
		    case 5: return MemoIconCatalog.countWomenBag();
			case 6: return MemoIconCatalog.countCosmetic();
			case 7: return MemoIconCatalog.countBeauty();
			case 8: return MemoIconCatalog.countBeautyAndCosmetics();
			case 9: return MemoIconCatalog.countYummyCake();
			case 10: return MemoIconCatalog.countFruits();
			case 11: return MemoIconCatalog.countFruitSalad();
			case 12: return MemoIconCatalog.countFoods3d();
			case 13: return MemoIconCatalog.countAnimals();
			case 14: return MemoIconCatalog.countNumbers();
			case 15: return MemoIconCatalog.countCharacters();
			case 16: return MemoIconCatalog.countControls();
			case 17: return MemoIconCatalog.countBlueVelvet();
			case 18: return MemoIconCatalog.countMinimalistica();
			case 19: return MemoIconCatalog.countMinimalisticaRed();
			case 20: return MemoIconCatalog.countMedical();
		    default: return 0;
		    }
	    }

	    @Override
	    public final Object getItem(final int position) {
	    	// Returns the catalog's resource id for this cell, boxed as an Integer because getView
	    	// stores the same calls in an int. Returns null for a page with no category.
	    	switch(IconGridFragment.this.page){
	        case 0: return MemoIconCatalog.getBasicDrawable(IconGridFragment.this.context, position);
	        case 1: return MemoIconCatalog.getCoquetteDrawable(IconGridFragment.this.context, position);
	        case 2: return MemoIconCatalog.getTravelDrawable(IconGridFragment.this.context, position);
		    case 3: return MemoIconCatalog.getChristmasDrawable(IconGridFragment.this.context, position);
			case 4: return MemoIconCatalog.getColorfulStickersDrawable(IconGridFragment.this.context, position);
			case 5: return MemoIconCatalog.getWomenBagDrawable(IconGridFragment.this.context, position);
		    case 6: return MemoIconCatalog.getCosmeticDrawable(IconGridFragment.this.context, position);
			case 7: return MemoIconCatalog.getBeautyDrawable(IconGridFragment.this.context, position);
			case 8: return MemoIconCatalog.getBeautyAndCosmeticsDrawable(IconGridFragment.this.context, position);
			case 9: return MemoIconCatalog.getYummyCakeDrawable(IconGridFragment.this.context, position);
			case 10: return MemoIconCatalog.getFruitsDrawable(IconGridFragment.this.context, position);
			case 11: return MemoIconCatalog.getFruitSaladDrawable(IconGridFragment.this.context, position);
			case 12: return MemoIconCatalog.getFoods3dDrawable(IconGridFragment.this.context, position);
			case 13: return MemoIconCatalog.getAnimalsDrawable(IconGridFragment.this.context, position);
			case 14: return MemoIconCatalog.getNumbersDrawable(IconGridFragment.this.context, position);
			case 15: return MemoIconCatalog.getCharactersDrawable(IconGridFragment.this.context, position);
			case 16: return MemoIconCatalog.getControlsDrawable(IconGridFragment.this.context, position);
			case 17: return MemoIconCatalog.getBlueVelvetDrawable(IconGridFragment.this.context, position);
			case 18: return MemoIconCatalog.getMinimalisticaDrawable(IconGridFragment.this.context, position);
			case 19: return MemoIconCatalog.getMinimalisticaRedDrawable(IconGridFragment.this.context, position);
			case 20: return MemoIconCatalog.getMedicalDrawable(IconGridFragment.this.context, position);
		    default: return null;
		    }
	    }

	    @Override
	    public final long getItemId(final int position) {
	        // The position doubles as the id, since a cell is identified only by its place in the
	        // category.
	        return position;
	    }

		@Override
		public View getView(final int position, final View convertView, final ViewGroup parent) {
			ImageView imageView;
	        // A new cell is built only when the grid has no view to recycle. Its square side comes
	        // from MemoIconCatalog.getDensityIconSize, and FIT_CENTER scales the image to fit
	        // inside that square.
	        if (convertView == null) {
		        imageView = new ImageView(IconGridFragment.this.context);
		        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		        int iDim = MemoIconCatalog.getDensityIconSize(IconGridFragment.this.context);
		        imageView.setLayoutParams(new GridView.LayoutParams(iDim, iDim));
	        } else {
	            // A recycled view already has its size and scale type, so only its image and click
	            // handler are replaced below.
	            imageView = (ImageView) convertView;
	        }
	        int iIcon;
	        // Each case asks the catalog for the resource id at this position. An id of 0 means no
	        // icon, and R.drawable.icon is shown instead. Example: page 10, position 4 shows
	        // getFruitsDrawable(context, 4), or R.drawable.icon if that returns 0. There is no
	        // default case, which matters only for pages that getCount already leaves empty.
	        switch(IconGridFragment.this.page){
	        case 0:
	        	iIcon = MemoIconCatalog.getBasicDrawable(IconGridFragment.this.context, position);
	        	if (iIcon != 0){
	        		imageView.setImageResource(iIcon);
	        	}else{
	        		imageView.setImageResource(R.drawable.icon);
	        	}
	        	break;
	        case 1:
	        	iIcon = MemoIconCatalog.getCoquetteDrawable(IconGridFragment.this.context, position);
	        	if (iIcon != 0){
	        		imageView.setImageResource(iIcon);
	        	}else{
	        		imageView.setImageResource(R.drawable.icon);
	        	}
	        	break;
	        case 2:
	        	iIcon = MemoIconCatalog.getTravelDrawable(IconGridFragment.this.context, position);
	        	if (iIcon != 0){
	        		imageView.setImageResource(iIcon);
	        	}else{
	        		imageView.setImageResource(R.drawable.icon);
	        	}
	        	break;
		    case 3:
			    iIcon = MemoIconCatalog.getChristmasDrawable(IconGridFragment.this.context, position);
			    if (iIcon != 0){
				    imageView.setImageResource(iIcon);
			    }else{
				    imageView.setImageResource(R.drawable.icon);
			    }
			    break;
			case 4:
				iIcon = MemoIconCatalog.getColorfulStickersDrawable(IconGridFragment.this.context, position);
				if (iIcon != 0){
					imageView.setImageResource(iIcon);
				}else{
					imageView.setImageResource(R.drawable.icon);
				}
				break;
			case 5:
				iIcon = MemoIconCatalog.getWomenBagDrawable(IconGridFragment.this.context, position);
				if (iIcon != 0){
					imageView.setImageResource(iIcon);
				}else{
					imageView.setImageResource(R.drawable.icon);
				}
				break;
		    case 6:
			    iIcon = MemoIconCatalog.getCosmeticDrawable(IconGridFragment.this.context, position);
			    if (iIcon != 0) {
				    imageView.setImageResource(iIcon);
			    } else {
				    imageView.setImageResource(R.drawable.icon);
			    }
			    break;
			case 7:
				iIcon = MemoIconCatalog.getBeautyDrawable(IconGridFragment.this.context, position);
				if (iIcon != 0) {
					imageView.setImageResource(iIcon);
				} else {
					imageView.setImageResource(R.drawable.icon);
				}
				break;
			case 8:
				iIcon = MemoIconCatalog.getBeautyAndCosmeticsDrawable(IconGridFragment.this.context, position);
				if (iIcon != 0) {
					imageView.setImageResource(iIcon);
				} else {
					imageView.setImageResource(R.drawable.icon);
				}
				break;
			case 9:
				iIcon = MemoIconCatalog.getYummyCakeDrawable(IconGridFragment.this.context, position);
				if (iIcon != 0) {
					imageView.setImageResource(iIcon);
				} else {
					imageView.setImageResource(R.drawable.icon);
				}
				break;
			case 10:
				iIcon = MemoIconCatalog.getFruitsDrawable(IconGridFragment.this.context, position);
				if (iIcon != 0) {
					imageView.setImageResource(iIcon);
				} else {
					imageView.setImageResource(R.drawable.icon);
				}
				break;
			case 11:
				iIcon = MemoIconCatalog.getFruitSaladDrawable(IconGridFragment.this.context, position);
				if (iIcon != 0) {
					imageView.setImageResource(iIcon);
				} else {
					imageView.setImageResource(R.drawable.icon);
				}
				break;
			case 12:
				iIcon = MemoIconCatalog.getFoods3dDrawable(IconGridFragment.this.context, position);
				if (iIcon != 0) {
					imageView.setImageResource(iIcon);
				} else {
					imageView.setImageResource(R.drawable.icon);
				}
				break;
			case 13:
				iIcon = MemoIconCatalog.getAnimalsDrawable(IconGridFragment.this.context, position);
				if (iIcon != 0) {
					imageView.setImageResource(iIcon);
				} else {
					imageView.setImageResource(R.drawable.icon);
				}
				break;
			case 14:
				iIcon = MemoIconCatalog.getNumbersDrawable(IconGridFragment.this.context, position);
				if (iIcon != 0) {
					imageView.setImageResource(iIcon);
				} else {
					imageView.setImageResource(R.drawable.icon);
				}
				break;
			case 15:
				iIcon = MemoIconCatalog.getCharactersDrawable(IconGridFragment.this.context, position);
				if (iIcon != 0) {
					imageView.setImageResource(iIcon);
				} else {
					imageView.setImageResource(R.drawable.icon);
				}
				break;
			case 16:
				iIcon = MemoIconCatalog.getControlsDrawable(IconGridFragment.this.context, position);
				if (iIcon != 0) {
					imageView.setImageResource(iIcon);
				} else {
					imageView.setImageResource(R.drawable.icon);
				}
				break;
			case 17:
				iIcon = MemoIconCatalog.getBlueVelvetDrawable(IconGridFragment.this.context, position);
				if (iIcon != 0) {
					imageView.setImageResource(iIcon);
				} else {
					imageView.setImageResource(R.drawable.icon);
				}
				break;
			case 18:
				iIcon = MemoIconCatalog.getMinimalisticaDrawable(IconGridFragment.this.context, position);
				if (iIcon != 0) {
					imageView.setImageResource(iIcon);
				} else {
					imageView.setImageResource(R.drawable.icon);
				}
				break;
			case 19:
				iIcon = MemoIconCatalog.getMinimalisticaRedDrawable(IconGridFragment.this.context, position);
				if (iIcon != 0) {
					imageView.setImageResource(iIcon);
				} else {
					imageView.setImageResource(R.drawable.icon);
				}
				break;
			case 20:
				iIcon = MemoIconCatalog.getMedicalDrawable(IconGridFragment.this.context, position);
				if (iIcon != 0) {
					imageView.setImageResource(iIcon);
				} else {
					imageView.setImageResource(R.drawable.icon);
				}
				break;
		    }
			// A new listener is attached on every call so that a recycled view reports the
			// position it shows now, not the one it was first built for. The anonymous class can
			// capture position because the parameter is final.
			imageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
		            // Both icon and strIcon are assigned in every branch of the switch, including
		            // its default, so both are defined when the result intent is built.
		            int icon, memoIndex;
		            String strIcon;
			        // This is the same page switch as in getView, now also fetching the icon's
			        // name. Unlike getView, an id of 0 is passed back unchanged rather than
			        // replaced by R.drawable.icon.
			        switch(IconGridFragment.this.page){
				        case 0:
					        icon = MemoIconCatalog.getBasicDrawable(IconGridFragment.this.context, position);
					        strIcon = MemoIconCatalog.getBasicName(position);
					        break;
			            case 1:
			                icon = MemoIconCatalog.getCoquetteDrawable(IconGridFragment.this.context, position);
		                    strIcon = MemoIconCatalog.getCoquetteName(position);
			                break;
			            case 2:
			                icon = MemoIconCatalog.getTravelDrawable(IconGridFragment.this.context, position);
			                strIcon = MemoIconCatalog.getTravelName(position);
			                break;
				        case 3:
					        icon = MemoIconCatalog.getChristmasDrawable(IconGridFragment.this.context, position);
					        strIcon = MemoIconCatalog.getChristmasName(position);
					        break;
				        case 4:
					        icon = MemoIconCatalog.getColorfulStickersDrawable(IconGridFragment.this.context, position);
					        strIcon = MemoIconCatalog.getColorfulStickersName(position);
					        break;
				        case 5:
					        icon = MemoIconCatalog.getWomenBagDrawable(IconGridFragment.this.context, position);
					        strIcon = MemoIconCatalog.getWomenBagName(position);
					        break;
					    case 6:
						    icon = MemoIconCatalog.getCosmeticDrawable(IconGridFragment.this.context, position);
						    strIcon = MemoIconCatalog.getCosmeticName(position);
						    break;
					    case 7:
						    icon = MemoIconCatalog.getBeautyDrawable(IconGridFragment.this.context, position);
						    strIcon = MemoIconCatalog.getBeautyName(position);
						    break;
					    case 8:
						    icon = MemoIconCatalog.getBeautyAndCosmeticsDrawable(IconGridFragment.this.context, position);
						    strIcon = MemoIconCatalog.getBeautyAndCosmeticsName(position);
						    break;
					    case 9:
						    icon = MemoIconCatalog.getYummyCakeDrawable(IconGridFragment.this.context, position);
						    strIcon = MemoIconCatalog.getYummyCakeName(position);
						    break;
					    case 10:
						    icon = MemoIconCatalog.getFruitsDrawable(IconGridFragment.this.context, position);
						    strIcon = MemoIconCatalog.getFruitsName(position);
						    break;
					    case 11:
						    icon = MemoIconCatalog.getFruitSaladDrawable(IconGridFragment.this.context, position);
						    strIcon = MemoIconCatalog.getFruitSaladName(position);
						    break;
					    case 12:
						    icon = MemoIconCatalog.getFoods3dDrawable(IconGridFragment.this.context, position);
						    strIcon = MemoIconCatalog.getFoods3dName(position);
						    break;
					    case 13:
						    icon = MemoIconCatalog.getAnimalsDrawable(IconGridFragment.this.context, position);
						    strIcon = MemoIconCatalog.getAnimalsName(position);
						    break;
					    case 14:
						    icon = MemoIconCatalog.getNumbersDrawable(IconGridFragment.this.context, position);
						    strIcon = MemoIconCatalog.getNumbersName(position);
						    break;
					    case 15:
						    icon = MemoIconCatalog.getCharactersDrawable(IconGridFragment.this.context, position);
						    strIcon = MemoIconCatalog.getCharactersName(position);
						    break;
					    case 16:
						    icon = MemoIconCatalog.getControlsDrawable(IconGridFragment.this.context, position);
						    strIcon = MemoIconCatalog.getControlsName(position);
						    break;
						case 17:
							icon = MemoIconCatalog.getBlueVelvetDrawable(IconGridFragment.this.context, position);
							strIcon = MemoIconCatalog.getBlueVelvetName(position);
							break;
						case 18:
							icon = MemoIconCatalog.getMinimalisticaDrawable(IconGridFragment.this.context, position);
							strIcon = MemoIconCatalog.getMinimalisticaName(position);
							break;
						case 19:
							icon = MemoIconCatalog.getMinimalisticaRedDrawable(IconGridFragment.this.context, position);
							strIcon = MemoIconCatalog.getMinimalisticaRedName(position);
							break;
						case 20:
							icon = MemoIconCatalog.getMedicalDrawable(IconGridFragment.this.context, position);
							strIcon = MemoIconCatalog.getMedicalName(position);
							break;
			            // Reached only for a page outside 0 to 20, whose grid has no cells to
			            // click.
			            default:
			                icon = R.drawable.icon;
		                    strIcon = "icon";
		                    break;
			        }
		            // Read from a static field of BarMemoIconActivity, so it must already hold the
		            // right memo before a click. It is returned unchanged in the result.
		            memoIndex = BarMemoIconActivity.memoIndex;

		            // The result carries three extras under the keys MEMO_INDEX, MEMO_ICON and
		            // MEMO_ICON_STRING, and a receiver must read them under exactly these names.
		            Intent ret = new Intent();
					ret.putExtra("MEMO_INDEX", memoIndex);
					ret.putExtra("MEMO_ICON", icon);
					ret.putExtra("MEMO_ICON_STRING", strIcon);
					// ICON_PAGE records the category of the last pick. commit writes
					// synchronously, so the value is stored before the activity is finished on the
					// next lines.
					SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(IconGridFragment.this.context).edit();
					edit.putInt("ICON_PAGE", IconGridFragment.this.page);
					edit.commit();
					((Activity)IconGridFragment.this.context).setResult(Activity.RESULT_OK, ret);
					((Activity)IconGridFragment.this.context).finish();
				}
			});
	        // The returned view shows either the catalog icon or the fallback, and carries a click
	        // handler bound to this position.
	        return imageView;
	    }
	}

}
