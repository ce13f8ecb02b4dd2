/*
 * Shared helpers for the Robolectric tests. They open screens by tapping list items as a user
 * would, pick context-menu items, read streams whole, poll for background work and install a fake
 * MediaStore provider. tap reads the intent that the click started from the current activity's
 * shadow and builds the target activity from it. The list must therefore be laid out, with a child
 * at the given position, before the call.
 */
package com.mivorio.dev678369.app871883;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Opens the app's screens the way a user reaches them, and waits for background work. */
final class Screens {

    private Screens() {
    }

    /** Taps an item of the screen's list and starts the screen that the tap asks for. */
    static <T extends Activity> ActivityController<T> tap(Activity from, int position, Class<T> screen) {
        ((RecyclerView) from.findViewById(R.id.recycler)).getChildAt(position).performClick();
        // getChildAt above counts attached child views, so position equals the adapter position
        // only while the list sits at its top. The started intent is taken off the shadow's queue,
        // so a later call sees the next one.
        return Robolectric.buildActivity(screen, shadowOf(from).getNextStartedActivity()).setup();
    }

    static Gallery187593 openGallery() {
        // The dashboard's first list item leads to the gallery.
        return tap(Robolectric.setupActivity(Dashboard.class), 0, Gallery187593.class).get();
    }

    /** Long-presses the view and picks an item of the context menu it shows. */
    static void longPressAndChoose(View view, int item) {
        view.performLongClick();
        // Assumes the long press showed an AlertDialog as the latest dialog; any other dialog
        // fails the cast.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(item);
    }

    static byte[] bytes(InputStream in) throws IOException {
        // Closes the caller's stream even when reading throws.
        try (InputStream stream = in) {
            return stream.readAllBytes();
        }
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Up to 1000 rounds of a 5 ms sleep plus a main-looper idle, about 5 seconds. On time-out
        // it returns quietly, so the caller's next assertion is what fails.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** MediaStore's images table: finds rows by _data and inserts new ones. */
    static void installMediaStore() {
        Robolectric.setupContentProvider(MediaStoreImages.class, MediaStore.AUTHORITY);
    }

    /**
     * Inserted _data paths in insertion order; a row's _id is its 1-based position here.
     */
    public static final class MediaStoreImages extends ContentProvider {
        private final List<String> paths = new ArrayList<>();

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return "image/jpeg"; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor cursor = new MatrixCursor(new String[] { MediaStore.Images.Media._ID });
            // The selection text is ignored and args[0] is taken as the path, so a query without
            // args throws. After inserting paths a then b, querying b gives _id 2, and an unknown
            // path gives an empty cursor.
            int id = paths.indexOf(args[0]);
            if (id >= 0) cursor.addRow(new Object[] { id + 1 });
            return cursor;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            paths.add(values.getAsString(MediaStore.Images.Media.DATA));
            // The id equals the list size after adding, which is the same _id that query later
            // reports for this path.
            return ContentUris.withAppendedId(uri, paths.size());
        }
    }
}
