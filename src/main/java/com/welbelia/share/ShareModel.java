/*
 * Plain holder for the four share fields. SharePopupWindow.initShareParams copies each of them
 * into ShareSDK's Platform.ShareParams, so the model must be filled before that call.
 */
package com.welbelia.share;

/**
 * What a share sends: text, image address, title and link.
 */
public class ShareModel {
	private String text;
	private String imageUrl;
	private String title;
	private String url;

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
