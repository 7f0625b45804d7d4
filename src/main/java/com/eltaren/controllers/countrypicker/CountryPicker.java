/*
 * Shows a dialog of country rows, each a name and a dialling code, and reports the tapped row's
 * name and region code to a listener. onCreateView builds the full sorted list once from
 * libphonenumber's regions, copies it into a filtered list, and wires the list view and the search
 * box to that copy. Each edit of the search box refills the filtered list in place and notifies
 * the adapter, which reads its rows from that same list. The click handler also indexes into it,
 * so a tapped position always matches the row shown.
 */
package com.eltaren.controllers.countrypicker;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.eltaren.application.R;
import com.google.i18n.phonenumbers.PhoneNumberUtil;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * Dialog listing the countries with their dialling codes, sorted by name in the device language.
 * Typing filters the list by name or code. A tap hands the country's name and ISO 3166 region code
 * (e.g. "France", "FR") to the listener; the host dismisses the dialog.
 */
public class CountryPicker extends DialogFragment {

    private static final String ARG_TITLE = "dialogTitle";

    /**
     * Receives the tapped country; while it is null, taps are ignored.
     */
    private CountryPickerListener listener;

    /**
     * Full sorted list, built once per view creation and never filtered.
     */
    private List<Country> allCountries;
    /**
     * Rows now shown; the adapter and the click handler both index it, so search clears and
     * refills it rather than replacing it.
     */
    private List<Country> selectedCountries;
    private CountryAdapter adapter;

    /**
     * A picker whose dialog shows dialogTitle above the list.
     */
    public static CountryPicker newInstance(String dialogTitle) {
        CountryPicker picker = new CountryPicker();
        Bundle bundle = new Bundle();
        bundle.putString(ARG_TITLE, dialogTitle);
        picker.setArguments(bundle);
        return picker;
    }

    public void setListener(CountryPickerListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.country_picker, container, false);

        TextView titleText = (TextView) view.findViewById(R.id.country_picker_title_text);
        EditText searchEdit = (EditText) view.findViewById(R.id.country_picker_search_edit);
        ListView listView = (ListView) view.findViewById(R.id.country_picker_list_view);

        Bundle args = getArguments();
        // Without arguments, for instance a picker made with the constructor rather than
        // newInstance, the title text is not set.
        if (args != null) {
            titleText.setText(args.getString(ARG_TITLE));
        }

        allCountries = getAllCountries();
        // A separate copy, so clearing it in search never empties allCountries.
        selectedCountries = new ArrayList<Country>(allCountries);

        adapter = new CountryAdapter(getActivity());
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listener != null) {
                    // position counts rows of the filtered list: after typing "fr", row 0 is the
                    // first match, not the first country.
                    Country country = selectedCountries.get(position);
                    listener.onSelectCountry(country.getName(), country.getCode());
                }
            }
        });

        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs on every edit, deletions included; clearing the box shows every country
                // again because every name contains the empty string.
                search(s.toString());
            }
        });

        return view;
    }

    /**
     * Keeps the countries whose name contains text, ignoring case, or whose dialling code starts
     * with it ("33" and "+33" both find France).
     */
    private void search(String text) {
        String query = text.trim().toLowerCase(Locale.getDefault());
        // Example: "33" becomes "+33" and matches France's "+33"; "3" becomes "+3" and matches
        // every code that starts with 3.
        String codeQuery = query.startsWith("+") ? query : "+" + query;

        selectedCountries.clear();
        for (Country country : allCountries) {
            // A name match or a code match is enough, so "+33" matches no name but still finds
            // France by its code.
            if (country.getName().toLowerCase(Locale.getDefault()).contains(query) || country.getDialCode().startsWith(codeQuery)) {
                selectedCountries.add(country);
            }
        }
        // Without this the ListView keeps its old count and can ask for rows past the end of the
        // shortened list.
        adapter.notifyDataSetChanged();
    }

    /**
     * Every region that libphonenumber can parse numbers for, with its name in the device
     * language and its dialling code.
     */
    private static List<Country> getAllCountries() {
        PhoneNumberUtil phoneNumberUtil = PhoneNumberUtil.getInstance();
        List<Country> countries = new ArrayList<Country>();

        for (String region : phoneNumberUtil.getSupportedRegions()) {
            // The language is empty, so only the region counts; the name comes in the default
            // locale, e.g. "FR" gives "France" on an English device.
            String name = new Locale("", region).getDisplayCountry();
            // Several regions can share a code, e.g. "US" and "CA" both give "+1", so one code
            // search may list more than one country.
            String dialCode = "+" + phoneNumberUtil.getCountryCodeForRegion(region);
            countries.add(new Country(region, name, dialCode));
        }

        // The default locale's Collator orders accented names as that language does, which plain
        // String comparison would not.
        final Collator collator = Collator.getInstance();
        Collections.sort(countries, new Comparator<Country>() {
            @Override
            public int compare(Country first, Country second) {
                return collator.compare(first.getName(), second.getName());
            }
        });

        return countries;
    }

    private class CountryAdapter extends BaseAdapter {

        private LayoutInflater inflater;

        CountryAdapter(Context context) {
            this.inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return selectedCountries.size();
        }

        @Override
        public Object getItem(int position) {
            return selectedCountries.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The id is just the position, so the same country gets a different id whenever the
            // filter changes.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            // A recycled row is reused when the list offers one; both text views are set again
            // below, so no old values stay.
            if (view == null) {
                view = inflater.inflate(R.layout.country_picker_row, parent, false);
            }

            Country country = selectedCountries.get(position);
            ((TextView) view.findViewById(R.id.country_picker_row_name_text)).setText(country.getName());
            ((TextView) view.findViewById(R.id.country_picker_row_code_text)).setText(country.getDialCode());

            return view;
        }
    }

    /**
     * One row of the picker: ISO 3166 region code, display name and dialling code ("+33").
     */
    private static class Country {

        private String code;
        private String name;
        private String dialCode;

        Country(String code, String name, String dialCode) {
            this.code = code;
            this.name = name;
            this.dialCode = dialCode;
        }

        String getCode() {
            return code;
        }

        String getName() {
            return name;
        }

        String getDialCode() {
            return dialCode;
        }
    }
}
