/*
 * Dashboard activity that maps adapter positions to activity class names from a string array and
 * opens the class at the clicked position. When shared elements are on, a click first reads the
 * target class's app bar layout attribute to decide which transition names the card's icon and
 * title pair with, and tags those views with names built from the item id. After an in-range click
 * it clears the pending navigation state. The remaining overrides give the base dashboard fixed
 * answers for layout, decoration, analytics, toolbar and ads, and the class name lookups read the
 * same array the click handler uses.
 */
package com.mivorio.dev230101.app310734;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.databinding.ViewDataBinding;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.util.Pair;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.CardView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivorio.dev230101.app310734.databinding.ItemBinding;

import java.util.ArrayList;
import java.util.List;

public class Dashboard_000 extends DashboardActivity implements ItemClickListener, ItemClickHandler {

    /**
     * Constant true, so isRootDashboard returns true and isParentReachable evaluates !true && ...,
     * which is false whatever the theme.
     */
    private static final boolean rootDashboard = true;
    private boolean animationsEnabled = true;
    private boolean optionsChanged = true;

    /**
     * FLAG_ACTIVITY_CLEAR_TOP finishes the activities above an existing instance in the task
     * rather than stacking a second dashboard on top.
     */
    public static Intent createIntent(Context context) {
        Intent intent = new Intent(context, Dashboard_000.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }

    /**
     * Static, so the instance created on the first getItemBindingUtils call is shared by every
     * later call and by every instance of this activity.
     */
    private static ItemBindingUtilsImpl itemBindingUtils;
    /**
     * Shared theme checker; isParentReachable only consults it when the dashboard is not the root.
     */
    private static final MivorioActivity.ThemeHelper themeHelper = new MivorioActivity.ThemeHelper();

    private void unbindDrawables(View view) {
        if (view == null) return; 
        if (view.getBackground() != null) {
            view.getBackground().setCallback(null);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                unbindDrawables(((ViewGroup) view).getChildAt(i));
            }
            ((ViewGroup) view).removeAllViews();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Same string resource as getActivityTitleForAnalytics, so the toolbar title and the
        // analytics title match.
        setToolbarTitle(R.string.Dashboard_000_activity_title);
    }

    /**
     * Positions outside the class array are ignored, so a click on an extra adapter item, or one
     * without an adapter position, navigates nowhere.
     */
    public void onItemClick(View view, final int position, final long id, final ViewDataBinding viewDataBinding) {
        final Resources res = getResources();
        res.getStringArray(R.array.activity_000_titles);
        // The position picks the entry, so this array's order decides which class each item opens.
        final String[] classes = res.getStringArray(R.array.activity_000_classes);
        if (position >= 0 && position < classes.length) {
            if (useSharedElements) {
                boolean withCollapsingToolbar = false;
                boolean withoutAppBarImage = false;
                // Resolves the named class and reads its app_bar_layout attribute; for example
                // collapsing_app_bar_no_image sets both flags, collapsing_app_bar_with_image sets
                // only withCollapsingToolbar, standard_app_bar_no_image sets only
                // withoutAppBarImage, and any other value leaves both false.
                int appBarLayout = ActivityResolver.getAttributeResourceId(
                        ActivityResolver.getActivityClass(this, classes[position]), R.attr.app_bar_layout);
                switch (appBarLayout) {
                    case R.layout.collapsing_app_bar_no_image:
                        withCollapsingToolbar = true;
                        withoutAppBarImage = true;
                        break;
                    case R.layout.collapsing_app_bar_with_image:
                        withCollapsingToolbar = true;
                        break;
                    case R.layout.standard_app_bar_no_image:
                        withoutAppBarImage = true;
                        break;
                    default:
                        break;
                }

                // The cast throws ClassCastException if the click came from a binding of another
                // type.
                final ItemBinding binding = (ItemBinding)viewDataBinding;
                final CardView itemRoot = binding.itemRoot;
                if (itemRoot != null) {
                    // Names carry the item id so each card's views get distinct names; id 12 gives
                    // item_root_12.
                    ViewCompat.setTransitionName(itemRoot, "item_root_" + id);
                }
                final ImageView activityIcon = binding.itemImage;
                if (activityIcon != null) {
                    ViewCompat.setTransitionName(activityIcon, "item_image_" + id);
                }

                View statusBar = findViewById(android.R.id.statusBarBackground);
                View navigationBar = findViewById(android.R.id.navigationBarBackground);
                // At most five pairs are added (icon, title, status bar, navigation bar, toolbar),
                // so a capacity of 8 never needs to grow.
                List<Pair<View, String>> pairs = new ArrayList<>(8);
                if (activityIcon != null) {
                    // The icon pairs with activity_image only if its drawable is not a plain
                    // ColorDrawable and the target's app bar has an image; otherwise it pairs with
                    // app_bar_layout.
                    boolean hasActivityImage = !(activityIcon.getDrawable() instanceof ColorDrawable) && !withoutAppBarImage;
                    pairs.add(Pair.create(activityIcon, hasActivityImage ? "activity_image" : "app_bar_layout"));
                }
                final TextView activityTitle = binding.itemTitle;
                if (activityTitle != null) {
                    ViewCompat.setTransitionName(activityTitle, "item_title_" + id);
                    // A collapsing target pairs the title with collapsing_toolbar; any other
                    // target pairs it with toolbar.
                    pairs.add(Pair.create(activityTitle, withCollapsingToolbar ? "collapsing_toolbar" : "toolbar"));
                }
                pairs.add(Pair.create(statusBar, Window.STATUS_BAR_BACKGROUND_TRANSITION_NAME));
                pairs.add(Pair.create(navigationBar, Window.NAVIGATION_BAR_BACKGROUND_TRANSITION_NAME));
                pairs.add(Pair.create(toolbar, "toolbar"));

                Pair[] p = new Pair[pairs.size()];
                pairs.toArray(p);
                ActivityNavigator.navigateTo(this, classes[position]);
            } else {
                ActivityNavigator.navigateTo(this, classes[position]);
            }
            // Cleared only after an in-range click has navigated; ignored positions leave the
            // pending state as it was.
            NavigationState.isPending = false;
            NavigationState.pendingCount = 0;
        }
    }

    @Override
    protected boolean getBackgroundImageEnabled() {
        return false;
    }

    @Override
    public void onItemClick (View v, ItemViewHolder holder) {
        // Uses the holder's current adapter position, which can be NO_POSITION (-1) during layout
        // changes; the range check rejects it.
        onItemClick(v, holder.getAdapterPosition(), holder.getItemId(), holder.binding);
    }

    @Override
    protected DashboardAdapter createAdapter() {
        // Passes this activity in two parameter slots, since it implements both ItemClickListener
        // and ItemClickHandler.
        return new DashboardAdapter(this, this, "3:1");
    }

    public Class<ItemBinding> getItemBindingClass() {
        return ItemBinding.class;
    }

    @Override
    public ItemBindingUtils getItemBindingUtils() {
        if (itemBindingUtils == null) {
            itemBindingUtils = new ItemBindingUtilsImpl();
        }
        return itemBindingUtils;
    }

    public ItemBinding getBinding(ViewDataBinding binding) {
        // Class.cast returns null for null and throws ClassCastException for any binding that is
        // not an ItemBinding.
        return ItemBinding.class.cast(binding);
    }

    @Override
    protected int getBackgroundImageDrawableId() {
        return 0;
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Dashboard_000_activity_title);
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Dashboard";
    }

