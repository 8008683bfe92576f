/*
 * Wraps an inflated item layout, whose root must be a CardView, with direct fields for its image
 * and title views, found once at construction.
 */
package com.mivorio.dev230101.app310734.databinding;

import android.databinding.ViewDataBinding;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivorio.dev230101.app310734.R;

/** The binding of layout item, as data binding would generate it. */
public class ItemBinding extends ViewDataBinding {

    public final CardView itemRoot;
    public final ImageView itemImage;
    public final TextView itemTitle;

    /**
     * Private: instances come only from inflate.
     */
    private ItemBinding(CardView root) {
        super(root);
        itemRoot = root;
        // Each view is found once by id, so binds need no further lookups.
        itemImage = (ImageView) root.findViewById(R.id.item_image);
        itemTitle = (TextView) root.findViewById(R.id.item_title);
    }

    public static ItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // A root that is not a CardView throws ClassCastException.
        return new ItemBinding((CardView) inflater.inflate(R.layout.item, parent, attachToParent));
    }
}
