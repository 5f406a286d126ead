// Stand-in for the androidx RecyclerView: a vertical ScrollView with one bound row view per adapter item.
package androidx.recyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import java.util.ArrayList;
import java.util.List;

public class RecyclerView extends ScrollView {
    public final LinearLayout box;
    public LayoutManager layoutManager;
    public Adapter adapter;
    public final List<ViewHolder> holders = new ArrayList<>();

    public RecyclerView(Context context) {
        this(context, null);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        addView(box, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public abstract static class LayoutManager {
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();
    }

    public abstract static class ViewHolder {
        public final View itemView;
        public int position = -1;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }

        public int getAdapterPosition() {
            return position;
        }
    }

    public void setLayoutManager(LayoutManager layoutManager) {
        this.layoutManager = layoutManager;
        rebuild();
    }

    public void setAdapter(Adapter adapter) {
        this.adapter = adapter;
        rebuild();
    }

    public Adapter getAdapter() {
        return adapter;
    }

    /**
     * Walks up from any descendant to the holder whose itemView holds it, where androidx reads the
     * holder from a direct child's layout params.
     */
    public static ViewHolder getChildViewHolderInt(View view) {
        Object p = view;
        while (p instanceof View && !(p instanceof RecyclerView)) {
            p = ((View) p).getParent();
        }
        if (p instanceof RecyclerView rv) {
            for (Object v = view; v != rv; v = ((View) v).getParent()) {
                for (ViewHolder h : rv.holders) {
                    if (h.itemView == v) {
                        return h;
                    }
                }
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    public void rebuild() {
        box.removeAllViews();
        holders.clear();
        if (adapter == null) {
            return;
        }
        LinearLayoutManager lm = layoutManager instanceof LinearLayoutManager l ? l : new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        int span = lm instanceof GridLayoutManager g ? g.spanCount : 0;
        box.setOrientation(lm.orientation == 0 ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
        LinearLayout row = null;
        int count = adapter.getItemCount();
        for (int i = 0; i < count; i++) {
            int position = lm.reverseLayout ? count - 1 - i : i;
            // Every item gets its own holder and bind at once, always with view type 0 and no
            // reuse, unlike androidx, which binds visible items and recycles holders.
            ViewHolder holder = adapter.onCreateViewHolder(this, 0);
            holder.position = position;
            adapter.onBindViewHolder(holder, position);
            holders.add(holder);
            ViewGroup.LayoutParams src = holder.itemView.getLayoutParams();
            LinearLayout.LayoutParams lp = src instanceof MarginLayoutParams m ? new LinearLayout.LayoutParams(m)
                    : src != null ? new LinearLayout.LayoutParams(src)
                    : new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            if (span == 0) {
                box.addView(holder.itemView, lp);
                continue;
            }
            if (i % span == 0) {
                row = new LinearLayout(getContext());
                row.setWeightSum(span);
                box.addView(row, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
            lp.width = 0;
            lp.weight = 1;
            row.addView(holder.itemView, lp);
        }
    }
}
