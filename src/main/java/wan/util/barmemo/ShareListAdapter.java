/*
 * Feeds memo items to a multi-select share screen and keeps one checked flag per position in a
 * parallel boolean array. Callers change flags through toggleSelected or setAllSelected and read
 * the chosen positions with getSelectedItems. Each getView call draws one memo's colours, icon and
 * styled text, and shows its checkbox. It then recomputes, from the whole array, the
 * ShareActivity's select-all checkbox and share image, so those controls track the selection as
 * rows are rebound.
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

public class ShareListAdapter extends BaseAdapter {
    Context context;
    ArrayList items;
    /**
     * One flag per position, sized once from items at construction; indices match positions only
     * while the list keeps that length.
     */
    private boolean [] selected;
    LayoutInflater inflater = null;
    /**
     * Holder of the row bound last; reassigned on every getView call.
     */
    private ShareViewHolder holder = null;
    /**
     * Caches a row's child views and is stored on the inflated row as its tag.
     */
    class ShareViewHolder {
        TableRow row = null;
        ImageView icon = null;
        CheckBox checkBox = null;
        BarMemoTextView title = null;
        BarMemoTextView content = null;
    }

    /**
     * share must be non-null, since every bind updates its select-all checkbox and share image.
     * Flags all start false.
     */
    public ShareListAdapter(Context context, ArrayList items, ShareActivity share) {
        shareActivity = share;
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.items = items;
        this.selected = new boolean[this.items.size()];
    }


    /**
     * Returns positions as boxed Integers in ascending order, not the items: flags {false, true,
     * true} give [1, 2], and no selection gives an empty list.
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
     * Each getter casts the element at position to MemoItem and reads one field; any other element
     * type throws ClassCastException.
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
        // The position is the id, so ids follow slots rather than memos.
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
     * True when every flag equals bSet: {false, false} makes allSelected(false) true, while a mix
     * makes both calls false. An empty array makes both true, as 0 equals 0.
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
     * Flips one flag only; the checkbox and the activity's controls update on the next bind.
     */
    public void toggleSelected(int position) {
        selected[position] = !selected[position];
    }

    /**
     * Set in the constructor; getView updates its select-all checkbox and share image.
     */
    ShareActivity shareActivity;

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Only a newly inflated row gets a fresh holder and tag; recycled rows reuse the holder
        // tagged at inflation.
        if (convertView == null){
            holder = new ShareViewHolder();
            convertView = inflater.inflate(R.layout.share_item, null);
            holder.row = (TableRow) convertView.findViewById(R.id.tableRow1);
            holder.icon = (ImageView) convertView.findViewById(R.id.imageIcon);
            holder.title = (BarMemoTextView) convertView.findViewById(R.id.textTitle);
            holder.content = (BarMemoTextView) convertView.findViewById(R.id.textContent);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.checkMemo1);

            // we want it to act only as a UI indicator.
            holder.checkBox.setClickable(false);
            // Also unfocusable, so the list row keeps focus and still gets item clicks.
            holder.checkBox.setFocusable(false);
            convertView.setTag(holder);
        } else {
            holder = (ShareViewHolder) convertView.getTag();
        }

        TableRow tb = (TableRow) convertView.findViewById(R.id.tableRow1);
        tb.setBackgroundColor(this.getBackgroundColor(position));
        ImageView iv = (ImageView) convertView.findViewById(R.id.imageIcon);

        int iconResourceId = this.getIconResource(position);
        String iconPath = this.getIconPath(position);
        int iSize = this.getIconSize(position);
        // The stored size goes through getIconSizeForLevel, and the result caps width and height
        // in pixels; adjustViewBounds keeps the aspect ratio within that square.
        iSize = MemoIconCatalog.getIconSizeForLevel(iSize);

        iv.setAdjustViewBounds(true);
        iv.setMaxHeight(iSize);
        iv.setMaxWidth(iSize);

        // "icon" selects the resource id, and the transparent resource hides the icon with GONE so
        // it takes no room. Any other path loads by name, and "ic_memo_trans" hides it. Every
        // branch sets visibility because recycled rows may have been hidden.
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
        // 80% of the stored size in scaled pixels: a stored 20 becomes 16.
        tv.setTextSize(this.getTitleSize(position)*0.8f);
        int flag = this.getTitleStyle(position);
        if(MemoIconCatalog.isBold(flag))
        {
            tv.setTypeface(MemoIconCatalog.getTypefaceForFlags(this.getTitleStyle(position)), Typeface.BOLD);
        }else
        {
            tv.setTypeface(MemoIconCatalog.getTypefaceForFlags(this.getTitleStyle(position)), Typeface.NORMAL);
        }
        // Italic is drawn by skewing the view; resetSkew clears skew left on a recycled row.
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

        // Content uses the same scaling and bold and italic handling as the title, from its own
        // flags.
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
        // Restores this position's flag over whatever the recycled row showed last.
        chk.setChecked(selected[position]);

        //if unselected, de-select the select all check box
        if(selected[position] == false)
        {
            shareActivity.selectAllCheckBox.setChecked(false);
        }
        //if all checked, select the select all check box
        else if(allSelected(true) == true)
        {
            shareActivity.selectAllCheckBox.setChecked(true);
        }

        // Scans the whole array each bind, so the share image turns off only when no flag is set.
        if(allSelected(false) == true)
        {
            shareActivity.shareImage.setImageResource(R.drawable.share_off);
        }else
        {
            //switch the image back to share mode
            shareActivity.shareImage.setImageResource(R.drawable.share_on);
        }

        return(convertView);
    }
}
