// Stand-in for the item class of a bottom navigation library.
package com.irfaan008.irbottomnavigation;

public class k {

    final String mName;

    public k(String name, int icon) {
        mName = name;
    }
}
