package com.eltaren.activities.countrypicker;

/**
 * CountryPickerListener Used to return a country name and a country code
 */
public interface CountryPickerListener {
	/**
	 * Receives the picked country's name and its code.
	 */
	public void onSelectCountry(String name, String code);
}
