/*
 * Stand-in for the Baidu Map SDK's BaiduMap: keeps the overlays, camera, layer switches and
 * listeners of one MapView in memory. Camera changes apply at once; the status-change listener
 * hears of them on the main looper. Taps on the MapView reach the marker and map click listeners.
 * See README.md.
 */
package com.baidu.mapapi.map;

import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.baidu.mapapi.model.LatLng;
import com.baidu.stub.Places;

import java.util.ArrayList;
import java.util.List;

public final class BaiduMap {
	private final MapView view;
	final List<Overlay> overlays = new ArrayList<Overlay>();
	private MapStatus status = new MapStatus(12f, Places.defaultPosition());
	private boolean myLocationEnabled;
	private boolean trafficEnabled;
	private MyLocationConfiguration myLocationConfiguration;
	private InfoWindow infoWindow;
	private OnMapClickListener mapClickListener;
	private OnMarkerClickListener markerClickListener;
	private OnMapStatusChangeListener mapStatusChangeListener;

	BaiduMap(MapView view) {
		this.view = view;
	}

	public Overlay addOverlay(OverlayOptions options) {
		Overlay overlay = options.newOverlay(this);
		overlays.add(overlay);
		return overlay;
	}

	/** Removes every overlay and the info window. */
	public void clear() {
		overlays.clear();
		hideInfoWindow();
	}

	public MapStatus getMapStatus() {
		return status;
	}

	public void setMapStatus(MapStatusUpdate update) {
		final MapStatus to = update.applyTo(status);
		status = to;
		final OnMapStatusChangeListener listener = mapStatusChangeListener;
		if (listener != null) {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					listener.onMapStatusChangeStart(to);
					listener.onMapStatusChange(to);
					listener.onMapStatusChangeFinish(to);
				}
			});
		}
	}

	/** The plain map does not animate: the same as setMapStatus. */
	public void animateMapStatus(MapStatusUpdate update) {
		setMapStatus(update);
	}

	public void setMyLocationEnabled(boolean enabled) {
		myLocationEnabled = enabled;
	}

	public void setMyLocationConfigeration(MyLocationConfiguration configuration) {
		myLocationConfiguration = configuration;
	}

	public void setTrafficEnabled(boolean enabled) {
		trafficEnabled = enabled;
	}

	public void setOnMapClickListener(OnMapClickListener listener) {
		mapClickListener = listener;
	}

	public void setOnMarkerClickListener(OnMarkerClickListener listener) {
		markerClickListener = listener;
	}

	public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
		mapStatusChangeListener = listener;
	}

	/** Shows the window's view on the MapView above its point; a null window shows nothing. */
	public void showInfoWindow(InfoWindow window) {
		hideInfoWindow();
		if (window == null) {
			return;
		}
		infoWindow = window;
		float[] xy = toScreen(window.position);
		window.view.setTranslationX(xy[0]);
		window.view.setTranslationY(xy[1] + window.yOffset);
		view.addView(window.view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT));
	}

	public void hideInfoWindow() {
		if (infoWindow != null) {
			view.removeView(infoWindow.view);
			infoWindow = null;
		}
	}

	/** Metres per pixel at the current zoom (level 18 is about one metre per pixel). */
	private double metresPerPixel() {
		return Math.pow(2, 18 - status.zoom);
	}

	/** Screen position of a point; the map centre is the centre of the view. */
	private float[] toScreen(LatLng p) {
		double mpp = metresPerPixel();
		double dx = (p.longitude - status.target.longitude) * 111320 * Math.cos(Math.toRadians(status.target.latitude)) / mpp;
		double dy = (status.target.latitude - p.latitude) * 110540 / mpp;
		return new float[] { (float) (view.getWidth() / 2 + dx), (float) (view.getHeight() / 2 + dy) };
	}

	/** A tap on the view: the topmost marker within 30 px gets it, else the map click listener. */
	void onTap(float x, float y) {
		for (int i = overlays.size() - 1; i >= 0; i--) {
			Overlay overlay = overlays.get(i);
			if (overlay instanceof Marker && ((Marker) overlay).position != null) {
				float[] xy = toScreen(((Marker) overlay).position);
				if (Math.hypot(xy[0] - x, xy[1] - y) <= 30) {
					if (markerClickListener != null) {
						markerClickListener.onMarkerClick((Marker) overlay);
					}
					return;
				}
			}
		}
		if (mapClickListener != null) {
			double mpp = metresPerPixel();
			double lat = status.target.latitude - (y - view.getHeight() / 2) * mpp / 110540;
			double lng = status.target.longitude
					+ (x - view.getWidth() / 2) * mpp / (111320 * Math.cos(Math.toRadians(status.target.latitude)));
			mapClickListener.onMapClick(new LatLng(lat, lng));
		}
	}

	public interface OnMapClickListener {
		void onMapClick(LatLng point);

		boolean onMapPoiClick(MapPoi poi);
	}

	public interface OnMarkerClickListener {
		boolean onMarkerClick(Marker marker);
	}

	public interface OnMapStatusChangeListener {
		void onMapStatusChangeStart(MapStatus status);

		void onMapStatusChange(MapStatus status);

		void onMapStatusChangeFinish(MapStatus status);
	}
}
