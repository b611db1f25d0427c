// Small stand-in written for this project for the MaterialTabs library by neokree,
// with only the members the app calls.
package it.neokree.materialtabs;

public interface MaterialTabListener {

    void onTabSelected(MaterialTab tab);

    void onTabReselected(MaterialTab tab);

    void onTabUnselected(MaterialTab tab);
}
