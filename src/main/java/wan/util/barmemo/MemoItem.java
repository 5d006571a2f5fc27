/*
 * Plain holder for one memo's display data. It is filled either field by field after the empty
 * constructor or all at once through the full one.
 */
package wan.util.barmemo;

/**
 * One memo as the list, delete and share adapters show it; the fields follow the fourteen
 * parallel lists of BarMemoListActivity.
 */
public class MemoItem {
	/**
	 * The fields are package-private, so code in this package reads and writes them directly.
	 */
	boolean checked;
	int memoFlag;
	int iconResId;
	String iconPath;
	int iconSize;
	String title;
	String content;
	int titleColor;
	int contentColor;
	int backgroundColor;
	int titleSize;
	int titleStyle;
	int contentSize;
	int contentStyle;

	public MemoItem() {
	}

	/**
	 * Arguments are assigned in declaration order, so swapping two ints or two Strings still
	 * compiles and silently fills the wrong fields.
	 */
	public MemoItem(boolean checked, int memoFlag, int iconResId, String iconPath, int iconSize, String title, String content,
			int titleColor, int contentColor, int backgroundColor, int titleSize, int titleStyle, int contentSize, int contentStyle) {
		this.checked = checked;
		this.memoFlag = memoFlag;
		this.iconResId = iconResId;
		this.iconPath = iconPath;
		this.iconSize = iconSize;
		this.title = title;
		this.content = content;
		this.titleColor = titleColor;
		this.contentColor = contentColor;
		this.backgroundColor = backgroundColor;
		this.titleSize = titleSize;
		this.titleStyle = titleStyle;
		this.contentSize = contentSize;
		this.contentStyle = contentStyle;
	}
}
