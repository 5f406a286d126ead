// Stand-in for the Material NavigationView: one clickable row per visible item of its menu resource.
package com.google.android.material.navigation;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;
import java.util.ArrayList;
import java.util.List;

public class NavigationView extends LinearLayout {
    public final Menu menu;
    public OnNavigationItemSelectedListener listener;
    public List<MenuItem> shown;

    public interface OnNavigationItemSelectedListener {
        boolean onNavigationItemSelected(MenuItem item);
    }

    public NavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setClickable(true);
        int menuRes = 0;
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            if ("menu".equals(attrs.getAttributeName(i))) {
                menuRes = attrs.getAttributeResourceValue(i, 0);
            }
        }
        menu = new PopupMenu(context, this).getMenu();
        new MenuInflater(context).inflate(menuRes, menu);
    }

    public Menu getMenu() {
        return menu;
    }

    public void setNavigationItemSelectedListener(OnNavigationItemSelectedListener listener) {
        this.listener = listener;
    }

    private void collect(Menu m, List<MenuItem> out) {
        for (int i = 0; i < m.size(); i++) {
            MenuItem item = m.getItem(i);
            if (item.isVisible()) {
                out.add(item);
                if (item.hasSubMenu()) {
                    collect(item.getSubMenu(), out);
                }
            }
        }
    }

    public void buildRows() {
        List<MenuItem> visible = new ArrayList<>();
        collect(menu, visible);
        if (visible.equals(shown)) {
            return;
        }
        shown = visible;
        removeAllViews();
        int pad = Math.round(16 * getResources().getDisplayMetrics().density);
        for (MenuItem item : visible) {
            // Rows are plain titled text; Material also draws item icons, checked state and
            // submenu headers.
            TextView row = new TextView(getContext());
            row.setText(item.getTitle());
            row.setPadding(pad, pad, pad, pad);
            row.setClickable(true);
            row.setOnClickListener(v -> listener.onNavigationItemSelected(item));
            addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        buildRows();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        buildRows();
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
