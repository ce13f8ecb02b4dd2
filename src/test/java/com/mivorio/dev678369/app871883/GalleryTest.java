/*
 * Robolectric tests of the gallery screen, driven through the Screens helpers. They cover
 * thumbnail decoding and spacing, the viewer intent on tap, sharing through the asset content
 * provider, and setting a wallpaper by saving the photo to public storage and attaching it, with
 * its permission and fallback paths. RED and GREEN are two asset photos, and PROVIDER is the
 * authority in the shared URIs.
 */
package com.mivorio.dev678369.app871883;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.OpenableColumns;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileNotFoundException;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest {

    @Test
    public void showsTheSpacedThumbnailsOnceDecoded() throws Exception {
        Gallery187593 gallery = Screens.openGallery();
        RecyclerView grid = (RecyclerView) gallery.findViewById(R.id.recycler);
        // The gallery lists three photos.
        assertEquals(3, grid.getAdapter().getItemCount());
        ImageView first = (ImageView) grid.getChildAt(0).findViewById(R.id.thumbnail);

        for (int i = 0; i < 3; i++) {
            ImageView thumbnail = (ImageView) grid.getChildAt(i).findViewById(R.id.thumbnail);
            // A tag clears only when ImageLoadCallback applies the decoded image, so this waits
            // for the Glide load.
            Screens.waitFor(() -> thumbnail.getTag() == null);
            assertNull(thumbnail.getTag());
            // Each thumbnail arrives decoded 160 px wide.
            assertEquals(160, ((BitmapDrawable) thumbnail.getDrawable()).getBitmap().getWidth());
        }
        // a view that has moved on to another photo keeps what it shows
        ImageView moved = new ImageView(gallery);
        // The view waits for RED, so a GREEN result has to be ignored.
        moved.setTag(RED);
        new ImageLoadCallback(moved, GREEN).onImageLoaded((BitmapDrawable) first.getDrawable());
        assertNull(moved.getDrawable());
        Rect offsets = new Rect();
        // Decoration 0 is the spacing decoration, giving 2 px on every side.
        grid.getItemDecorationAt(0).getItemOffsets(offsets, grid.getChildAt(0), grid, new RecyclerView.State());
        assertEquals(new Rect(2, 2, 2, 2), offsets);
    }

    @Test
    public void tapOpensTheViewerOnThatPhoto() {
        Gallery187593 gallery = Screens.openGallery();
        ((RecyclerView) gallery.findViewById(R.id.recycler)).getChildAt(2).performClick();
        Intent viewer = shadowOf(gallery).getNextStartedActivity();
        assertEquals(Gallery187593_Content.class.getName(), viewer.getComponent().getClassName());
        // The viewer gets the tapped position under index_position; the default of -1 would mean
        // it is missing.
        assertEquals(2, viewer.getIntExtra("index_position", -1));
    }

    @Test
    public void longPressSharesThePhotoThroughTheAssetProvider() throws Exception {
        Gallery187593 gallery = Screens.openGallery();
        // Item 1 of the long-press menu shares the photo.
        Screens.longPressAndChoose(((RecyclerView) gallery.findViewById(R.id.recycler)).getChildAt(1), 1);

        Intent send = shadowOf(gallery).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The URI path is the asset path itself, under the provider's authority.
        assertEquals("content://" + PROVIDER + "/" + GREEN, uri.toString());

        ContentResolver resolver = gallery.getContentResolver();
        byte[] photo = Screens.bytes(gallery.getAssets().open(GREEN));
        // The provider reports a JPEG type, the file name as display name and the asset's byte
        // length as size.
        assertEquals("image/jpeg", resolver.getType(uri));
        try (Cursor row = resolver.query(uri, null, null, null, null)) {
            assertTrue(row.moveToFirst());
            assertEquals("green_tank.jpg", row.getString(row.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
            assertEquals(photo.length, row.getLong(row.getColumnIndex(OpenableColumns.SIZE)));
        }
        // The descriptor streams exactly the asset's bytes.
        assertArrayEquals(photo, Screens.bytes(resolver.openAssetFileDescriptor(uri, "r").createInputStream()));
    }

    @Test
    public void assetProviderRefusesUnknownPaths() throws Exception {
        // A path with no asset behind it.
        Uri missing = Uri.parse("content://" + PROVIDER + "/Gallery187593/none.jpg");
        ContentResolver resolver = Screens.openGallery().getContentResolver();
        try (Cursor row = resolver.query(missing, null, null, null, null)) {
            // The query still returns a cursor, but it has no SIZE column.
            assertEquals(-1, row.getColumnIndex(OpenableColumns.SIZE));
        }
        try {
            resolver.openAssetFileDescriptor(missing, "r");
            fail();
        } catch (FileNotFoundException e) {
            // Opening the path fails with a FileNotFoundException that names the URI.
            assertEquals("Unable to open file: " + missing, e.getMessage());
        }
    }

    @Test
    public void longPressSetsTheWallpaperOnceStorageIsGranted() throws Exception {
        Screens.installMediaStore();
        Gallery187593 gallery = Screens.openGallery();
        View item = ((RecyclerView) gallery.findViewById(R.id.recycler)).getChildAt(0);
        // With a rationale due, the first attempt shows an explaining dialog, and its positive
        // button then asks for the permission.
        shadowOf(gallery.getPackageManager()).setShouldShowRequestPermissionRationale(STORAGE, true);
        // Item 0 of the long-press menu sets the wallpaper.
        Screens.longPressAndChoose(item, 0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.PermissionsRequest request = shadowOf(gallery).getLastRequestedPermission();
        assertArrayEquals(new String[] { STORAGE }, request.requestedPermissions);

        shadowOf(gallery.getApplication()).grantPermissions(STORAGE);
        // Delivering the granted result resumes the pending wallpaper action.
        gallery.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[] { PackageManager.PERMISSION_GRANTED });
        Intent attach = shadowOf(gallery).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        // The first saved image gets media id 1.
        assertEquals(Uri.parse("content://media/external/images/media/1"), attach.getData());
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                "Tank Wallpaper/wallpaper.jpg");
        // The saved file holds RED's exact bytes under Pictures/Tank Wallpaper.
        assertArrayEquals(Screens.bytes(gallery.getAssets().open(RED)), Files.readAllBytes(saved.toPath()));

        // once granted, the next photo goes straight through under the next free name
        Screens.longPressAndChoose(item, 0);
        attach = shadowOf(gallery).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // The second save gets media id 2.
        assertEquals(Uri.parse("content://media/external/images/media/2"), attach.getData());
        assertTrue(new File(saved.getParentFile(), "wallpaper1.jpg").exists());
    }

    @Test
    public void wallpaperFallsBackWhenNothingTakesThePhoto() {
        Screens.installMediaStore();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        // checkActivities makes a start fail when no activity matches the intent, so nothing can
        // take the attached photo.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Gallery187593 gallery = Screens.openGallery();
        View item = ((RecyclerView) gallery.findViewById(R.id.recycler)).getChildAt(0);
        // A wallpaper change the app did not start shows no toast.
        gallery.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, ShadowToast.shownToastCount());

        // no picker either: the wallpaper is set directly, and its change is confirmed once
        Screens.longPressAndChoose(item, 0);
        gallery.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        gallery.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals("Wallpaper set successfully", ShadowToast.getTextOfLatestToast());

        // with the system picker there, it is opened instead
        shadowOf(gallery.getPackageManager()).addActivityIfNotPresent(new ComponentName("system", "Picker"));
        IntentFilter picker = new IntentFilter(Intent.ACTION_SET_WALLPAPER);
        picker.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(gallery.getPackageManager()).addIntentFilterForActivity(new ComponentName("system", "Picker"), picker);
        Screens.longPressAndChoose(item, 0);
        // The picker is started instead of setting the wallpaper directly.
        assertEquals(Intent.ACTION_SET_WALLPAPER, shadowOf(gallery).getNextStartedActivity().getAction());
    }

    /**
     * The asset provider's authority, which every shared URI begins with.
     */
    private static final String PROVIDER = "com.mivorio.dev678369.app871883.provider.FileAssetProvider";
    private static final String RED = "Gallery187593/gallery_0/red_tank.jpg";
    private static final String GREEN = "Gallery187593/gallery_0/green_tank.jpg";
    private static final String STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
}
