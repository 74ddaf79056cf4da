/*
 * Wraps a zoom/full-view button panel that already exists inside a parent layout, and keeps its
 * drawables in step with the map and the route-guide state machine. Clicks on the two zoom buttons
 * post messages to a Handler, which changes the MapController level by one step, notifies the
 * listener when the step would leave the allowed range, and then refreshes the zoom icons. A click
 * on the third button asks RouteGuideFSM to switch state and redraws its icon from the resulting
 * state. Each drawable choice depends on the shared nightMode flag, so setNightMode redraws every
 * part of the panel.
 */
package com.baidu.navisdk.ui.routeguide.subview;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.baidu.navisdk.ui.routeguide.control.MapController;
import com.baidu.navisdk.ui.routeguide.fsm.RouteGuideFSM;
import com.baidu.navisdk.util.common.LogUtil;
import com.baidu.navisdk.util.jar.JarUtils;
import com.zx.cwotc.R;

public class ZoomButtonsView {
	
	private RelativeLayout container = null;
	ImageView zoomInButton = null;
	ImageView zoomOutButton = null;
	ImageView fullviewButton = null;
	private View topDivider = null;
	private View bottomDivider = null;
	
	/**
	 * Selects between the two drawable sets in every method here; it starts as true, so night
	 * drawables are used until setNightMode(false) is called.
	 */
	private boolean nightMode = true;
	/**
	 * Last enabled state passed to the icon updaters, kept so setNightMode can redraw the icons in
	 * the other mode without querying the map.
	 */
	private boolean zoomInEnabled = true;
	private boolean zoomOutEnabled = true;
	
	Context context;

