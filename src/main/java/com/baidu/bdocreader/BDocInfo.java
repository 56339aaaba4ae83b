/*
 * Holds what a document view needs to open one document: host, id, type, access token, an optional
 * local folder, page count, title, first page and an optional preview limit. Setters return the
 * same instance so calls can be chained. The object travels as a Parcelable and is rebuilt by
 * DocInfoCreator.
 */
package com.baidu.bdocreader;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

public class BDocInfo implements Parcelable {

	private String host = "";
	private String docId = "";
	private String docType = "doc";
	private String token = "";
	private String localFileDir = "";
	private int totalPage = 0;
	private String docTitle = "";
	private int startPage = 1;
	/**
	 * -1 means the preview limit is off; only enablePagePreview stores a positive value.
	 */
	private int previewPageSum = -1;

	/**
	 * localFileDir, totalPage, docTitle, startPage and previewPageSum keep their defaults, and no
	 * argument is checked.
	 */
	public BDocInfo(String host, String docId, String docType, String token) {
		this.host = host;
		this.docId = docId;
		this.docType = docType;
		this.token = token;
	}

	public BDocInfo(String host, String docId, String docType,
			String token, String localFileDir, int totalPage,
			String docTitle, int startPage) {
		this.host = host;
		this.docId = docId;
		this.docType = docType;
		this.token = token;
		this.localFileDir = localFileDir;
		this.totalPage = totalPage;
		this.docTitle = docTitle;

		// Pages count from 1, so a start below 1, such as 0 or -5, is stored as 1; setStartPage
		// applies the same rule.
		this.startPage = startPage;
		if (startPage < 1) {
			this.startPage = 1;
		}
	}

	public String getToken() {
		return this.token;
	}

	public String getDocType() {
		return this.docType;
	}

	public String getHost() {
		return this.host;
	}

	public String getDocId() {
		return this.docId;
	}

	public String getLocalFileDir() {
		return this.localFileDir;
	}

	public int getTotalPage() {
		return this.totalPage;
	}

	public String getDocTitle() {
		return this.docTitle;
	}

	public int getStartPage() {
		return this.startPage;
	}

	public int getPreviewPageSum() {
		return this.previewPageSum;
	}

	public BDocInfo setToken(String token) {
		this.token = token;
		return this;
	}

	public BDocInfo setDocType(String docType) {
		this.docType = docType;
		return this;
	}

	public BDocInfo setHost(String host) {
		this.host = host;
		return this;
	}

	public BDocInfo setDocId(String docId) {
		this.docId = docId;
		return this;
	}

	public BDocInfo setLocalFileDir(String docDir) {
		// A null folder is logged and the previous value is kept, so this setter never stores
		// null.
		if (null == docDir) {
			Log.e("BDocInfo", "setLocalFileDir: docDir cannot be null. You can set empty string when viewing online");
			return this;
		}
		this.localFileDir = docDir;
		return this;
	}

	public BDocInfo setTotalPage(int totalPage) {
		this.totalPage = totalPage;
		return this;
	}

	public BDocInfo setDocTitle(String docTitle) {
		this.docTitle = docTitle;
		return this;
	}

	public BDocInfo setStartPage(int startPage) {
		this.startPage = startPage;
		if (startPage < 1) {
			this.startPage = 1;
		}
		return this;
	}

	public BDocInfo enablePagePreview(int pageSum) {
		// Zero or negative counts are logged and ignored, leaving the current setting unchanged.
		if (pageSum > 0) {
			this.previewPageSum = pageSum;
		} else {
			Log.e("BDocInfo", "previewPageSum shoule be larger that 0");
		}
		return this;
	}

	public BDocInfo disablePagePreview() {
		this.previewPageSum = -1;
		return this;
	}

	@Override
	public String toString() {
		// Produces one line of semicolon-separated name=value pairs that ends with previewPageSum
		// and has no trailing semicolon.
		StringBuilder content = new StringBuilder("BDocInfo.toString:");
		content.append("docId=");
		content.append(this.docId);
		content.append(";");
		content.append("host=");
		content.append(this.host);
		content.append(";");
		content.append("docType=");
		content.append(this.docType);
		content.append(";");
		content.append("token=");
		content.append(this.token);
		content.append(";");
		content.append("localFileDir=");
		content.append(this.localFileDir);
		content.append(";");
		content.append("totalPage=");
		content.append(this.totalPage);
		content.append(";");
		content.append("docTitle=");
		content.append(this.docTitle);
		content.append(";");
		content.append("startPage=");
		content.append(this.startPage);
		content.append(";");
		content.append("previewPageSum=");
		content.append(this.previewPageSum);
		return content.toString();
	}

	//Parcelable interface implements below.
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// DocInfoCreator reads the fields in exactly this write order, so both sides must change
		// together.
		dest.writeString(this.docId);
		dest.writeString(this.host);
		dest.writeString(this.docType);
		dest.writeString(this.token);
		dest.writeString(this.localFileDir);
		dest.writeInt(this.totalPage);
		dest.writeString(this.docTitle);
		dest.writeInt(this.startPage);
		dest.writeInt(this.previewPageSum);
	}

	/**
	 * Android looks up this field by the name CREATOR when unparceling.
	 */
	public static final Parcelable.Creator CREATOR = new DocInfoCreator();
}
