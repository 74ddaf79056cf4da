/*
 * Handles marker taps on the nearby map, using each marker's z-index as its id. An id 0 marker
 * with extra info gets a blue highlight marker and shows the detail panel instead of the pager;
 * unless the activity shows stations, it also fills in name, distance and address and wires up the
 * navigate button. Ids 1 to 10 select the matching pager page and, while the pager is hidden, add
 * a highlighted marker. Other ids do nothing, and every path returns false.
 */
package com.zx.cwotc.ui.map;

import android.os.Bundle;
import android.view.View;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.zx.cwotc.bean.MyPoiInfo;
import com.zx.cwotc.util.DistanceHelper;
import com.zx.cwotc.util.AppLog;

class NearbyMarkerClickListener implements BaiduMap.OnMarkerClickListener {
    final MyNearbyMapActivity activity;
    NearbyMarkerClickListener(MyNearbyMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // The z-index doubles as the marker id, and the ranges below pick the handling.
        int id = marker.getZIndex();
        LatLng currentLatLng = marker.getPosition();
        if (id == 0) {
            MyNearbyMapActivity.baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(currentLatLng));
            Bundle bundle = marker.getExtraInfo();
            if (bundle != null) {
                // The old highlight and selected markers are removed, so only the new highlight
                // stays on the map.
                if (activity.poiMarker != null) {
                    activity.poiMarker.remove();
                }
                if (MyNearbyMapActivity.selectedMarker != null) {
                    MyNearbyMapActivity.selectedMarker.remove();
                }

                //设置移动标记样式
                activity.detailMarkerOptions = new MarkerOptions().position(currentLatLng).icon(activity.blueLabelIcon);
                // addOverlay returns the overlay, cast to Marker because MarkerOptions was given;
                // setToTop draws it above the other markers.
                activity.poiMarker = (Marker) MyNearbyMapActivity.baiduMap.addOverlay(activity.detailMarkerOptions);
                activity.poiMarker.setToTop();

                activity.locationDetailPager.setVisibility(View.INVISIBLE);
                activity.detailLayout.setVisibility(View.VISIBLE);

                // With isDisStation set, handling stops once the panel is shown, and its text is
                // left unchanged.
                if (activity.isDisStation) {
                    return false;
                }
                // The bundle's poiInfo must be a MyPoiInfo with a location; a missing entry would
                // throw NullPointerException at info.location.
                MyPoiInfo info = (MyPoiInfo)bundle.get("poiInfo") ;

                Double latitude = info.location.latitude ;
                Double longitude = info.location.longitude ;

                AppLog.debug("MyNearbyMapActivity", "Double latitude:" + latitude);
                AppLog.debug("MyNearbyMapActivity", "Double longitude:" + longitude);

                activity.nameText.setText(info.name);
                // Longitude comes before latitude: first the POI, then MapViewActivity's static
                // curLocation, which must be set by then.
                String distanceStr = DistanceHelper.formatDistance(longitude, latitude, MapViewActivity.curLocation.getLongitude() , MapViewActivity.curLocation.getLatitude());
                activity.distanceText.setText(distanceStr);
                activity.addressText.setText(info.address);



//点击事件监听器
                activity.navigateText.setOnClickListener(new PoiInfoClickListener(this, longitude , latitude, info));
            }
        } else if (id > 0 && id < 11) {
            // Ids 1 to 10 recentre the map the same way as id 0.
            MyNearbyMapActivity.baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(currentLatLng));
            // A selected marker is added only while the pager is hidden; taps while it is visible
            // only change the page.
            if (activity.locationDetailPager.getVisibility() == View.INVISIBLE) {
                // The icon list and the pager are zero-based, so id 3 takes icon index 2 and page 2.
                MyNearbyMapActivity.defaultMarkerOptions = new MarkerOptions().position(currentLatLng).icon(activity.poiPagerController.markerIcons.get(id-1));
                MyNearbyMapActivity.selectedMarker = (Marker) MyNearbyMapActivity.baiduMap.addOverlay(MyNearbyMapActivity.defaultMarkerOptions);
                MyNearbyMapActivity.selectedMarker.setToTop();
            }

            activity.locationDetailPager.setCurrentItem(id - 1);

            if (activity.poiMarker != null) {
                activity.poiMarker.remove();
            }
            // The pager and the detail panel are shown one at a time; this branch is the reverse
            // of the id 0 branch.
            activity.locationDetailPager.setVisibility(View.VISIBLE);
            activity.detailLayout.setVisibility(View.GONE);
        }
        return false;
    }
}
