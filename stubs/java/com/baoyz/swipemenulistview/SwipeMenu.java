package com.baoyz.swipemenulistview;

import java.util.ArrayList;
import java.util.List;

// Stand-in for com.baoyz.swipemenulistview's SwipeMenu (library not served): the items of one
// row's menu, filled by a SwipeMenuCreator.
public class SwipeMenu {

    final List<SwipeMenuItem> items = new ArrayList<>();

    public void addMenuItem(SwipeMenuItem item) {
        items.add(item);
    }
}
