/*
 * Describes one extra destination: the desEandTo and desNandTo strings, a contact name and phone,
 * and a receiving address. It is Serializable, so lists of it can travel inside NaviLineBean.
 */
package com.zx.cwotc.bean;

import java.io.Serializable;

public class OtherDesAddrsOutItemBean implements Serializable {
	public String desEandTo;
	public String desNandTo;
	public String linkName;
	public String linkPhone;
	public String receiveAddr;

	public String getDesEandTo() {
		return desEandTo;
	}

	public String getDesNandTo() {
		return desNandTo;
	}

	public String getLinkName() {
		return linkName;
	}

	public String getLinkPhone() {
		return linkPhone;
	}

	public String getReceiveAddr() {
		return receiveAddr;
	}

	public void setDesEandTo(String desEandTo) {
		this.desEandTo = desEandTo;
	}

	public void setDesNandTo(String desNandTo) {
		this.desNandTo = desNandTo;
	}

	public void setLinkName(String linkName) {
		this.linkName = linkName;
	}

	public void setLinkPhone(String linkPhone) {
		this.linkPhone = linkPhone;
	}

	public void setReceiveAddr(String receiveAddr) {
		this.receiveAddr = receiveAddr;
	}

	@Override
	public String toString() {
		// Prints linkPhone before linkName, which is the reverse of their declaration order.
		// Anything that parses this text must expect that order.
		return "OtherDesAddrsOutItemBean [desEandTo=" + desEandTo + ", desNandTo=" + desNandTo + ", linkPhone=" + linkPhone + ", linkName=" + linkName + ", receiveAddr=" + receiveAddr + "]";
	}

}
