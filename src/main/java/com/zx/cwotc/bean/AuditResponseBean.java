/*
 * Parses the response holding the driver's three certification photo addresses. Gson fills the
 * nested content, and each getter returns a string that stays null when its key is absent.
 */
package com.zx.cwotc.bean;

/**
 * 司机认证照片地址
 */
public class AuditResponseBean extends BaseResponseBean {
	private AuditResponseContentBean content;

	public AuditResponseContentBean getContent() {
		return content;
	}

	public static class AuditResponseContentBean {
		private String adriverPicUrl;
		private String drivingPicUrl;
		private String carPicUrl;

		public String getAdriverPicUrl() {
			return adriverPicUrl;
		}

		public String getDrivingPicUrl() {
			return drivingPicUrl;
		}

		public String getCarPicUrl() {
			return carPicUrl;
		}
	}
}
