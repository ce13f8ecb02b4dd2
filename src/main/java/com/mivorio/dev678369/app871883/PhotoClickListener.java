package com.mivorio.dev678369.app871883;

/**
 * A callback that receives the position of a tapped photo.
 */
public interface PhotoClickListener {
    void onPhotoClick(int position);
}
