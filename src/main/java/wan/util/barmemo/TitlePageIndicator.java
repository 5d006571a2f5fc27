/*
 * Attaches to a ViewPager as a page-change listener and keeps currentPage in step with
 * onPageSelected. Every change invalidates the view, and onDraw rebuilds the three titles from the
 * adapter each time through getTitle. getTitle yields null past either end, so the first page has
 * no left title and the last has no right one. Scroll progress is ignored, so the titles jump once
 * a page is selected.
 */
package wan.util.barmemo;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * Shows the title of the pager's current page in the middle, underlined, with the titles of the
 * pages before and after it at the sides, and follows the pager as its page changes.
 */
public class TitlePageIndicator extends View implements PagerPageListener {

	private ViewPager viewPager;
	private int currentPage;
	private final Paint titlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint linePaint = new Paint();

	public TitlePageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = getResources().getDisplayMetrics().density;
		titlePaint.setTextSize(15 * density);
		titlePaint.setTextAlign(Paint.Align.CENTER);
		linePaint.setColor(0xFF1E88E5);
		linePaint.setStrokeWidth(3 * density);
	}

	@Override
	public void setViewPager(ViewPager viewPager) {
		// Detaches from the previous pager so its page changes stop moving this indicator.
		if (this.viewPager != null) {
			this.viewPager.removeOnPageChangeListener(this);
		}
		this.viewPager = viewPager;
		viewPager.addOnPageChangeListener(this);
		// Starts from the pager's current page, which no selection event has reported yet.
		currentPage = viewPager.getCurrentItem();
		invalidate();
	}

	public int getCurrentPage() {
		return currentPage;
	}

	/**
	 * The adapter's title for position, or null when the pager has no such page.
	 */
	public CharSequence getTitle(int position) {
		PagerAdapter adapter = (viewPager == null) ? null : viewPager.getAdapter();
		if (adapter == null || position < 0 || position >= adapter.getCount()) {
			return null;
		}
		return adapter.getPageTitle(position);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Asks for two lines of font spacing in height, subject to the parent's spec; the width is
		// the full size offered.
		int height = (int) (titlePaint.getFontSpacing() * 2);
		setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int width = getWidth();
		// Centres the band from ascent to descent on the view's middle; ascent is negative, so the
		// baseline lands below the centre.
		float baseline = getHeight() / 2f - (titlePaint.ascent() + titlePaint.descent()) / 2f;

		titlePaint.setColor(0xFF808080);
		titlePaint.setFakeBoldText(false);
		// Neighbours sit at one sixth and five sixths of the width: on a 600 px view, at x 100 and
		// 500.
		drawTitle(canvas, getTitle(currentPage - 1), width / 6f, baseline);
		drawTitle(canvas, getTitle(currentPage + 1), width * 5 / 6f, baseline);

		CharSequence title = getTitle(currentPage);
		if (title != null) {
			titlePaint.setColor(0xFF1E88E5);
			titlePaint.setFakeBoldText(true);
			drawTitle(canvas, title, width / 2f, baseline);
			// Measured after fake bold is set, so the underline matches the drawn title; it sits
			// one stroke width above the bottom.
			float half = titlePaint.measureText(title, 0, title.length()) / 2f;
			float y = getHeight() - linePaint.getStrokeWidth();
			canvas.drawLine(width / 2f - half, y, width / 2f + half, y, linePaint);
		}
	}

	private void drawTitle(Canvas canvas, CharSequence title, float x, float baseline) {
		if (title != null) {
			canvas.drawText(title, 0, title.length(), x, baseline, titlePaint);
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		currentPage = position;
		invalidate();
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
