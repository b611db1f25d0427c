// Small stand-in written for this project for the MaterialTabs library by neokree,
// with only the members the app calls.
package it.neokree.materialtabs;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

/**
 * Unlike the library's tab, which can also show text, this one is just an icon ImageView.
 */
public class MaterialTab {

    private final MaterialTabHost host;
    private final ImageView view;
    private MaterialTabListener listener;
    private int position;

    MaterialTab(Context context, MaterialTabHost host) {
        this.host = host;
        view = new ImageView(context);
        view.setScaleType(ImageView.ScaleType.CENTER);
        view.setClickable(true);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MaterialTab.this.host.onTabClicked(MaterialTab.this);
            }
        });
    }

    public MaterialTab setIcon(Drawable icon) {
        view.setImageDrawable(icon);
        return this;
    }

    public MaterialTab setTabListener(MaterialTabListener listener) {
        this.listener = listener;
        return this;
    }

    public int getPosition() {
        return position;
    }

    void setPosition(int position) {
        this.position = position;
    }

    MaterialTabListener getTabListener() {
        return listener;
    }

    View getView() {
        return view;
    }
}
