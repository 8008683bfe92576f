/*
 * Robolectric tests for the root dashboard and navigation. They cover the action bar, the tiles,
 * the ratio-sized image, the banner, launching a tile's activity, taps that start nothing, and
 * reading an app bar layout from an activity's manifest theme.
 */
package com.mivorio.dev230101.app310734;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivorio.dev230101.app310734.databinding.ItemBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DashboardTest {

    /**
     * setup() runs the lifecycle to resumed, and idling the main looper runs posted work, such as
     * the height relayout the adapter posts.
     */
    private Dashboard_000 start() {
        Dashboard_000 dashboard = Robolectric.buildActivity(Dashboard_000.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return dashboard;
    }

    private static ItemViewHolder firstTile(Dashboard_000 dashboard) {
        RecyclerView recycler = (RecyclerView) dashboard.findViewById(R.id.recycler);
        return (ItemViewHolder) recycler.findViewHolderForAdapterPosition(0);
    }

    @Test
    public void opensWithTitleTilesAndBanner() {
        Dashboard_000 dashboard = start();
        // The title shown is the root dashboard's label.
        assertEquals("Aztec Wallpapers", dashboard.getSupportActionBar().getTitle().toString());
        // the root dashboard offers no Up
        assertEquals(0, dashboard.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP);
        RecyclerView recycler = (RecyclerView) dashboard.findViewById(R.id.recycler);
        String[] titles = dashboard.getResources().getStringArray(R.array.activity_000_titles);
        // Every tile is laid out, one per entry in activity_000_classes.
        assertEquals(dashboard.getResources().getStringArray(R.array.activity_000_classes).length, recycler.getChildCount());
        ItemBinding tile = (ItemBinding) firstTile(dashboard).binding;
        assertEquals(titles[0], tile.itemTitle.getText().toString());
        // the "3:1" image ratio
        assertEquals(tile.itemImage.getWidth() / 3, tile.itemImage.getHeight());
        // The DASHBOARD placement put exactly one banner into the slot.
        assertEquals(1, ((LinearLayout) dashboard.findViewById(R.id.contentAdLayout)).getChildCount());
    }

    @Test
    public void tileTapOpensItsActivity() {
        Dashboard_000 dashboard = start();
        // Set beforehand so the test can check that a tile tap clears it.
        NavigationState.isPending = true;
        // The click goes through ItemViewHolder's listener to the dashboard as handler.
        firstTile(dashboard).itemView.performClick();
        Intent started = shadowOf(dashboard).getNextStartedActivity();
        // The first class name resolves to Gallery30312.
        assertEquals(Gallery30312.class.getName(), started.getComponent().getClassName());
        assertEquals(false, NavigationState.isPending);
    }

    @Test
    public void positionOutsideTheListOrUnknownClassStartsNothing() {
        Dashboard_000 dashboard = start();
        View view = firstTile(dashboard).itemView;
        // Position 1 is past the end of this dashboard's list, so nothing starts.
        dashboard.onItemClick(view, 1, 1, firstTile(dashboard).binding);
        assertNull(shadowOf(dashboard).getNextStartedActivity());
        // a tap during re-layout has no adapter position
        dashboard.onItemClick(view, RecyclerView.NO_POSITION, 1, firstTile(dashboard).binding);
        assertNull(shadowOf(dashboard).getNextStartedActivity());
        // getActivityClass returns null for an unknown name, so navigateTo launches nothing.
        ActivityNavigator.navigateTo(dashboard, "com.mivorio.dev230101.app310734.NoSuchActivity");
        assertNull(shadowOf(dashboard).getNextStartedActivity());
    }

    @Test
    public void appBarLayoutComesFromTheTargetActivitysTheme() {
        start();
        // Gallery30312's manifest theme sets app_bar_layout to the no-image app bar.
        assertEquals(R.layout.standard_app_bar_no_image,
                ActivityResolver.getAttributeResourceId(Gallery30312.class, R.attr.app_bar_layout));
        // A null class yields 0 without any package lookup.
        assertEquals(0, ActivityResolver.getAttributeResourceId(null, R.attr.app_bar_layout));
    }
}
