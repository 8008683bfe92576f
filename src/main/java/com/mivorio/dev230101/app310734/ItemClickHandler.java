/*
 * Receives tile taps with their holder, and supplies the helper used to inflate and bind tiles.
 */
package com.mivorio.dev230101.app310734;

import android.view.View;

public interface ItemClickHandler {

    void onItemClick(View view, ItemViewHolder holder);

    ItemBindingUtils getItemBindingUtils();
}
