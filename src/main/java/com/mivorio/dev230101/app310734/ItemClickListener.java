package com.mivorio.dev230101.app310734;

import android.databinding.ViewDataBinding;
import android.view.View;

/**
 * A callback for a tapped item, given its view, position, id and data binding.
 */
public interface ItemClickListener {

    void onItemClick(View view, int position, long id, ViewDataBinding viewDataBinding);
}
