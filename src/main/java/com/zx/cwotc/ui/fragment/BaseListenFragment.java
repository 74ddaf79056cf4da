package com.zx.cwotc.ui.fragment;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.a.a.b.d_2;
import com.a.a.b.f_2;
import com.a.a.b.g_2;

public abstract class BaseListenFragment extends Fragment implements
		View.OnClickListener {
	protected d_2 defaultOptions, roundedOptions;
	public static SharedPreferences sharedPrefs;
	protected g_2 imageLoader = g_2.a();

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

	}

	public void refresh() {

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		defaultOptions = new f_2()
				.a(true).b(true).c(true).a(new com.a.a.b.c.b(0))
				.a();
		roundedOptions = new f_2()
				.a(true).b(true).c(true).a(new com.a.a.b.c.b(100))
				.a();
		return super.onCreateView(inflater, container, savedInstanceState);
	}

}
