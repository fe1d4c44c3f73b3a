/*
 * Describes one file to download: its source url, its local path, and an optional type and bucket,
 * sent between Android components as a Parcelable. The constructors fill more or fewer fields and
 * leave the rest null. Two instances count as the same download when their url and path match.
 */
package com.sydalin.garrotec.legacy.internal;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

@Keep
public class DownloadFile implements Parcelable {
	private String url;
	private String path;
	private String type;
	private String bucket;


	public DownloadFile(String url, String path) {
		this.url = url;
		this.path = path;
	}

	public DownloadFile(String url, String path, String bucket) {
		this.url = url;
		this.path = path;
		this.bucket = bucket;
	}

	public DownloadFile(String url, String path, String type, String bucket) {
		this.url = url;
		this.path = path;
		this.type = type;
		this.bucket = bucket;
	}

	/**
	 * Reads the fields in the same order writeToParcel writes them; changing the order on one side
	 * only would shift every field.
	 */
	private DownloadFile(Parcel in) {
		url = in.readString();
		path = in.readString();
		type = in.readString();
		bucket = in.readString();
	}

	public static final Creator<DownloadFile> CREATOR = new Creator<DownloadFile>() {
		@Override
		public DownloadFile createFromParcel(Parcel in) {
			return new DownloadFile(in);
		}

		@Override
		public DownloadFile[] newArray(int size) {
			return new DownloadFile[size];
		}
	};

	public String getBucket() {
		return bucket;
	}

	public String getPath() {
		return path;
	}

	public String getType() {
		return type;
	}

	public String getUrl() {
		return url;
	}

	/**
	 * Url is the only field that can change after construction, and hashCode uses it, so changing
	 * it on an object already stored in a hash set leaves it under its old hash.
	 */
	public void setUrl(String url) {
		this.url = url;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(url);
		dest.writeString(path);
		dest.writeString(type);
		dest.writeString(bucket);
	}

	@Override
	public String toString() {
		return "DownloadFile{" + "url='" + url + '\'' + ", path='" + path + '\'' + ", type='" + type + '\'' + ", bucket='" + bucket + '\'' + '}';
	}

	/**
	 * Type and bucket are not compared, so the same url and path with different buckets are equal.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj) return true;
		if (!(obj instanceof DownloadFile)) return false;
		DownloadFile other = (DownloadFile) obj;
		return this.getUrl().equals(other.getUrl()) && this.getPath().equals(other.getPath());
	}

	@Override
	public int hashCode() {
		return ((this.getUrl().hashCode() * 31) + this.getPath().hashCode());
	}
}
