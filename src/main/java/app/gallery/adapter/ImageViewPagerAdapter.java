/*
 * Supplies a view pager with prebuilt image views kept in a list, adding the stored view for a
 * position to the container when asked and removing it when the pager destroys that page. Each
 * page is set to adjust its bounds and center crop, and gets rounded corners when the adapter was
 * built with rounded set. The view itself is the page key, so isViewFromObject is a plain identity
 * test. getCount reads the list directly, so after setImages or clearImages the caller must notify
 * the pager of the change.
 */
package app.gallery.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.lanvevio.anjia.R;
import com.lanvevio.anjia.views.ImageViewEx;

import com.google.android.material.shape.ShapeAppearanceModel;

import java.util.ArrayList;
import java.util.List;

public class ImageViewPagerAdapter extends PagerAdapter {

    public Context context;
    public List<ImageViewEx> images = new ArrayList<>();
    public boolean rounded;
    public int currentIndex = 0;

    public ImageViewPagerAdapter(Context context, boolean rounded) {
        this.context = context;
        this.rounded = rounded;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewGroup) container).removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageViewEx imageView = images.get(position);
        imageView.setAdjustViewBounds(true);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        if (rounded) {
            // A default shape model with every corner set to the corner_radius dimension in
            // pixels.
            imageView.setShapeAppearanceModel(ShapeAppearanceModel.builder().build().withCornerSize(context.getResources().getDimensionPixelSize(R.dimen.corner_radius)));
        }
        // The stored view itself is added rather than a copy, so it must have been removed by
        // destroyItem before the pager asks for that position again.
        container.addView(imageView);
        return imageView;
    }

    public void clearImages() {
        images.clear();
    }

    public void setImages(List<ImageViewEx> images) {
        // Null or empty input clears the list currently held, which may be a list an earlier
        // caller passed in; otherwise the caller's list is kept by reference.
        if (images == null || images.size() == 0) {
            this.images.clear();
        } else {
            this.images = images;
        }
    }
}
