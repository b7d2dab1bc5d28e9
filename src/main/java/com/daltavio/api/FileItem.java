/*
 * A file sent with a HeimaUploadRequest: its name, its MIME type and its bytes.
 */
package com.daltavio.api;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

public class FileItem {

	private String fileName;

	private String mimeType;

	private byte[] content;

	private File file;

	public FileItem(File file) {
		this.file = file;
	}

	public FileItem(String fileName, byte[] content, String mimeType) {
		this.fileName = fileName;
		this.content = content;
		this.mimeType = mimeType;
	}

	public String getFileName() {
		return fileName != null ? fileName : file.getName();
	}

	public String getMimeType() {
		return mimeType != null ? mimeType : "application/octet-stream";
	}

	public byte[] getContent() throws IOException {
		return content != null ? content : Files.readAllBytes(file.toPath());
	}
}
