/*
 * Shows a swipeable pager of photos bundled as assets and listed in resource string arrays, with
 * captions that can be toggled, and options to share a photo or set it as wallpaper.
 * PhotoPagerAdapter creates a PhotoViewerFragment for each photo-file entry and keeps weak
 * references to them, so a caption toggle reaches pages that already exist while new pages read
 * captionsVisible when they are built. Setting a wallpaper goes through a storage-permission
 * check, then exports the asset to public Pictures, finds or adds its MediaStore row and offers it
 * in a chooser, with WallpaperManager as the fallback. Sharing copies the asset into private
 * storage and sends a content Uri. Caption visibility is saved in the instance Bundle and read
 * back on recreation.
 */
package com.mivorio.dev678369.app871883;

import android.Manifest;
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
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class Gallery187593_Content extends MivorioActivity implements ViewPager.OnPageChangeListener {
    /**
     * Static, so every instance of this activity uses the same helper; isPinned asks it with the
     * key "none".
     */
    private static MivorioActivity.PinHelper sharedHelper = new MivorioActivity.PinHelper();

    @Override
    protected final boolean isPinned() {
        return sharedHelper.isPinned(this, "none");
    }

    @Override
    public final int getThemeResId() {
        // Each of the two unpinned detail styles is replaced by its pinned form, and any other
        // theme is returned unchanged.
        int currentTheme = super.getThemeResId();
        if (currentTheme == R.style.DetailOverrides_UnpinnedWithBackgroundImage) {
            return R.style.DetailOverrides_PinnedWithBackgroundImage;
        }
        if (currentTheme == R.style.DetailOverrides_UnpinnedNoImage) {
            return R.style.DetailOverrides_PinnedNoImage;
        }
        return currentTheme;
    }

    @Override
    public final String[] getActivityClassNames() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected final String getActivityTitle() {
        return getString(R.string.Gallery187593_activity_title);
    }

    @Override
    protected final String getContentType() {
        return "Photo";
    }

    @Override
    protected final boolean isDetailActivity() {
        return true;
    }

    @Override
    protected final void setLayout() {
        setContentView(R.layout.photo_main);
    }

    /**
     * Registered in onCreate for wallpaper-changed broadcasts. It shows the success toast only
     * while wallpaperPending is set by this activity, so wallpaper changes made elsewhere show
     * nothing, and it clears the flag so each request gives one toast.
     */
    final class WallpaperChangedReceiver extends BroadcastReceiver {
        private WallpaperChangedReceiver() {
        }

        @Override
        public final void onReceive(Context context, Intent intent) {
            if (Gallery187593_Content.this.wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                Gallery187593_Content.this.wallpaperPending = false;
            }
        }
    }

    PhotoPagerAdapter photoAdapter;
    PhotoViewPager pager;
    private final BroadcastReceiver wallpaperChangedReceiver = new WallpaperChangedReceiver();
    private boolean wallpaperPending = false;
    int currentIndex = -1;
    /**
     * When true, onCreate opens the pager at the index_position extra of the launching intent.
     */
    private boolean scrollToIntentIndex = true;
    private boolean wallpaperSupported = !WallpaperUtils.isUnsupported();
    private boolean shareEnabled = true;
    private boolean captionsEnabled = true;
    /**
     * Field initializers run in order, so this starts as captionsEnabled; onCreate and
     * onRestoreInstanceState then overwrite it from any saved Bundle.
     */
    private boolean captionsVisible = this.captionsEnabled;
    private ThumbnailLoader thumbnailLoader = null;
    /**
     * Set to REQUEST_SAVE_FOR_WALLPAPER before a permission request, so the rationale dialog's
     * callback sends the same code that onRequestPermissionsResult looks for.
     */
    private int permissionRequestCode;
    private static final int REQUEST_SAVE_FOR_WALLPAPER = 2;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initActivity();
        if (savedInstanceState != null) {
            this.captionsVisible = savedInstanceState.getBoolean("CaptionState", true);
        }
        else {
            this.captionsVisible = this.captionsEnabled;
        }
        // Obtained before the adapter is created because getItem passes it to every new fragment.
        this.thumbnailLoader = ThumbnailLoader.getInstance(this);
        final IntentFilter wallpaperFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        // Paired with unregisterReceiver in onDestroy; the receiver lives as long as the activity.
        this.registerReceiver(this.wallpaperChangedReceiver, wallpaperFilter);
        this.photoAdapter = new PhotoPagerAdapter(this.getSupportFragmentManager());
        (this.pager = this.findViewById(R.id.pager)).setPageMargin((int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16.0f, this.getResources().getDisplayMetrics()));
        this.pager.setAdapter(this.photoAdapter);
        this.pager.setOnPageChangeListener(this);
        if (this.scrollToIntentIndex) {
            final Bundle extras = this.getIntent().getExtras();
            int indexPosition = -1;
            if (extras != null) {
                indexPosition = extras.getInt("index_position", -1);
            }
            // Jumps without animation. A missing extra, or no extras at all, leaves -1 and keeps
            // the first page.
            if (indexPosition != -1) {
                this.pager.setCurrentItem(indexPosition, false);
            }
        }
        AdLoader.loadBanner(this, this.findViewById(R.id.contentAdLayout), AdConfig.Placement.CONTENT);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.unregisterReceiver(this.wallpaperChangedReceiver);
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
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public final void onPageScrollStateChanged(final int state) {
    }

    /**
     * Applies the caption state to the page at position and the next one; applyCaptionState
     * ignores the next one on the last page.
     */
    @Override
    public final void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {
        this.applyCaptionState(position, this.captionsVisible, false);
        this.applyCaptionState(position + 1, this.captionsVisible, false);
    }

    @Override
    public final void onPageSelected(final int position) {
        // The selected page gets its caption state again, so a page built during the swipe matches
        // the current toggle.
        this.pager.activeView = null;
        this.applyCaptionState(position, this.captionsVisible, false);
    }

    @Override
    public final void reloadAds() {
        super.reloadAds();
        AdLoader.loadBanner(this, this.findViewById(R.id.contentAdLayout), AdConfig.Placement.CONTENT);
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        this.getMenuInflater().inflate(R.menu.photo_viewer_options_menu, menu);
        // Items for disabled features come out of the inflated XML menu; the share item is added
        // in code below instead.
        if (menu != null) {
            if (!this.captionsEnabled) {
                menu.removeItem(R.id.captions);
            }
            if (!this.wallpaperSupported) {
                menu.removeItem(R.id.set_as_wallpaper);
            }
        }
        if (this.shareEnabled) {
            // Group 0 and order 0; the item always sits in the action bar as an icon.
            final MenuItem shareItem = menu.add(0, R.id.share, 0, R.string.options_menu_share);
            if (shareItem != null) {
                shareItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                shareItem.setIcon(R.drawable.ic_share_black_24dp);
            }
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case R.id.captions: {
                // Only the current page animates the change. Other live pages switch at once
                // through fragmentRefs, and pages created later read captionsVisible in getItem.
                this.captionsVisible = !this.captionsVisible;
                final int currentItem = this.pager.getCurrentItem();
                this.applyCaptionState(currentItem, this.captionsVisible, true);
                for (int i = 0; i < this.photoAdapter.getCount(); ++i) {
                    Fragment fragment;
                    // The entry is missing if the page was never built, and get() returns null
                    // after destroyItem cleared it or the fragment was collected; either way the
                    // page is skipped.
                    final WeakReference<Fragment> weakReference = this.photoAdapter.fragmentRefs.get(i);
                    if (weakReference != null) {
                        fragment = weakReference.get();
                    }
                    else {
                        fragment = null;
                    }
                    final PhotoViewerFragment photoViewerFragment = (PhotoViewerFragment)fragment;
                    if (i != currentItem && photoViewerFragment != null) {
                        photoViewerFragment.setCaptionsVisible(this.captionsVisible, false);
                    }
                }
                return true;
            }
            case R.id.share: {
                final Intent shareChooser = this.createShareChooser(this.pager.getCurrentItem());
                if (shareChooser != null) {
                    this.startActivity(shareChooser);
                }
                return true;
            }
            case R.id.set_as_wallpaper: {
                this.setAsWallpaper();
                return true;
            }
            default: {
                return super.onOptionsItemSelected(menuItem);
            }
        }
    }

    private void setAsWallpaper() {
        this.permissionRequestCode = REQUEST_SAVE_FOR_WALLPAPER;
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // The user declined before, so a dialog explains first. Both buttons share one
            // listener, and only OK sends the request; Cancel does nothing.
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                this.showPermissionRationale(this.getString(R.string.file_save_permission_request), new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(final DialogInterface dialogInterface, final int which) {
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            ActivityCompat.requestPermissions(Gallery187593_Content.this, new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE }, Gallery187593_Content.this.permissionRequestCode);
                        }
                    }
                });
                return;
            }
            ActivityCompat.requestPermissions(this, new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE }, REQUEST_SAVE_FOR_WALLPAPER);
        }
        else {
            // Permission is already granted, so the current page is applied straight away.
            this.applyWallpaper(this.pager.getCurrentItem());
        }
    }

    private void showPermissionRationale(final String message, final DialogInterface.OnClickListener onClickListener) {
        new AlertDialog.Builder(this).setMessage(message).setPositiveButton(android.R.string.ok, onClickListener).setNegativeButton(android.R.string.cancel, onClickListener).create().show();
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        // Codes other than the wallpaper request are left to the superclass.
        if (requestCode != REQUEST_SAVE_FOR_WALLPAPER) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            return;
        }
        // An empty result array means the request was interrupted; a denial also leaves the
        // wallpaper unchanged, with no message.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            this.applyWallpaper(this.pager.getCurrentItem());
        }
    }

    @Override
    public void onCreateContextMenu(final ContextMenu contextMenu, final View view, final ContextMenu.ContextMenuInfo contextMenuInfo) {
        super.onCreateContextMenu(contextMenu, view, contextMenuInfo);
        contextMenu.setHeaderTitle(R.string.photo_context_menu_title);
        if (this.wallpaperSupported) {
            // Each entry is told apart by its group id (1 for wallpaper, 3 for share); every item
            // id is 0, so onContextItemSelected switches on the group.
            contextMenu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
        }
        if (this.shareEnabled) {
            contextMenu.add(3, 0, 0, R.string.photo_context_menu_share);
        }
    }

    @Override
    public boolean onContextItemSelected(final MenuItem menuItem) {
        final int currentItem = this.pager.getCurrentItem();
        if (currentItem == -1) {
            return super.onContextItemSelected(menuItem);
        }
        switch (menuItem.getGroupId()) {
            case 1: {
                // The feature flags are checked again here, so a disabled action is consumed
                // without doing anything.
                if (this.wallpaperSupported) {
                    this.setAsWallpaper();
                }
                return true;
            }
            case 2: {
                return true;
            }
            case 3: {
                if (this.shareEnabled) {
                    final Intent shareChooser = this.createShareChooser(currentItem);
                    if (shareChooser != null) {
                        this.startActivity(shareChooser);
                    }
                }
                return true;
            }
            default: {
                return super.onContextItemSelected(menuItem);
            }
        }
    }

    /**
     * Positions outside the adapter's range are ignored, e.g. -1, or position + 1 on the last
     * page. instantiateItem returns the fragment the adapter already holds for that position, or
     * creates one, and updates its fragmentRefs entry.
     */
    private void applyCaptionState(final int n, final boolean visible, final boolean animate) {
        if (n >= 0 && n < this.photoAdapter.getCount()) {
            final PhotoViewerFragment photoViewerFragment = (PhotoViewerFragment)this.photoAdapter.instantiateItem(this.pager, n);
            if (photoViewerFragment != null) {
                photoViewerFragment.setCaptionsVisible(visible, animate);
            }
        }
    }

    private void applyWallpaper(final int n) {
        if (!this.wallpaperSupported) {
            return;
        }
        // From GINGERBREAD on, or whenever WallpaperUtils.useChooser() is true, the chooser path
        // is used; only older devices without it stream the asset straight into WallpaperManager.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || WallpaperUtils.useChooser()) {
            this.launchSetWallpaperIntent(n);
            return;
        }
        final String photoPath = this.getPhotoPath(n);
        if (photoPath != "") {
            try (final InputStream open = this.getResources().getAssets().open(photoPath)) {
                // Set before setStream, so the receiver shows the toast when the change broadcast
                // arrives. It is reset on failure, so a later unrelated change shows nothing.
                this.wallpaperPending = true;
                WallpaperManager.getInstance(this).setStream(open);
            }
            catch (IOException ex) {
                this.wallpaperPending = false;
                Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
            }
        }
    }

    private void launchSetWallpaperIntent(final int n) {
        if (!this.wallpaperSupported) {
            return;
        }
        final String photoPath = this.getPhotoPath(n);
        if (photoPath == "") {
            return;
        }
        // Passing true names the export "wallpaper" plus the asset's extension; a null result
        // means the path was empty or the copy failed.
        final Uri exported = this.exportPhoto(n, this.wallpaperSupported);
        if (exported == null) {
            Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
            return;
        }
        final File file = new File(exported.getPath());
        final Uri mediaUriForFile = findMediaUri(this, file);
        if (mediaUriForFile == null) {
            return;
        }
        final Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
        intent.setDataAndType(mediaUriForFile, "image/*");
        intent.putExtra("mimeType", "image/*");
        // Lets the chosen app open the MediaStore Uri through these grants.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        final Intent chooser = Intent.createChooser(intent, this.getString(R.string.set_as_chooser_title));
        // The chooser starts in a new task.
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            this.startActivity(chooser);
        }
        catch (ActivityNotFoundException ex) {
            // When no app handles the chooser, WallpaperUtils' fallback runs if there is one;
            // otherwise the asset is streamed straight into WallpaperManager, as in
            // applyWallpaper.
            if (WallpaperUtils.hasFallback()) {
                WallpaperUtils.runFallback(this);
            }
            else {
                try {
                    if (photoPath != "") {
                        try (final InputStream open = this.getResources().getAssets().open(photoPath)) {
                            this.wallpaperPending = true;
                            WallpaperManager.getInstance(this).setStream(open);
                        }
                        catch (IOException ex2) {
                            this.wallpaperPending = false;
                            Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                        }
                    }
                }
                catch (NullPointerException ex3) {}
            }
        }
    }

    // Looks up the MediaStore entry for the file, inserting one if the file exists but is not indexed yet.
    private static Uri findMediaUri(final Context context, final File file) {
        Uri mediaUri;
        final String absolutePath = file.getAbsolutePath();
        // Selects only _ID rows whose DATA column equals the absolute path; a null cursor counts
        // as not found.
        final Cursor query = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[] { MediaStore.Images.Media._ID }, MediaStore.Images.Media.DATA + "=? ", new String[] { absolutePath }, null);
        if (query != null && query.moveToFirst()) {
            final int id = query.getInt(query.getColumnIndex(MediaStore.Images.Media._ID));
            mediaUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
        }
        else if (file.exists()) {
            final ContentValues contentValues = new ContentValues();
            contentValues.put(MediaStore.Images.Media.DATA, absolutePath);
            mediaUri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
        }
        else {
            mediaUri = null;
        }
        // The cursor is closed on every path once the Uri has been built.
        if (query != null) {
            query.close();
        }
        return mediaUri;
    }

    private Uri exportPhoto(final int position, final boolean setWallpaper) {
        final String photoPath = this.getPhotoPath(position);
        if (photoPath != "") {
            final Uri assetUri = Uri.parse(photoPath);
            if (assetUri != null) {
                final String lastPathSegment = assetUri.getLastPathSegment();
                final String extension = lastPathSegment.substring(lastPathSegment.lastIndexOf("."));
                String baseName;
                String fileExt;
                if (setWallpaper) {
                    if (lastPathSegment != null && !"".equals(lastPathSegment)) {
                        baseName = "wallpaper";
                        fileExt = lastPathSegment.substring(lastPathSegment.lastIndexOf("."));
                    }
                    else {
                        baseName = "wallpaper";
                        fileExt = ".jpg";
                    }
                }
                else {
                    if (lastPathSegment == null || "".equals(lastPathSegment)) {
                        baseName = "image";
                        fileExt = ".jpg";
                    }
                    else {
                        baseName = lastPathSegment;
                        fileExt = extension;
                    }
                }
                File picsDir;
                // FROYO added getExternalStoragePublicDirectory; older releases build the Pictures
                // path by hand.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    picsDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Tank Wallpaper");
                }
                else {
                    picsDir = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Tank Wallpaper");
                }
                if (!picsDir.exists()) {
                    // Created on demand before a name is chosen inside it.
                    picsDir.mkdirs();
                }
                String newPath = picsDir.getAbsolutePath();
                if (newPath != null) {
                    newPath = uniqueFileUri(newPath, baseName, fileExt);
                }
                Uri imageUri;
                if (newPath != null) {
                    imageUri = Uri.parse(newPath);
                }
                else {
                    imageUri = null;
                }
                File imageFile;
                if (imageUri != null) {
                    imageFile = new File(imageUri.getPath());
                }
                else {
                    imageFile = null;
                }
                if (imageFile != null) {
                    try {
                        // openFd only works for assets stored uncompressed in the package;
                        // otherwise it throws IOException, which the catch below handles.
                        copyAssetToFile(this.getResources().getAssets().openFd(photoPath), imageFile);
                        // Asks the media scanner to index the new file. The scan runs
                        // asynchronously, which is why findMediaUri can also insert the row
                        // itself.
                        this.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, imageUri));
                    }
                    catch (IOException ex) {
                        ex.printStackTrace();
                        // A failed copy is not handed on.
                        imageFile.delete();
                        imageUri = null;
                    }
                }
                return imageUri;
            }
        }
        return null;
    }

    // Appends a counter to the base name until no file of that name exists in the directory.
    private static String uniqueFileUri(final String directory, final String baseName, final String extension) {
        String fileName = baseName + extension;
        File file = new File(directory, fileName);
        int n = 0;
        while (file.exists()) {
            ++n;
            fileName = baseName + n + extension;
            file = new File(directory, fileName);
        }
        return "file://" + directory + File.separator + fileName;
    }

    /**
     * Copies in 8 KB chunks and closes both streams in finally. A failure is logged and rethrown,
     * so exportPhoto can delete the partial file.
     */
    private static void copyAssetToFile(final AssetFileDescriptor assetFileDescriptor, final File file) throws IOException {
        BufferedInputStream in = null;
        BufferedOutputStream out = null;
        try {
            final byte[] array = new byte[8192];
            in = new BufferedInputStream(assetFileDescriptor.createInputStream());
            out = new BufferedOutputStream(new FileOutputStream(file));
            int n;
            while ((n = in.read(array)) != -1) {
                out.write(array, 0, n);
            }
        }
        catch (IOException ex) {
            ex.printStackTrace();
            throw ex;
        }
        finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            }
            catch (IOException ex) {
                ex.printStackTrace();
                throw ex;
            }
        }
    }

    /**
     * Builds the path of the photo inside assets, e.g. entry 0 "p.jpg" gives
     * "Gallery187593/gallery_0/p.jpg". It returns "" for an index outside the photo-file array.
     */
    private String getPhotoPath(final int n) {
        final String[] stringArray = this.getResources().getStringArray(R.array.Gallery187593_photo_files);
        if (n >= 0 && n < stringArray.length && stringArray[n] != "") {
            return "Gallery187593/gallery_0/" + stringArray[n];
        }
        return "";
    }

    private Intent buildShareIntent(final int n) {
        if (!this.shareEnabled) {
            return null;
        }
        final Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        final String photoPath = this.getPhotoPath(n);
        if (photoPath == "") {
            return null;
        }
        // The copy goes into the app's private files directory, named with the current time in
        // milliseconds plus the asset's extension, so each share writes a new file.
        final String extension = photoPath.substring(photoPath.lastIndexOf("."));
        final File file = new File(this.getFilesDir(), System.currentTimeMillis() + extension);
        try (final InputStream open = this.getAssets().open(photoPath);
             final FileOutputStream fileOutputStream = new FileOutputStream(file)) {
            final byte[] array = new byte[1024];
            // Copies 1 KB at a time until read returns -1 at the end of the stream.
            while (true) {
                final int read = open.read(array, 0, 1024);
                if (read <= 0) {
                    break;
                }
                fileOutputStream.write(array, 0, read);
            }
            // The content Uri comes from FileProviderWrapper under the authority packageName +
            // ".provider".
            final Uri uri = FileProviderWrapper.getUriForFile(this.getApplicationContext(), this.getPackageName() + ".provider", file);
            // Lets the receiving app open the content Uri.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            return intent;
        }
        catch (Exception ex) {
            return null;
        }
    }

    /**
     * Wraps the share intent in a chooser titled with share_using; null when sharing is off or the
     * intent could not be built.
     */
    private Intent createShareChooser(final int n) {
        if (this.shareEnabled) {
            final Intent intent = this.buildShareIntent(n);
            if (intent != null) {
                return Intent.createChooser(intent, this.getString(R.string.share_using));
            }
        }
        return null;
    }

    @Override
    public void onSaveInstanceState(final Bundle bundle) {
        super.onSaveInstanceState(bundle);
        if (bundle != null) {
            // Under the key "CaptionState", which onCreate and onRestoreInstanceState read back
            // with a default of true.
            bundle.putBoolean("CaptionState", this.captionsVisible);
        }
    }

    @Override
    protected void onRestoreInstanceState(final Bundle bundle) {
        if (bundle != null) {
            // Set before super runs; the default of true matches the one used in onCreate.
            this.captionsVisible = bundle.getBoolean("CaptionState", true);
        }
        super.onRestoreInstanceState(bundle);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * One page per entry of the photo-file array. fragmentRefs maps a position to a weak reference
     * to the fragment last instantiated there, so the activity can reach live pages without
     * keeping them in memory.
     */
    public final class PhotoPagerAdapter extends FragmentStatePagerAdapter
    {
        Map<Integer, WeakReference<Fragment>> fragmentRefs;

        public PhotoPagerAdapter(final FragmentManager fragmentManager) {
            super(fragmentManager);
            this.fragmentRefs = new HashMap<Integer, WeakReference<Fragment>>();
        }

        @Override
        public final int getCount() {
            // Read from resources on every call, so the count always equals the length of the
            // photo-file array.
            return Gallery187593_Content.this.getResources().getStringArray(R.array.Gallery187593_photo_files).length;
        }

        @Override
        public final Fragment getItem(final int n) {
            final Resources resources = Gallery187593_Content.this.getResources();
            if (resources != null) {
                final String[] photoFiles = resources.getStringArray(R.array.Gallery187593_photo_files);
                final String[] photoTitles = resources.getStringArray(R.array.Gallery187593_photo_titles);
                final String[] photoCaptions = resources.getStringArray(R.array.Gallery187593_photo_captions);
                // The three arrays are indexed in parallel by n, so titles and captions need at
                // least as many entries as files. A null Resources yields no fragment.
                if (photoFiles != null && photoTitles != null && photoCaptions != null) {
                    return PhotoViewerFragment.newInstance("Gallery187593/gallery_0/" + photoFiles[n], photoTitles[n], photoCaptions[n], Gallery187593_Content.this.captionsVisible, Gallery187593_Content.this.thumbnailLoader);
                }
            }
            return null;
        }

        @Override
        public final void destroyItem(final ViewGroup viewGroup, final int n, final Object o) {
            super.destroyItem(viewGroup, n, o);
            // The reference is cleared but its key stays in the map; later lookups then get null
            // from get() and skip the page.
            final WeakReference<Fragment> weakReference = this.fragmentRefs.get(n);
            if (weakReference != null) {
                weakReference.clear();
            }
        }

        @Override
        public final Object instantiateItem(final ViewGroup viewGroup, final int n) {
            // Each call replaces the map entry for n with a fresh weak reference to the fragment
            // the superclass returned.
            final Object instantiateItem = super.instantiateItem(viewGroup, n);
            if (instantiateItem != null) {
                final PhotoViewerFragment photoViewerFragment = (PhotoViewerFragment)instantiateItem;
                final WeakReference<Fragment> weakReference = this.fragmentRefs.get(n);
                if (weakReference != null) {
                    weakReference.clear();
                }
                this.fragmentRefs.put(n, new WeakReference<Fragment>(photoViewerFragment));
            }
            return instantiateItem;
        }
    }
}
