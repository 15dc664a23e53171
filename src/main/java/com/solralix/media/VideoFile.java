/*
 * A serializable holder of a video's name, duration text, numeric duration and pixel size, filled
 * through setters and passed between screens as an intent extra.
 */
package com.solralix.media;

import java.io.Serializable;

public class VideoFile implements Serializable {
	/**
	 * formatedDuration is kept apart from duration, and no setter derives one from the other, so
	 * callers set both.
	 */
	private String name, formatedDuration;
	private int duration, width, height;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getFormatedDuration() {
		return formatedDuration;
	}

	public void setFormatedDuration(String formatedDuration) {
		this.formatedDuration = formatedDuration;
	}

	public int getDuration() {
		return duration;
	}

	public void setDuration(int duration) {
		this.duration = duration;
	}

	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public int getHeight() {
		return height;
	}

	public void setHeight(int height) {
		this.height = height;
	}
}
