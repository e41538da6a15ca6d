// Stand-in for ShareSDK's Platform: the service can't be reached, so a share ends in onError.
package cn.sharesdk.framework;

import java.io.IOException;

public class Platform {
	private static final int ACTION_SHARE = 9;
	private final String name;
	private PlatformActionListener listener;

	Platform(String name) {
		this.name = name;
	}

	public void setPlatformActionListener(PlatformActionListener listener) {
		this.listener = listener;
	}

	/** Calls the listener's onError at once. */
	public void share(ShareParams params) {
		if (listener != null) {
			listener.onError(this, ACTION_SHARE, new IOException("share service unreachable: " + name));
		}
	}

	/** What is shared. */
	public static class ShareParams {
		String text, title, imageUrl, url;

		public void setText(String text) {
			this.text = text;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public void setImageUrl(String imageUrl) {
			this.imageUrl = imageUrl;
		}

		public void setUrl(String url) {
			this.url = url;
		}
	}
}
