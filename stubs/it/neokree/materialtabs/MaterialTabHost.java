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
        for (int i = 0; i < tabs.size(); i++) {
            View view = tabs.get(i).getView();
            view.setSelected(i == position);
            view.setBackgroundColor(i == position ? COLOR_SELECTED : COLOR_BAR);
        }
    }

    void onTabClicked(MaterialTab tab) {
        setSelectedNavigationItem(tab.getPosition());
        // Every click calls onTabSelected, even on the tab already selected, where the library
        // calls onTabReselected.
        tab.getTabListener().onTabSelected(tab);
    }
}
