package com.zx.cwotc;

/**
 * Groups generated view ids into arrays whose names give their lengths; final stops reassigning an
 * array but not writing its elements.
 */
public final class ResourceIds {
	
	/**
	 * Two ids, suffix 0 at index 0 and suffix 1 at index 1.
	 */
	public static final int[] twoIds={
		 R.id.BNS_BNCompassOverlayView_BNS_BNCompassOverlayView_Id_0,
		 R.id.BNS_BNViewCustomPaint_BNS_BNViewCustomPaint_Id_1,
	};
	
	/**
	 * Ten ids in suffix order, so index i holds the id ending in i.
	 */
	public static final int[] tenIds={
		 R.id.BNS_BNViewCommonOrder_BNS_BNViewCommonOrder_Id_0,
		 R.id.BNS_BNViewCommonOrder_BNS_BNViewCommonOrder_Id_1,
		 R.id.BNS_BNViewCommonOrder_BNS_BNViewCommonOrder_Id_2,
		 R.id.BNS_BNViewCommonOrder_BNS_BNViewCommonOrder_Id_3,
		 R.id.BNS_BNViewCommonOrder_BNS_BNViewCommonOrder_Id_4,
		 R.id.BNS_BNViewCommonOrder_BNS_BNViewCommonOrder_Id_5,
		 R.id.BNS_BNViewCommonOrder_BNS_BNViewCommonOrder_Id_6,
		 R.id.BNS_BNViewCommonOrder_BNS_BNViewCommonOrder_Id_7,
		 R.id.BNS_BNViewCommonOrder_BNS_BNViewCommonOrder_Id_8,
		 R.id.BNS_BNViewCommonOrder_BNS_BNViewCommonOrder_Id_9,
	};
	/**
	 * Seven ids, suffixes 0 through 6 at the matching indexes.
	 */
	public static final int[] sevenIds={
		 R.id.BNS_BNLineOverlayView_BNS_BNLineOverlayView_Id_0,
		 R.id.BNS_BNLineOverlayView_BNS_BNLineOverlayView_Id_1,
		 R.id.BNS_BNLineOverlayView_BNS_BNLineOverlayView_Id_2,
		 R.id.BNS_BNLineOverlayView_BNS_BNLineOverlayView_Id_3,
		 R.id.BNS_BNLineOverlayView_BNS_BNLineOverlayView_Id_4,
		 R.id.BNS_BNLineOverlayView_BNS_BNLineOverlayView_Id_5,
		 R.id.BNS_BNLineOverlayView_BNS_BNLineOverlayView_Id_6,
	};
}
