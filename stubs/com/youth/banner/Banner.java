/*
 * This stub cycles a single ImageView through the images every three seconds after start(), unlike
 * the library's Banner, which pages through its images in a ViewPager.
 */
package com.youth.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the banner library's Banner (1.4.x API): after start() it shows each image in turn
 * through the ImageLoader; a tap reports the shown image's position.
 */
public class Banner extends ImageView {

    private static final long DELAY_MILLIS = 3000;

    private final List<Object> mImages = new ArrayList<>();
    private ImageLoader mImageLoader;
    private int mPosition;

    private final Runnable mNext = new Runnable() {
        @Override
        public void run() {
            mPosition = (mPosition + 1) % mImages.size();
            show();
        }
    };

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Banner setOnBannerListener(OnBannerListener listener) {
        setOnClickListener(v -> listener.OnBannerClick(mPosition));
        return this;
    }

    public Banner setImageLoader(ImageLoader imageLoader) {
        mImageLoader = imageLoader;
        return this;
    }

    public Banner setImages(List<?> images) {
        mImages.clear();
        mImages.addAll(images);
        return this;
    }

    public Banner start() {
        mPosition = 0;
        if (!mImages.isEmpty()) {
            show();
        }
        return this;
    }

    private void show() {
        mImageLoader.displayImage(getContext(), mImages.get(mPosition), this);
        removeCallbacks(mNext);
        postDelayed(mNext, DELAY_MILLIS);
    }
}
