/*
 * Both touch entry points check one field, so none blocks drags started over child views and on
 * the pager itself. Any other value defers to ViewPager.
 */
package pt.jalverel.vetapp.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager whose touch paging can be switched off. Swiping is allowed until told otherwise;
 * setCurrentItem works either way.
 */
public class PetViewPager extends ViewPager {

    public enum SwipeDirection {
        /**
         * Only none changes behaviour; all leaves the normal ViewPager paging.
         */
        all, none
    }

    private SwipeDirection direction = SwipeDirection.all;

    public PetViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAllowedSwipeDirection(SwipeDirection direction) {
        this.direction = direction;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // With none, this returns false before super is called, so children keep the touch stream
        // and ViewPager never starts a drag.
        return direction != SwipeDirection.none && super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return direction != SwipeDirection.none && super.onTouchEvent(event);
    }
}
