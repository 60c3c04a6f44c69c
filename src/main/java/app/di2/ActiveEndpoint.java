/*
 * Mutable Retrofit Endpoint. getUrl returns whatever setUrl stored last, and name has no setter,
 * so it stays null unless it is assigned directly.
 */
package app.di2;

import retrofit.Endpoint;

public class ActiveEndpoint implements Endpoint {
	public String url;

	public String name;

	public void setUrl(String url) {
		this.url = url;
	}

	@Override
	public String getUrl() {
			return url;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public String toString() {
		return "ActiveEndpoint{" +
			"url='" + url + '\'' +
			'}';
	}
}
