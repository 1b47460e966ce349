// Stand-in for JPTabBar's OnTabSelectListener (told of each tab the user selects).
package com.jpeng.jptabbar;

public interface OnTabSelectListener {
    void onTabSelect(int index);
}
