package com.welbelia.cycleviewpager;

/**
 * The home screen's banner pager; the home screen only declares a field of it.
 */
public class CycleViewPager {
}
