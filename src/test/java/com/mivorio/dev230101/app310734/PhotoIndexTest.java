/*
 * Drives the photo grid activity Gallery30312 under Robolectric: its layout, taps that open the
 * viewer, the long-press context menu for wallpaper and share, the storage-permission flow and the
 * loader's delivery of thumbnails. Each test gets a fresh activity from the @Before method, which
 * waits until the first thumbnail has a drawable. Adapter positions count from zero while asset
 * names count from one, so position 1 exports photo_2.jpg and position 2 exports photo_3.jpg.
 * Started activities and requested permissions are read back through the activity's shadow.
 */
package com.mivorio.dev230101.app310734;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class PhotoIndexTest {

    private static final String WRITE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    /**
     * Rebuilt before every test, so no activity state carries over between tests.
     */
    private Gallery30312 index;

    @Before
    public void start() throws InterruptedException {
        // setup() takes the activity through create, start and resume, so the recycler is attached
        // and laid out.
        index = Robolectric.buildActivity(Gallery30312.class).setup().get();
        // thumbnails decode off the main thread and arrive through the main looper
        UserActions.idleUntil(() -> thumbnail(0).getDrawable() != null);
    }

    private RecyclerView recycler() {
        return (RecyclerView) index.findViewById(R.id.recycler);
    }

    /**
     * findViewHolderForAdapterPosition gives null for a position that is not laid out, so this
     * helper works only for visible items.
     */
    private ImageView thumbnail(int position) {
        return (ImageView) recycler().findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.thumbnail);
    }

    /**
     * The title is looked up from resources so it matches the menu entry's text as the user sees
     * it.
     */
    private void choose(int position, int titleId) {
        UserActions.longPressAndChoose(recycler().findViewHolderForAdapterPosition(position).itemView, index.getString(titleId));
    }

    /**
     * The tests compare files at this path byte for byte with the asset they were exported from.
     */
    private File exported(String name) {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Aztec Wallpapers/" + name);
    }

    private static byte[] asset(String path) throws Exception {
        return UserActions.read(RuntimeEnvironment.getApplication().getAssets().open(path));
    }

    @Test
    public void gridShowsEveryThumbnailWithBannerAndUp() {
        // the "material" app theme offers Up to the dashboard
        assertEquals(ActionBar.DISPLAY_HOME_AS_UP, index.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP);
        String[] thumbs = index.getResources().getStringArray(R.array.Gallery30312_photo_index_files);
        // There is one adapter item per entry in the thumbnail file list.
        assertEquals(thumbs.length, recycler().getAdapter().getItemCount());
        // 320x470 px screen: columns of a third of the shorter side, rounded up to fill the width
        assertEquals(4, ((GridLayoutManager) recycler().getLayoutManager()).getSpanCount());
        for (int i = 0; i < thumbs.length; i++) {
            // Every thumbnail must have decoded by now, not only the first one awaited in start.
            assertTrue(thumbnail(i).getDrawable() instanceof BitmapDrawable);
        }
        View first = recycler().getChildAt(0);
        // The grid's item decoration leaves 2 px to the left of each cell.
        assertEquals(2, recycler().getLayoutManager().getLeftDecorationWidth(first));
        // Exactly one child in the ad layout: the banner.
        assertEquals(1, ((LinearLayout) index.findViewById(R.id.contentAdLayout)).getChildCount());
    }

    @Test
    public void tapOpensTheViewerAtThatPhoto() {
        recycler().findViewHolderForAdapterPosition(2).itemView.performClick();
        Intent started = shadowOf(index).getNextStartedActivity();
        assertEquals(Gallery30312_Content.class.getName(), started.getComponent().getClassName());
        // The tapped adapter position is passed on unchanged as index_position.
        assertEquals(2, started.getIntExtra("index_position", -1));
    }

    @Test
    public void wallpaperWithPermissionExportsUnderAFreeNameAndOffersSetAs() throws Exception {
        shadowOf(index).grantPermissions(WRITE);
        choose(1, R.string.photo_context_menu_wallpaper);
        Intent chooser = shadowOf(index).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent attach = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        // The exported file is offered through a media store content uri, not a file path.
        assertTrue(attach.getData().toString().startsWith("content://media/external/images/media/"));
        assertArrayEquals(asset("Gallery30312/gallery_0/photo_2.jpg"), Files.readAllBytes(exported("wallpaper.jpg").toPath()));

        // A second export of the same photo finds wallpaper.jpg taken and picks wallpaper1.jpg.
        choose(1, R.string.photo_context_menu_wallpaper);
        assertTrue(exported("wallpaper1.jpg").exists());
    }

    @Test
    public void wallpaperWithoutPermissionAsksThenGoesOnWithTheSamePhoto() throws Exception {
        // With a rationale due, the menu choice shows a dialog before any permission request.
        shadowOf(index.getPackageManager()).setShouldShowRequestPermissionRationale(WRITE, true);
        choose(2, R.string.photo_context_menu_wallpaper);
        AlertDialog rationale = (AlertDialog) ShadowDialog.getLatestDialog();
        // No request has been made while the dialog is open.
        assertNull(shadowOf(index).getLastRequestedPermission());
        rationale.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The request is made from a posted step, so the looper is idled before reading it back.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.PermissionsRequest request = shadowOf(index).getLastRequestedPermission();
        // Request code 2 is the code the result callback below is matched on.
        assertEquals(2, request.requestCode);
        assertArrayEquals(new String[] {WRITE}, request.requestedPermissions);

        // Cleared so the chooser read below can only come from the permission result.
        shadowOf(index).clearNextStartedActivities();
        shadowOf(index).grantPermissions(WRITE);
        // 0 is PERMISSION_GRANTED, so the export goes on with the photo chosen before the dialog:
        // position 2, that is photo_3.jpg.
        index.onRequestPermissionsResult(2, new String[] {WRITE}, new int[] {0});
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(index).getNextStartedActivity().getAction());
        assertArrayEquals(asset("Gallery30312/gallery_0/photo_3.jpg"), Files.readAllBytes(exported("wallpaper.jpg").toPath()));
    }

    @Test
    public void wallpaperWithoutRationaleRequestsAtOnceAndADenialDoesNothing() {
        // Without a rationale, the permission is requested at once.
        choose(0, R.string.photo_context_menu_wallpaper);
        assertEquals(2, shadowOf(index).getLastRequestedPermission().requestCode);
        shadowOf(index).clearNextStartedActivities();
        // -1 is PERMISSION_DENIED, so nothing is started.
        index.onRequestPermissionsResult(2, new String[] {WRITE}, new int[] {-1});
        assertNull(shadowOf(index).getNextStartedActivity());
    }

    @Test
    public void withoutSetAsAppsThePickerOrTheDirectSetIsUsed() {
        shadowOf(index).grantPermissions(WRITE);
        // With checkActivities on, starting an intent that no activity handles throws, so the code
        // under test must first find out that no set-as app exists.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        choose(0, R.string.photo_context_menu_wallpaper);
        // no picker either: the wallpaper is set directly, and its change shows the toast once
        Bitmap wallpaper = shadowOf(WallpaperManager.getInstance(index)).getBitmap(WallpaperManager.FLAG_SYSTEM);
        assertNotNull(wallpaper);
        index.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        // The second broadcast must not add a toast, as the count of 1 below checks.
        index.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        // Idled so the queued broadcasts reach the receiver.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals(index.getString(R.string.wallpaper_set_successfully), ShadowToast.getTextOfLatestToast());

        ComponentName picker = new ComponentName("com.example.picker", "com.example.picker.Pick");
        shadowOf(index.getPackageManager()).addActivityIfNotPresent(picker);
        IntentFilter setWallpaper = new IntentFilter(Intent.ACTION_SET_WALLPAPER);
        setWallpaper.addCategory(Intent.CATEGORY_DEFAULT);
        // A picker that answers ACTION_SET_WALLPAPER in the default category now exists, so it is
        // used instead of setting the wallpaper directly.
        shadowOf(index.getPackageManager()).addIntentFilterForActivity(picker, setWallpaper);
        choose(0, R.string.photo_context_menu_wallpaper);
        assertEquals(Intent.ACTION_SET_WALLPAPER, shadowOf(index).getNextStartedActivity().getAction());
    }

    @Test
    public void shareSendsTheFileAssetProviderUri() {
        choose(1, R.string.photo_context_menu_share);
        Intent chooser = shadowOf(index).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // Position 1 maps to the asset path photo_2.jpg under the FileAssetProvider authority.
        assertEquals(Uri.parse("content://com.mivorio.dev230101.app310734.provider.FileAssetProvider/Gallery30312/gallery_0/photo_2.jpg"),
                send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void aLoadedThumbnailReachesOnlyAViewStillWaitingForIt() {
        ImageView view = new ImageView(index);
        BitmapDrawable image = new BitmapDrawable(index.getResources(), Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888));
        // The tag names the image the view is waiting for.
        view.setTag("b.jpg");
        new ImageViewLoadTarget(view, "a.jpg").onLoaded(image);
        // The result for a.jpg is dropped because the tag says b.jpg.
        assertNull(view.getDrawable());
        new ImageViewLoadTarget(view, "b.jpg").onLoaded(image);
        assertEquals(image, view.getDrawable());
    }
}
