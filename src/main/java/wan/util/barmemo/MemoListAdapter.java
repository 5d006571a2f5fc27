/*
 * Binds memo items to the rows of the main memo list. Per-position setters and getters read and
 * write the MemoItem objects in the caller's list directly. getView draws each row's icon, colours
 * and styled text, and wires three handlers. Tapping the icon starts BarMemoIconActivity for that
 * position, the toggle stores the enabled flag and calls setEnabled and updateNotification, and
 * tapping the row opens the editor. The context must be a BarMemoListActivity, because every
 * handler casts it to one.
 */
package wan.util.barmemo;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TableRow;
import android.widget.ToggleButton;

import java.util.ArrayList;

public class MemoListAdapter extends BaseAdapter {
	Context context;
	/**
	 * The caller's list itself; the setters write straight into its MemoItem objects, so anything
	 * else holding the list sees the changes.
	 */
	ArrayList items;
	int layoutRes;
	LayoutInflater inflater;
	/**
	 * Holds only the toggle from the latest getView call; each bind overwrites it.
	 */
	ToggleButton memoToggle;

	public MemoListAdapter(Context context, int layoutRes, ArrayList items) {
		this.context = context;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.items = items;
		this.layoutRes = layoutRes;
	}

	/**
	 * Each setter changes one field of the item at position and does not call
	 * notifyDataSetChanged, so visible rows keep their old values until they are rebound.
	 */
	public void setBackgroundColor(int position, int color) {
		((MemoItem) items.get(position)).backgroundColor = color;
	}

	public void setChecked(int position, boolean checked) {
		((MemoItem) items.get(position)).checked = checked;
	}

	public void setContent(int position, String text) {
		((MemoItem) items.get(position)).content = text;
	}

	public void setContentColor(int position, int color) {
		((MemoItem) items.get(position)).contentColor = color;
	}

	public void setContentStyle(int position, int style) {
		((MemoItem) items.get(position)).contentStyle = style;
	}

	public void setContentSize(int position, int size) {
		((MemoItem) items.get(position)).contentSize = size;
	}

	public void setTitle(int position, String title) {
		((MemoItem) items.get(position)).title = title;
	}

	public void setTitleColor(int position, int color) {
		((MemoItem) items.get(position)).titleColor = color;
	}

	public void setTitleStyle(int position, int style) {
		((MemoItem) items.get(position)).titleStyle = style;
	}

	public void setTitleSize(int position, int size) {
		((MemoItem) items.get(position)).titleSize = size;
	}

	public void setMemoFlag(int position, int memoFlag) {
		((MemoItem) items.get(position)).memoFlag = memoFlag;
	}

	public void setIconPath(int position, String path) {
		((MemoItem) items.get(position)).iconPath = path;
	}

	public void setIconResource(int position, int iconId) {
		((MemoItem) items.get(position)).iconResId = iconId;
	}

	public void setIconSize(int position, int size) {
		((MemoItem) items.get(position)).iconSize = size;
	}

	public int getBackgroundColor(int position) {
		return ((MemoItem) items.get(position)).backgroundColor;
	}

	public int getCount() {
		return items.size();
	}

	public String getContent(int position) {
		return ((MemoItem) items.get(position)).content;
	}

	public int getContentColor(int position) {
		return ((MemoItem) items.get(position)).contentColor;
	}

	public int getContentStyle(int position) {
		return ((MemoItem) items.get(position)).contentStyle;
	}

	public int getContentSize(int position) {
		return ((MemoItem) items.get(position)).contentSize;
	}

	public int getIconResource(int position) {
		return ((MemoItem) items.get(position)).iconResId;
	}

	public int getIconSize(int position) {
		return ((MemoItem) items.get(position)).iconSize;
	}

	public Object getItem(int position) {
		return items.get(position);
	}

	public long getItemId(int position) {
		// The position doubles as the id, so ids follow slots, not memos.
		return position;
	}

	public String getTitle(int position) {
		return ((MemoItem) items.get(position)).title;
	}

	public String getIconPath(int position) {
		return ((MemoItem) items.get(position)).iconPath;
	}

	public boolean isChecked(int position) {
		return ((MemoItem) items.get(position)).checked;
	}

	public int getTitleColor(int position) {
		return ((MemoItem) items.get(position)).titleColor;
	}

	public int getTitleStyle(int position) {
		return ((MemoItem) items.get(position)).titleStyle;
	}

	public int getTitleSize(int position) {
		return ((MemoItem) items.get(position)).titleSize;
	}

