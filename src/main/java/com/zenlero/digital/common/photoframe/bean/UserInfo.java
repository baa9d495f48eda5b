/*
 * Each field maps one to one onto a getter and, except devices, a setter, so reflection-based JSON
 * parsing or writing by field name covers all of them. devices has no setter, so it is filled only
 * by such parsing and otherwise stays null.
 */
package com.zenlero.digital.common.photoframe.bean;

import java.util.List;

/**
 * The account as the service returns it and the app stores it, with the frames bound to it.
 */
public class UserInfo {
	private String id;
	private String nickName;
	private String icon;
	private String email;
	private String cellNumber;
	private String password;
	private String region;
	private String cellModel;
	private String jpushId;
	private List<DeviceInfo> devices;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getCellNumber() {
		return cellNumber;
	}

	public void setCellNumber(String cellNumber) {
		this.cellNumber = cellNumber;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getRegion() {
		return region;
	}

	public void setRegion(String region) {
		this.region = region;
	}

	public String getCellModel() {
		return cellModel;
	}

	public void setCellModel(String cellModel) {
		this.cellModel = cellModel;
	}

	public String getJpushId() {
		return jpushId;
	}

	public void setJpushId(String jpushId) {
		this.jpushId = jpushId;
	}

	/**
	 * Returns the stored list itself rather than a copy, or null when none was set, so a caller
	 * that changes it changes this account's list.
	 */
	public List<DeviceInfo> getDevices() {
		return devices;
	}
}
