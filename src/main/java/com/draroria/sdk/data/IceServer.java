/*
 * Holds one ICE server entry (URL list, username, credential) that is Serializable and read and
 * written with Gson. A field-level JsonAdapter lets the JSON "urls" value be a single string or an
 * array, and it always becomes a List<String>.
 */
package com.draroria.sdk.data;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.annotations.JsonAdapter;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * The plain getters and setters only expose the three public fields.
 */
public class IceServer implements Serializable {

	/**
	 * urls가 배열이 아닌 단일 문자열로 와도 리스트로 읽어들인다.
	 */
	public static class IceServerJsonAdapter implements JsonSerializer<List<String>>, JsonDeserializer<List<String>> {
		private IceServerJsonAdapter() {
		}

		@Override
		public List<String> deserialize(final JsonElement json, final Type typeOfT,
		        JsonDeserializationContext context) throws JsonParseException {
			List<String> urls;

			// An array goes to the context with the declared list type. Any other element is read
			// as one String and wrapped, so "urls": "a" becomes a list holding only "a".
			if (json.isJsonArray())
				urls = context.deserialize(json, typeOfT);
			else {
				urls = new ArrayList<String>();
				urls.add(context.deserialize(json, String.class));
			}
			return urls;
		}

		@Override
		public JsonElement serialize(final List<String> object, final Type typeOfSrc,
		        final JsonSerializationContext context) {
			// Serialization is left to the context, so a list is always written as a JSON array,
			// even one that was read from a single string.
			return context.serialize(object);
		}
	}

	private static final long serialVersionUID = -7462625021656112005L;
	public String credential;
	@JsonAdapter(IceServerJsonAdapter.class)
	public List<String> urls;
	public String username;

	public IceServer(List<String> url, String username, String credential) {
		this.urls = url;
		this.username = username;
		this.credential = credential;
	}

	public String getCredential() {
		return credential;
	}

	public List<String> getUrls() {
		return urls;
	}

	public String getUsername() {
		return username;
	}

	public void setCredential(String credential) {
		this.credential = credential;
	}

	public void setUrls(List<String> url) {
		this.urls = url;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	@Override
	public String toString() {
		// Prints the URL list followed by [username:credential], for example [a][u:p].
		return urls + "[" + username + ":" + credential + "]";
	}

	public static long getSerialVersionUID() {
		return serialVersionUID;
	}
}
