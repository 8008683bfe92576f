/*
 * Shows a scrollable grid of images bundled as app assets and lets the user open one, share it, or
 * set it as wallpaper. onCreate sizes the grid from the display and installs PhotoAdapter, whose
 * ThumbnailHolder views call back into openContentAt on a tap and build a long-press context menu
 * whose group ids drive onContextItemSelected. The wallpaper action first ensures storage write
 * permission, remembering the chosen position in pendingItemId so onRequestPermissionsResult can
 * finish the job. applyWallpaper then either exports the asset to public Pictures and offers an
 * ATTACH_DATA chooser, or streams it straight into WallpaperManager. The wallpaperPending flag is
 * shared with a WALLPAPER_CHANGED receiver that is registered in onCreate and unregistered in
 * onDestroy, so the success toast appears only for a wallpaper set by this activity.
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
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Activity hosting the thumbnail grid; it is also the grid's click listener, so every
 * ThumbnailHolder routes taps back here through openContentAt.
 */
public class Gallery30312 extends MivorioActivity implements OnIndexItemClickListener {

    /**
     * Read by the static nested ThumbnailHolder to decide which context menu items to offer; the
     * static initializer sets it to true and no shown code changes it.
     */
    private static boolean shareEnabled;
    /**
     * Decided once per process in the static initializer; when false, no wallpaper menu item is
     * added and both applyWallpaper and openSetAsChooser return at once.
     */
    private static boolean wallpaperEnabled;

    /**
     * Shared by all instances and consulted only by isParentReachable.
     */
    private static MivorioActivity.ThemeHelper styleHelper;
    PhotoAdapter adapter;
    protected RecyclerView recyclerView;
    protected RecyclerView.LayoutManager layoutManager;
    /**
     * Request code used when asking for storage permission from the wallpaper menu item; the
     * rationale dialog's listener reads it later, and shown code only ever stores 2.
     */
    int pendingRequestCode;
    private BroadcastReceiver wallpaperReceiver;
    /**
     * Column count and column width stay 0 until onCreate derives them from the display size.
     */
    private int columnCount;
    private int columnWidth;
    /**
     * 1 selects a grid with spacing decoration, while 0 or any other value gives a vertical list;
     * the constructor fixes it at 1.
     */
    private int layoutType;
    private int pendingIndex;
    /**
     * Adapter position of the image chosen for wallpaper, kept across the permission request so
     * the grant callback applies the same image.
     */
    private int pendingItemId;
    /**
     * Set to true just before a direct WallpaperManager.setStream and back to false on
     * IOException; WallpaperReceiver shows its toast only while it is true and then clears it, so
     * wallpaper changes made elsewhere stay silent.
     */
    private boolean wallpaperPending;
    /**
     * -1 means not yet resolved; onCreate resolves it once through ThemeUtils.
     */
    int themeId = -1;

    static {
        shareEnabled = true;
        wallpaperEnabled = !MarketLinkHelper.isRestrictedDevice();
        styleHelper = new MivorioActivity.ThemeHelper();
    }

    public Gallery30312() {
        super();
        this.pendingIndex = -1;
        this.wallpaperPending = false;
        this.columnWidth = 0;
        this.columnCount = 0;
        // Created per instance so the receiver can reach this activity's wallpaperPending flag.
        this.wallpaperReceiver = new WallpaperReceiver();
        this.layoutType = 1;
    }

