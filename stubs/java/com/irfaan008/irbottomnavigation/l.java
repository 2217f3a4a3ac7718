// Stand-in for the click listener of a bottom navigation library.
package com.irfaan008.irbottomnavigation;

public interface l {

    void a();

    void a(int itemIndex, String itemName);

    void b(int itemIndex, String itemName);
}
