/*
 * Drives the pager activity Gallery30312_Content: its start position, caption toggling, caption
 * refresh on page events, the toolbar menu, sharing and the long-press wallpaper entry. The open
 * helper builds the launch intent and keeps the controller so a test can recreate the activity. It
 * then idles the main looper so the pager's pages exist before they are inspected. Pages are
 * reached through the adapter's fragments list, so only positions the pager has already created
 * can be read.
 */
package com.mivorio.dev230101.app310734;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;


@RunWith(RobolectricTestRunner.class)
public class PhotoViewerTest {

    /**
     * Held so a test can recreate the same activity and read the new instance.
     */
    private ActivityController<Gallery30312_Content> controller;

    private Gallery30312_Content open(Integer position) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Gallery30312_Content.class);
        // A null position leaves the extra out, to test the default start page.
        if (position != null) {
            intent.putExtra("index_position", position);
        }
        controller = Robolectric.buildActivity(Gallery30312_Content.class, intent).setup();
        // Idled so fragments created after setup have their views.
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    private static View page(Gallery30312_Content viewer, int position) {
        // The entry's get() yields the fragment, whose view holds the title, caption and photo.
        return ((PhotoViewerFragment) viewer.pagerAdapter.fragments.get(position).get()).getView();
    }

    private static boolean captionShown(Gallery30312_Content viewer, int position) {
        return page(viewer, position).findViewById(R.id.photo_caption).getVisibility() == View.VISIBLE;
    }

    private static Menu optionsMenu(Gallery30312_Content viewer) {
        return ((Toolbar) viewer.findViewById(R.id.toolbar)).getMenu();
    }

    @Test
    public void opensAtThePositionWithTitleCaptionAndBanner() {
        Gallery30312_Content viewer = open(2);
        assertEquals(2, viewer.pager.getCurrentItem());
        View page = page(viewer, 2);
        assertEquals("Obsidian", ((TextView) page.findViewById(R.id.photo_title)).getText().toString());
        // The caption text is the entry at the same index of the captions array.
        assertEquals(viewer.getResources().getStringArray(R.array.Gallery30312_photo_captions)[2],
                ((TextView) page.findViewById(R.id.photo_caption)).getText().toString());
        // Captions start hidden.
        assertFalse(captionShown(viewer, 2));
        assertEquals(1, ((LinearLayout) viewer.findViewById(R.id.contentAdLayout)).getChildCount());
        // Without the extra, the pager starts at page 0.
        assertEquals(0, open(null).pager.getCurrentItem());
    }

    @Test
    public void captionsFollowTheToggleAcrossPagesAndARecreate() {
        Gallery30312_Content viewer = open(0);
        // The captions item is passed to onOptionsItemSelected directly, because the toolbar menu
        // does not offer it.
        viewer.onOptionsItemSelected(new RoboMenuItem(R.id.captions));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(captionShown(viewer, 0));
        // The neighbouring page the pager has already built follows the toggle too.
        assertTrue(captionShown(viewer, 1));

        // The toggle must survive recreation; page 2 is built afterwards and must show its
        // caption.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        viewer = controller.get();
        viewer.pager.setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(captionShown(viewer, 2));
    }

    @Test
    public void pageEventsRefreshTheCaptionsOfLivePages() {
        Gallery30312_Content viewer = open(0);
        ((PhotoViewerFragment) viewer.pagerAdapter.fragments.get(1).get()).setCaptionVisible(true, false);
        // Selecting a page reapplies the shared setting, which is off, and so undoes the caption
        // forced on for page 1.
        viewer.onPageSelected(1);
        assertFalse(captionShown(viewer, 1));
        ((PhotoViewerFragment) viewer.pagerAdapter.fragments.get(1).get()).setCaptionVisible(true, false);
        // Scrolling reapplies the setting as well.
        viewer.onPageScrolled(0, 0.5f, 100);
        assertFalse(captionShown(viewer, 1));
    }

    @Test
    public void optionsMenuOffersShareAndWallpaperButNoCaptions() {
        Menu menu = optionsMenu(open(0));
        assertNull(menu.findItem(R.id.captions));
        assertNotNull(menu.findItem(R.id.set_as_wallpaper));
        assertNotNull(menu.findItem(R.id.share).getIcon());
    }

    @Test
    public void restrictedDeviceHasNoWallpaperEntry() {
        // With setting wallpapers disallowed, the menu drops its wallpaper item.
        shadowOf(WallpaperManager.getInstance(RuntimeEnvironment.getApplication())).setIsSetWallpaperAllowed(false);
        assertNull(optionsMenu(open(0)).findItem(R.id.set_as_wallpaper));
    }

    @Test
    public void shareCopiesThePhotoForTheReceivingApp() throws Exception {
        Gallery30312_Content viewer = open(1);
        // Sharing from position 1 copies photo_2.jpg.
        optionsMenu(viewer).performIdentifierAction(R.id.share, 0);
        Intent send = shadowOf(viewer).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.mivorio.dev230101.app310734.provider", stream.getAuthority());
        // The receiving app gets read permission on the uri.
        assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION, send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // The bytes read through the provider equal the asset's bytes.
        assertArrayEquals(UserActions.read(viewer.getAssets().open("Gallery30312/gallery_0/photo_2.jpg")),
                UserActions.read(viewer.getContentResolver().openInputStream(stream)));
    }

    @Test
    public void longPressOnThePhotoSetsItAsWallpaper() {
        Gallery30312_Content viewer = open(2);
        shadowOf(viewer).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The long press goes to the photo view inside page 2, not to the page itself.
        UserActions.longPressAndChoose(page(viewer, 2).findViewById(R.id.photo), viewer.getString(R.string.photo_context_menu_wallpaper));
        Intent chooser = shadowOf(viewer).getNextStartedActivity();
        Intent attach = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // With the permission granted, choosing the entry leads to the attach-data chooser.
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
    }
}
