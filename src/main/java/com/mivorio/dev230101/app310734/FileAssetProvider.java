/*
 * Read-only content provider that serves the app's bundled assets, using the URI path without its
 * leading slash as the asset name. Both open methods return an AssetFileDescriptor from
 * AssetManager.openFd and turn any IOException into a FileNotFoundException with a formatted
 * message. query opens the same asset only to learn its length and returns a one-row cursor of
 * name, optional size, type and data. insert, delete and update change nothing and return null or
 * 0.
 */
package com.mivorio.dev230101.app310734;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.provider.OpenableColumns;

import java.io.FileNotFoundException;
import java.io.IOException;

public class FileAssetProvider extends ContentProvider {

    private AssetManager assetManager;

    @Override
    public boolean onCreate() {
        assetManager = getContext().getAssets();
        return true;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        // Every URI is typed as JPEG, whatever the asset's extension; query reports the same type.
        return "image/jpeg";
    }

    @Override
    public ParcelFileDescriptor openFile(final Uri uri, final String mode) {
        return null;
    }

    private static String errorMessageFor(Uri uri) {
        return MivorioApplication.getAppContext().getString(R.string.unable_to_open_file, uri);
    }

    @Override
    public AssetFileDescriptor openAssetFile(final Uri uri, final String mode) throws FileNotFoundException {
        // Drops the leading slash: a path of /photos/a.jpg becomes the asset name photos/a.jpg.
        String fileName = uri.getPath().substring(1);
        if (fileName == null) {
            throw new FileNotFoundException(errorMessageFor(uri));
        }

        try {
            // openFd only works on assets stored uncompressed, so a compressed asset fails here
            // just like a missing one.
            return assetManager.openFd(fileName);
        } catch (IOException e) {
            throw new FileNotFoundException(errorMessageFor(uri));
        }
    }

    @Override
    public AssetFileDescriptor openTypedAssetFile(final Uri uri, final String mimeTypeFilter, final Bundle opts) throws FileNotFoundException {
        String fileName = uri.getPath().substring(1);
        if (fileName == null) {
            throw new FileNotFoundException(errorMessageFor(uri));
        }

        try {
            return assetManager.openFd(fileName);
        } catch (IOException e) {
            throw new FileNotFoundException(errorMessageFor(uri));
        }
    }

    @Override
    public Cursor query (final Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        long size = 0;
        String fileName = uri.getPath().substring(1);
        if (fileName != null) {
            try {
                AssetFileDescriptor afd = assetManager.openFd(fileName);
                if (afd != null) {
                    // Only the length is wanted, so the descriptor is closed straight away.
                    size = afd.getLength();
                    try {
                        afd.close();
                    } catch (IOException e) {
                        // NOP - we tried. Just a precaution.
                    }
                }
            } catch (IOException e) {
                // NOP - size stays 0
            }
        }
        // With size 0 the SIZE column is left out, so a missing, unreadable or empty asset shows
        // no size; a 2048-byte asset gives four columns with 2048 as SIZE.
        String[] columns = size == 0 ? new String[] {OpenableColumns.DISPLAY_NAME, MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns.DATA}
                : new String[] {OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE, MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns.DATA};
        MatrixCursor c = new MatrixCursor(columns);
        // DATA repeats the last path segment, the same value used as the display name; projection
        // and selection are ignored.
        Object[] values = size == 0 ? new Object[] {uri.getLastPathSegment(), "image/jpeg", uri.getLastPathSegment()}
                : new Object[] {uri.getLastPathSegment(), size, "image/jpeg", uri.getLastPathSegment()};
        c.addRow(values);
        return c;
    }

}
