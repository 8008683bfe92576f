/*
 * Exercises the app's content providers through the application ContentResolver. FileAssetProvider
 * must report the name, size and type for an asset path, stream its bytes and reject a missing
 * asset. FileProviderWrapper must turn a file in the files folder into a uri that reads back the
 * same bytes.
 */
package com.mivorio.dev230101.app310734;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileNotFoundException;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class ProvidersTest {

    /**
     * Paths after this authority are asset paths, the same paths the tests use to read the assets
     * directly.
     */
    private static final String ASSETS = "content://com.mivorio.dev230101.app310734.provider.FileAssetProvider/";
    private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

    @Test
    public void fileAssetProviderServesASharedPhoto() throws Exception {
        Uri photo = Uri.parse(ASSETS + "Gallery30312/gallery_0/photo_1.jpg");
        byte[] asset = UserActions.read(RuntimeEnvironment.getApplication().getAssets().open("Gallery30312/gallery_0/photo_1.jpg"));
        // try-with-resources closes the cursor even when an assertion fails.
        try (Cursor row = resolver.query(photo, null, null, null, null)) {
            row.moveToFirst();
            assertEquals("photo_1.jpg", row.getString(row.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
            // The reported size equals the asset's byte count.
            assertEquals(asset.length, row.getLong(row.getColumnIndex(OpenableColumns.SIZE)));
            assertEquals("image/jpeg", row.getString(row.getColumnIndex("mime_type")));
        }
        assertEquals("image/jpeg", resolver.getType(photo));
        assertArrayEquals(asset, UserActions.read(resolver.openInputStream(photo)));
    }

    @Test
    public void aMissingAssetIsNotFoundAndHasNoSize() throws Exception {
        Uri missing = Uri.parse(ASSETS + "Gallery30312/gallery_0/none.jpg");
        try (Cursor row = resolver.query(missing, null, null, null, null)) {
            // For a missing asset the row has no SIZE column, so its index is -1.
            assertEquals(-1, row.getColumnIndex(OpenableColumns.SIZE));
        }
        try {
            resolver.openInputStream(missing);
            fail();
        } catch (FileNotFoundException e) {
            // The message names the full uri.
            assertEquals("Unable to open file " + missing, e.getMessage());
        }
    }

    @Test
    public void fileProviderWrapperServesTheFilesFolder() throws Exception {
        File copy = new File(RuntimeEnvironment.getApplication().getFilesDir(), "1.jpg");
        Files.write(copy.toPath(), new byte[] {1, 2, 3});
        // This authority differs from the FileAssetProvider one.
        Uri uri = FileProviderWrapper.getUriForFile(RuntimeEnvironment.getApplication(), "com.mivorio.dev230101.app310734.provider", copy);
        assertArrayEquals(new byte[] {1, 2, 3}, UserActions.read(resolver.openInputStream(uri)));
    }
}
