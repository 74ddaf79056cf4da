/*
 * Abstract base for fragments that also handle clicks. onCreateView builds two image-loading
 * option sets, and both cache in memory and on disk and honour EXIF orientation: defaultOptions
 * uses corner radius 0 and roundedOptions uses radius 100. The shared ImageLoader singleton is
 * exposed through imageLoader, so subclasses must call super.onCreateView before using either
 * option field.
 */
package com.zx.cwotc.ui.fragment;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

public abstract class BaseListenFragment extends Fragment implements
		View.OnClickListener {
	protected DisplayImageOptions defaultOptions, roundedOptions;
	public static SharedPreferences sharedPrefs;
	protected ImageLoader imageLoader = ImageLoader.getInstance();

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

	}

	/**
	 * Empty hook that subclasses can override to reload their content.
	 */
	public void refresh() {

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		defaultOptions = new DisplayImageOptions.Builder()
				.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).displayer(new RoundedBitmapDisplayer(0))
				.build();
		roundedOptions = new DisplayImageOptions.Builder()
				.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).displayer(new RoundedBitmapDisplayer(100))
				.build();
		// Returns whatever the base Fragment returns, so a subclass that needs a layout has to
		// inflate its own after calling this.
		return super.onCreateView(inflater, container, savedInstanceState);
	}

}
