/*
 * Gson bean grouping cloud file entries into music, video and picture lists, each read from the
 * JSON key of the same name. The video key is named explicitly by annotation. A list stays null
 * when its key is absent.
 */
package com.zenlero.digital.common.photoframe.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CloudFileInfo {
	private List<CloudFileItemInfo> music;
	@SerializedName("video")
	private List<CloudFileItemInfo> video;
	private List<CloudFileItemInfo> picture;

	public List<CloudFileItemInfo> getMusic() {
		return music;
	}

	public void setMusic(List<CloudFileItemInfo> music) {
		this.music = music;
	}

	public List<CloudFileItemInfo> getVideo() {
		return video;
	}

	public void setVideo(List<CloudFileItemInfo> video) {
		this.video = video;
	}

	public List<CloudFileItemInfo> getPicture() {
		return picture;
	}

	public void setPicture(List<CloudFileItemInfo> picture) {
		this.picture = picture;
	}

}
