package com.baoyz.swipemenulistview;

// Stand-in for com.baoyz.swipemenulistview's SwipeMenuCreator (library not served).
public interface SwipeMenuCreator {

    void create(SwipeMenu menu);
}
