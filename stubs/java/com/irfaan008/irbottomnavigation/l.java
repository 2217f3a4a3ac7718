// Stand-in for the click listener (l) of a bottom navigation library (SpaceOnClickListener).
package com.irfaan008.irbottomnavigation;

public interface l {

    // centre button
    void a();

    // item click
    void a(int itemIndex, String itemName);

    // item reselected
    void b(int itemIndex, String itemName);
}
