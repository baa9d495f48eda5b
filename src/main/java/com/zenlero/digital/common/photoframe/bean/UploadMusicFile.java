package com.zenlero.digital.common.photoframe.bean;

import java.io.File;

/**
 * A song to send to a frame; infoStr holds title, artist and duration joined by "musicSeparator".
 */
public class UploadMusicFile extends UploadFile {
	private String infoStr;

	public UploadMusicFile(String fileName, File file, String infoStr) {
		super(fileName, file, FileType.Music);
		this.infoStr = infoStr;
	}

	public String getInfoStr() {
		return infoStr;
	}
}
