package com.zenlero.digital.common.photoframe.bean;

import java.io.File;

/**
 * A video to send to a frame, with a thumbnail of its first frame.
 */
public class UploadVideoFile extends UploadFile {
	private String thumbnailsName;
	private File thumbnailFile;

	public UploadVideoFile(String fileName, File file, String thumbnailsName, File thumbnailFile) {
		super(fileName, file, FileType.Video);
		this.thumbnailsName = thumbnailsName;
		this.thumbnailFile = thumbnailFile;
	}

	public String getThumbnailsName() {
		return thumbnailsName;
	}

	public File getThumbnailFile() {
		return thumbnailFile;
	}

	public void setThumbnailFile(File thumbnailFile) {
		this.thumbnailFile = thumbnailFile;
	}
}
