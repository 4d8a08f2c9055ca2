/*
 * RecyclerView calls onDrawOver after it has drawn the rows, so each divider is painted on top of
 * the row content. Since getItemOffsets is not overridden, no space is reserved for the divider,
 * and it overlaps whatever lies just below a row's bottom margin.
 */
package pt.jalverel.vetapp.utils;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Draws the given drawable, at its intrinsic height, below every row but the last, across the
 * list's padded width.
 */
public class SimpleDividerItemDecoration extends RecyclerView.ItemDecoration {

    private Drawable divider;

    public SimpleDividerItemDecoration(Drawable divider) {
        this.divider = divider;
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();

        int childCount = parent.getChildCount();
        // The loop runs to childCount - 1, so the last attached child gets no divider; with zero
        // or one child nothing is drawn.
        for (int i = 0; i < childCount - 1; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

            // Example: a row with bottom 200, bottom margin 8 and a 2 px drawable gives top 208
            // and bottom 210.
            int top = child.getBottom() + params.bottomMargin;
            int bottom = top + divider.getIntrinsicHeight();

            // The single drawable is given new bounds for each row just before it is drawn.
            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
    }
}
