/*
 * Binds MessageCenterFragment's messages list to list rows, keeping each row's view holder in the
 * view tag for reuse. Each row shows the date, the type name and the formatted content, with an
 * icon chosen by whether the fragment's cache marks the message's smsId as read.
 */
package com.zx.cwotc.ui.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zx.cwotc.R;
import com.zx.cwotc.bean.MessageContentItemBean;

class MessageAdapter extends BaseAdapter {
	final MessageCenterFragment fragment;

	MessageAdapter(MessageCenterFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public int getCount() {
		// Reads the fragment's list directly, so any change to that list must be followed by
		// notifyDataSetChanged.
		return fragment.messages.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		// The position is the id, so an item's id changes when items before it are added or
		// removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MessageViewHolder messageViewHolder;
		// A row is inflated only when no recycled view is given; the holder stored as its tag
		// spares later findViewById lookups.
		if (convertView == null) {
			messageViewHolder = new MessageViewHolder(this);
			convertView = fragment.inflater.inflate(R.layout.fragment_message_center_item, null);
			messageViewHolder.dateView = convertView.findViewById(R.id.message_item_date);
			messageViewHolder.contentView = convertView.findViewById(R.id.message_item_content);
			messageViewHolder.titleView = convertView.findViewById(R.id.message_item_title);
			messageViewHolder.imageView = convertView.findViewById(R.id.message_item_title_img);
			convertView.setTag(messageViewHolder);

		} else {
			messageViewHolder = (MessageViewHolder) convertView.getTag();
		}

		if (fragment.messages.size() > 0) {
			MessageContentItemBean message = fragment.messages.get(position);

			if (fragment.cache.isRead(message.getSmsId())) {
				messageViewHolder.imageView.setImageResource(R.drawable.messagecenter_has_read);
			} else {
				messageViewHolder.imageView.setImageResource(R.drawable.messagecenter_no_read);
			}

			messageViewHolder.dateView.setText(message.getSendDate());
			messageViewHolder.titleView.setText(message.getSmsTypeName());
			messageViewHolder.contentView.setText(MessageCenterFragment.formatContent(fragment, message.getSmsContent()));
		}
		return convertView;
	}
}
