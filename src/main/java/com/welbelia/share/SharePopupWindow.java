/*
 * Builds a popup whose grid lists the share platforms from three parallel arrays. A tap on a
 * platform shares through ShareSDK with params built from a ShareModel. The calls go in this
 * order: setPlatformActionListener and initShareParams, then showShareWindow to build the view,
 * then showAtLocation to show it. share() gives the platform the stored listener and params and
 * then closes the popup; the cancel button only closes it.
 */
package com.welbelia.share;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.SimpleAdapter;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import com.welbelia.svr.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * A popup with a grid of share platforms and a cancel button. Tapping a platform shares the
 * model through ShareSDK; the result goes to the given listener.
 */
public class SharePopupWindow extends PopupWindow {
	// ShareSDK 平台名称，与下面的图标、标题一一对应
	private static final String[] PLATFORMS = { "Wechat", "WechatMoments", "QQ", "QZone",
			"SinaWeibo" };
	/**
	 * ICONS and TITLES must match PLATFORMS in length and order, because the loop reads all three
	 * by the same index up to PLATFORMS.length.
	 */
	private static final int[] ICONS = { R.drawable.sns_weixin_icon,
			R.drawable.sns_weixin_timeline_icon, R.drawable.sns_qqfriends_icon,
			R.drawable.sns_qzone_icon, R.drawable.sns_sina_icon };
	private static final int[] TITLES = { R.string.wechat, R.string.wechatmoments, R.string.qq,
			R.string.qzone, R.string.sinaweibo };

	private Context context;
	private PlatformActionListener platformActionListener;
	private Platform.ShareParams shareParams;

	public SharePopupWindow(Context cx) {
		this.context = cx;
	}

	public void setPlatformActionListener(PlatformActionListener platformActionListener) {
		this.platformActionListener = platformActionListener;
	}

	public void initShareParams(ShareModel shareModel) {
		shareParams = new Platform.ShareParams();
		shareParams.setText(shareModel.getText());
		shareParams.setTitle(shareModel.getTitle());
		shareParams.setImageUrl(shareModel.getImageUrl());
		shareParams.setUrl(shareModel.getUrl());
	}

	/**
	 * Builds the popup's view; showAtLocation then shows it.
	 */
	public void showShareWindow() {
		View view = LayoutInflater.from(context).inflate(R.layout.share_layout, null);
		List<HashMap<String, Object>> items = new ArrayList<HashMap<String, Object>>();
		// Cell i shows ICONS[i] with TITLES[i], and a tap there shares to PLATFORMS[i]; for
		// example, position 2 shares to "QQ".
		for (int i = 0; i < PLATFORMS.length; i++) {
			HashMap<String, Object> item = new HashMap<String, Object>();
			item.put("icon", ICONS[i]);
			item.put("title", context.getString(TITLES[i]));
			items.add(item);
		}
		GridView gridView = (GridView) view.findViewById(R.id.share_gridview);
		// SimpleAdapter binds each key to the view id at the same position: "icon" to share_icon
		// and "title" to share_title.
		gridView.setAdapter(new SimpleAdapter(context, items, R.layout.share_item,
				new String[] { "icon", "title" }, new int[] { R.id.share_icon,
						R.id.share_title }));
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				// The grid keeps the items in array order, so the position indexes PLATFORMS
				// directly.
				share(PLATFORMS[position]);
			}
		});
		view.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		setContentView(view);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// Being focusable, the popup takes input and closes on the back key.
		setFocusable(true);
	}

	private void share(String name) {
		Platform platform = ShareSDK.getPlatform(context, name);
		platform.setPlatformActionListener(platformActionListener);
		platform.share(shareParams);
		// The popup closes right after the share starts; the result reaches the listener set
		// earlier.
		dismiss();
	}
}
