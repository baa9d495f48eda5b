package com.zenlero.digital.common.photoframe.bean;

import java.io.File;

/**
 * A file to send, under the name it is sent with.
 */
public class UploadFile {
	private String fileName;
	private File file;
	private FileType type;

	public enum FileType {
		Pictures, Video, Music
	}

	public UploadFile(String fileName, File file, FileType type) {
		this.fileName = fileName;
		this.file = file;
		this.type = type;
	}

	public String getFileName() {
		return fileName;
	}

	public File getFile() {
		return file;
	}

	public void setFile(File file) {
		this.file = file;
	}
}
