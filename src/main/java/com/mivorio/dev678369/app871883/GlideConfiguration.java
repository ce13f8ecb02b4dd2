package com.mivorio.dev678369.app871883;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;

public class GlideConfiguration implements com.bumptech.glide.d.a_2
{
    @Override
    public final void a(final GlideBuilder builder) {
        // Passes PREFER_ARGB_8888, 4 bytes per pixel, to the builder.
        builder.g = DecodeFormat.PREFER_ARGB_8888;
    }
}
