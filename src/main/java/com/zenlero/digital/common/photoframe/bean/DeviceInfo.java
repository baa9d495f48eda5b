package com.zenlero.digital.common.photoframe.bean;

import java.io.Serializable;

/**
 * A frame bound to the user, with its space on the service in bytes.
 */
public class DeviceInfo implements Serializable {
	private String id;
	private String sn;
	private String name;
	private String region;
	private long totalSpace;
	private long usedSpace;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getSn() {
		return sn;
	}

	public String getName() {
		return name;
	}

	public String getRegion() {
		return region;
	}

	public long getTotalSpace() {
		return totalSpace;
	}

	public long getUsedSpace() {
		return usedSpace;
	}
}
