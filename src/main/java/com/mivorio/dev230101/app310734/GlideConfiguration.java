package com.mivorio.dev230101.app310734;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.module.GlideModule;

/**
 * Glide module whose only setting is the PREFER_ARGB_8888 decode format on the builder.
 */
public class GlideConfiguration implements GlideModule {
    @Override
    public final void a(GlideBuilder builder) {
        builder.g = DecodeFormat.PREFER_ARGB_8888;
    }
}
