/*
 * Builds the tile grid for subclass dashboards. After MivorioActivity's onCreate has set the
 * content view, it gives R.id.recycler a grid with getLayoutColumns() columns, spacing of
 * getDecorationSize() dp and the subclass's adapter. It adds a DASHBOARD banner only when
 * getShowAdsOnDashboard() is true.
 */
package com.mivorio.dev230101.app310734;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;

/** A screen of tiles in R.id.recycler; the subclass gives the adapter and the layout settings. */
public abstract class DashboardActivity extends MivorioActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This must come first: the superclass calls setContentView, and before that findViewById
        // would return null.
        super.onCreate(savedInstanceState);
        RecyclerView recycler = (RecyclerView) findViewById(R.id.recycler);
        recycler.setLayoutManager(new GridLayoutManager(this, getLayoutColumns()));
        // The size is in dp. Each tile gets half of it on every side.
        recycler.addItemDecoration(new GridSpacingItemDecoration(this, getDecorationSize()));
        recycler.setAdapter(createAdapter());
        if (getShowAdsOnDashboard()) {
            AdHelper.loadBannerAd(this, (LinearLayout) findViewById(R.id.contentAdLayout), AdConfig.Placement.DASHBOARD);
        }
    }

    /**
     * Called once per onCreate, after the layout exists.
     */
    protected abstract DashboardAdapter createAdapter();

    /**
     * DashboardAdapter calls this with the activity as context. The array's length is the tile
     * count, and index i pairs with title i.
     */
    public abstract String[] getClassNamesArray(Context context);

    protected abstract boolean getBackgroundImageEnabled();

    protected abstract int getBackgroundImageDrawableId();

    protected abstract int getLayoutStyle();

    protected abstract boolean isRootDashboard();

    protected abstract int getLayoutColumns();

    protected abstract boolean getLayoutMatchNaturalSpanSize();

    protected abstract int getLayoutMaxSpansPortrait();

    protected abstract int getLayoutMaxSpansLandscape();

    protected abstract int getLayoutMinSpans();

    protected abstract float getLayoutMaxSpanSize();

    protected abstract float getLayoutMinSpanSize();

    protected abstract float getDecorationSize();

    protected abstract int getDecorationType();

    protected abstract boolean getShowAdsOnDashboard();

    protected abstract boolean isHiddenActivity();

    protected abstract boolean isShareActionEnabled();
}
