package com.welbelia.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welbelia.beans.YjxSearchAutoData;
import com.welbelia.svr.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Address suggestions from the saved search history (preferences and key "search_history", a
 * comma-joined list, newest first).
 */
public class SearchAutoAdapter extends BaseAdapter {
	public static final String SEARCH_HISTORY = "search_history";

	private Context mContext;
	// 最多显示的条数，-1 表示不限
	private int mMaxMatch;
	private View.OnClickListener mOnClickListener;
	private List<YjxSearchAutoData> mOriginalValues = new ArrayList<YjxSearchAutoData>();
	private List<YjxSearchAutoData> mObjects = new ArrayList<YjxSearchAutoData>();

	public SearchAutoAdapter(Context context, int maxMatch,
			View.OnClickListener onClickListener) {
		mContext = context;
		mMaxMatch = maxMatch;
		mOnClickListener = onClickListener;
		initSearchHistory();
		performFiltering(null);
	}

	/**
	 * Reloads the history; empty entries are skipped.
	 */
	public void initSearchHistory() {
		SharedPreferences sp = mContext.getSharedPreferences(SEARCH_HISTORY,
				Context.MODE_PRIVATE);
		mOriginalValues.clear();
		for (String history : sp.getString(SEARCH_HISTORY, "").split(",")) {
			if (history.length() > 0) {
				mOriginalValues.add(new YjxSearchAutoData().setContent(history));
			}
		}
	}

	/**
	 * Keeps the entries that contain the typed text (all of them when it is empty), at most
	 * mMaxMatch unless that is -1.
	 */
	public void performFiltering(CharSequence prefix) {
		mObjects = new ArrayList<YjxSearchAutoData>();
		String text = prefix == null ? "" : prefix.toString().trim();
		for (YjxSearchAutoData data : mOriginalValues) {
			if (mMaxMatch != -1 && mObjects.size() >= mMaxMatch) {
				break;
			}
			if (data.getContent().contains(text)) {
				mObjects.add(data);
			}
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mObjects.size();
	}

	@Override
	public YjxSearchAutoData getItem(int position) {
		return mObjects.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.auto_seach_list_item, parent, false);
			holder.content = (TextView) convertView.findViewById(R.id.auto_content);
			holder.btnImg = (ImageView) convertView.findViewById(R.id.btnImg);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		YjxSearchAutoData data = getItem(position);
		holder.content.setText(data.getContent());
		// The button puts its entry into the search box through the caller's listener.
		holder.btnImg.setTag(data);
		holder.btnImg.setOnClickListener(mOnClickListener);
		return convertView;
	}

	static class ViewHolder {
		TextView content;
		ImageView btnImg;
	}
}