	/**
	 * Every listener is reassigned on each bind, so a recycled row always acts on the position it
	 * now shows rather than the one it was inflated for.
	 */
	public View getView(final int position, View convertView, ViewGroup parent) {
		final int pos = position;
		
		// Inflated against parent without attaching it, so the row gets the parent's layout params
		// while the list attaches the row itself.
		if (convertView == null)
			convertView = inflater.inflate(layoutRes, parent, false);

        ImageView imgIcon = (ImageView) convertView.findViewById(R.id.imageIcon);
        int iconResourceId = this.getIconResource(pos);
        String iconPath = this.getIconPath(pos);
        int iSize = this.getIconSize(pos);
        imgIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the row position as MEMO_INDEX with request code 0. The cast throws
                // ClassCastException unless the context is a BarMemoListActivity.
                Intent intent = new Intent(context, BarMemoIconActivity.class);
                intent.putExtra("MEMO_INDEX", position);
                ((BarMemoListActivity) context).startActivityForResult(intent, 0);
            }
        });

        // "icon" selects the resource id, and the transparent resource hides the icon with GONE.
        // Any other path is loaded by name, with "ic_memo_trans" hiding it. Both hide branches
        // matter because a recycled row may still show an icon.
        if(iconPath.equals("icon"))
        {
            if(iconResourceId == R.drawable.ic_memo_trans)
            {
                imgIcon.setVisibility(View.GONE);
            }else
            {
                MemoIconCatalog.setIconOrDefault(this.context, imgIcon, iconResourceId);
                imgIcon.setVisibility(View.VISIBLE);
            }
        }else
        {
            if(iconPath.equals("ic_memo_trans"))
            {
                imgIcon.setVisibility(View.GONE);
            }else
            {
                MemoIconCatalog.setIconByName(this.context, imgIcon, iconPath);
                imgIcon.setVisibility(View.VISIBLE);
            }
        }
        // The stored level maps to one pixel cap applied to both sides, and CENTER_INSIDE scales a
        // larger image down to fit without cropping.
        int iSizePx = MemoIconCatalog.getIconSizeForLevel(iSize);
        imgIcon.setAdjustViewBounds(true);
        imgIcon.setMaxHeight(iSizePx);
        imgIcon.setMaxWidth(iSizePx);
        imgIcon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

        TableRow tableRow = (TableRow)convertView.findViewById(R.id.tableRow1);
        tableRow.setBackgroundColor(this.getBackgroundColor(pos));

        BarMemoTextView tv = (BarMemoTextView)convertView.findViewById(R.id.textTitle);
        tv.setText(this.getTitle(pos));
        tv.setTextColor(this.getTitleColor(pos));
        // 80% of the stored size in scaled pixels: a stored 25 becomes 20.
        tv.setTextSize(this.getTitleSize(pos)*0.8f);
        int flag = this.getTitleStyle(pos);
        if(MemoIconCatalog.isBold(flag))
        {
            tv.setTypeface(MemoIconCatalog.getTypefaceForFlags(this.getTitleStyle(pos)), Typeface.BOLD);
        }else
        {
            tv.setTypeface(MemoIconCatalog.getTypefaceForFlags(this.getTitleStyle(pos)), Typeface.NORMAL);
        }
        // Italic is drawn by skewing the view; resetSkew clears skew a recycled row may still
        // carry.
        if(MemoIconCatalog.isItalic(flag))
        {
            tv.enableSkew();
        }else
        {
            tv.resetSkew();
        }
        tv = (BarMemoTextView)convertView.findViewById(R.id.textContent);
        tv.setText(this.getContent(pos));
        tv.setTextColor(this.getContentColor(pos));
        tv.setTextSize(this.getContentSize(pos)*.8f);
        // Content follows the same bold and italic handling as the title, using its own style
        // flags.
        int flag1 = this.getContentStyle(pos);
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

        memoToggle = (ToggleButton) convertView.findViewById(R.id.toggleMemo1);
		// Shows the stored enabled flag; otherwise a recycled toggle would keep the previous row's
		// state.
		memoToggle.setChecked(this.isChecked(pos));
		memoToggle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The toggle has already flipped when onClick runs, so isChecked is the new state.
				// It is written to the item and passed to setEnabled, and both branches refresh
				// the notification for pos.
				if(((ToggleButton)v).isChecked() == true) {
					setChecked(pos, true);
					((BarMemoListActivity) context).setEnabled(pos, true);
					BarMemoListActivity.updateNotification(pos);
				}else
				{
					setChecked(pos, false);
					((BarMemoListActivity) context).setEnabled(pos, false);
					BarMemoListActivity.updateNotification(pos);
				}
			}
		});

		// Sets the static editingIndex before calling openEditor, which sets it too.
		convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BarMemoListActivity.editingIndex = pos;
                ((BarMemoListActivity)context).openEditor(pos);
            }
        });

		// Lets the row accept long presses as well as the click handled above.
		convertView.setLongClickable(true);
		return convertView;
	}
}
