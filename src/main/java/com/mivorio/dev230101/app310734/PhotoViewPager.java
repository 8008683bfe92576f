package com.mivorio.dev230101.app310734;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ViewPager with a public activeItem field that this class never sets.
 */
public class PhotoViewPager extends ViewPager {

    /**
     * Left for other code to set and read.
     */
    public View activeItem;

    public PhotoViewPager(Context context) {
        super(context);
    }

    public PhotoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
