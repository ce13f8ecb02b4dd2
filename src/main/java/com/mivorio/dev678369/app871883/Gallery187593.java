/*
 * Shows a grid of photo thumbnails read from bundled assets, opens a detail screen when a
 * thumbnail is tapped, and offers a long-press menu to set a photo as wallpaper or share it.
 * onCreate sizes square cells from the display and builds the nested adapter. Each holder routes
 * taps back through the photo-click listener, and puts its adapter position into the context menu
 * item id, which onContextItemSelected reads back. Setting a wallpaper first checks storage write
 * permission and parks the position in pendingPosition until the permission result arrives. It
 * then either copies the asset into public Pictures storage and hands a media-store URI to a
 * chooser, or streams the asset straight to WallpaperManager. wallpaperPending tells the broadcast
 * receiver whether to show a success toast.
 */
package com.mivorio.dev678369.app871883;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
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
import android.support.v7.app.AlertDialog;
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
import java.io.OutputStream;

public class Gallery187593 extends MivorioActivity implements PhotoClickListener {
	/**
	 * Static so the static nested holder can read it when deciding which context menu entries
	 * exist; fixed once when the class loads.
	 */
	private static boolean wallpaperEnabled = !WallpaperUtils.isUnsupported();
    private static boolean shareEnabled = true;

    private static final int LINEAR_LAYOUT = 0;
    private static final int GRID_LAYOUT = 1;

	private static AppHelper appHelper = new AppHelper();
	/**
	 * -1 means not yet read; onCreate fills it from MenuActions only while it still holds -1.
	 */
	int selectedIndex = -1;
	
	protected RecyclerView recyclerView;
	protected RecyclerView.LayoutManager layoutManager;
    PhotoAdapter adapter;
	
	private int pendingIndex = -1;
	/**
	 * Raised just before a stream is handed to WallpaperManager, then read and lowered by
	 * WallpaperReceiver. It stays false when the wallpaper is set through the chooser.
	 */
	private boolean wallpaperPending = false;	
	private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();
	private int columnWidth = 0;
	private int spanCount = 0;
    private int layoutType = GRID_LAYOUT;

    /**
     * Holds the tapped position across the asynchronous permission request, since
     * onRequestPermissionsResult receives no position of its own.
     */
    private int pendingPosition;

    /**
     * A field rather than a local because the dialog listener reads it later, when the user
     * presses a button.
     */
    int permissionRequestCode;

	
	/* Lifecycle events */
        
    @Override
    protected final boolean isAdEnabled() {
    	return appHelper.isEnabled(this, "none");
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
	protected final void inflateContentView() {
        setContentView(R.layout.photo_index_main);
	}
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	

		// Registered here and unregistered in onDestroy, so the receiver lives exactly as long as
		// the activity and hears every wallpaper change, including ones made by other apps.
		IntentFilter wallpaperFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
		registerReceiver(wallpaperReceiver, wallpaperFilter);
		
		if(selectedIndex == -1) {
			selectedIndex = MenuActions.getSelectedIndex(this);
		}

		initActivity();

        recyclerView = findViewById(R.id.recycler);
        if (recyclerView != null) {
        WindowManager windowManager = (WindowManager)
                getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        // Starts from a third of the shorter side. For a 1000x1600 display: min(333, 533) = 333.
        columnWidth = Math.min(display.getWidth() / 3, display.getHeight() / 3);
        // For the same display, 1000 / 333 = 3 by integer division.
        spanCount = display.getWidth() / columnWidth;
        // Comparing the int quotient with the exact double quotient detects a remainder, so this
        // is a ceiling. 3 < 3.003, so spanCount becomes 4; for 1080x1920 it stays 3.
        if (spanCount < (double)display.getWidth() / columnWidth) {
            spanCount++;
        }
        // Recomputes the width so spanCount cells fill the row, leaving under spanCount pixels
        // unused. Examples: 1000 / 4 = 250; 1080 / 3 = 360; landscape 1920x1080 gives 6 columns of
        // 320.
        columnWidth = display.getWidth() / spanCount;
        recyclerView.setHasFixedSize(true);
        // layoutType starts as GRID_LAYOUT and no method here changes it, so the grid branch is
        // the one taken.
        switch (layoutType) {
            case GRID_LAYOUT:
                layoutManager = new GridLayoutManager(this, spanCount);
                break;
            case LINEAR_LAYOUT:
                layoutManager = new LinearLayoutManager(this);
                break;
            default:
                layoutManager = new LinearLayoutManager(this);
        }
        recyclerView.setLayoutManager(layoutManager);
        // columnWidth becomes the thumbnail side, so each cell is square.
        adapter = new PhotoAdapter(this, columnWidth, this);
        if (layoutType == GRID_LAYOUT) {
            recyclerView.addItemDecoration(
                    new ItemSpacingDecoration(this, 4.0F));
        }
        recyclerView.setAdapter(adapter);
        }
        AdLoader.loadAd(this, findViewById(R.id.contentAdLayout));
	}

