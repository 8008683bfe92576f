/*
 * Inflates and binds the tile layout through ItemBinding, putting the title text and image
 * resource on its views.
 */
package com.mivorio.dev230101.app310734;

import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.mivorio.dev230101.app310734.databinding.ItemBinding;

public class ItemBindingUtilsImpl implements ItemBindingUtils {

    @Override
    public ViewDataBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // False because RecyclerView attaches the view itself.
        return ItemBinding.inflate(inflater, parent, false);
    }

    @Override
    public void bind(ViewDataBinding binding, String title, int imageResId) {
        // Any binding that is not an ItemBinding throws ClassCastException here.
        ItemBinding item = (ItemBinding) binding;
        item.itemTitle.setText(title);
        item.itemImage.setImageResource(imageResId);
    }
}
