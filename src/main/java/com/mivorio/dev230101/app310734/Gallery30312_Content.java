/*
 * Shows a swipeable pager of image assets listed in a string-array resource, and lets the user
 * share the current image or set it as the wallpaper. PhotoPagerAdapter builds one
 * PhotoViewerFragment per array entry and keeps weak references to them by position, so that
 * caption visibility can be pushed to the live fragments. Caption visibility is held in
 * captionState and saved across recreation. Setting a wallpaper first passes a storage-permission
 * check, then either streams the asset into WallpaperManager or copies it into a public Pictures
 * subfolder, resolves a MediaStore URI and offers an ATTACH_DATA chooser. Sharing copies the asset
 * into app-private files and exposes it through a FileProviderWrapper URI. A receiver registered
 * in onCreate and unregistered in onDestroy shows a success toast when a wallpaper change arrives
 * while wallpaperPending is set.
 */
package com.mivorio.dev230101.app310734;

import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class Gallery30312_Content extends MivorioActivity implements ViewPager.OnPageChangeListener {

    /**
     * Static, so it is shared by every instance; isParentReachable passes it this activity and the
     * name "material", and its answer is returned unchanged.
     */
    private static MivorioActivity.ThemeHelper parentChecker = new MivorioActivity.ThemeHelper();
    PhotoPagerAdapter pagerAdapter;
    PhotoViewPager pager;
    private int storageRequestCode;
    int lastPosition = -1;
    /**
     * onCreate reads the "index_position" extra only while this is true.
     */
    private boolean useIntentPosition = true;
    /**
     * Fixed at construction from MarketLinkHelper; it gates the wallpaper menu item, the wallpaper
     * context item, and both setWallpaperFromAsset and setAsWallpaperViaIntent.
     */
    private boolean wallpaperEnabled = !MarketLinkHelper.isRestrictedDevice();
    private boolean shareEnabled = true;
    /**
     * While false, onCreateOptionsMenu removes the captions item, so captionState can then change
     * only through saved state.
     */
    private boolean captionsEnabled = false;
    private final BroadcastReceiver wallpaperReceiver = new WallpaperChangeReceiver();
    /**
     * Set just before a direct WallpaperManager write; it is cleared when that write fails or when
     * WallpaperChangeReceiver has shown its success toast.
     */
    private boolean wallpaperPending = false;
    /**
     * Field initializers run in declaration order, so this copies the already-set captionsEnabled;
     * onCreate overwrites it.
     */
    private boolean captionState = captionsEnabled;
    private CaptionHelper captionHelper = null;

    private Uri copyAssetToPictures(int position, boolean asWallpaper) {
        File file = null;
        String assetPath = getAssetPath(position);
        Uri uri = "" != assetPath ? Uri.parse(assetPath) : null;
        if (uri == null) {
            return null;
        }
        Uri fileUri;
        String baseName = uri.getLastPathSegment();
        // Takes everything from the last dot on; for example, "sunset.png" gives ".png".
        String extension = baseName.substring(baseName.lastIndexOf("."));
        if (asWallpaper) {
            if (baseName != null && !"".equals(baseName)) {
                extension = baseName.substring(baseName.lastIndexOf("."));
                baseName = "wallpaper";
            } else {
                baseName = "wallpaper";
                extension = ".jpg";
            }
        } else if (baseName == null || "".equals(baseName)) {
            baseName = "image";
            extension = ".jpg";
        }
        File directory;
        // From API 8 the public Pictures directory comes from the platform call; older versions
        // build the same path by hand from the external storage root.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
            directory = new File(Environment.getExternalStoragePublicDirectory("Pictures"), File.separator + "Aztec Wallpapers");
        } else {
            directory = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Aztec Wallpapers");
        }
        if (!directory.exists()) {
            // Creates the subfolder and any missing parents on first use.
            directory.mkdirs();
        }
        String absolutePath = directory.getAbsolutePath();
        if (absolutePath != null) {
            absolutePath = buildUniqueFileUri(absolutePath, baseName, extension);
        }
        if (absolutePath != null) {
            fileUri = Uri.parse(absolutePath);
            if (fileUri != null) {
                file = new File(fileUri.getPath());
            }
        } else {
            fileUri = null;
        }
        if (file != null) {
            try {
                // If the copy throws, the scan broadcast is skipped and the partial file removed;
                // the target URI is still returned, and callers find no file there.
                copyAssetFile(getResources().getAssets().openFd(assetPath), file);
                // Asks the media scanner to index the new file so it can appear among the device's
                // images.
                sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", fileUri));
            } catch (IOException e) {
                e.printStackTrace();
                file.delete();
            }
        }
        return fileUri;
    }

    /**
     * Finds the MediaStore image row whose _data column equals the file's absolute path and builds
     * its content URI from _id. When no row matches but the file exists, it inserts a row holding
     * just the path and returns the new row's URI. Otherwise it returns null.
     */
    private static Uri getMediaStoreUri(Context context, File file) {
        String absolutePath = file.getAbsolutePath();
        Cursor query = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{"_id"}, "_data=? ", new String[]{absolutePath}, null);
        try {
            if (query != null && query.moveToFirst()) {
                return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(query.getInt(query.getColumnIndex("_id"))));
            }
        } finally {
            if (query != null) {
                query.close();
            }
        }
        if (file.exists()) {
            ContentValues contentValues = new ContentValues();
            contentValues.put("_data", absolutePath);
            return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
        }
        return null;
    }

    /**
     * Streams the asset into the file in 8 KB chunks. Any IOException is logged and rethrown, so
     * copyAssetToPictures can delete the partial file.
     */
    private static void copyAssetFile(AssetFileDescriptor assetFileDescriptor, File file) throws IOException {
        InputStream inputStream = null;
        OutputStream outputStream = null;
        try {
            byte[] buffer = new byte[8192];
            inputStream = new BufferedInputStream(assetFileDescriptor.createInputStream());
            outputStream = new BufferedOutputStream(new FileOutputStream(file));
            while (true) {
                int read = inputStream.read(buffer);
                // read returns -1 only at end of stream; a zero-length read just writes nothing
                // and loops.
                if (read == -1) {
                    break;
                }
                outputStream.write(buffer, 0, read);
            }
        } catch (IOException e2) {
            e2.printStackTrace();
            throw e2;
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }

    // Returns a file:// URI in the directory for a name that is not taken yet, adding a counter when needed.
    private static String buildUniqueFileUri(String directory, String baseName, String extension) {
        // For example, with base "wallpaper" and ".jpg": if wallpaper.jpg exists the loop tries
        // wallpaper1.jpg, then wallpaper2.jpg, and stops at the first free name.
        int i = 0;
        String fileName = baseName + extension;
        File file = new File(directory, fileName);
        while (file.exists()) {
            i++;
            fileName = baseName + i + extension;
            file = new File(directory, fileName);
        }
        return "file://" + directory + File.separator + fileName;
    }

    /**
     * Sets the wallpaper at once when write-external-storage permission is already held. Otherwise
     * it requests the permission, first showing a rationale dialog when the platform asks for one;
     * onRequestPermissionsResult then resumes with the same request code.
     */
    private void checkStoragePermissionAndSet() {
        // Request code 2 must match the case handled in onRequestPermissionsResult.
        storageRequestCode = 2;
        if (ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.WRITE_EXTERNAL_STORAGE")) {
                showPermissionRationale(getString(R.string.file_save_permission_request), new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface dialogInterface, int i) {
                        // Only the positive button leads to the permission request.
                        if (i == DialogInterface.BUTTON_POSITIVE) {
                            ActivityCompat.requestPermissions(Gallery30312_Content.this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, storageRequestCode);
                        }
                    }
                });
                return;
            } else {
                ActivityCompat.requestPermissions(this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 2);
                return;
            }
        }
        // Uses the pager's current page at the moment permission is confirmed.
        setWallpaperFromAsset(pager.getCurrentItem());
    }

    /**
     * Copies the asset into app-private storage, named by the current time in milliseconds plus
     * the asset's extension, and returns a SEND intent. That intent carries a content URI from the
     * provider authority packageName + ".provider". It returns null when sharing is disabled, when
     * the position has no asset, or on any exception.
     */
    private Intent buildShareIntent(int i) {
        if (!this.shareEnabled) {
            return null;
        }
        Intent intent = new Intent("android.intent.action.SEND");
        intent.setType("image/*");
        String assetPath = getAssetPath(i);
        if ("" == assetPath) {
            return null;
        }
        String extension = assetPath.substring(assetPath.lastIndexOf("."));
        String fileName = System.currentTimeMillis() + extension;
        File file = new File(getFilesDir(), fileName);
        try {
            InputStream open = getAssets().open(assetPath);
            byte[] buffer = new byte[1024];
            OutputStream fileOutputStream = new FileOutputStream(file);
            while (true) {
                int read = open.read(buffer, 0, 1024);
                // A read of zero or -1 ends the copy.
                if (read <= 0) {
                    break;
                }
                fileOutputStream.write(buffer, 0, read);
            }
            fileOutputStream.close();
            open.close();
            Uri contentUri = FileProviderWrapper.getUriForFile(getApplicationContext(), getPackageName() + ".provider", file);
            // The receiving app may read the private file.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.putExtra("android.intent.extra.STREAM", contentUri);
            return intent;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Wraps the share intent in a chooser titled share_using; a null intent passes through, and
     * both callers check for it before starting an activity.
     */
    private Intent createShareChooser(int i) {
        if (!this.shareEnabled) {
            return null;
        }
        Intent shareIntent = buildShareIntent(i);
        return shareIntent != null ? Intent.createChooser(shareIntent, getString(R.string.share_using)) : null;
    }

    /**
     * Below Gingerbread, and only when WallpaperHelper.usesSetAsIntent() is false, writes the
     * asset stream straight into WallpaperManager. Every other case goes to
     * setAsWallpaperViaIntent. Nothing happens when wallpaperEnabled is false.
     */
    private void setWallpaperFromAsset(int i) {
        if (this.wallpaperEnabled) {
            String assetPath;
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !WallpaperHelper.usesSetAsIntent()) {
                assetPath = getAssetPath(i);
                if ("" != assetPath) {
                    try {
                        // Set before the write so that WallpaperChangeReceiver shows the success
                        // toast when the change broadcast arrives.
                        this.wallpaperPending = true;
                        InputStream open = getResources().getAssets().open(assetPath);
                        WallpaperManager.getInstance(this).setStream(open);
                        open.close();
                        getActivityTitleForAnalytics();
                        return;
                    } catch (IOException e) {
                        // Cleared on failure so that a later, unrelated wallpaper change shows no
                        // success toast.
                        this.wallpaperPending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                        return;
                    }
                }
                return;
            }
            setAsWallpaperViaIntent(i);
        }
    }

    /**
     * Copies the asset into Pictures, maps the copy to a MediaStore URI and offers an ATTACH_DATA
     * chooser for it. If no activity can handle the chooser, WallpaperHelper's fallback runs when
     * one exists; otherwise the asset is streamed straight into WallpaperManager.
     */
    private void setAsWallpaperViaIntent(int i) {
        if (this.wallpaperEnabled) {
            String assetPath = getAssetPath(i);
            if ("" != assetPath) {
                // wallpaperEnabled is true inside this branch, so the copy is always named
                // "wallpaper" plus the asset's extension.
                Uri mediaUri = getMediaStoreUri(this, new File(copyAssetToPictures(i, this.wallpaperEnabled).getPath()));
                if (mediaUri != null) {
                    Intent intent = new Intent("android.intent.action.ATTACH_DATA");
                    intent.setDataAndType(mediaUri, "image/*");
                    intent.putExtra("mimeType", "image/*");
                    // The chosen app gets both read and write URI permission.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    Intent chooser = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
                    chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getActivityTitleForAnalytics();
                    try {
                        startActivity(chooser);
                    } catch (ActivityNotFoundException e) {
                        // The helper's fallback takes precedence over the direct WallpaperManager
                        // write.
                        if (WallpaperHelper.hasFallback()) {
                            WallpaperHelper.runFallback(this);
                            return;
                        }
                        try {
                            if ("" != assetPath) {
                                try {
                                    this.wallpaperPending = true;
                                    InputStream open = getResources().getAssets().open(assetPath);
                                    WallpaperManager.getInstance(this).setStream(open);
                                    open.close();
                                    getActivityTitleForAnalytics();
                                } catch (IOException e2) {
                                    this.wallpaperPending = false;
                                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                }
                            }
                        } catch (NullPointerException e3) {
                        }
                    }
                }
            }
        }
    }

    /**
     * Ignores positions outside the adapter, such as position + 1 on the last page during
     * onPageScrolled. instantiateItem returns the existing fragment or creates one, and also
     * refreshes its weak reference in the adapter's map.
     */
    private void refreshFragmentCaptions(int position, boolean visible, boolean fromMenu) {
        if (position >= 0 && position < pagerAdapter.getCount()) {
            PhotoViewerFragment photoViewerFragment = (PhotoViewerFragment) this.pagerAdapter.instantiateItem(pager, position);
            if (photoViewerFragment != null) {
                photoViewerFragment.setCaptionVisible(visible, fromMenu);
            }
        }
    }

    private void showPermissionRationale(String message, DialogInterface.OnClickListener onClickListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Both buttons share one listener, which acts only on BUTTON_POSITIVE.
        builder.setMessage(message).setPositiveButton(android.R.string.ok, onClickListener).setNegativeButton(android.R.string.cancel, onClickListener);
        builder.create().show();
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Gallery30312_activity_title);
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Photo";
    }

    @Override
    protected int getDetailOverridesResId() {
        int style = super.getDetailOverridesResId();
        // Maps each of the two unpinned detail styles to its pinned counterpart; any other style
        // is returned unchanged.
        return style == R.style.DetailOverrides_UnpinnedWithBackgroundImage ? R.style.DetailOverrides_PinnedWithBackgroundImage : style == R.style.DetailOverrides_UnpinnedNoImage ? R.style.DetailOverrides_PinnedNoImage : style;
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    @Override
    public String[] getParentClassNamesArray() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected boolean isDetailActivity() {
        return true;
    }

    @Override
    protected boolean isParentReachable() {
        return parentChecker.matchesTheme(this, "material");
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        int currentItem = this.pager.getCurrentItem();
        if (currentItem != -1) {
            switch (item.getGroupId()) {
                case 1:
                    if (this.wallpaperEnabled) {
                        checkStoragePermissionAndSet();
                    }
                    break;
                case 2:
                    break;
                case 3:
                    if (this.shareEnabled) {
                        Intent intent = createShareChooser(currentItem);
                        if (intent != null) {
                            startActivity(intent);
                        }
                    }
                    break;
                default:
                    return super.onContextItemSelected(item);
            }
            return true;
        }
        return super.onContextItemSelected(item);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarTitle(R.string.Gallery30312_activity_title);
        // After recreation a missing key defaults to true; a fresh start uses captionsEnabled.
        if (savedInstanceState != null) {
            this.captionState = savedInstanceState.getBoolean("CaptionState", true);
        } else {
            this.captionState = captionsEnabled;
        }
        this.captionHelper = CaptionHelper.getInstance(this);
        IntentFilter intentFilter = new IntentFilter("android.intent.action.WALLPAPER_CHANGED");
        // Registered here and unregistered in onDestroy; the two calls must stay paired.
        registerReceiver(wallpaperReceiver, intentFilter);
        this.pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager());
        this.pager = findViewById(R.id.pager);
        // The margin is 16 dp, which is 32 px at density 2.0.
        int pageMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16.0f, getResources().getDisplayMetrics());
        this.pager.setPageMargin(pageMargin);
        this.pager.setAdapter(this.pagerAdapter);
        this.pager.setOnPageChangeListener(this);
        // A valid index_position extra opens that page without animation; a missing extra or -1
        // leaves the pager on its first page.
        int i = -1;
        if (this.useIntentPosition) {
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                i = extras.getInt("index_position", -1);
            }
            if (i != -1) {
                this.pager.setCurrentItem(i, false);
            }
        }
        // The banner load is repeated in onDelayedAdLoad.
        AdHelper.loadBannerAd(this, findViewById(R.id.contentAdLayout), AdConfig.Placement.CONTENT);
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo contextMenuInfo) {
        super.onCreateContextMenu(menu, view, contextMenuInfo);
        menu.setHeaderTitle(R.string.photo_context_menu_title);
        // Each item is added only when its feature is enabled, so the context-menu handler sees
        // only enabled groups.
        if (this.wallpaperEnabled) {
            menu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
        }
        if (this.shareEnabled) {
            menu.add(3, 0, 0, R.string.photo_context_menu_share);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.photo_viewer_options_menu, menu);
        if (menu != null) {
            // Items for disabled features are removed from the inflated menu, so
            // onOptionsItemSelected only receives enabled ones.
            if (!this.captionsEnabled) {
                menu.removeItem(R.id.captions);
            }
            if (!this.wallpaperEnabled) {
                menu.removeItem(R.id.set_as_wallpaper);
            }
        }
        if (this.shareEnabled) {
            // Added in code rather than inflated, under R.id.share, which onOptionsItemSelected
            // handles.
            MenuItem shareItem = menu.add(0, R.id.share, 0, R.string.options_menu_share);
            if (shareItem != null) {
                // Share always sits in the toolbar.
                shareItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                shareItem.setIcon(R.drawable.ic_share_black_24dp);
            }
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();
        AdHelper.loadBannerAd(this, findViewById(R.id.contentAdLayout), AdConfig.Placement.CONTENT);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(wallpaperReceiver);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case R.id.captions:
                // Flips the state, updates the current page with fromMenu set to true, then
                // updates every other live fragment with false. Skipping the current page avoids
                // updating it twice, and fragments already collected or destroyed come back null
                // and are skipped.
                this.captionState = !this.captionState;
                int currentItem = this.pager.getCurrentItem();
                refreshFragmentCaptions(currentItem, this.captionState, true);
                for (int i = 0; i < this.pagerAdapter.getCount(); i++) {
                    PhotoViewerFragment photoViewerFragment;
                    WeakReference<Fragment> weakReference = this.pagerAdapter.fragments.get(i);
                    if (weakReference != null) {
                        photoViewerFragment = (PhotoViewerFragment) weakReference.get();
                    } else {
                        photoViewerFragment = null;
                    }
                    if (!(i == currentItem || photoViewerFragment == null)) {
                        photoViewerFragment.setCaptionVisible(this.captionState, false);
                    }
                }
                return true;
            case R.id.set_as_wallpaper:
                // The menu item exists only while wallpaperEnabled is true, and
                // setWallpaperFromAsset checks that flag again.
                checkStoragePermissionAndSet();
                return true;
            case R.id.share:
                Intent shareChooser = createShareChooser(this.pager.getCurrentItem());
                if (shareChooser != null) {
                    startActivity(shareChooser);
                }
                return true;
            default:
                return super.onOptionsItemSelected(menuItem);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // During a swipe the page at position and the one to its right are both partly visible, so
        // both get the current caption state.
        refreshFragmentCaptions(position, this.captionState, false);
        refreshFragmentCaptions(position + 1, this.captionState, false);
    }

    @Override
    public final void onPageSelected(int i) {
        this.pager.activeItem = null;
        refreshFragmentCaptions(i, this.captionState, false);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 2:
                // An empty result array, as from an interrupted request, counts as a denial; a
                // denial does nothing.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    setWallpaperFromAsset(pager.getCurrentItem());
                    return;
                }
                return;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                return;
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // Read before calling the superclass so the value is set before fragment state is
            // restored.
            this.captionState = savedInstanceState.getBoolean("CaptionState", true);
        }
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            savedInstanceState.putBoolean("CaptionState", this.captionState);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.photo_main);
    }

    /**
     * Maps a page index to its asset path; for example, entry "a.jpg" at index 0 gives
     * "Gallery30312/gallery_0/a.jpg". An out-of-range index or an empty entry yields "", and every
     * caller checks for that.
     */
    private String getAssetPath(int i) {
        String[] stringArray = getResources().getStringArray(R.array.Gallery30312_photo_files);
        if (i >= 0 && i < stringArray.length && stringArray[i] != "") {
            return "Gallery30312/gallery_0/" + stringArray[i];
        }
        return "";
    }

    final class WallpaperChangeReceiver extends BroadcastReceiver {
        private WallpaperChangeReceiver() {
        }

        @Override
        public final void onReceive(Context context, Intent intent) {
            // Toasts only while a direct write is pending, so wallpaper changes from elsewhere
            // stay silent. Clearing the flag limits it to one toast per write.
            if (Gallery30312_Content.this.wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                Gallery30312_Content.this.wallpaperPending = false;
            }
        }
    }

    /**
     * FragmentStatePagerAdapter destroys off-screen fragments and keeps only their saved state.
     * The weak-reference map lets the activity reach the live fragments without keeping destroyed
     * ones alive.
     */
    public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {
        // Weak references to the fragments currently instantiated, by position
        Map<Integer, WeakReference<Fragment>> fragments = new HashMap();

        public PhotoPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public final void destroyItem(ViewGroup viewGroup, int i, Object obj) {
            // Clears the reference but keeps the map key; the next instantiateItem for that
            // position replaces the entry.
            super.destroyItem(viewGroup, i, obj);
            WeakReference weakReference = fragments.get(i);
            if (weakReference != null) {
                weakReference.clear();
            }
        }

        @Override
        public final int getCount() {
            // The count comes from the same array getAssetPath uses, so page indices and asset
            // indices agree.
            return getResources().getStringArray(R.array.Gallery30312_photo_files).length;
        }

        @Override
        public final Fragment getItem(int i) {
            Resources resources = Gallery30312_Content.this.getResources();
            if (resources == null) {
                return null;
            }
            String[] files = resources.getStringArray(R.array.Gallery30312_photo_files);
            String[] titles = resources.getStringArray(R.array.Gallery30312_photo_titles);
            String[] captions = resources.getStringArray(R.array.Gallery30312_photo_captions);
            if (files == null || titles == null || captions == null) {
                return null;
            }
            // The three arrays are indexed in parallel, so titles and captions need at least as
            // many entries as files. The current captionState is passed so that newly created
            // pages match the latest toggle.
            return PhotoViewerFragment.newInstance("Gallery30312/gallery_0/" + files[i], titles[i], captions[i], captionState, captionHelper);
        }

        @Override
        public final Object instantiateItem(ViewGroup viewGroup, int i) {
            // The superclass returns the fragment the FragmentManager still holds, or calls
            // getItem to create a new one.
            PhotoViewerFragment fragment = (PhotoViewerFragment) super.instantiateItem(viewGroup, i);
            if (fragment != null) {
                WeakReference weakReference = fragments.get(i);
                if (weakReference != null) {
                    weakReference.clear();
                }
                this.fragments.put(i, new WeakReference(fragment));
            }
            return fragment;
        }
    }
}