    private Uri exportImageToStorage(final int position, final boolean asWallpaper) {
        final String assetPath = this.getAssetPath(position);
        Uri fileUri = null;
        File file;
        if (assetPath != "") {
            fileUri = Uri.parse(assetPath);
            if (fileUri != null) {
                String baseName = fileUri.getLastPathSegment();
                // The extension keeps its dot, so "beach.png" yields ".png".
                String extension = baseName.substring(baseName.lastIndexOf("."));
                // Example: the asset "beach.png" with asWallpaper true gives baseName "wallpaper"
                // and extension ".png", so the first export is wallpaper.png and the next is
                // wallpaper1.png.
                if (asWallpaper) {
                    if (baseName == null || "".equals(baseName)) {
                        extension = ".jpg";
                        baseName = "wallpaper";
                    }
                    else {
                        extension = baseName.substring(baseName.lastIndexOf("."));
                        baseName = "wallpaper";
                    }
                }
                else {
                    if (baseName == null || "".equals(baseName)) {
                        extension = ".jpg";
                        baseName = "image";
                    }
                }
                // From FROYO on, the public Pictures directory comes from the platform API; older
                // versions build the same path under the external storage root. The subfolder is
                // created when missing.
                file = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) ? new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Aztec Wallpapers") : new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Aztec Wallpapers");
                if (!file.exists()) {
                    file.mkdirs();
                }
                final String absolutePath = file.getAbsolutePath();
                String uniqueFileUri;
                if (absolutePath != null) {
                    uniqueFileUri = buildUniqueFileUri(absolutePath, baseName, extension);
                }
                else {
                    uniqueFileUri = null;
                }
                if (uniqueFileUri != null) {
                    fileUri = Uri.parse(uniqueFileUri);
                    if (fileUri != null) {
                        file = new File(fileUri.getPath());
                    }
                    else {
                        file = null;
                    }
                }
                else {
                    fileUri = null;
                    file = null;
                }
                if (file != null) {
                    try {
                        // AssetManager.openFd works only for assets stored uncompressed in the
                        // package; otherwise it throws an IOException, which the catch below
                        // handles.
                        copyAssetToFile(this.getResources().getAssets().openFd(assetPath), file);
                        this.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", fileUri));
                    }
                    catch (IOException ex) {
                        ex.printStackTrace();
                        // Removes the target when the copy fails, so no truncated image is left
                        // behind and the name becomes free for the next export.
                        file.delete();
                    }
                }
                // The URI is returned even if the copy failed; a failed copy leaves no file there,
                // so callers find nothing to offer.
                return fileUri;
            }
        }
        return null;
    }

    /**
     * Finds the MediaStore image row whose _data column equals the file's absolute path and
     * returns its content URI by _id. If no row exists but the file is on disk, it inserts a row
     * holding that path and returns the insert result; otherwise it returns null. The cursor is
     * closed in the finally block, even on the early return.
     */
    private static Uri findOrInsertMediaUri(final Context context, final File file) {
        final String absolutePath = file.getAbsolutePath();
        final Cursor query = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[] { "_id" }, "_data=? ", new String[] { absolutePath }, null);
        try {
            if (query != null && query.moveToFirst()) {
                return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(query.getInt(query.getColumnIndex("_id"))));
            }
        }
        finally {
            if (query != null) {
                query.close();
            }
        }
        if (file.exists()) {
            final ContentValues contentValues = new ContentValues();
            contentValues.put("_data", absolutePath);
            return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
        }
        return null;
    }

    private static String buildUniqueFileUri(final String directory, final String baseName, final String extension) {
        final String fileName = baseName + extension;
        int counter = 0;
        File file;
        String candidate;
        for (file = new File(directory, fileName), candidate = fileName; file.exists(); file = new File(directory, candidate)) {
            ++counter;
            candidate = baseName + counter + extension;
        }
        return "file://" + directory + File.separator + candidate;
    }

    /**
     * Streams the asset into the file in 8 KB chunks, overwriting any existing content. Exceptions
     * are logged and rethrown, so exportImageToStorage can delete the target, and both streams are
     * closed in finally.
     */
    private static void copyAssetToFile(final AssetFileDescriptor assetFileDescriptor, final File file) throws IOException {
        BufferedInputStream bufferedInputStream = null;
        BufferedOutputStream bufferedOutputStream = null;
        byte[] array;
        int read;
        try {
            array = new byte[8192];
            bufferedInputStream = new BufferedInputStream(assetFileDescriptor.createInputStream());
            bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(file));
            while (true) {
                read = bufferedInputStream.read(array);
                if (read == -1) {
                    break;
                }
                bufferedOutputStream.write(array, 0, read);
            }
        }
        catch (IOException ex) {
            ex.printStackTrace();
            throw ex;
        }
        finally {
            try {
                if (bufferedInputStream != null) {
                    bufferedInputStream.close();
                }
                if (bufferedOutputStream != null) {
                    bufferedOutputStream.close();
                }
            }
            catch (IOException ex2) {
                ex2.printStackTrace();
                throw ex2;
            }
        }
    }

    /**
     * Maps a position to an asset path through the Gallery30312_photo_files array, and an empty
     * entry yields "", which callers treat as nothing to do. The position must lie inside the
     * array's bounds. The adapter draws thumbnails from a separate array, so the two arrays must
     * list images in the same order.
     */
    private String getAssetPath(final int n) {
        final String[] stringArray = this.getResources().getStringArray(R.array.Gallery30312_photo_files);
        String s = "";
        if (!"".equals(stringArray[n])) {
            s = "Gallery30312/gallery_0/" + stringArray[n];
        }
        return s;
    }

    /**
     * From GINGERBREAD on, or when WallpaperHelper.usesSetAsIntent() is true, control passes to
     * openSetAsChooser; only other cases stream the asset directly into WallpaperManager here.
     */
    private void applyWallpaper(final int n) {
        if (!Gallery30312.wallpaperEnabled) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || WallpaperHelper.usesSetAsIntent()) {
            this.openSetAsChooser(n);
            return;
        }
        final String assetPath = this.getAssetPath(n);
        if (assetPath != "") {
            try {
                // Set before setStream so that the WALLPAPER_CHANGED broadcast the call produces
                // finds the flag already true.
                this.wallpaperPending = true;
                final InputStream open = this.getResources().getAssets().open(assetPath);
                WallpaperManager.getInstance(this).setStream(open);
                open.close();
                this.getActivityTitleForAnalytics();
            }
            catch (IOException ex) {
                this.wallpaperPending = false;
                Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Exports the asset, registers the copy with MediaStore and sends an ATTACH_DATA chooser, so
     * the user picks which app sets the image. When no media URI results, for example because the
     * copied file is missing, nothing happens.
     */
    private void openSetAsChooser(final int n) {
        if (!Gallery30312.wallpaperEnabled) {
            return;
        }
        final String assetPath = this.getAssetPath(n);
        if (assetPath != "") {
            // wallpaperEnabled is always true past the check above, so the export is named
            // "wallpaper".
            final Uri exportedUri = this.exportImageToStorage(n, Gallery30312.wallpaperEnabled);
            final Uri mediaUri = findOrInsertMediaUri(this, new File(exportedUri.getPath()));
            if (mediaUri != null) {
                final Intent intent = new Intent("android.intent.action.ATTACH_DATA");
                intent.setDataAndType(mediaUri, "image/*");
                intent.putExtra("mimeType", "image/*");
                // The receiving app gets both read and write permission on the URI.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                final Intent chooser = Intent.createChooser(intent, this.getString(R.string.set_as_chooser_title));
                chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                this.getActivityTitleForAnalytics();
                try {
                    this.startActivity(chooser);
                    return;
                }
                catch (ActivityNotFoundException ex) {
                    // When no activity can handle the chooser, WallpaperHelper's fallback runs if
                    // one exists; otherwise the code uses the same direct setStream path as
                    // applyWallpaper.
                    if (WallpaperHelper.hasFallback()) {
                        WallpaperHelper.runFallback(this);
                        return;
                    }
                    // No app handles "set as": set the wallpaper directly instead
                    try {
                        if (assetPath != "") {
                            try {
                                this.wallpaperPending = true;
                                final InputStream open = this.getResources().getAssets().open(assetPath);
                                WallpaperManager.getInstance(this).setStream(open);
                                open.close();
                                this.getActivityTitleForAnalytics();
                            }
                            catch (IOException ex2) {
                                this.wallpaperPending = false;
                                Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                            }
                        }
                    }
                    catch (NullPointerException ex2) {
                        return;
                    }
                }
            }
        }
    }

    @Override
    public final void openContentAt(final int n) {
        try {
            ActivityLauncher.launch(this, new Intent(this, Class.forName("com.mivorio.dev230101.app310734.Gallery30312_Content")).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).putExtra("index_position", n));
        }
        catch (ClassNotFoundException ex) {}
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return this.getString(R.string.Gallery30312_activity_title);
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Photo Index";
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    @Override
    public String[] getParentClassNamesArray() {
        return this.getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected boolean isDetailActivity() {
        return false;
    }

    @Override
    protected boolean isParentReachable() {
        // Depends only on whether styleHelper matches this activity against "material".
        return Gallery30312.styleHelper.matchesTheme(this, "material");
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
    public boolean onContextItemSelected(final MenuItem menuItem) {
        final int itemId = menuItem.getItemId();
        if (itemId == -1) {
            return super.onContextItemSelected(menuItem);
        }
        switch (menuItem.getGroupId()) {
            default: {
                return super.onContextItemSelected(menuItem);
            }
            case 1: {
                // When wallpaperEnabled is false, execution falls into case 2 and returns true
                // without acting.
                if (Gallery30312.wallpaperEnabled) {
                    this.pendingRequestCode = 2;
                    this.pendingItemId = itemId;
                    // WRITE_EXTERNAL_STORAGE is needed for the export to public Pictures.
                    if (ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
                        if (ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.WRITE_EXTERNAL_STORAGE")) {
                            final String message = this.getString(R.string.file_save_permission_request);
                            final DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                                @Override
                                public final void onClick(final DialogInterface dialogInterface, final int n) {
                                    // Any other button dismisses the dialog without asking for
                                    // the permission.
                                    if (n == DialogInterface.BUTTON_POSITIVE) {
                                        ActivityCompat.requestPermissions(Gallery30312.this, new String[] { "android.permission.WRITE_EXTERNAL_STORAGE" }, Gallery30312.this.pendingRequestCode);
                                    }
                                }
                            };
                            new android.support.v7.app.AlertDialog.Builder(this).setMessage(message).setPositiveButton(android.R.string.ok, listener).setNegativeButton(android.R.string.cancel, listener).create().show();
                        }
                        else {
                            ActivityCompat.requestPermissions(this, new String[] { "android.permission.WRITE_EXTERNAL_STORAGE" }, 2);
                        }
                    }
                    else {
                        this.applyWallpaper(this.pendingItemId);
                    }
                    return true;
                }
            }
            case 2: {
                return true;
            }
            case 3: {
                // Builds a SEND intent whose stream is a content URI made of a provider authority
                // followed by the asset path, such as the authority plus
                // "/Gallery30312/gallery_0/beach.jpg". The receiving app reads the image through
                // that provider, so no export or storage permission is involved here. The type is
                // always declared as image/jpeg.
                if (Gallery30312.shareEnabled) {
                    Intent chooser = null;
                    if (Gallery30312.shareEnabled) {
                        final Intent intent = new Intent("android.intent.action.SEND");
                        intent.setType("image/jpeg");
                        String s;
                        if ((s = this.getAssetPath(itemId)) != "") {
                            s = "content://com.mivorio.dev230101.app310734.provider.FileAssetProvider/".concat(String.valueOf(s));
                            intent.putExtra("android.intent.extra.STREAM", Uri.parse(s));
                            chooser = Intent.createChooser(intent, this.getString(R.string.share_using));
                        }
                    }
                    if (chooser != null) {
                        this.startActivity(chooser);
                    }
                    return true;
                }
                // When share is disabled, this break leads to the final return true; the share
                // item is only added while shareEnabled is true anyway.
                break;
            }
        }
        return true;
    }

    @Override
    public void onCreate(Bundle value) {
        super.onCreate(value);
        final IntentFilter filter = new IntentFilter("android.intent.action.WALLPAPER_CHANGED");
        this.registerReceiver(this.wallpaperReceiver, filter);
        if (this.themeId == -1) {
            this.themeId = ThemeUtils.resolveThemeId(this);
        }
        this.setToolbarTitle(R.string.Gallery30312_activity_title);
        this.recyclerView = this.findViewById(R.id.recycler);
        if (this.recyclerView != null) {
            final Display defaultDisplay = ((WindowManager)this.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            // Example: on 1080x1920, min(360, 640) is 360 and 1080/360 is exactly 3, so there are
            // 3 columns of 360. On 1920x1080 the start is again 360, 1920/360 gives 5 with a
            // remainder, the count rises to 6, and the width becomes 1920/6 = 320.
            this.columnWidth = Math.min(defaultDisplay.getWidth() / 3, defaultDisplay.getHeight() / 3);
            this.columnCount = defaultDisplay.getWidth() / this.columnWidth;
            // Comparing the integer quotient with the exact quotient rounds the column count up
            // whenever there is a remainder, so the final width fills the screen without a gap.
            if (this.columnCount < defaultDisplay.getWidth() / (double)this.columnWidth) {
                ++this.columnCount;
            }
            this.columnWidth = defaultDisplay.getWidth() / this.columnCount;
            this.recyclerView.setHasFixedSize(true);
            switch (this.layoutType) {
                default: {
                    this.layoutManager = new LinearLayoutManager(this);
                    break;
                }
                case 1: {
                    this.layoutManager = new GridLayoutManager(this, this.columnCount);
                    break;
                }
                case 0: {
                    this.layoutManager = new LinearLayoutManager(this);
                    break;
                }
            }
            this.recyclerView.setLayoutManager(this.layoutManager);
            // The adapter takes the final column width as the side of each square thumbnail and
            // this activity as the click listener.
            this.adapter = new PhotoAdapter(this, this.columnWidth, this);
            if (this.layoutType == 1) {
                // The spacing decoration is added only for the grid layout.
                this.recyclerView.addItemDecoration(new GridSpacingItemDecoration(this, 4.0f));
            }
            this.recyclerView.setAdapter(this.adapter);
        }
        // The banner goes into contentAdLayout here, and onDelayedAdLoad loads it again into the
        // same layout.
        AdHelper.loadBannerAd(this, this.findViewById(R.id.contentAdLayout), AdConfig.Placement.CONTENT);
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();
        AdHelper.loadBannerAd(this, this.findViewById(R.id.contentAdLayout), AdConfig.Placement.CONTENT);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.unregisterReceiver(this.wallpaperReceiver);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem menuItem) {
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        if (requestCode != 2) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
        else if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            this.applyWallpaper(this.pendingItemId);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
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
        this.setContentView(R.layout.photo_index_main);
    }

    /**
     * Fires on every system wallpaper change but reacts only while a set started by this activity
     * is pending, then clears the flag.
     */
    final class WallpaperReceiver extends BroadcastReceiver
    {
        @Override
        public final void onReceive(final Context context, final Intent intent) {
            if (Gallery30312.this.wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                Gallery30312.this.wallpaperPending = false;
            }
        }
    }

    /**
     * Supplies one square thumbnail per entry of Gallery30312_photo_index_files, loaded from the
     * same asset folder as the full images; the item count is that array's length.
     */
    public static final class PhotoAdapter extends RecyclerView.Adapter
    {
        private final LayoutInflater inflater;
        private AssetImageLoader imageLoader;
        private OnIndexItemClickListener clickListener;
        Resources resources;
        String[] photoFiles;
        int photoFilesArrayId;
        private int thumbnailSize;
        
        public PhotoAdapter(final Context context, final int thumbnailSize, final OnIndexItemClickListener clickListener) {
            super();
            this.inflater = LayoutInflater.from(context);
            this.imageLoader = null;
            this.photoFilesArrayId = R.array.Gallery30312_photo_index_files;
            this.imageLoader = AssetImageLoader.getInstance(context);
            this.resources = context.getResources();
            this.photoFiles = this.resources.getStringArray(this.photoFilesArrayId);
            this.thumbnailSize = thumbnailSize;
            this.clickListener = clickListener;
        }
        
        public final int getItemCount() {
            return this.photoFiles.length;
        }
        
        /**
         * The ImageView is tagged with the asset path before loading. If the loader returns a
         * drawable at once, it is shown and the tag cleared; otherwise the view keeps the tag and
         * the image is left to the target given to the loader.
         */
        public final void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int n) {
            final ThumbnailHolder thumbnailHolder = (ThumbnailHolder)viewHolder;
            if (thumbnailHolder != null && thumbnailHolder.thumbnail != null) {
                final String string = "Gallery30312/gallery_0/" + this.photoFiles[n];
                final ImageViewLoadTarget target = new ImageViewLoadTarget(thumbnailHolder.thumbnail, string);
                thumbnailHolder.thumbnail.setTag(string);
                final BitmapDrawable drawable = this.imageLoader.load(string, target);
                if (drawable != null) {
                    thumbnailHolder.thumbnail.setImageDrawable(drawable);
                    thumbnailHolder.thumbnail.setTag(null);
                }
            }
        }
        
        public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup viewGroup, final int n) {
            // Every holder gets the same thumbnailSize and click listener, and its constructor
            // sizes the image.
            return new ThumbnailHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.index_grid_entry, viewGroup, false), this.thumbnailSize, this.clickListener);
        }
        
        /**
         * Holds one grid cell; the cell's root view handles both taps and long presses.
         */
        public static final class ThumbnailHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener
        {
            private OnIndexItemClickListener clickListener;
            ImageView thumbnail;
            
            public ThumbnailHolder(final View view, final int n, final OnIndexItemClickListener clickListener) {
                super(view);
                this.thumbnail = null;
                this.clickListener = clickListener;
                view.setOnClickListener(this);
                // A context menu is registered only when at least one of its actions is enabled,
                // so otherwise a long press shows nothing.
                if (Gallery30312.wallpaperEnabled || Gallery30312.shareEnabled) {
                    view.setOnCreateContextMenuListener(this);
                }
                this.thumbnail = view.findViewById(R.id.thumbnail);
                if (this.thumbnail != null) {
                    // Sets the thumbnail to an n by n square using LinearLayout.LayoutParams,
                    // which matches a LinearLayout parent in index_grid_entry.
                    this.thumbnail.setLayoutParams(new LinearLayout.LayoutParams(n, n));
                }
            }
            
            public final void onClick(final View view) {
                if (this.clickListener != null) {
                    // getAdapterPosition returns -1 for a holder that is being removed, and that
                    // value is passed on unchanged.
                    this.clickListener.openContentAt(this.getAdapterPosition());
                }
            }
            
            public final void onCreateContextMenu(final ContextMenu contextMenu, final View view, final ContextMenu.ContextMenuInfo contextMenuInfo) {
                // The position becomes the item id of each menu entry, and group ids 1 and 3 match
                // the cases in onContextItemSelected.
                final int adapterPosition = this.getAdapterPosition();
                contextMenu.setHeaderTitle(R.string.photo_context_menu_title);
                if (Gallery30312.wallpaperEnabled) {
                    contextMenu.add(1, adapterPosition, 0, R.string.photo_context_menu_wallpaper);
                }
                if (Gallery30312.shareEnabled) {
                    contextMenu.add(3, adapterPosition, 0, R.string.photo_context_menu_share);
                }
            }
        }
    }
}
