/*
 * Pages a list of prebuilt ImageViewEx views in a ViewPager. Each view is its own page key.
 * instantiateItem attaches the view at a position and returns it, isViewFromObject matches by
 * identity, and destroyItem detaches it. None of the list-changing methods calls
 * notifyDataSetChanged, so the caller must call it afterwards.
 */
package com.lanvevio.anjia.adapters.pages;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.lanvevio.anjia.views.ImageViewEx;

import java.util.ArrayList;
import java.util.List;

public class GoodsDetailImgPageAdapter extends PagerAdapter {
    private List<ImageViewEx> list = new ArrayList<>();

    @Override
    public int getCount() {
        return list.size();
    }

    public void add(ImageViewEx imageViewEx) {

        // A null argument empties the whole list instead of being ignored.
        if (imageViewEx == null)
            list.clear();

        else
            list.add(imageViewEx);
    }

    /**
     * A non-empty list is adopted by reference, not copied. Null or empty clears the current list.
     */
    public void setList(List<ImageViewEx> images) {
        if (images != null && images.size() != 0)
            this.list = images;
        else list.clear();
    }

    public void clear() {
        list.clear();
    }

    public void remove(int position) {
        list.remove(position);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // A view can have only one parent, so each view must be detached, as destroyItem does,
        // before it is added here again.
        View view = list.get(position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull View container, int position, @NonNull Object object) {
        ((ViewGroup) container).removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        return view == o;
    }
}
