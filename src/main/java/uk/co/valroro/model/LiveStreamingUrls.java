/*
 * Holds the HD streaming url template read from the JSON key HD and fills an id into it.
 */
package uk.co.valroro.model;

import com.google.gson.annotations.SerializedName;

/**
 * Encapsulates streaming urls for live streaming service.
 */
public class LiveStreamingUrls {
	@SerializedName(value = "HD")
	public
	String hd;

	public String getHdForId(String id) {
		// Replaces every literal ":id" with the id, and returns null when there is no template.
		return hd == null ? null : hd.replace(":id", id);
	}

	@Override
	public String toString() {
		return "LiveStreamingUrls{" +
				"HD='" + hd + '\'' +
				'}';
	}
}