    @Override
    protected int getLayoutStyle() {
        return 0;
    }

    @Override
    protected boolean isRootDashboard() {
        return rootDashboard;
    }

    @Override
    protected int getLayoutColumns() {
        return 4;
    }

    @Override
    protected boolean getLayoutMatchNaturalSpanSize() {
        return true;
    }

    @Override
    protected int getLayoutMaxSpansPortrait() {
        return 4;
    }

    @Override
    protected int getLayoutMaxSpansLandscape() {
        return 5;
    }

    @Override
    protected int getLayoutMinSpans() {
        return 4;
    }

    @Override
    protected float getLayoutMaxSpanSize() {
        return 0;
    }

    @Override
    protected float getLayoutMinSpanSize() {
        return 180;
    }

    @Override
    protected float getDecorationSize() {
        return 4;
    }

    @Override
    protected int getDecorationType() {
        return 1;
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return true;
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.material_dashboard_vertical_main);
    }

    @Override
    protected boolean getShowAdsOnDashboard() {
        return true;
    }

    @Override
        protected boolean isDetailActivity() {
        return false;
    }

    @Override
    protected boolean isHiddenActivity() {
        return false;
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    protected boolean isParentReachable() {
        return !isRootDashboard() && themeHelper.matchesTheme(this, "material");
    }

    @Override
    public String[] getClassNamesArray(Context context) {
        // Reads the same array as onItemClick, through the given context's resources rather than
        // this activity's.
        return context.getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    public String[] getParentClassNamesArray() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected boolean isShareActionEnabled() {
        return true;
    }

}
