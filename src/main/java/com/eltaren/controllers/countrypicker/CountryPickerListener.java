package com.eltaren.controllers.countrypicker;

/**
 * Receives the country chosen in the picker as a name and code pair.
 */
public interface CountryPickerListener {

    /**
     * @param name The country name
     * @param code The country code
     */
    public void onSelectCountry(String name, String code);
}
