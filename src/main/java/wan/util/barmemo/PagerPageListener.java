/*
 * Page-change callbacks combined with a setter that receives the ViewPager itself.
 */
package wan.util.barmemo;

import androidx.viewpager.widget.ViewPager;

public interface PagerPageListener extends ViewPager.OnPageChangeListener {
    public void setViewPager(ViewPager viewPager);
}
