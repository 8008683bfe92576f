package com.mivorio.dev230101.app310734;

import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Holds a tile's binding and sends each tap on its root view to the handler.
 */
public class ItemViewHolder extends RecyclerView.ViewHolder {

    public final ViewDataBinding binding;

    public ItemViewHolder(ViewDataBinding binding, final ItemClickHandler handler) {
        super(binding.getRoot());
        this.binding = binding;
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // It passes the holder, not a position, so the handler can read the holder's
                // current adapter position at tap time.
                handler.onItemClick(view, ItemViewHolder.this);
            }
        });
    }
}
