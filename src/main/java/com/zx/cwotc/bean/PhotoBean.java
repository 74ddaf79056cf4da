/*
 * Wraps a PostPhotoBean in content beside the inherited BaseResponseBean fields. Content is public
 * as well as reachable through its accessors.
 */
package com.zx.cwotc.bean;

public class PhotoBean extends BaseResponseBean{
	 public PostPhotoBean  content;

	public PostPhotoBean getContent() {
		return content;
	}

	public void setContent(PostPhotoBean content) {
		this.content = content;
	}
	 
}
