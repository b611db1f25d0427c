// Small stand-in written for this project for the MaterialTabs library by neokree,
// with only the members the app calls.
package it.neokree.materialtabs;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class MaterialTabHost extends LinearLayout {

    private static final int COLOR_BAR = Color.parseColor("#3F51B5");
    private static final int COLOR_SELECTED = Color.parseColor("#283593");

    private final List<MaterialTab> tabs = new ArrayList<>();
    private int selected = -1;

    public MaterialTabHost(Context context) {
        this(context, null);
    }

    public MaterialTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setBackgroundColor(COLOR_BAR);
    }

    public MaterialTab newTab() {
        return new MaterialTab(getContext(), this);
    }

    public void addTab(MaterialTab tab) {
        tab.setPosition(tabs.size());
        tabs.add(tab);
        View view = tab.getView();
        view.setBackgroundColor(COLOR_BAR);
        addView(view, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
    }

    public void setSelectedNavigationItem(int position) {
        if (position < 0 || position >= tabs.size()) {
            return;
        }
        selected = position;
        for (int i = 0; i < tabs.size(); i++) {
            View view = tabs.get(i).getView();
            boolean isSelected = i == position;
            view.setSelected(isSelected);
            view.setBackgroundColor(isSelected ? COLOR_SELECTED : COLOR_BAR);
        }
    }

    void onTabClicked(MaterialTab tab) {
        int previous = selected;
        int position = tab.getPosition();
        setSelectedNavigationItem(position);
        if (previous != position && previous >= 0 && previous < tabs.size()) {
            MaterialTab old = tabs.get(previous);
            if (old.getTabListener() != null) {
                old.getTabListener().onTabUnselected(old);
            }
        }
        MaterialTabListener listener = tab.getTabListener();
        if (listener != null) {
            listener.onTabSelected(tab);
            if (previous == position) {
                listener.onTabReselected(tab);
            }
        }
    }
}
