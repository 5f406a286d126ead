// Stand-in for the Material BottomSheetBehavior: hides, collapses to its header, or expands a sheet view.
package com.google.android.material.bottomsheet;

import android.view.View;
import android.view.ViewGroup;
import java.util.ArrayList;
import java.util.List;

public class BottomSheetBehavior {
    public static final int STATE_EXPANDED = 3;
    public static final int STATE_COLLAPSED = 4;
    public static final int STATE_HIDDEN = 5;
    public static final int STATE_HALF_EXPANDED = 6;

    // View tag key under which a sheet keeps its behaviour (outside the app's 0x7f resource ids).
    private static final int TAG_KEY = 0x7e0b5001;

    public final View sheet;
    public int state = STATE_COLLAPSED;
    public final List<BottomSheetCallback> callbacks = new ArrayList<>();

    public BottomSheetBehavior(View sheet) {
        this.sheet = sheet;
    }

    public abstract static class BottomSheetCallback {
        public abstract void onStateChanged(View bottomSheet, int newState);

        public abstract void onSlide(View bottomSheet, float slideOffset);
    }

    /**
     * Any view gets a behaviour on first call, unlike Material, which throws unless the view is a
     * CoordinatorLayout child with this behaviour.
     */
    public static BottomSheetBehavior from(View view) {
        if (view.getTag(TAG_KEY) == null) {
            view.setTag(TAG_KEY, new BottomSheetBehavior(view));
        }
        return (BottomSheetBehavior) view.getTag(TAG_KEY);
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
        sheet.setVisibility(state == STATE_HIDDEN ? View.GONE : View.VISIBLE);
        if (sheet instanceof ViewGroup group) {
            for (int i = 0; i < group.getChildCount(); i++) {
                group.getChildAt(i).setVisibility(state == STATE_COLLAPSED && i > 0 ? View.GONE : View.VISIBLE);
            }
        }
        for (BottomSheetCallback callback : callbacks) {
            callback.onStateChanged(sheet, state);
        }
    }
}
