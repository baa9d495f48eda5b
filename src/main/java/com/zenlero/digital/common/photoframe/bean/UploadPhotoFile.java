/*
 * Holds the photo's name and file, typed Pictures through UploadFile, together with a separately
 * named thumbnail file. The thumbnail can be swapped after construction while the photo file stays
 * as it was.
 */
package com.zenlero.digital.common.photoframe.bean;

import java.io.File;

/**
 * A photo to send to a frame, with its thumbnail.
 */
public class UploadPhotoFile extends UploadFile {
	private String thumbnailsName;
	private File thumbnailFile;

	public UploadPhotoFile(String fileName, File file, String thumbnailsName, File thumbnailFile) {
		super(fileName, file, FileType.Pictures);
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
