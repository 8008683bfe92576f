/*
 * Backs the dashboard grid with one tile per class name. Views are inflated and bound through the
 * handler's ItemBindingUtils, and each holder reports taps to that handler. A layout listener
 * keeps every tile image at the configured width-to-height ratio.
 */
package com.mivorio.dev230101.app310734;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mivorio.dev230101.app310734.databinding.ItemBinding;

/**
 * One tile per entry of the dashboard's class names, titled from activity_000_titles. The image
 * ratio, such as "3:1", is width:height; the image's height follows its laid-out width.
 */
public class DashboardAdapter extends RecyclerView.Adapter<ItemViewHolder> {

    private final ItemClickHandler handler;
    private final String[] classNames;
    private final String[] titles;
    private final int ratioWidth;
    private final int ratioHeight;

    public DashboardAdapter(Context context, ItemClickHandler handler, String imageRatio) {
        this.handler = handler;
        Resources res = context.getResources();
        // The context must be a DashboardActivity, or this cast throws ClassCastException.
        this.classNames = ((DashboardActivity) context).getClassNamesArray(context);
        // Titles are read by position, so this array needs at least as many entries as classNames.
        this.titles = res.getStringArray(R.array.activity_000_titles);
        // For "3:1", ratioWidth is 3 and ratioHeight is 1. A string without a colon throws
        // ArrayIndexOutOfBoundsException, and a non-number throws NumberFormatException.
        String[] ratio = imageRatio.split(":");
        this.ratioWidth = Integer.parseInt(ratio[0]);
        this.ratioHeight = Integer.parseInt(ratio[1]);
        // Stable ids give each tile's transition names their own id.
        setHasStableIds(true);
    }

    @Override
    public int getItemCount() {
        return classNames.length;
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, which is stable as long as the list never changes.
        return position;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemBinding binding = (ItemBinding) handler.getItemBindingUtils().inflate(LayoutInflater.from(parent.getContext()), parent);
        binding.itemImage.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(final View view, int left, int top, int right, int bottom,
                                       int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // Integer math: a width of 300 gives 300 * 1 / 3 = 100, and a width of 301 also
                // gives 100.
                int height = (right - left) * ratioHeight / ratioWidth;
                // Setting the height only when it differs stops the layout from requesting itself
                // again and again.
                if (view.getLayoutParams().height != height) {
                    view.getLayoutParams().height = height;
                    // a request made inside the list's layout pass would be dropped
                    view.post(new Runnable() {
                        @Override
                        public void run() {
                            view.requestLayout();
                        }
                    });
                }
            }
        });
        // The holder gets the handler so its click listener can report taps.
        return new ItemViewHolder(binding, handler);
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        // Each bind sets the placeholder image, which replaces whatever a recycled tile showed
        // before.
        handler.getItemBindingUtils().bind(holder.binding, titles[position], R.drawable.tile_placeholder);
    }
}
