package com.zenlero.digital.common.photoframe.bean;

/**
 * The service's answer to a bind: the frame that is now bound.
 */
public class BindPair {
	private String device_sn;

	public String getDevice_sn() {
		return device_sn;
	}
}
