/*
 * Rebuilds a BDocInfo from a Parcel by reading the fields in writeToParcel's order and passing
 * them to the full constructor, which clamps startPage to at least 1.
 */
package com.baidu.bdocreader;

import android.os.Parcel;
import android.os.Parcelable;

final class DocInfoCreator implements Parcelable.Creator {
	@Override
	public BDocInfo createFromParcel(Parcel in) {
		return this.readFromParcel(in);
	}

	@Override
	public BDocInfo[] newArray(int size) {
		return new BDocInfo[size];
	}

	private BDocInfo readFromParcel(final Parcel p) {
		String docId = p.readString();
		String host = p.readString();
		String docType = p.readString();
		String token = p.readString();
		String localFileDir = p.readString();
		int totalPage = p.readInt();
		String docTitle = p.readString();
		int startPage = p.readInt();
		int previewPageSum = p.readInt();
		BDocInfo docInfo = new BDocInfo(host, docId, docType, token, localFileDir, totalPage, docTitle, startPage);
		// A stored -1 leaves preview off, because only positive counts are enabled again.
		if (previewPageSum > 0) {
			docInfo.enablePagePreview(previewPageSum);
		}
		return docInfo;
	}
}
