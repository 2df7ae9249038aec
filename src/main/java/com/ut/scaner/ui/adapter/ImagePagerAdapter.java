/*
 * Feeds a ViewPager with one zoomable image page per file path and asks the preview activity to
 * load each image into that page's view. The pager creates and removes pages through
 * instantiateItem and destroyItem, and the inflated page view is itself the key object.
 */
package com.ut.scaner.ui.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.ut.scaner.R;
import com.ut.scaner.ui.activities.PreviewActivity;
import com.ut.scaner.view.TouchImageView;

import java.util.HashMap;
import java.util.List;

public class ImagePagerAdapter extends PagerAdapter {

	private List<String> mPathsList;
	/**
	 * Holds the image view built for each position; an entry is replaced when its position is
	 * built again.
	 */
	private HashMap<Integer,TouchImageView> mImageViews = new HashMap<>();
	private TouchImageView mIvTouch;

	private PreviewActivity mActivity;
	private String mImagePath = "";
	
	public ImagePagerAdapter(PreviewActivity activity, List<String> list) {
		this.mActivity = activity;
		this.mPathsList = list;
	}

	@Override
	public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
		// The cast requires the root of the page layout to be a RelativeLayout.
		container.removeView((RelativeLayout) object);
	}
	@Override
	public int getCount() {
		return mPathsList.size();
	}

	public List<String> getPathsList() {
		return mPathsList;
	}

	@NonNull
	@Override
	public Object instantiateItem(@NonNull ViewGroup container, int position) {
		View itemView = LayoutInflater.from(mActivity).inflate(R.layout.layout_image_preview, container, false);
		mIvTouch = itemView.findViewById(R.id.iv_touch);
		mImageViews.put(position, mIvTouch);
		// mIvTouch and mImagePath keep the page instantiated last, which need not be the visible
		// page, since neighbouring pages are created ahead.
		mImagePath = mPathsList.get(position);
		// An empty path yields a view that is returned but never added to the container.
		if (!TextUtils.isEmpty(mImagePath)) {
			mActivity.displayImage("file:///" + mImagePath, mIvTouch);
			container.addView(itemView);
		}
		return itemView;
	}

	@Override
	public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
		return (view == (object));
	}
}
