// Stand-in for the item class (k) of a bottom navigation library (SpaceItem).
package com.irfaan008.irbottomnavigation;

public class k {

    final String mName;
    final int mIcon;

    public k(String name, int icon) {
        mName = name;
        mIcon = icon;
    }
}
