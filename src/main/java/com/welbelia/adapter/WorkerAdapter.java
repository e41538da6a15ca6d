/*
 * Binds YjxWorkerStatus rows showing picture, name, a fixed four-star rating and distance,
 * painting the row whose trimmed wcardno equals selectItem gray and the rest white. setSelectItem
 * records the chosen card number and whether pictures load, but repaints nothing; setSelectItem1
 * then recolors the rows on screen without rebinding them, using the list view getView last
 * recorded from its parent. getView also writes each bound item to GlobalVar.workerStatus, so that
 * field holds the row bound last, not the selected worker.
 */
package com.welbelia.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.welbelia.beans.YjxWorkerStatus;
import com.welbelia.common.GlobalVar;
import com.welbelia.svr.R;

import java.util.List;

public class WorkerAdapter extends BaseAdapter {
	protected static final String TAG = "ServicesAdapter";
	private List<YjxWorkerStatus> mWorkerStatusList;
	private Context mCtx;
	/**
	 * Null until setSelectItem runs; while null no row matches, since a trimmed card number never
	 * equals null.
	 */
	private String selectItem = null;
	int num = 0;
	boolean loadImages = true;
	/** The list that getView last filled, whose shown rows setSelectItem1 repaints. */
	AdapterView<?> listView;
	/**
	 * The header drawable is shown while a picture loads, when its URI is empty and when loading
	 * fails.
	 */
	DisplayImageOptions options = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.header)
			.showImageForEmptyUri(R.drawable.header) // image连接地址为空时
			.showImageOnFail(R.drawable.header) // image加载失败
			.build(); // 创建配置过得DisplayImageOption对象

	public WorkerAdapter(List<YjxWorkerStatus> workerStatusLst, Context ctx) {
		mWorkerStatusList = workerStatusLst;
		mCtx = ctx;

	}

	/**
	 * loadImages decides whether getView requests worker pictures.
	 */
	public void setSelectItem(String wcardno, boolean loadImages) {
		this.loadImages = loadImages;
		num = -1;
		selectItem = wcardno;

	}

	public void setSelectItem1() {
		for (int i = 0; i < mWorkerStatusList.size(); i++) {
			// Only the rows on screen have a view to repaint.
			View row = listView == null ? null : listView.getChildAt(i - listView.getFirstVisiblePosition());
			// getChildAt returns null outside the shown range: with item 5 first on screen, item 7
			// is child 2, while item 3 gives index -2 and is skipped.
			if (row == null) {
				continue;
			}
			// 工人卡号和选择的卡号一致
			if (getItem(i).getWcardno().trim().equals(selectItem)
					|| getItem(i).getWcardno().trim() == selectItem) {
				row.setBackgroundColor(Color.GRAY);
			} else {
				row.setBackgroundColor(Color.WHITE);
			}
		}

	}

	@Override
	public int getCount() {
		return mWorkerStatusList.size();
	}

	@Override
	public YjxWorkerStatus getItem(int pos) {
		return mWorkerStatusList.get(pos);
	}

	@Override
	public long getItemId(int pos) {
		return pos;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// Recorded on each bind for setSelectItem1; the cast assumes the adapter serves an
		// AdapterView such as a ListView.
		listView = (AdapterView<?>) parent;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(mCtx).inflate(
					R.layout.worker_list_item, parent, false);
			viewHolder.workerItem = (RelativeLayout) convertView
					.findViewById(R.id.work_item);
			viewHolder.wName = (TextView) convertView.findViewById(R.id.wname);
			viewHolder.wStar = (RatingBar) convertView.findViewById(R.id.wstar);
			viewHolder.wpic = (ImageView) convertView.findViewById(R.id.wpic);
			viewHolder.wDistance = (TextView) convertView
					.findViewById(R.id.wdistance);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// With loadImages false no image is requested, so a recycled ImageView keeps the picture of the
		// row it showed before.
		if (loadImages) {
			ImageLoader.getInstance().displayImage(
					getItem(position).getWorker_picture(), viewHolder.wpic,
					options);
		}
		viewHolder.wName.setText(getItem(position).getName());
		viewHolder.wStar.setRating(4);
		// For example, a distance of 350 shows 距离您350米.
		viewHolder.wDistance.setText("距离您" + getItem(position).getDistance()
				+ "米");
		GlobalVar.workerStatus = getItem(position);

		// Only the item's card number is trimmed, so a selectItem with surrounding spaces never
		// matches; both branches set a color because a recycled row keeps its old one.
		if (getItem(position).getWcardno().trim().equals(selectItem)
				|| getItem(position).getWcardno().trim() == selectItem) {
			convertView.setBackgroundColor(Color.GRAY);

		} else {

			convertView.setBackgroundColor(Color.WHITE);

		}

		return convertView;
	}

	static class ViewHolder {
		RelativeLayout workerItem;
		TextView wName;
		RatingBar wStar;
		ImageView wpic;
		TextView wDistance;
	}

}
