/*
 * Keeps a page's data in the arguments Bundle, so it survives re-creation, and renders it in
 * onCreateView. The photo comes from ThumbnailLoader: a cached drawable is set at once; otherwise
 * the view's tag holds the path until ImageLoadCallback delivers the decoded image.
 * setCaptionsVisible updates the stored flag and, when a view exists, the caption panel.
 */
package com.mivorio.dev678369.app871883;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * One page of the viewer: the photo with its title and caption.
 */
public class PhotoViewerFragment extends Fragment {

    private static final String ASSET_PATH = "asset_path";
    private static final String TITLE = "title";
    private static final String CAPTION = "caption";
    private static final String CAPTIONS_VISIBLE = "captions_visible";

    private ThumbnailLoader loader;

    public static PhotoViewerFragment newInstance(String assetPath, String title, String caption,
            boolean captionsVisible, ThumbnailLoader loader) {
        PhotoViewerFragment fragment = new PhotoViewerFragment();
        Bundle args = new Bundle();
        args.putString(ASSET_PATH, assetPath);
        args.putString(TITLE, title);
        args.putString(CAPTION, caption);
        args.putBoolean(CAPTIONS_VISIBLE, captionsVisible);
        fragment.setArguments(args);
        // The loader is a plain field, not an argument, so it is lost when the system re-creates
        // the fragment. onCreateView then falls back to the shared instance.
        fragment.loader = loader;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.photo_viewer, container, false);
        Bundle args = getArguments();
        ((TextView) view.findViewById(R.id.title)).setText(args.getString(TITLE));
        ((TextView) view.findViewById(R.id.caption)).setText(args.getString(CAPTION));
        // GONE rather than INVISIBLE, so a hidden panel takes no space.
        view.findViewById(R.id.caption_panel).setVisibility(
                args.getBoolean(CAPTIONS_VISIBLE) ? View.VISIBLE : View.GONE);

        ImageView photo = view.findViewById(R.id.photo);
        String path = args.getString(ASSET_PATH);
        // The tag has to be set before getThumbnail, because a loaded image is applied only while
        // the tag still equals the path.
        photo.setTag(path);
        if ( loader == null ) {
            loader = ThumbnailLoader.getInstance(getActivity());
        }
        BitmapDrawable drawable = loader.getThumbnail(path, new ImageLoadCallback(photo, path));
        // On a cache hit the callback never fires, so the tag is cleared here to mark the view as
        // done.
        if ( drawable != null ) {
            photo.setImageDrawable(drawable);
            photo.setTag(null);
        }
        // A long press offers the screen's context menu.
        registerForContextMenu(photo);
        return view;
    }

    public void setCaptionsVisible(boolean visible, boolean animate) {
        // The flag is stored first, so a later onCreateView shows the new state even when no view
        // exists yet.
        getArguments().putBoolean(CAPTIONS_VISIBLE, visible);
        View panel = getView() == null ? null : getView().findViewById(R.id.caption_panel);
        if ( panel == null ) return;
        if ( animate ) {
            // The fade runs from 0 to 1 when showing and from 1 to 0 when hiding, over 200 ms. The
            // visibility is set right after either way.
            AlphaAnimation fade = new AlphaAnimation(visible ? 0f : 1f, visible ? 1f : 0f);
            fade.setDuration(200);
            panel.startAnimation(fade);
        }
        panel.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
