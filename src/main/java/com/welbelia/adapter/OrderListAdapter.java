/*
 * Binds a list of YjxOrderFullInfo to order_list_item rows showing worker, order number, service,
 * fee and a status label, with the status deciding which action buttons appear. The detail, pay
 * and appraise buttons each store the row's order in the static GlobalVar.orderFullInfo before
 * starting OrderDetailActivity, OrderPayActivity or AppraiseActivity; the Intents themselves carry
 * no extras. The transition calls cast mCtx to Activity, so any other Context makes those clicks
 * throw.
 */
package com.welbelia.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welbelia.activity.AppraiseActivity;
import com.welbelia.activity.OrderDetailActivity;
import com.welbelia.activity.OrderPayActivity;
import com.welbelia.beans.YjxOrderFullInfo;
import com.welbelia.common.GlobalVar;
import com.welbelia.svr.R;

import java.util.ArrayList;

public class OrderListAdapter extends BaseAdapter {
	protected static final String TAG = "OrderListAdapter";
	private ArrayList<YjxOrderFullInfo> mOrders;
	private Context mCtx;

	/**
	 * The list is kept by reference and read live in getCount and getItem, so changes to it need
	 * notifyDataSetChanged before the list view shows them.
	 */
	public OrderListAdapter(ArrayList<YjxOrderFullInfo> orders, Context ctx) {
		mOrders = orders;
		mCtx = ctx;
	}

	@Override
	public int getCount() {
		return mOrders.size();
	}

	@Override
	public YjxOrderFullInfo getItem(int pos) {
		return mOrders.get(pos);
	}

	@Override
	public long getItemId(int pos) {
		return pos;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// A null convertView means no row to recycle: inflate one and cache its views in a
		// ViewHolder tag so recycled rows skip the findViewById lookups.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(mCtx).inflate(
					R.layout.order_list_item, parent, false);
			viewHolder.tv_wName = (TextView) convertView
					.findViewById(R.id.workerName);
			viewHolder.tv_status = (TextView) convertView
					.findViewById(R.id.orderState);
			viewHolder.tv_orderId = (TextView) convertView
					.findViewById(R.id.orderNumber);
			viewHolder.tv_sName = (TextView) convertView
					.findViewById(R.id.serviceContent);
			viewHolder.tv_feeAccount = (TextView) convertView
					.findViewById(R.id.payment);
			viewHolder.btn_orderDetail = (TextView) convertView
					.findViewById(R.id.orderDetail);
			viewHolder.btn_payNow = (TextView) convertView
					.findViewById(R.id.payNow);
			viewHolder.btnAppraise = (TextView) convertView
					.findViewById(R.id.btnAppraise);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.tv_wName.setText(getItem(position).getWname());
		viewHolder.tv_orderId.setText(getItem(position).getOid());
		viewHolder.tv_sName.setText(getItem(position).getSname());

		String fac = getItem(position).getFeeaccount();
		// An empty fee string is shown as 0 rather than a blank.
		viewHolder.tv_feeAccount.setText("".equals(fac) ? "0" : fac);

		// Status 0 shows the pay button labelled 追加订单 unless getStauts is 10, status 1 shows it as
		// 立即支付, and status 2 hides it and shows btnAppraise only while the score is below 1. Any
		// other status touches neither, so a recycled row keeps the state text and buttons it had.
		switch (getItem(position).getStatus()) {
		case 0:
			viewHolder.tv_status.setText("维修未完成");
			if (getItem(position).getStauts() == 10) {
				viewHolder.btn_payNow.setVisibility(View.INVISIBLE);
			} else {
				viewHolder.btn_payNow.setVisibility(View.VISIBLE);
				viewHolder.btn_payNow.setText("追加订单");
			}
			viewHolder.btnAppraise.setVisibility(View.GONE);
			break;
		case 1:
			viewHolder.tv_status.setText("维修完成");
			viewHolder.btn_payNow.setVisibility(View.VISIBLE);
			viewHolder.btn_payNow.setText("立即支付");
			viewHolder.btnAppraise.setVisibility(View.GONE);
			break;
		case 2:
			viewHolder.tv_status.setText("支付完成");
			viewHolder.btn_payNow.setVisibility(View.GONE);
			// For example, score 0 shows the appraise button and score 3 hides it.
			if (getItem(position).getScore() < 1) {
				viewHolder.btnAppraise.setVisibility(View.VISIBLE);
			} else {
				viewHolder.btnAppraise.setVisibility(View.GONE);
			}
			break;
		default:
			break;
		}

		// Listeners are set on every bind so each captures this row's position; a recycled row
		// would otherwise open the order it showed before.
		viewHolder.btn_orderDetail.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				GlobalVar.orderFullInfo = getItem(position);
				Intent intent = new Intent();
				intent.setClass(mCtx, OrderDetailActivity.class);
				mCtx.startActivity(intent);
				((Activity) mCtx).overridePendingTransition(
						R.anim.in_from_right, R.anim.no_move);

			}
		});
		final ViewHolder holder = viewHolder;
		viewHolder.btn_payNow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The button's current text selects the target: the 追加订单 label, set only for
				// status 0, opens OrderDetailActivity with no transition override, and any other
				// label opens OrderPayActivity.
				if (holder.btn_payNow.getText().toString().trim()
						.equals("追加订单")) {
					GlobalVar.orderFullInfo = getItem(position);
					Intent intent = new Intent();
					intent.setClass(mCtx, OrderDetailActivity.class);
					mCtx.startActivity(intent);
				} else {
					GlobalVar.orderFullInfo = getItem(position);
					Intent intent = new Intent();
					intent.setClass(mCtx, OrderPayActivity.class);
					mCtx.startActivity(intent);
					((Activity) mCtx).overridePendingTransition(
							R.anim.in_from_right, R.anim.no_move);
				}

			}
		});
		viewHolder.btnAppraise.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				GlobalVar.orderFullInfo = getItem(position);
				Intent intent = new Intent();
				intent.setClass(mCtx, AppraiseActivity.class);
				mCtx.startActivity(intent);
				((Activity) mCtx).overridePendingTransition(
						R.anim.in_from_right, R.anim.no_move);

			}
		});
		return convertView;
	}

	static class ViewHolder {

		TextView tv_wName;
		TextView tv_status;
		TextView tv_sName;
		TextView tv_orderId;
		TextView tv_feeAccount;
		TextView btn_orderDetail;
		TextView btn_payNow;
		TextView btnAppraise;
	}
}
