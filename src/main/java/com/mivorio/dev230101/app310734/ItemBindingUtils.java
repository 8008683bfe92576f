package com.mivorio.dev230101.app310734;

import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.ViewGroup;

/** Inflates a tile's binding and binds its title and image. */
public interface ItemBindingUtils {

    /**
     * The adapter casts the result to ItemBinding, so implementations must return one.
     */
    ViewDataBinding inflate(LayoutInflater inflater, ViewGroup parent);

    void bind(ViewDataBinding binding, String title, int imageResId);
}
