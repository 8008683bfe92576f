package com.mivorio.dev230101.app310734;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

import java.util.Locale;

/**
 * Base of every screen: detail theme overrides, the layout hook and the toolbar as action bar, with
 * Up to the manifest's parent activity when isParentReachable().
 */
public abstract class MivorioActivity extends AppCompatActivity {

    protected Toolbar toolbar;
    /**
     * Shared element transitions need API 21 or newer.
     */
    protected boolean useSharedElements = Build.VERSION.SDK_INT >= 21;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The overrides must go onto the theme before super.onCreate, so views inflated later pick
        // them up.
        if (isDetailActivity()) {
            getTheme().applyStyle(getDetailOverridesResId(), true);
        }
        super.onCreate(savedInstanceState);
        // Subclasses set the layout here; the toolbar lookup below depends on it.
        setContentView();
        if (isToolbarEnabled()) {
            // With the toolbar enabled, the layout must contain R.id.toolbar, or
            // getSupportActionBar() below returns null.
            toolbar = (Toolbar) findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            // Up appears only when isParentReachable(); the root dashboard shows none.
            getSupportActionBar().setDisplayHomeAsUpEnabled(isParentReachable());
        }
    }

    public void setToolbarTitle(int resId) {
        setTitle(resId);
    }

    protected int getDetailOverridesResId() {
        return R.style.DetailOverrides_UnpinnedNoImage;
    }

    public void onDelayedAdLoad() {
    }

    protected abstract String getActivityTitleForAnalytics();

    protected abstract String getActivityTypeForAnalytics();

    protected abstract boolean getHandleCustomWindowColor();

    public abstract String[] getParentClassNamesArray();

    protected abstract boolean isDetailActivity();

    protected abstract boolean isParentReachable();

    protected abstract boolean isToolbarEnabled();

    protected abstract void setContentView();

    public static class ThemeHelper {

        /** Whether the theme the manifest gives this activity is named with the word, case ignored. */
        public boolean matchesTheme(Context context, String word) {
            int themeId = ThemeUtils.resolveThemeId(context);
            // A themeId of 0 means no theme, and getResourceEntryName would throw for it.
            // Locale.ROOT keeps case folding the same in every locale.
            return themeId != 0 && context.getResources().getResourceEntryName(themeId)
                    .toLowerCase(Locale.ROOT).contains(word.toLowerCase(Locale.ROOT));
        }
    }
}
