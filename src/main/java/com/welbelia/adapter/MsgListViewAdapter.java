/*
 * Turns a list of FileInfo into msg_list_item rows that show each file's message time. Tapping a
 * row starts MsgDetailActivity with that file's path as the "url" extra. The adapter keeps the
 * caller's list itself, so changes to that list show up after notifyDataSetChanged.
 */
package com.welbelia.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welbelia.activity.MsgDetailActivity;
import com.welbelia.beans.FileInfo;
import com.welbelia.svr.R;

import java.util.List;

/**
 * One row per message file, showing its time; a tap opens the file in MsgDetailActivity.
 */
public class MsgListViewAdapter extends BaseAdapter {
	private Context mCtx;
	private List<FileInfo> mFiles;

	public MsgListViewAdapter(Context ctx, List<FileInfo> files) {
		mCtx = ctx;
		mFiles = files;
	}

	@Override
	public int getCount() {
		return mFiles.size();
	}

	@Override
	public FileInfo getItem(int pos) {
		return mFiles.get(pos);
	}

	@Override
	public long getItemId(int pos) {
		// The position is used as the id, so ids change whenever the list changes.
		return pos;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A recycled row is reused as it is; a new one is inflated only when there is none.
		if (convertView == null) {
			convertView = LayoutInflater.from(mCtx).inflate(
					R.layout.msg_list_item, parent, false);
		}
		((TextView) convertView.findViewById(R.id.tv_time)).setText(getItem(position)
				.getMsgTime());
		// The listener is set again on every bind, so a recycled row opens the file at its current
		// position, not the file it first showed.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mCtx, MsgDetailActivity.class);
				intent.putExtra("url", getItem(position).getFilePath());
				mCtx.startActivity(intent);
			}
		});
		return convertView;
	}
}
