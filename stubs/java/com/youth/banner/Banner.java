/*
 * Shows one image at a time in a single center-cropped view, stepping on to the next on a timer
 * once started; unlike the library, it has no swiping, page indicator or titles.
 */
package com.youth.banner;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the youth Banner library: shows its images one at a time, moving on to the next
 * every few seconds once started; a tap reports the position shown.
 */
public class Banner extends FrameLayout {
    private static final long DELAY = 3000;

    private final ImageView imageView;
    private final List<Object> images = new ArrayList<>();
    private ImageLoader imageLoader;
    private OnBannerListener listener;
    private int position;
    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            show((position + 1) % images.size());
            postDelayed(this, DELAY);
        }
    };

    public Banner(Context context) {
        super(context);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setOnClickListener(v -> {
            if (listener != null && !images.isEmpty()) listener.OnBannerClick(position);
        });
    }

    public Banner setImages(List<?> images) {
        this.images.clear();
        this.images.addAll(images);
        return this;
    }

    public Banner setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
        return this;
    }

    public Banner setOnBannerListener(OnBannerListener listener) {
        this.listener = listener;
        return this;
    }

    public Banner start() {
        stopAutoPlay();
        if (!images.isEmpty()) {
            show(0);
            if (images.size() > 1) postDelayed(next, DELAY);
        }
        return this;
    }

    public void stopAutoPlay() {
        removeCallbacks(next);
    }

    private void show(int position) {
        this.position = position;
        if (imageLoader != null) imageLoader.displayImage(getContext(), images.get(position), imageView);
    }
}
