// Stand-in for com.synnapps:carouselview (not served here): a ViewPager of ImageViews, one page per
// position, each filled by the ImageListener and reporting taps to the ImageClickListener.
package com.synnapps.carouselview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

public class CarouselView extends ViewPager {
    private int pageCount = 0;
    private ImageListener imageListener;
    private ImageClickListener imageClickListener;

    public CarouselView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setAdapter(new ImagePagerAdapter());
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
        this.getAdapter().notifyDataSetChanged();
    }

    public void setImageListener(ImageListener imageListener) {
        this.imageListener = imageListener;
        this.getAdapter().notifyDataSetChanged();
    }

    public void setImageClickListener(ImageClickListener imageClickListener) {
        this.imageClickListener = imageClickListener;
    }

    private class ImagePagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            // Pages need someone to fill them
            return CarouselView.this.imageListener == null ? 0 : CarouselView.this.pageCount;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            ImageView imageView = new ImageView(container.getContext());
            imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            CarouselView.this.imageListener.setImageForPosition(position, imageView);
            imageView.setOnClickListener(v -> {
                if (CarouselView.this.imageClickListener != null) {
                    CarouselView.this.imageClickListener.onClick(position);
                }
            });
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
