// Stand-in for xUtils 2's RequestParams: query parameters (URL-encoded in the params' charset),
// the body entity and its content type.
package com.lidroid.xutils.http;

import java.net.URLEncoder;
import java.nio.charset.Charset;

import org.apache.http.HttpEntity;

public class RequestParams {
	private final Charset charset;
	private final StringBuilder query = new StringBuilder();
	private HttpEntity entity;
	private String contentType;

	public RequestParams() {
		this("UTF-8");
	}

	public RequestParams(String charset) {
		this.charset = Charset.forName(charset);
	}

	public void addQueryStringParameter(String name, String value) {
		if (query.length() > 0) {
			query.append('&');
		}
		query.append(URLEncoder.encode(name, charset)).append('=').append(URLEncoder.encode(value, charset));
	}

	public void setBodyEntity(HttpEntity entity) {
		this.entity = entity;
	}

	public void setContentType(String contentType) {
		this.contentType = contentType;
	}

	/** The encoded query, e.g. "eventno=1004&apptype=1". */
	public String getQueryString() {
		return query.toString();
	}

	public HttpEntity getEntity() {
		return entity;
	}

	/** The type given to setContentType, or null. */
	public String getContentType() {
		return contentType;
	}
}
