/* Stand-in for ShareSDK's Platform (cn.sharesdk.framework): a share target that reports to its listener. */
package cn.sharesdk.framework;

public abstract class Platform {
	protected PlatformActionListener listener;

	public void setPlatformActionListener(PlatformActionListener listener) {
		this.listener = listener;
	}

	public abstract void share(ShareParams params);

	/** What is shared. */
	public static class ShareParams {
		private String title, titleUrl, text, imagePath;

		public void setTitle(String title) {
			this.title = title;
		}

		public void setTitleUrl(String titleUrl) {
			this.titleUrl = titleUrl;
		}

		public void setText(String text) {
			this.text = text;
		}

		public void setImagePath(String imagePath) {
			this.imagePath = imagePath;
		}
	}
}
