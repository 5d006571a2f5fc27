/*
 * Feeds memo items to a multi-select delete screen and keeps one checked flag per position in a
 * parallel boolean array. Callers flip flags through toggleSelected or setAllSelected and read the
 * chosen positions back with getSelectedItems. Each getView call draws one memo's colours, icon,
 * title and content, and shows its checkbox state. It then recomputes, over the whole array, the
 * owning DelActivity's select-all checkbox and delete image, so those controls follow the
 * selection whenever rows are rebound.
 */
package wan.util.barmemo;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TableRow;

import java.util.ArrayList;

public class DelListAdapter extends BaseAdapter {
    Context context;
    ArrayList items;
    /**
     * One flag per item position, sized once from items in the constructor; indices line up with
     * positions only while the list keeps that length.
     */
    private boolean [] selected;
    LayoutInflater inflater = null;
    /**
     * Holder of whichever row was bound last; reassigned on every getView call.
     */
    private DelViewHolder holder = null;
    /**
     * Caches a row's child views and is attached to the inflated row as its tag.
     */
    class DelViewHolder {
        TableRow row = null;
        ImageView icon = null;
        CheckBox checkBox = null;
        BarMemoTextView title = null;
        BarMemoTextView content = null;
    }

    /**
     * del must be non-null, because getView reaches into its select-all checkbox and delete image
     * on every bind. All flags start false, so nothing is selected at first.
     */
    public DelListAdapter(Context context, ArrayList items, DelActivity del) {
        activity = del;
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.items = items;
        this.selected = new boolean[this.items.size()];
    }


    /**
     * Returns positions, not memo items, as boxed Integers in ascending order. For flags {true,
     * false, true} the result is [0, 2]; with nothing selected it is an empty list.
     */
    public ArrayList getSelectedItems()
    {
        int size = selected.length;
        ArrayList chosenList = new ArrayList();

        for(int i=0; i<size; i++)
        {
            if(selected[i] == true)
            {
                chosenList.add(i);
            }
        }
        return chosenList;
    }

    /**
     * Each getter below casts the list element at position to MemoItem and reads one field, so a
     * non-MemoItem element throws ClassCastException.
     */
    public int getBackgroundColor(int position) {
        return ((MemoItem)items.get(position)).backgroundColor;
    }

    public int getCount() {
        return items.size();
    }

    public String getContent(int position) {
        return ((MemoItem)items.get(position)).content;
    }

    public int getContentColor(int position) {
        return ((MemoItem)items.get(position)).contentColor;
    }

    public int getContentStyle(int position) {
        return ((MemoItem)items.get(position)).contentStyle;
    }

    public int getContentSize(int position) {
        return ((MemoItem)items.get(position)).contentSize;
    }

    public int getIconResource(int position) {
        return ((MemoItem)items.get(position)).iconResId;
    }

    public int getIconSize(int position) {
        return ((MemoItem)items.get(position)).iconSize;
    }

    public Object getItem(int position) {
        return items.get(position);
    }

    public long getItemId(int position) {
        // The position doubles as the id, so an id follows the slot, not the memo, if the list is
        // reordered.
        return position;
    }

    public String getTitle(int position) {
        return ((MemoItem)items.get(position)).title;
    }

    public String getIconPath(int position) {
        return ((MemoItem)items.get(position)).iconPath;
    }

    public int getTitleColor(int position) {
        return ((MemoItem)items.get(position)).titleColor;
    }

    public int getTitleStyle(int position) {
        return ((MemoItem)items.get(position)).titleStyle;
    }

    public int getTitleSize(int position) {
        return ((MemoItem)items.get(position)).titleSize;
    }

    /**
     * True when every flag equals bSet. With {true, true}, allSelected(true) is true and
     * allSelected(false) is false; with {true, false} both are false. An empty array makes both
     * true, since a count of 0 equals a size of 0.
     */
    public boolean allSelected(boolean bSet)
    {
        int chosen=0;
        int size=selected.length;

        for(int i = 0; i < size; i++)
        {
            if(selected[i] == bSet)
            {
                chosen++;
            }
        }
        if(chosen == size)
            return true;
        else
            return false;
    }

    public void setAllSelected(boolean bSet) {
        int size=selected.length;

        for(int i = 0; i < size; i++)
        {
            selected[i] = bSet;
        }
    }

    /**
     * Flips one flag only; the checkbox and the activity's controls change when getView next binds
     * a row.
     */
    public void toggleSelected(int position) {
        selected[position] = !selected[position];
    }

    /**
     * Set in the constructor; supplies the select-all checkbox and delete image that getView
     * updates.
     */
    DelActivity activity;

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Only a freshly inflated row gets a new holder and tag; a recycled row brings back the
        // holder it was tagged with when first inflated.
        if (convertView == null){
            holder = new DelViewHolder();
            convertView = inflater.inflate(R.layout.del_item, null);
            holder.row = (TableRow) convertView.findViewById(R.id.tableRow1);
            holder.icon = (ImageView) convertView.findViewById(R.id.imageIcon);
            holder.title = (BarMemoTextView) convertView.findViewById(R.id.textTitle);
            holder.content = (BarMemoTextView) convertView.findViewById(R.id.textContent);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.checkMemo1);

