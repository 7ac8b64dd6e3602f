/*
 * Holds a recorded audio clip: its duration as a float, plus a file path and a file name.
 */
package com.lanvevio.anjia.models.message;

import java.io.Serializable;

/**
 *Class : Recorder
 * <p/>
 * Description: 录音bean
 */
public class Recorder implements Serializable {
	private float time;
	private String filePath;
	private String fileName;
	
	public Recorder() {
		super();
	}

	public String getFileName() {
		return fileName;
	}

	public String getFilePath() {
		return filePath;
	}

	public float getTime() {
		return time;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public void setTime(float time) {
		this.time = time;
	}

	/**
	 * Copies filePath into fileName as well, so both hold the same string until setFileName is
	 * called; the no-arg constructor leaves both null and time 0.
	 */
	public Recorder(float time, String filePath) {
		super();
		this.time = time;
		this.filePath = filePath;
		fileName=filePath;
	}
}
