// Stand-in for header-decor (ca.barrenechea.widget.recyclerview.decoration): draws each header above
// the first row of its header id, in space reserved above that row. Headers scroll with their rows
// (they do not stick to the top).
package ca.barrenechea.widget.recyclerview.decoration;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

public class StickyHeaderDecoration extends RecyclerView.ItemDecoration {

    private final StickyHeaderAdapter<?> adapter;
    /**
     * One header view per header id, made and bound for the first row that showed it.
     */
    private final Map<Long, View> headers = new HashMap<>();

    /**
     * renderInline (the library's switch for drawing headers over the rows) is not followed: a
     * header always gets its own space, so it never covers a row.
     */
    public StickyHeaderDecoration(StickyHeaderAdapter<?> adapter, boolean renderInline) {
        this.adapter = adapter;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int top = startsHeader(position) ? getHeader(parent, position).getHeight() : 0;
        outRect.set(0, top, 0, 0);
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (startsHeader(position)) {
                int top = parent.getLayoutManager().getDecoratedTop(child) + (int) child.getTranslationY();
                drawHeader(canvas, parent, getHeader(parent, position), top);
            }
        }
    }

    private boolean startsHeader(int position) {
        return position != RecyclerView.NO_POSITION
                && (position == 0 || adapter.getHeaderId(position) != adapter.getHeaderId(position - 1));
    }

    private View getHeader(RecyclerView parent, int position) {
        long id = adapter.getHeaderId(position);
        View header = headers.get(id);
        if (header == null) {
            header = createHeader(adapter, parent, position);
            headers.put(id, header);
        }
        return layoutHeader(header, parent);
    }

    private static <T extends RecyclerView.ViewHolder> View createHeader(StickyHeaderAdapter<T> adapter,
                                                                       RecyclerView parent, int position) {
        T holder = adapter.onCreateHeaderViewHolder(parent);
        adapter.onBindHeaderViewHolder(holder, position);
        return holder.itemView;
    }

    /**
     * Measures a header to the list's inner width (its height as it wants) and lays it out at
     * (0, 0), again only when that width changed.
     */
    static View layoutHeader(View header, RecyclerView parent) {
        int width = parent.getLayoutManager().getWidth() - parent.getPaddingLeft() - parent.getPaddingRight();
        if (header.getWidth() != width || header.getHeight() == 0) {
            header.measure(View.MeasureSpec.makeMeasureSpec(Math.max(width, 0), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());
        }
        return header;
    }

    static void drawHeader(Canvas canvas, RecyclerView parent, View header, int top) {
        canvas.save();
        canvas.translate(parent.getPaddingLeft(), top);
        header.draw(canvas);
        canvas.restore();
    }
}
