/*
 * Resets the four comment checkboxes, their content views and the appraisal content on
 * MyAppraiseActivity whenever the rating bar changes. It then asks the activity to load the
 * comment options for the new star level. Each box is unchecked, set to base black and made
 * clickable again before the level is loaded.
 */
package com.zx.cwotc.ui;

import android.view.View;
import android.widget.RatingBar;

import com.zx.cwotc.R;
import com.zx.cwotc.util.ToastUtil;

class RatingChangeListener implements RatingBar.OnRatingBarChangeListener {
    final MyAppraiseActivity activity;

    RatingChangeListener(MyAppraiseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        // fromUser is not checked, so rating changes made by code go through the same reset as a
        // user's tap.
        activity.deliverOnTimeBox.setChecked(false);
        activity.deliverOnTimeBox.setTextColor(ToastUtil.getResourceColor(R.color.base_black));
        activity.cb1Content.setVisibility(View.GONE);
        activity.payQuicklyBox.setChecked(false);
        activity.payQuicklyBox.setTextColor(ToastUtil.getResourceColor(R.color.base_black));
        activity.cb2Content.setVisibility(View.GONE);
        activity.communicateEasyBox.setChecked(false);
        activity.communicateEasyBox.setTextColor(ToastUtil.getResourceColor(R.color.base_black));
        activity.cb3Content.setVisibility(View.GONE);
        activity.attitudeFriendlyBox.setChecked(false);
        activity.attitudeFriendlyBox.setTextColor(ToastUtil.getResourceColor(R.color.base_black));
        activity.cb4Content.setVisibility(View.GONE);
        activity.appraiseContent.setVisibility(View.GONE);

        // Clickability is restored on every rating change, whatever was set before.
        activity.deliverOnTimeBox.setClickable(true);
        activity.payQuicklyBox.setClickable(true);
        activity.communicateEasyBox.setClickable(true);
        activity.attitudeFriendlyBox.setClickable(true);

        // Only whole ratings from 1 to 5 call loadCommentLevel. A zero or fractional rating leaves
        // everything in its reset state.
        if (rating == 1) {
            activity.loadCommentLevel(1);
        } else if (rating == 2) {
            activity.loadCommentLevel(2);
        } else if (rating == 3) {
            activity.loadCommentLevel(3);
        } else if (rating == 4) {
            activity.loadCommentLevel(4);
        } else if (rating == 5) {
            activity.loadCommentLevel(5);
        }
    }
}
