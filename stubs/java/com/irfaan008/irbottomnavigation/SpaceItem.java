// Stand-in for the item class of a bottom navigation library.
package com.irfaan008.irbottomnavigation;

public class SpaceItem {

    final String mName;

    public SpaceItem(String name, int icon) {
        mName = name;
    }
}
