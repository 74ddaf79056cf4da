package com.zx.cwotc;

/**
 * Groups the navigation SDK's generated view ids into arrays, named after the views they belong to;
 * final stops reassigning an array but not writing its elements.
 */
public final class ResourceIds {
	
	/**
	 * Two ids, suffix 0 (compass overlay) at index 0 and suffix 1 (custom paint view) at index 1.
	 */
	public static final int[] compassAndPaintIds={
		 R.id.BNS_BNCompassOverlayView_BNS_BNCompassOverlayView_Id_0,
		 R.id.BNS_BNViewCustomPaint_BNS_BNViewCustomPaint_Id_1,
	};
	
	/**
	 * Ten ids in suffix order, so index i holds the id ending in i.
	 */
	public static final int[] commonOrderIds={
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
	public static final int[] lineOverlayIds={
		 R.id.BNS_BNLineOverlayView_BNS_BNLineOverlayView_Id_0,
		 R.id.BNS_BNLineOverlayView_BNS_BNLineOverlayView_Id_1,
		 R.id.BNS_BNLineOverlayView_BNS_BNLineOverlayView_Id_2,
		 R.id.BNS_BNLineOverlayView_BNS_BNLineOverlayView_Id_3,
		 R.id.BNS_BNLineOverlayView_BNS_BNLineOverlayView_Id_4,
		 R.id.BNS_BNLineOverlayView_BNS_BNLineOverlayView_Id_5,
		 R.id.BNS_BNLineOverlayView_BNS_BNLineOverlayView_Id_6,
	};
}
