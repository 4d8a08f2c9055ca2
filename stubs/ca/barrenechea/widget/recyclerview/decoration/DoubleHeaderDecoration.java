// Stand-in for header-decor (ca.barrenechea.widget.recyclerview.decoration): draws each header above
// the first row of its header id and each sub-header above the first row of its sub-header id (a new
// header starts a new sub-header too), in space reserved above that row. Headers scroll with their
// rows (they do not stick to the top).
package ca.barrenechea.widget.recyclerview.decoration;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

public class DoubleHeaderDecoration extends RecyclerView.ItemDecoration {

    private final DoubleHeaderAdapter<?, ?> adapter;
    /**
     * One view per header id and per sub-header id, made and bound for the first row that showed
     * it.
     */
    private final Map<Long, View> headers = new HashMap<>();
    private final Map<Long, View> subHeaders = new HashMap<>();

    /**
     * renderInline (the library's switch for drawing headers over the rows) is not followed: headers
     * always get their own space, so they never cover a row.
     */
    public DoubleHeaderDecoration(DoubleHeaderAdapter<?, ?> adapter, boolean renderInline) {
        this.adapter = adapter;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int top = 0;
        if (startsHeader(position)) {
            top += getHeader(parent, position).getHeight();
        }
        if (startsSubHeader(position)) {
            top += getSubHeader(parent, position).getHeight();
        }
        outRect.set(0, top, 0, 0);
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            int top = parent.getLayoutManager().getDecoratedTop(child) + (int) child.getTranslationY();
            if (startsHeader(position)) {
                View header = getHeader(parent, position);
                StickyHeaderDecoration.drawHeader(canvas, parent, header, top);
                top += header.getHeight();
            }
            if (startsSubHeader(position)) {
                StickyHeaderDecoration.drawHeader(canvas, parent, getSubHeader(parent, position), top);
            }
        }
    }

    private boolean startsHeader(int position) {
        return position != RecyclerView.NO_POSITION
                && (position == 0 || adapter.getHeaderId(position) != adapter.getHeaderId(position - 1));
    }

    private boolean startsSubHeader(int position) {
        return position != RecyclerView.NO_POSITION
                && (startsHeader(position) || adapter.getSubHeaderId(position) != adapter.getSubHeaderId(position - 1));
    }

    private View getHeader(RecyclerView parent, int position) {
        long id = adapter.getHeaderId(position);
        View header = headers.get(id);
        if (header == null) {
            header = createHeader(adapter, parent, position);
            headers.put(id, header);
        }
        return StickyHeaderDecoration.layoutHeader(header, parent);
    }

    private View getSubHeader(RecyclerView parent, int position) {
        long id = adapter.getSubHeaderId(position);
        View subHeader = subHeaders.get(id);
        if (subHeader == null) {
            subHeader = createSubHeader(adapter, parent, position);
            subHeaders.put(id, subHeader);
        }
        return StickyHeaderDecoration.layoutHeader(subHeader, parent);
    }

    private static <H extends RecyclerView.ViewHolder> View createHeader(DoubleHeaderAdapter<H, ?> adapter,
                                                                       RecyclerView parent, int position) {
        H holder = adapter.onCreateHeaderHolder(parent);
        adapter.onBindHeaderHolder(holder, position);
        return holder.itemView;
    }

    private static <S extends RecyclerView.ViewHolder> View createSubHeader(DoubleHeaderAdapter<?, S> adapter,
                                                                          RecyclerView parent, int position) {
        S holder = adapter.onCreateSubHeaderHolder(parent);
        adapter.onBindSubHeaderHolder(holder, position);
        return holder.itemView;
    }
}