	private View.OnClickListener clickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// Zoom clicks are posted as message 1 or 2 rather than handled inline, so the level
			// change and icon refresh run in handleMessage on the Handler's looper thread.
			if (v == zoomInButton) {
				handler.sendEmptyMessage(1);
				
			} else if (v == zoomOutButton) {
				handler.sendEmptyMessage(2);

			} else if (v == fullviewButton) {
                // The full-view toggle does nothing below API level 10.
                if (Build.VERSION.SDK_INT >= 10) {
                    // The icon is only changed if the state machine accepts the action; it is then
                    // chosen from the state reached, not from the state before the click.
                    if (RouteGuideFSM.getInstance().actionPerformed(
                            "switchCarPic")) {
                        if (RouteGuideFSM.getInstance().isState(
                                RouteGuideFSM.S_Fullview)) {
                            if(nightMode){
                                fullviewButton.setImageDrawable(JarUtils.getResources().getDrawable(R.drawable.map_tab_underline));
                            }else {
                                fullviewButton.setImageDrawable(JarUtils.getResources().getDrawable(R.drawable.messagecenter_has_read));
                            }
                        } else {
                            if(nightMode){
                                fullviewButton.setImageDrawable(JarUtils.getResources().getDrawable(R.drawable.map_label_truck));
                            }else {
                                fullviewButton.setImageDrawable(JarUtils.getResources().getDrawable(R.drawable.map_menu_bg));
                            }
                        }
                    }
                }
			}
		}
	};
	
	private View.OnTouchListener touchListener = new View.OnTouchListener() {
		
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// Pressed backgrounds are set on down; up, cancel and outside all restore the normal
			// backgrounds, which match the ones setNightMode applies.
			int action = event.getAction();
			if (action == MotionEvent.ACTION_DOWN) {
				if (v == zoomInButton) {
					zoomInButton.setBackgroundDrawable(nightMode ? JarUtils.getResources().getDrawable(R.drawable.icon_clean1) : JarUtils.getResources().getDrawable(R.drawable.icon_clean3));
				} else if (v == zoomOutButton) {
					zoomOutButton.setBackgroundDrawable(nightMode ? JarUtils.getResources().getDrawable(R.drawable.icon_loading7) : JarUtils.getResources().getDrawable(R.drawable.icon_loading3));
				} else if (v == fullviewButton) {
					fullviewButton.setBackgroundDrawable(nightMode ? JarUtils.getResources().getDrawable(R.drawable.index_tips_night1) : JarUtils.getResources().getDrawable(R.drawable.index_tips3));
				}
			} else if (action == MotionEvent.ACTION_UP
					|| MotionEvent.ACTION_CANCEL == action
					|| MotionEvent.ACTION_OUTSIDE == action) {
				if (v == zoomInButton) {
					zoomInButton.setBackgroundDrawable(nightMode ? JarUtils.getResources().getDrawable(R.drawable.icon_clean) : JarUtils.getResources().getDrawable(R.drawable.icon_clean2));
				} else if (v == zoomOutButton) {
					zoomOutButton.setBackgroundDrawable(nightMode ? JarUtils.getResources().getDrawable(R.drawable.icon_loading4) : JarUtils.getResources().getDrawable(R.drawable.icon_loading5));
				} else if (v == fullviewButton) {
					fullviewButton.setBackgroundDrawable(nightMode ? JarUtils.getResources().getDrawable(R.drawable.index_tips1) : JarUtils.getResources().getDrawable(R.drawable.index_tips2));
				}
			}
			// Returning false leaves the event unconsumed, so the view's own handling still runs
			// and the click listener still fires.
			return false;
		}
	};
	
	//放大缩小键盘
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// Bounds come from MapController; for example, at level 19 with a maximum of 19, the
			// step gives 20, the map is not moved, and the listener gets onClickZoomButton(true).
			int level = MapController.getInstance().getZoomLevel();
			if (msg.what == 1) {
				level += 1;
				if (level <= MapController.getInstance().getMaxZoomLevel()) {
					MapController.getInstance().MoveToLevel(level);
					
				} else {
					if (listener != null) {
						listener.onClickZoomButton(true);
					}
				}
			} else if (msg.what == 2) {
				level -= 1;
				if (level >= MapController.getInstance().getMinZoomLevel()) {
					MapController.getInstance().MoveToLevel(level);
					
				} else {
					if (listener != null) {
						listener.onClickZoomButton(false);
					}
				}
			}
			
			// Runs after every message, including steps that were refused at a bound.
			updateZoomButton();
		}
		
	};
	
	
	/**
	 * Optional; the handler checks for null before each call.
	 */
	ZoomButtonsListener listener;
	public void setListener(ZoomButtonsListener listener) {
		this.listener = listener;
	}

	/**
	 * Each of the three buttons must be present in parent, or the listener calls below throw a
	 * NullPointerException; the two dividers are only used later, in setNightMode.
	 */
	public ZoomButtonsView(Context context, View parent) {
		this.context = context;
		container = (RelativeLayout) parent.findViewById(R.id.zoom_buttons_container);
		zoomInButton = (ImageView) parent.findViewById(R.id.zoom_in_button);
		zoomOutButton = (ImageView) parent.findViewById(R.id.zoom_out_button);
		fullviewButton = (ImageView) parent.findViewById(R.id.full_view_button);
		
		topDivider = parent.findViewById(R.id.zoom_buttons_top_divider);
		bottomDivider = parent.findViewById(R.id.zoom_buttons_bottom_divider);
		
		zoomInButton.setOnClickListener(clickListener);
		zoomOutButton.setOnClickListener(clickListener);
		fullviewButton.setOnClickListener(clickListener);
		
		
		zoomInButton.setOnTouchListener(touchListener);
		zoomOutButton.setOnTouchListener(touchListener);
		fullviewButton.setOnTouchListener(touchListener);
	}
	
	public RelativeLayout getContainer() {
		return container;
	}
	
	public void setNightMode(boolean isNight) {
		nightMode = isNight;
		// Backgrounds are reset to the unpressed versions, so a mode change during a press drops
		// the pressed look.
		zoomInButton.setBackgroundDrawable(nightMode ? JarUtils.getResources().getDrawable(R.drawable.icon_clean) : JarUtils.getResources().getDrawable(R.drawable.icon_clean2));
		zoomOutButton.setBackgroundDrawable(nightMode ? JarUtils.getResources().getDrawable(R.drawable.icon_loading4) : JarUtils.getResources().getDrawable(R.drawable.icon_loading5));
		
		// Icons are redrawn from the stored enabled flags rather than from the map's current
		// level.
		updateZoomOutIcon(zoomOutEnabled);
		updateZoomInIcon(zoomInEnabled);
		
		fullviewButton.setBackgroundDrawable(nightMode ? JarUtils.getResources().getDrawable(R.drawable.index_tips1) : JarUtils.getResources().getDrawable(R.drawable.index_tips2));
		// Unlike the click listener, which calls isState(S_Fullview), this compares the current
		// state with the string "Fullview".
		if ("Fullview".equals(RouteGuideFSM.getInstance().getCurrentState())) {
			fullviewButton.setImageDrawable(nightMode ? JarUtils.getResources().getDrawable(R.drawable.map_tab_underline) : JarUtils.getResources().getDrawable(R.drawable.messagecenter_has_read));
		} else {
			fullviewButton.setImageDrawable(nightMode ? JarUtils.getResources().getDrawable(R.drawable.map_label_truck) : JarUtils.getResources().getDrawable(R.drawable.map_menu_bg));
		}
		topDivider.setBackgroundDrawable(nightMode ? JarUtils.getResources().getDrawable(R.drawable.zoom_divider_night) : JarUtils.getResources().getDrawable(R.drawable.zoom_divider_day));
        bottomDivider.setBackgroundDrawable(nightMode ? JarUtils.getResources().getDrawable(R.drawable.zoom_divider_night) : JarUtils.getResources().getDrawable(R.drawable.zoom_divider_day));
	}
	
	private void updateZoomInIcon(boolean enable) {
		zoomInEnabled = enable;
		if (enable) {
			zoomInButton.setImageDrawable(nightMode ? JarUtils.getResources().getDrawable(R.drawable.icon_loading8) : JarUtils.getResources().getDrawable(R.drawable.icon_loading9));
		} else {
			zoomInButton.setImageDrawable(nightMode ? JarUtils.getResources().getDrawable(R.drawable.icon_loading6) : JarUtils.getResources().getDrawable(R.drawable.icon_loading7));
		}
	}

	private void updateZoomOutIcon(boolean enable) {
		zoomOutEnabled = enable;
		if (enable) {
			zoomOutButton.setImageDrawable(nightMode ? JarUtils.getResources().getDrawable(R.drawable.img_unselected) : JarUtils.getResources().getDrawable(R.drawable.index_menu_arrow));
		} else {
			zoomOutButton.setImageDrawable(nightMode ? JarUtils.getResources().getDrawable(R.drawable.icon_search) : JarUtils.getResources().getDrawable(R.drawable.img_selected));
		}
	}
	
	/**
	 * The thresholds 3 and 19 are fixed here and are not read from MapController's min and max.
	 * For example, level 3 or lower enables only the first icon, 19 or higher enables only the
	 * second, and 12 enables both. Only the images change; the buttons still take clicks, and
	 * handleMessage enforces the bounds.
	 */
	public void updateZoomButton() {
		int level = MapController.getInstance().getZoomLevel();
		LogUtil.e("Map", "updateZoomButton. level = " + level);
		if (level <= 3) {
			updateZoomInIcon(true);
			updateZoomOutIcon(false);
		} else if (level >= 19) {
			updateZoomInIcon(false);
			updateZoomOutIcon(true);
		} else {
			updateZoomInIcon(true);
			updateZoomOutIcon(true);
		}
	}

	public void updateFullviewIcon(boolean isFullview) {
		// Unlike the other public methods, this one tolerates a missing button.
		if (fullviewButton != null){
			if (isFullview) {
				fullviewButton.setImageDrawable(nightMode ? JarUtils.getResources().getDrawable(R.drawable.map_tab_underline) : JarUtils.getResources().getDrawable(R.drawable.messagecenter_has_read));
			} else {
				fullviewButton.setImageDrawable(nightMode ? JarUtils.getResources().getDrawable(R.drawable.map_label_truck) : JarUtils.getResources().getDrawable(R.drawable.map_menu_bg));
			}
		}		
	}
	
	public void show() {
		container.setVisibility(View.VISIBLE);
		// Asks the button's parent to recompute transparent regions after the container becomes
		// visible.
		zoomInButton.getParent().requestTransparentRegion(zoomInButton);
	}
	
	public void hide() {
		container.setVisibility(View.GONE);
	}
	
	
}
