package com.calribex.mode;

/**
 * One file of the upload details request: its name and caption, sent as Gson JSON.
 */
public class SignatureModel {

	private String filenames;
	private String caption;

	public void setFilenames(String filenames) {
		this.filenames = filenames;
	}

	public void setCaption(String caption) {
		this.caption = caption;
	}
}
