/*
 * Serializable bean describing one cloud file, with an ordering chosen by the sort mode from
 * PreferenceUtil. The modes are name (pinyin-aware), creation time (newest first) and type
 * (ascending).
 */
package com.zenlero.digital.common.photoframe.bean;

import com.zenlero.digital.common.photoframe.utils.PreferenceUtil;

import java.io.Serializable;
import java.util.Date;

import net.sourceforge.pinyin4j.PinyinHelper;

public class CloudFileItemInfo implements Serializable, Comparable<CloudFileItemInfo> {
	private String id;
	private String resourceAddress;
	private long size;
	private long space;
	private String storageId;
	private Date createTime;
	private int state;
	private int type;
	private String previewPic;
	private String fileName;
	private String comment;

	@Override
	public int compareTo(CloudFileItemInfo cloudFileItemInfo) {
		// The mode is read on every comparison, so changing it during a sort gives an inconsistent
		// order.
		switch (PreferenceUtil.getInstance().getSortBy()) {
			case Name:
				// Compare character by character, using pinyin for Chinese characters
				for (int i = 0; i < this.fileName.length() && i < cloudFileItemInfo.getFileName().length(); ++i) {
					char chm = this.fileName.charAt(i);
					char chn = cloudFileItemInfo.getFileName().charAt(i);
					if (Character.isSupplementaryCodePoint(chm) || Character.isSupplementaryCodePoint(chn)) {
						if (chm != chn) {
							return chm - chn;
						}
						continue;
					}
					// Names are compared one char at a time. A char with no pinyin reading, such
					// as a Latin letter or digit, is compared as itself.
					String m = pinyin(chm);
					String n = pinyin(chn);
					if (m == null) {
						m = chm + "";
					}
					if (n == null) {
						n = chn + "";
					}
					// Case is ignored first and only breaks ties afterwards. For "a" against "B",
					// "a" comes first; for "a" against "A", the first check ties and "A" < "a"
					// decides.
					if (!m.toLowerCase().equals(n.toLowerCase())) {
						return m.toLowerCase().compareTo(n.toLowerCase());
					}
					if (!m.equals(n)) {
						return m.compareTo(n);
					}
				}
				// When one name is a prefix of the other, the shorter name sorts first; "ab"
				// against "abc" returns -1.
				return this.fileName.length() - cloudFileItemInfo.getFileName().length();
			case Time:
				// Newest first
				return new Long(cloudFileItemInfo.getCreateTime().getTime()).compareTo(createTime.getTime());
			case Type:
				return new Integer(type).compareTo(cloudFileItemInfo.getType());
		}
		// Sort modes not listed here leave every pair equal.
		return 0;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getResourceAddress() {
		return resourceAddress;
	}

	public void setResourceAddress(String resourceAddress) {
		this.resourceAddress = resourceAddress;
	}

	public long getSize() {
		return size;
	}

	public void setSize(long size) {
		this.size = size;
	}

	public long getSpace() {
		return space;
	}

	public void setSpace(long space) {
		this.space = space;
	}

	public String getStorageId() {
		return storageId;
	}

	public void setStorageId(String storageId) {
		this.storageId = storageId;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getPreviewPic() {
		return previewPic;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public void setPreviewPic(String previewPic) {
		this.previewPic = previewPic;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	private String pinyin(char ch) {
		// pinyin4j returns null for a char with no Hanyu reading. For a char with several
		// readings, only the first is used.
		String[] pinyins = PinyinHelper.toHanyuPinyinStringArray(ch);
		if (pinyins == null) {
			return null;
		}
		return pinyins[0];
	}
}
