package ca.barrenechea.widget.recyclerview.decoration;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

// Stand-in for header-decor's StickyHeaderDecoration (ca.barrenechea, library not served): a
// header above each item whose header id differs from the previous item's; the header of the
// top item stays at the top until the next one pushes it up.
public class StickyHeaderDecoration extends RecyclerView.ItemDecoration {

    private final StickyHeaderAdapter adapter;
    /**
     * Holders are kept per drawing slot and rebound on every call. The library's decoration
     * instead caches one bound header per header id and binds it only the first time.
     */
    private final List<RecyclerView.ViewHolder> holders = new ArrayList<>();

    // Headers always come from the adapter given here, whatever adapter the list shows later.
    public StickyHeaderDecoration(StickyHeaderAdapter adapter) {
        this.adapter = adapter;
    }

    private boolean hasHeader(StickyHeaderAdapter a, int position) {
        return position == 0 || a.getHeaderId(position - 1) != a.getHeaderId(position);
    }

    @SuppressWarnings("unchecked")
    private View header(RecyclerView parent, StickyHeaderAdapter a, int position, int slot) {
        while (holders.size() <= slot) {
            RecyclerView.ViewHolder created = a.onCreateHeaderViewHolder(parent);
            if (created.itemView.getLayoutParams() == null) {
                created.itemView.setLayoutParams(new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            holders.add(created);
        }
        RecyclerView.ViewHolder holder = holders.get(slot);
        a.onBindHeaderViewHolder(holder, position);
        View v = holder.itemView;
        int w = parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight();
        ViewGroup.LayoutParams lp = v.getLayoutParams();
        v.measure(w > 0 ? View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY)
                        : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                lp != null && lp.height > 0 ? View.MeasureSpec.makeMeasureSpec(lp.height, View.MeasureSpec.EXACTLY)
                        : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
        return v;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        StickyHeaderAdapter a = adapter;
        int top = 0;
        if (a != null && position != RecyclerView.NO_POSITION && hasHeader(a, position)) {
            top = header(parent, a, position, 0).getHeight();
        }
        outRect.set(0, top, 0, 0);
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        StickyHeaderAdapter a = adapter;
        int count = parent.getChildCount();
        int slot = 0;
        for (int i = 0; a != null && i < count; i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION || (i > 0 && !hasHeader(a, position))) {
                continue;
            }
            View header = header(parent, a, position, slot++);
            int h = header.getHeight();
            int top = (int) (child.getTop() + child.getTranslationY()) - h;
            if (i == 0) {
                top = Math.max(0, top);
                for (int j = 1; j < count; j++) {
                    View next = parent.getChildAt(j);
                    int p = parent.getChildAdapterPosition(next);
                    if (p != RecyclerView.NO_POSITION && hasHeader(a, p)) {
                        top = Math.min(top, next.getTop() - 2 * h);
                        break;
                    }
                }
            }
            c.save();
            c.translate(parent.getPaddingLeft(), top);
            header.draw(c);
            c.restore();
        }
    }
}
