package pt.jalverel.vetapp.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager for the health plans, whose pages change only through the Next button
 * (setCurrentItem), never by swiping.
 */
public class HealthPlansViewPager extends ViewPager {

    public HealthPlansViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }
}