	@Override
	public void onDestroy() {
	    super.onDestroy();

		// Pairs with the registration in onCreate.
		unregisterReceiver(wallpaperReceiver);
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
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public final void refreshAdLayout() {
		super.refreshAdLayout();
        AdLoader.loadAd(this, findViewById(R.id.contentAdLayout));
	}
	
	/* Context menu */

    @Override
	public boolean onContextItemSelected(MenuItem item) {

    	// The item id is the adapter position placed there by ThumbnailHolder.onCreateContextMenu.
    	// NO_POSITION (-1) arrives when the holder was not bound at that moment, so the superclass
    	// handles it.
    	int position = item.getItemId();
    	if (position == RecyclerView.NO_POSITION)
    		return super.onContextItemSelected(item);

    	// Group ids match menu.add in ThumbnailHolder: 1 is wallpaper and 3 is share. Group 2 is
    	// consumed without any action.
    	switch (item.getGroupId()) {
	        case 1:
	        	if (wallpaperEnabled) {
                    // Both values are stored before any request, because the grant may come back
                    // later through onRequestPermissionsResult.
                    permissionRequestCode = REQUEST_SAVE_FOR_WALLPAPER;
                    pendingPosition = position;
                    if (ContextCompat.checkSelfPermission(this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE) 
                            != PackageManager.PERMISSION_GRANTED) {

                        // Should we show an explanation?
                        if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            // Show an explanation to the user; the permission is requested
                            // again when the user accepts it.
                            String msg = getString(R.string.file_save_permission_request);
                            // One listener serves both buttons. Only the positive button
                            // re-requests the permission; cancel leaves the wallpaper unset and
                            // shows nothing.
                            DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if (which == DialogInterface.BUTTON_POSITIVE) {
                                        ActivityCompat.requestPermissions(Gallery187593.this,
                                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                                permissionRequestCode);
                                    }
                                }
                            };
                            new AlertDialog.Builder(this)
                                .setMessage(msg)
                                .setPositiveButton(android.R.string.ok, listener)
                                .setNegativeButton(android.R.string.cancel, listener)
                                .create()
                                .show();
                        }
                        else {
                            // No explanation needed, we can request the permission.
                            ActivityCompat.requestPermissions(this,
                                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                    permissionRequestCode);
                        }
                    }
                    else {
                        // Permission already granted. Proceed to save photo for wallpaper.
                        setWallpaper(position);
                    }

	        	}
	        	break;
	        case 2:
	        	break;
	        case 3:
	            if (shareEnabled) {
		        	// intent stays null when the photo has no path, so no chooser is started.
		        	Intent intent = null;
		        	if (shareEnabled) {
						Intent shareIntent = new Intent(Intent.ACTION_SEND);
						shareIntent.setType("image/jpeg");
						String path = getPhotoPath(position);
						if (path != "") {
                            shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.mivorio.dev678369.app871883.provider.FileAssetProvider/" + path));
			            	intent = Intent.createChooser(shareIntent, getString(R.string.share_using));
						}
					}
		
					if (intent != null)
						startActivity(intent);
	            }
	        	break;
	        default:
	            return super.onContextItemSelected(item);
	    }
	    
	    // Groups 1 to 3 report the item as handled even when their action was skipped.
	    return true;		
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
            String permissions[], int[] grantResults) {

        switch (requestCode) {
            // Only one permission is requested, so index 0 is its result. On denial nothing
            // happens and no message is shown.
            case REQUEST_SAVE_FOR_WALLPAPER: {
				// If request is cancelled, the result arrays are empty.
				if (grantResults.length > 0
					&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    // Permission is granted. Proceed to save photo for wallpaper.
                    setWallpaper(pendingPosition);

                }

				// Returning here keeps this request code away from the superclass.
				return;
			}
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
    }    

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		return super.onCreateOptionsMenu(menu);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		return super.onOptionsItemSelected(item);
	}	

	/**
	 * The context menu position indexes Gallery187593_photo_files, while the adapter lists
	 * Gallery187593_photo_index_files. Both arrays must therefore hold their photos in the same
	 * order. A position outside the array throws ArrayIndexOutOfBoundsException.
	 */
	private String getPhotoPath(int index) {

        String[] photoFiles = getResources().getStringArray(R.array.Gallery187593_photo_files);
        String photoFile = photoFiles[index];
        String photoPath = "";

        if (photoFile != "") {
            // For an entry "sea.png" this gives "Gallery187593/gallery_0/sea.png", the same prefix
            // onBindViewHolder uses for thumbnails.
            photoPath = "Gallery187593/gallery_0/" + photoFile;
        }

        return photoPath;
    }

    /**
     * Sent with requestPermissions and matched again in onRequestPermissionsResult.
     */
    private static final int REQUEST_SAVE_FOR_WALLPAPER = 2;

	@SuppressLint("NewApi")
	@SuppressWarnings("deprecation")
	private void setWallpaper(int index) {

		if (wallpaperEnabled) {

			// Uses the chooser route on API 9 and later, or whenever WallpaperUtils asks for it;
			// the direct stream runs only on older releases.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || WallpaperUtils.useChooser()) {
				attachAsWallpaper(index);
			} else {

				String path = getPhotoPath(index);
				if(path != "") {
					// try-with-resources closes the asset stream after setStream returns or fails.
					try (InputStream source = getResources().getAssets().open(path)) {
						// Set before setStream so the WALLPAPER_CHANGED broadcast shows the
						// success toast. It is cleared again if the asset cannot be set.
						wallpaperPending = true;
						WallpaperManager.getInstance(this).setStream(source);
						
					} catch (IOException e) {
						wallpaperPending = false;
						Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
					}
				}
			}
		}

	}

	/**
	 * Copies the asset to public storage, finds or creates its media-store row, and offers that
	 * content URI to apps that accept ACTION_ATTACH_DATA. When no app handles it, the code runs
	 * the fallback or streams the asset directly.
	 */
	private void attachAsWallpaper(int index) {

		if (wallpaperEnabled) {

			Intent intent = null;

			String path = getPhotoPath(index);
			if(path != "") {
				boolean setWallpaper = true;
	            // true makes the copy use the base name "wallpaper".
	            Uri uri = copyPhotoToStorage(index, setWallpaper);
	            if (uri == null) {
	            	Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
	            	return;
	            }
	            Uri newUri = getMediaStoreUri(Gallery187593.this,  new File(uri.getPath()));
                // When no media-store URI is found or created, the method ends silently without a
                // toast.
                if (newUri != null) {
                    intent = new Intent(Intent.ACTION_ATTACH_DATA);
                    intent.setDataAndType(newUri, "image/*");
                    intent.putExtra("mimeType", "image/*");

                    // Grant permission on URI
                    int flags = Intent.FLAG_GRANT_READ_URI_PERMISSION;
                    // Lets the chosen app read and write the content URI it receives.
                    flags |= Intent.FLAG_GRANT_WRITE_URI_PERMISSION;                
                    intent.addFlags(flags);
                    
                    // Create forced chooser to ensure Intent resolution
                    Intent wrapper = 
                        Intent.createChooser(intent, 
                                getString(R.string.set_as_chooser_title));
                    // Applied to the chooser wrapper, so the picked activity starts in a new task.
                    wrapper.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    
					try {
		            	startActivity(wrapper);

            		} catch (ActivityNotFoundException e) {
            			// Reached only when no activity accepts the chooser intent.
            			if(WallpaperUtils.hasFallback()) {
            				WallpaperUtils.runFallback(this);
            			} else {
		            		try {
		    					if(path != "") {
		    						try (InputStream source = getResources().getAssets().open(path)) {
		    							// Same pending-flag order as setWallpaper, so the success
		    							// toast follows the broadcast.
		    							wallpaperPending = true;
		    					        WallpaperManager.getInstance(this).setStream(source);                                            
		        						
		        					} catch (IOException ex) {
		        						wallpaperPending = false;
		        						Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
		        					}
		    					}
		            		} catch (NullPointerException e2) {
		            		}
		            	}
            		}
                }
			}
        }
    }

    /**
     * Looks up an image row whose DATA equals the file's absolute path. A match yields the content
     * URI with its id appended, for example id 42 gives ".../images/media/42". With no match, an
     * existing file gets a new row inserted; otherwise the result is null.
     */
    private static Uri getMediaStoreUri(Context context, File file)
    {
        Uri newUri = null;
        String filePath = file.getAbsolutePath();
        ContentResolver cr = context.getContentResolver();
        Cursor c = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[] { MediaStore.Images.Media._ID },
                MediaStore.Images.Media.DATA + "=? ",
                new String[] { filePath}, null);
        if (c != null && c.moveToFirst()) {
            int id = c.getInt(c.getColumnIndex(MediaStore.Images.Media._ID));
            newUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "" + id);
        } else if (file.exists()) {

            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DATA, filePath);
            newUri = context.getContentResolver().insert(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        }
        // Closes the cursor on both branches, after the id has been read.
        if (c != null) {
            c.close();
        }
        return newUri;
    }
	
	private Uri copyPhotoToStorage(int index, boolean setWallpaper) {

		Uri imageUri = null;
		File imageFile = null;
		String path = getPhotoPath(index);
		if(path != "") {
			imageUri = Uri.parse(path);
			String filename = "";
			String filePath = "";
			String fileExt = "";
			if (imageUri != null) {
				// Takes the last segment of the asset path: "Gallery187593/gallery_0/sea.png"
				// gives "sea.png" and the extension ".png".
				filePath = imageUri.getLastPathSegment();
				filename = filePath;
				fileExt = filePath.substring(filePath.lastIndexOf("."));
	
				// Wallpaper copies are renamed "wallpaper" and keep the extension. Other copies
				// keep their original name.
				if (setWallpaper) {
					if (filePath == null || "".equals(filePath)) {
						filename = "wallpaper";
						fileExt = ".jpg";
					} else {
						filename = "wallpaper";
						fileExt = filePath.substring(filePath.lastIndexOf("."));
					}
				} else if (filePath == null || "".equals(filePath)) {
					filename = "image";
					fileExt = ".jpg";
				}
				
				File picsDir = null;
				
				// API 8 and later use the platform's public Pictures directory; earlier releases
				// build the same path by hand under the external storage root.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
					picsDir =
							new File(
									Environment.getExternalStoragePublicDirectory(
										Environment.DIRECTORY_PICTURES), File.separator + "Tank Wallpaper");
				} else {
					picsDir =
						new File(Environment.getExternalStorageDirectory()
								+ File.separator + "Pictures"
								+ File.separator + "Tank Wallpaper");
				}
				
				if (!picsDir.exists()) {
					// Creates the whole folder chain the first time a photo is copied.
					picsDir.mkdirs();
				}
				
				String newPath = picsDir.getAbsolutePath();
				
				if (newPath != null) {
					newPath = uniqueFileName(newPath, filename, fileExt);
				}
				
				if (newPath != null) {
					// Parses the URI string back so getPath yields the plain file path for the
					// File object.
					imageUri = Uri.parse(newPath);
					if (imageUri != null) {
						imageFile = new File(imageUri.getPath());
					}
				} else {
					imageUri = null;
				}
	
				if (imageFile != null) {
					try {
						// openFd throws for assets stored compressed. That IOException lands in
						// the catch below, which deletes the partial file and returns null.
						AssetFileDescriptor source = getResources().getAssets().openFd(path);
						copyAssetToFile(source, imageFile);
						// Asks the media scanner to index the new file so gallery apps and
						// getMediaStoreUri can find it.
						Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,  imageUri);
						this.sendBroadcast(intent);
					} catch (IOException e) {
						e.printStackTrace();
						// A failed copy is not handed on.
						imageFile.delete();
						imageUri = null;
					}
				}
			}
		}
		return imageUri;
	}

	private static String uniqueFileName(String path, String baseName, String fileExt) {

		int index = 0;
		String fileName = baseName + fileExt;
		File fileObject = new File(path, fileName);
		while (fileObject.exists()) {
			index++;
			fileName = baseName + index + fileExt;
			fileObject = new File(path, fileName);
		}

	    return "file://" + path + File.separator + fileName;
	}

	/**
	 * Streams the asset into the file in 8 KB chunks. Failures are printed and rethrown so
	 * copyPhotoToStorage can delete the file. Closing the buffered output flushes its last chunk,
	 * so an error there also surfaces as an IOException.
	 */
	private static void copyAssetToFile(AssetFileDescriptor source, File destinationFile) throws IOException {
		InputStream is = null;
		OutputStream os = null;
		try {
			byte[] transferData = new byte[8192];
			is = new BufferedInputStream(source.createInputStream());
			os = new BufferedOutputStream(new FileOutputStream(destinationFile));
	        // read returns -1 at end of stream; each pass writes exactly the count bytes just
	        // read.
	        for(int count=0; (count = is.read(transferData))!=-1;) {
	            os.write(transferData, 0, count);
	        }
		} catch (IOException e) {
        		e.printStackTrace();
        		throw e;
    	} finally {
	        try {
	            if (is != null)
	                is.close();
	            if (os != null)
	                os.close();
	        } catch (IOException e) {
	            e.printStackTrace();
	            throw e;
	        }
		}
	}
	
	/**
	 * An inner, non-static class so it can read and clear the activity's wallpaperPending flag.
	 */
	final class WallpaperReceiver extends BroadcastReceiver {
		
		@Override
		public void onReceive(Context context, Intent intent) {
		
			// Shows the toast once per direct set; wallpaper changes made while the flag is low
			// are ignored.
			if (wallpaperPending) {
				CharSequence msg = context.getText(R.string.wallpaper_set_successfully);
				int duration = Toast.LENGTH_LONG;		
				Toast.makeText(context, msg, duration).show();
				wallpaperPending = false;		
			}
		}
	}
	
	/* Adapter */
	
	public static final class PhotoAdapter extends RecyclerView.Adapter {

        private PhotoClickListener clickListener;
        private final LayoutInflater inflater;
        private ThumbnailLoader imageLoader = null;
        String[] filePaths;
        Resources resources;
        /**
         * Thumbnails come from this array, while menu actions use Gallery187593_photo_files
         * through getPhotoPath.
         */
        int filesArrayId = R.array.Gallery187593_photo_index_files;
        private int thumbSize;

        /**
         * Reads the file list once, so the item count stays fixed for the adapter's life.
         * columnWidth becomes the square thumbnail side passed to every holder.
         */
        public PhotoAdapter(Context context, int columnWidth, PhotoClickListener listener) {
            super();
            inflater = LayoutInflater.from(context);
            imageLoader = ThumbnailLoader.getInstance(context);
            resources = context.getResources();
            filePaths = resources.getStringArray(filesArrayId);
            thumbSize = columnWidth;
            clickListener = listener;
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.index_grid_entry, parent, false);
            return new ThumbnailHolder(itemView, thumbSize, clickListener);
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

            ThumbnailHolder thumbnailHolder = (ThumbnailHolder)holder;

            if (thumbnailHolder != null) {
                if (thumbnailHolder.thumbnail != null) {
                    // The same asset prefix getPhotoPath uses, so a thumbnail and its full photo
                    // share a folder.
                    String resource = "Gallery187593/gallery_0/" + filePaths[position];
                    ImageLoadCallback imageLoadCallback =
                            new ImageLoadCallback(thumbnailHolder.thumbnail, resource);
                    // Tags the view with the path it is now waiting for, since recycled holders
                    // are rebound to other positions.
                    thumbnailHolder.thumbnail.setTag(resource);

                    BitmapDrawable imageDrawable =
                        imageLoader.getThumbnail(resource, imageLoadCallback);
                    // A non-null drawable is shown at once and the tag cleared. Otherwise the view
                    // keeps its tag and is left to imageLoadCallback, which was built with the
                    // same view and path.
                    if (imageDrawable != null) {
                        thumbnailHolder.thumbnail.setImageDrawable(imageDrawable);
                        thumbnailHolder.thumbnail.setTag(null);
                    }
                }
            }
        }

        @Override
        public final int getItemCount() {
            // Counts the thumbnail array, not the array getPhotoPath reads.
            return filePaths.length;
        }


        public static final class ThumbnailHolder extends RecyclerView.ViewHolder implements
                View.OnClickListener, View.OnCreateContextMenuListener {

            ImageView thumbnail = null;

            private PhotoClickListener clickListener;

            public ThumbnailHolder(View itemView, int thumbSize,
                    PhotoClickListener listener) {
                super (itemView);
                clickListener = listener;
                itemView.setOnClickListener(this);
                // The context menu listener is attached only when at least one entry would be
                // added.
                if (wallpaperEnabled || shareEnabled) {
                    itemView.setOnCreateContextMenuListener(this);
                }

                thumbnail = itemView.findViewById(R.id.thumbnail);
                if (thumbnail != null) {
                    // Fixes each thumbnail at thumbSize by thumbSize, matching the computed column
                    // width.
                    thumbnail.setLayoutParams(
                            new LinearLayout.LayoutParams(thumbSize, thumbSize));
                }
            }

            @Override
            public final void onClick(View view) {
                if (clickListener != null) {
                    // getAdapterPosition can return NO_POSITION (-1) during a pending layout; it
                    // is forwarded unchanged.
                    int position = getAdapterPosition();
                    clickListener.onPhotoClick(position);
                }
            }

            @Override
            public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
                // The position becomes each item's id, which onContextItemSelected reads back and
                // checks against NO_POSITION.
                int position = getAdapterPosition();
                menu.setHeaderTitle(R.string.photo_context_menu_title);
                if (wallpaperEnabled) {
                    // Group 1 selects the wallpaper case in onContextItemSelected.
                    menu.add(1, position, 0, R.string.photo_context_menu_wallpaper);
                }

                if (shareEnabled) {
                    // Group 3 selects the share case.
                    menu.add(3, position, 0, R.string.photo_context_menu_share);
                }
            }
        }
    }

    @Override
    public final void onPhotoClick(int position) {
        try {
            // The detail class is loaded by name. If it is absent, ClassNotFoundException is
            // swallowed and the tap does nothing.
            Class photoClass = Class.
                    forName("com.mivorio.dev678369.app871883.Gallery187593_Content");
            Intent intent = new Intent(this, photoClass);
            // CLEAR_TOP removes activities above an existing instance of the detail screen in the
            // task. "index_position" carries the tapped position to it.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("index_position", position);
            Navigator.open(this, intent);
        } catch (ClassNotFoundException e) {
        }
    }

    @Override
    protected final boolean shouldShowAd() {
		// Turns off the ad the base activity would show; the grid loads its own ad into
		// contentAdLayout in onCreate and refreshAdLayout.
		return false;
    }
    
    @Override
    protected final String getActivityName() {
		// A fixed label returned to the base activity, independent of the title string resource.
		return "Photo Index";
    }
}
