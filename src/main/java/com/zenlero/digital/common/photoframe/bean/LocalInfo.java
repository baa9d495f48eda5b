package com.zenlero.digital.common.photoframe.bean;

import java.util.Locale;

/**
 * One country of the region list: its name in the user's language, filed under the first letter of
 * its English name ("#" when that is not A to Z).
 */
public class LocalInfo {
	private String country;
	private String keyFirstChar;
	private int headIndex;
	private Locale locale;

	public LocalInfo(String englishName, String country, Locale locale) {
		this.country = country;
		this.locale = locale;
		String first = englishName.substring(0, 1).toUpperCase(Locale.ENGLISH);
		this.keyFirstChar = first.matches("[A-Z]") ? first : "#";
	}

	public String getCountry() {
		return country;
	}

	public String getKeyFirstChar() {
		return keyFirstChar;
	}

	public void setHeadIndex(int headIndex) {
		this.headIndex = headIndex;
	}

	public Locale getLocale() {
		return locale;
	}

	/**
	 * The same name is the same row.
	 */
	@Override
	public boolean equals(Object o) {
		return o instanceof LocalInfo && country.equals(((LocalInfo) o).country);
	}

	@Override
	public int hashCode() {
		return country.hashCode();
	}
}
