package com.mivorio.dev230101.app310734;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/** Puts half of the spacing on each side of an item, so neighbours are a whole spacing apart. */
public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    private final int halfSpacing;

    public GridSpacingItemDecoration(Context context, float spacingDp) {
        // For example, 8dp at density 2.0 gives 8 * 2 / 2 = 8px per side, so neighbours sit 16px
        // apart.
        halfSpacing = Math.round(spacingDp * context.getResources().getDisplayMetrics().density / 2);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Edge tiles get the half too, so the whole grid has a half-spacing border.
        outRect.set(halfSpacing, halfSpacing, halfSpacing, halfSpacing);
    }
}
