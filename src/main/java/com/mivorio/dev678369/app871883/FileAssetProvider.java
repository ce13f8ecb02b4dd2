/*
 * A content provider that serves files packed in the app's assets. The URI path, minus its leading
 * slash, names the asset. query answers with a single metadata row, and the two asset-open methods
 * return the asset's descriptor. Writes change nothing, and every URI is reported as image/jpeg
 * whatever the file holds.
 */
package com.mivorio.dev678369.app871883;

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
        // All reads depend on this AssetManager, fetched once when the provider is created.
        this.assetManager = this.getContext().getAssets();
        return true;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return "image/jpeg";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {

        long length = 0;

        // Dropping the first character turns "/images/a.jpg" into the asset path "images/a.jpg".
        String path = uri.getPath().substring(1);
        if ( path != null ) try {
            // openFd throws an IOException for compressed assets or missing files, leaving length
            // at 0.
            AssetFileDescriptor afd = this.assetManager.openFd(path);
            if ( afd != null ) {
                length = afd.getLength();
                afd.close();
            }
        } catch (IOException ex) {
            // do nothing
        }

        // When the size is unknown, the SIZE column is left out rather than reported as zero.
        String[] columns = length == 0 ? new String[] {
                OpenableColumns.DISPLAY_NAME,
                MediaStore.MediaColumns.MIME_TYPE,
                MediaStore.MediaColumns.DATA
        } : new String[] {
                OpenableColumns.DISPLAY_NAME,
                OpenableColumns.SIZE,
                MediaStore.MediaColumns.MIME_TYPE,
                MediaStore.MediaColumns.DATA
        };
        MatrixCursor cursor = new MatrixCursor(columns);
        if ( length == 0 )
            cursor.addRow(new Object[] {uri.getLastPathSegment(), "image/jpeg", uri.getLastPathSegment()});
        else
            cursor.addRow(new Object[] {uri.getLastPathSegment(), length, "image/jpeg", uri.getLastPathSegment()});
        return cursor;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }


    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        // openAssetFile is overridden and does not call this, so descriptor reads go through
        // openFd instead.
        return null;
    }

    @Override
    public AssetFileDescriptor openAssetFile(Uri uri, String mode) throws FileNotFoundException {
        String path = uri.getPath().substring(1);
        if ( path == null ) throw new FileNotFoundException(buildErrorMessage(uri));
        try {
            // The caller owns the returned descriptor and must close it.
            return this.assetManager.openFd(path);
        } catch (IOException ex) {
            // Any open failure surfaces as FileNotFoundException, the only checked exception this
            // method can throw.
            throw new FileNotFoundException(buildErrorMessage(uri));
        }
    }

    @Override
    public AssetFileDescriptor openTypedAssetFile(Uri uri, String mimeTypeFilter, Bundle opts) throws FileNotFoundException {
        String path = uri.getPath().substring(1);
        if ( path == null ) throw new FileNotFoundException(buildErrorMessage(uri));
        try {
            return this.assetManager.openFd(path);
        } catch (IOException ex) {
            throw new FileNotFoundException(buildErrorMessage(uri));
        }
    }

    private static String buildErrorMessage(Uri uri) {
        // Formats an application string resource with the URI, so the message needs the
        // application instance.
        return MivorioApplication.getInstance().getString(R.string.unable_to_open_file, uri);
    }

}
