/*
 * Holds the wallet response: the inherited BaseResponseBean fields plus a MyWalletContentBean with
 * balance, couponCount and integraBalance.
 */
package com.zx.cwotc.bean;

public class MyWalletBean extends BaseResponseBean{

	private MyWalletContentBean content;

	public MyWalletContentBean getContent() {
		return content;
	}

	public void setContent(MyWalletContentBean content) {
		this.content = content;
	}

	/**
	 * An inner class, not static, so each instance is tied to an enclosing MyWalletBean. Creating
	 * one directly needs an outer instance, as in outer.new MyWalletContentBean().
	 */
	public class MyWalletContentBean {
		private long balance;
		private int couponCount;
		private long integraBalance;

		public long getBalance() {
			return balance;
		}

		public int getCouponCount() {
			return couponCount;
		}

		public long getIntegraBalance() {
			return integraBalance;
		}

		public void setBalance(long balance) {
			this.balance = balance;
		}

		public void setCouponCount(int couponCount) {
			this.couponCount = couponCount;
		}

		public void setIntegraBalance(long integraBalance) {
			this.integraBalance = integraBalance;
		}
	}

}
