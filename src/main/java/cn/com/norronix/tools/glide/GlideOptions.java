package cn.com.norronix.tools.glide;

import com.bumptech.glide.request.RequestOptions;

/**
 * Written by hand in the form glide-compiler generates: the options type of {@link GlideRequests}.
 */
public final class GlideOptions extends RequestOptions {
}