            // we want it to act only as a UI indicator.
            holder.checkBox.setClickable(false);
            // Also made unfocusable, so the list row keeps focus and receives item clicks; a
            // focusable child inside a row would take them.
            holder.checkBox.setFocusable(false);
            convertView.setTag(holder);
        } else {
            holder = (DelViewHolder) convertView.getTag();
        }

        TableRow tb = (TableRow) convertView.findViewById(R.id.tableRow1);
        tb.setBackgroundColor(this.getBackgroundColor(position));
        ImageView iv = (ImageView) convertView.findViewById(R.id.imageIcon);

        int iconResourceId = this.getIconResource(position);
        String iconPath = this.getIconPath(position);
        int iSize = this.getIconSize(position);
        // The stored icon size goes through getIconSizeForLevel, and the result caps both width
        // and height in pixels; adjustViewBounds keeps the image's aspect ratio inside that
        // square.
        iSize = MemoIconCatalog.getIconSizeForLevel(iSize);

        iv.setAdjustViewBounds(true);
        iv.setMaxHeight(iSize);
        iv.setMaxWidth(iSize);

        // An iconPath of "icon" means the resource id is used, and the transparent resource hides
        // the icon with GONE so it takes no space. Any other path is loaded by name, where
        // "ic_memo_trans" hides it the same way. Visibility is set in every branch because a
        // recycled row may have been hidden.
        if(iconPath.equals("icon"))
        {
            if(iconResourceId == R.drawable.ic_memo_trans)
            {
                iv.setVisibility(View.GONE);
            }else
            {
                MemoIconCatalog.setIconOrDefault(this.context, iv, iconResourceId);
                iv.setVisibility(View.VISIBLE);
            }
        }else
        {
            if(iconPath.equals("ic_memo_trans"))
            {
                iv.setVisibility(View.GONE);
            }else
            {
                MemoIconCatalog.setIconByName(this.context, iv, iconPath);
                iv.setVisibility(View.VISIBLE);
            }
        }
        BarMemoTextView tv = (BarMemoTextView)convertView.findViewById(R.id.textTitle);
        tv.setText(this.getTitle(position));
        tv.setTextColor(this.getTitleColor(position));
        // Drawn at 80% of the stored size, in setTextSize's default scaled-pixel unit: a stored 20
        // becomes 16.
        tv.setTextSize(this.getTitleSize(position)*0.8f);
        int flag = this.getTitleStyle(position);
        // The bold flag only picks the style argument; the typeface itself comes from the same
        // flags through getTypefaceForFlags.
        if(MemoIconCatalog.isBold(flag))
        {
            tv.setTypeface(MemoIconCatalog.getTypefaceForFlags(this.getTitleStyle(position)), Typeface.BOLD);
        }else
        {
            tv.setTypeface(MemoIconCatalog.getTypefaceForFlags(this.getTitleStyle(position)), Typeface.NORMAL);
        }
        // Italic is drawn by skewing the view; resetSkew in the other branch clears skew left over
        // on a recycled row.
        if(MemoIconCatalog.isItalic(flag))
        {
            tv.enableSkew();
        }else
        {
            tv.resetSkew();
        }
        tv = (BarMemoTextView)convertView.findViewById(R.id.textContent);
        tv.setText(this.getContent(position));
        tv.setTextColor(this.getContentColor(position));
        tv.setTextSize(this.getContentSize(position)*.8f);

        // Content gets the same 80% scaling and bold and italic handling as the title, taken from
        // its own style flags.
        int flag1 = this.getContentStyle(position);
        if(MemoIconCatalog.isBold(flag1))
        {
            tv.setTypeface(MemoIconCatalog.getTypefaceForFlags(flag1), Typeface.BOLD);
        }else
        {
            tv.setTypeface(MemoIconCatalog.getTypefaceForFlags(flag1), Typeface.NORMAL);
        }
        if(MemoIconCatalog.isItalic(flag1))
        {
            tv.enableSkew();
        }else
        {
            tv.resetSkew();
        }

        CheckBox chk = (CheckBox) convertView.findViewById(R.id.checkMemo1);
        // Restores this position's flag, since a recycled row still shows the check of whatever it
        // displayed last.
        chk.setChecked(selected[position]);

        //if unselected, de-select the select all check box
        if(selected[position] == false)
        {
            activity.selectAllCheckBox.setChecked(false);
        }
        //if all checked, select the select all check box
        else if(allSelected(true) == true)
        {
            activity.selectAllCheckBox.setChecked(true);
        }

        // Scans the whole array on each bind, so the delete image switches off only when no flag
        // is set; with the check above, a bind can scan the array twice.
        if(allSelected(false) == true)
        {
            activity.deleteImage.setImageResource(R.drawable.del_off);
        }else
        {
            //switch the image back to delete mode
            activity.deleteImage.setImageResource(R.drawable.del_on);
        }

        return(convertView);
    }
}
