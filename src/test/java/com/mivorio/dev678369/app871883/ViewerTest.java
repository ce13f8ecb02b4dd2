/*
 * Exercises the photo viewer Gallery187593_Content reached from the gallery. It covers paging and
 * titles, the captions toggle across pages and recreation, sharing through the app's FileProvider,
 * setting a wallpaper once a storage permission is granted, and AspectRatioImageView's measuring.
 * Tests open the viewer through Screens, so it receives the intent a tapped gallery item sends.
 * They then reach each page's view through the adapter's fragment references, idling the main
 * looper after moving the pager.
 */
package com.mivorio.dev678369.app871883;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.View.MeasureSpec;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class ViewerTest {

    /**
     * Returns the controller rather than the activity so a test can recreate the viewer.
     */
    private static ActivityController<Gallery187593_Content> openViewerOn(int photo) {
        return Screens.tap(Screens.openGallery(), photo, Gallery187593_Content.class);
    }

    /**
     * Looks up the page's fragment in the adapter by index and returns its view. Callers move the
     * pager and idle the looper first, so the fragment is in place.
     */
    private static View page(Gallery187593_Content viewer, int index) {
        return viewer.photoAdapter.fragmentRefs.get(index).get().getView();
    }

    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void opensOnTheTappedPhotoAndSwipesThroughTitledPhotos() throws Exception {
        // The viewer is built only from the intent the tap started, so page 2 here proves the
        // tapped position travels in that intent.
        Gallery187593_Content viewer = openViewerOn(2).get();
        assertEquals(2, viewer.pager.getCurrentItem());
        assertEquals("Blue tank", text(page(viewer, 2), R.id.title));

        viewer.pager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        View green = page(viewer, 1);
        assertEquals("Green tank", text(green, R.id.title));
        assertEquals("A tank in green.", text(green, R.id.caption));
        ImageView photo = (ImageView) green.findViewById(R.id.photo);
        // The bitmap arrives from background work, so the test polls for it before checking its
        // width.
        Screens.waitFor(() -> photo.getDrawable() != null);
        assertEquals(640, ((BitmapDrawable) photo.getDrawable()).getBitmap().getWidth());

        // Started without the gallery's intent, the viewer falls back to page 0.
        Gallery187593_Content plain = Robolectric.setupActivity(Gallery187593_Content.class);
        assertEquals(0, plain.pager.getCurrentItem());
        // not pinned: the manifest's unpinned theme stays, though the pinned one is at hand
        assertEquals(R.style.DetailOverrides_UnpinnedNoImage, (int) ReflectionHelpers.getField(plain, "mThemeResource"));
        assertEquals(R.style.DetailOverrides_PinnedNoImage, plain.getThemeResId());

        // Up only finishes the viewer; no other screen is started.
        shadowOf(viewer).clickMenuItem(android.R.id.home);
        assertTrue(viewer.isFinishing());
    }

    @Test
    public void captionsToggleOnEveryPageAndSurviveRecreation() {
        ActivityController<Gallery187593_Content> controller = openViewerOn(2);
        // One toggle hides the panel on every existing page, not only the current one.
        shadowOf(controller.get()).clickMenuItem(R.id.captions);
        assertEquals(View.GONE, page(controller.get(), 1).findViewById(R.id.caption_panel).getVisibility());
        assertEquals(View.GONE, page(controller.get(), 2).findViewById(R.id.caption_panel).getVisibility());

        // The hidden state must outlive recreation and reach a page shown after paging to it.
        Gallery187593_Content viewer = controller.recreate().get();
        viewer.pager.setCurrentItem(0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, page(viewer, 0).findViewById(R.id.caption_panel).getVisibility());
        assertEquals(View.GONE, page(viewer, 2).findViewById(R.id.caption_panel).getVisibility());

        // A second toggle shows the panels again.
        shadowOf(viewer).clickMenuItem(R.id.captions);
        assertEquals(View.VISIBLE, page(viewer, 0).findViewById(R.id.caption_panel).getVisibility());
        assertEquals(View.VISIBLE, page(viewer, 1).findViewById(R.id.caption_panel).getVisibility());
    }

    @Test
    public void sharesTheCurrentPhotoThroughTheFileProvider() throws Exception {
        // Page 1 is the green tank, whose asset bytes are the expected shared content.
        Gallery187593_Content viewer = openViewerOn(1).get();
        byte[] green = Screens.bytes(viewer.getAssets().open("Gallery187593/gallery_0/green_tank.jpg"));
        // Sharing is started twice, once from the menu and once from item 1 of the photo's
        // long-press menu; the loop below checks both.
        shadowOf(viewer).clickMenuItem(R.id.share);
        Screens.longPressAndChoose(page(viewer, 1).findViewById(R.id.photo), 1);

        for (int i = 0; i < 2; i++) {
            // Each start wraps the send intent in EXTRA_INTENT, as a chooser does. The stream must
            // come from the app's provider authority, carry read permission and yield the asset's
            // bytes.
            Intent send = shadowOf(viewer).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
            Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
            assertEquals(viewer.getPackageName() + ".provider", uri.getAuthority());
            assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
            assertArrayEquals(green, Screens.bytes(viewer.getContentResolver().openInputStream(uri)));
        }
        // when the copy fails, there is nothing to share
        File files = viewer.getFilesDir();
        // Replacing the files directory with a plain file makes the copy fail.
        for (File copy : files.listFiles()) copy.delete();
        assertTrue(files.delete() && files.createNewFile());
        shadowOf(viewer).clickMenuItem(R.id.share);
        assertNull(shadowOf(viewer).getNextStartedActivity());
    }

    @Test
    public void setsTheCurrentPhotoAsWallpaperOnceStorageIsGranted() throws Exception {
        // Installed before opening the viewer so that saving the wallpaper can insert into it.
        Screens.installMediaStore();
        Gallery187593_Content viewer = openViewerOn(2).get();
        // Item 0 of the long-press menu sets the wallpaper; without the permission it only
        // requests storage access.
        Screens.longPressAndChoose(page(viewer, 2).findViewById(R.id.photo), 0);
        ShadowActivity.PermissionsRequest request = shadowOf(viewer).getLastRequestedPermission();
        assertArrayEquals(new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE }, request.requestedPermissions);

        // The grant alone triggers nothing; the result callback is called directly so the viewer
        // sees the grant.
        shadowOf(viewer.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        viewer.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[] { PackageManager.PERMISSION_GRANTED });
        // The menu repeats the action, giving two saves and two starts in total.
        shadowOf(viewer).clickMenuItem(R.id.set_as_wallpaper);
        for (int i = 2; i >= 1; i--) {  // latest first
            // Each save inserts a new row, so the fake provider gives _id 1, then 2;
            // getNextStartedActivity hands back the later start first.
            Intent attach = shadowOf(viewer).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
            assertEquals(Uri.parse("content://media/external/images/media/" + i), attach.getData());
        }
        // Both saves write this one file, which ends up holding the blue tank asset.
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                "Tank Wallpaper/wallpaper.jpg");
        assertArrayEquals(Screens.bytes(viewer.getAssets().open("Gallery187593/gallery_0/blue_tank.jpg")),
                Files.readAllBytes(saved.toPath()));
    }

    /**
     * Builds the view inside a 400x400 FrameLayout with the id its reference attribute names,
     * gives it a 200x100 bitmap and measures it within AT_MOST bounds.
     */
    private static AspectRatioImageView measured(String fit, String widthRatio, int width, int height) {
        FrameLayout reference = new FrameLayout(RuntimeEnvironment.getApplication());
        reference.setId(R.id.pager);
        reference.setLayoutParams(new FrameLayout.LayoutParams(400, 400));
        AspectRatioImageView view = new AspectRatioImageView(reference.getContext(), Robolectric.buildAttributeSet()
                .addAttribute(R.attr.fit, fit).addAttribute(R.attr.widthRatio, widthRatio)
                .addAttribute(R.attr.reference, "@id/pager").build());
        reference.addView(view);
        view.setImageDrawable(new BitmapDrawable(reference.getResources(),
                Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888)));
        view.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST));
        return view;
    }

    @Test
    public void aspectRatioImageViewFitsItsDrawable() {
        // A 2:1 drawable within 300x300 takes the full width of 300 and half of it, 150, as
        // height.
        AspectRatioImageView both = measured("width|height", "1.0", 300, 300);
        assertEquals(300, both.getMeasuredWidth());
        assertEquals(150, both.getMeasuredHeight());
        // a scrolling parent leaves the height open
        both.measure(MeasureSpec.makeMeasureSpec(300, MeasureSpec.AT_MOST), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        assertEquals(150, both.getMeasuredHeight());
        // Fitting the width only, within 200, gives height 200 / 2 = 100.
        assertEquals(100, measured("width", "1.0", 200, 300).getMeasuredHeight());
        // Fitting the height only, within 120, gives width 120 * 2 = 240.
        assertEquals(240, measured("height", "1.0", 300, 120).getMeasuredWidth());
        // the reference ancestor caps the width at 400 * 0.5
        AspectRatioImageView capped = measured("width|height", "0.5", 300, 300);
        // The capped width of 200 keeps the 2:1 ratio, so the height is 100.
        assertEquals(200, capped.getMeasuredWidth());
        assertEquals(100, capped.getMeasuredHeight());
    }
}
