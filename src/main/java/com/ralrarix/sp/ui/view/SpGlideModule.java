package com.ralrarix.sp.ui.view;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

/**
 * The app's Glide module: Glide's annotation processor generates GlideApp in this package from it.
 */
@GlideModule
public final class SpGlideModule extends AppGlideModule {

    /** No AndroidManifest modules to read. */
    @Override
    public boolean isManifestParsingEnabled() {
        return false;
    }
}
