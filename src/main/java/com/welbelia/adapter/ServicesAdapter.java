/*
 * Binds YjxService rows as a single-choice list showing name, price per unit and a radio button.
 * The choice lives in the states map keyed by position: a row click clears every entry, marks that
 * row, rebinds the list, stores the service in GlobalVar.serviceSelected, may enable
 * MainActivity's btnNext and toasts the service description. getView restores each row from
 * states, checked on a light gray background or unchecked on white.
 */
package com.welbelia.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welbelia.beans.YjxService;
import com.welbelia.common.GlobalVar;
import com.welbelia.svr.MainActivity;
import com.welbelia.svr.R;

import java.util.ArrayList;
import java.util.HashMap;

public class ServicesAdapter extends BaseAdapter {
	protected static final String TAG = "ServicesAdapter";
	private ArrayList<YjxService> mServices;
	private Context mCtx;
	/**
	 * Keys are String.valueOf(position); after a click at most one entry is true, and getView adds
	 * a false entry for each row it binds.
	 */
	HashMap<String, Boolean> states = new HashMap<String, Boolean>();

	public ServicesAdapter(ArrayList<YjxService> services, Context ctx) {
		mServices = services;
		mCtx = ctx;
	}

	@Override
	public int getCount() {
		return mServices.size();
	}

	@Override
	public YjxService getItem(int pos) {
		return mServices.get(pos);
	}

	@Override
	public long getItemId(int pos) {
		return pos;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(mCtx).inflate(
					R.layout.service_pirce_item, parent, false);
			viewHolder.serItem = (RelativeLayout) convertView
					.findViewById(R.id.serItem);
			viewHolder.sName = (TextView) convertView
					.findViewById(R.id.serviceTxt);
			viewHolder.sPrice = (TextView) convertView
					.findViewById(R.id.servicePrice);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		viewHolder.sName.setText(getItem(position).getSname());
		// For example, price 50 with unit 次 shows 50元/次.
		viewHolder.sPrice.setText(getItem(position).getPrice_main() + "元/"
				+ getItem(position).getSunit());
		// The radio is looked up on every bind instead of at inflation, then stored in the holder
		// for the click handler.
		final RadioButton radio = (RadioButton) convertView
				.findViewById(R.id.rdBtn);

		final ViewHolder holder = viewHolder;
		viewHolder.rb_state = radio;
		viewHolder.serItem.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				holder.rb_state.setChecked(true);
				holder.serItem.setBackgroundColor(Color.GRAY);
				// Clearing every entry before marking the clicked one keeps the choice single;
				// notifyDataSetChanged then rebinds the rows, replacing the GRAY just set with the
				// 0xFFDDDDDD selected shade.
				for (String key : states.keySet()) {
					states.put(key, false);
				}
				states.put(String.valueOf(position), radio.isChecked());
				ServicesAdapter.this.notifyDataSetChanged();
				GlobalVar.serviceSelected = getItem(position);
				// A sid containing "6000" leaves btnNext as it was; any other enables it. mCtx
				// must be MainActivity or the cast throws.
				if (!getItem(position).getSid().contains("6000")) {
					((MainActivity) mCtx).btnNext.setEnabled(true);
					((MainActivity) mCtx).btnNext.setBackgroundColor(mCtx
							.getResources().getColor(R.color.red));
				}
				Toast.makeText(mCtx, getItem(position).getSdescription(),
						Toast.LENGTH_LONG).show();
			}
		});
		boolean res = false;
		// A missing or false entry counts as unselected; the null test comes first so the Boolean
		// is never unboxed from null, and the false entry put here lets a later click loop clear
		// it.
		if (states.get(String.valueOf(position)) == null
				|| states.get(String.valueOf(position)) == false) {
			res = false;
			states.put(String.valueOf(position), false);
			viewHolder.serItem.setBackgroundColor(Color.WHITE);
		} else {
			res = true;
			viewHolder.serItem.setBackgroundColor(0xFFDDDDDD);
		}
		viewHolder.rb_state.setChecked(res);
		return convertView;
	}

	static class ViewHolder {
		RelativeLayout serItem;
		TextView sName;
		TextView sPrice;
		RadioButton rb_state;
	}
}
