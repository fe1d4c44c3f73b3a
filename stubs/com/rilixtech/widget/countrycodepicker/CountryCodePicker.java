// Stand-in for rilixtech's CountryCodePicker (com.github.rilixtech:ccp, not served): a view showing
// the selected country's calling code; tapping it opens a list of every country to choose from.
// Countries and codes come from the phone number data of the Android platform.
package com.rilixtech.widget.countrycodepicker;

import android.app.AlertDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.i18n.phonenumbers.PhoneNumberUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class CountryCodePicker extends LinearLayout {
    public interface OnCountryChangeListener {
        void onCountrySelected(Country selectedCountry);
    }

    private final TextView selectedView;
    private Country defaultCountry;
    private Country selectedCountry;
    private OnCountryChangeListener listener;
    private boolean showFlag = true;
    private int dialogTextColor;

    public CountryCodePicker(Context context) {
        this(context, null);
    }

    public CountryCodePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        selectedView = new TextView(context);
        selectedView.setPadding(8, 8, 8, 8);
        selectedView.setOnClickListener(v -> showDialog());
        addView(selectedView);
        dialogTextColor = selectedView.getCurrentTextColor();
        // Unlike the library, this stub reads none of its XML attributes, such as the default
        // country, flag or colours, so the default comes from the device locale, then from the US.
        Country local = Country.forNameCode(Locale.getDefault().getCountry());
        defaultCountry = local != null ? local : Country.forNameCode("US");
        select(defaultCountry, false);
    }

    public void setTextColor(int color) {
        selectedView.setTextColor(color);
    }

    public void setDialogTextColor(int color) {
        dialogTextColor = color;
    }

    public void showFlag(boolean show) {
        showFlag = show;
        select(selectedCountry, false);
    }

    public void setOnCountryChangeListener(OnCountryChangeListener listener) {
        this.listener = listener;
    }

    /** Makes the country with this ISO code (e.g. "IN") the default and the selection. */
    public void setDefaultCountryUsingNameCode(String nameCode) {
        Country country = Country.forNameCode(nameCode);
        if (country != null) {
            defaultCountry = country;
            select(country, false);
        }
    }

    public String getDefaultCountryCode() {
        return defaultCountry.getPhoneCode();
    }

    public String getSelectedCountryCode() {
        return selectedCountry.getPhoneCode();
    }

    public String getSelectedCountryCodeWithPlus() {
        return "+" + selectedCountry.getPhoneCode();
    }

    public String getSelectedCountryNameCode() {
        return selectedCountry.nameCode;
    }

    private void select(Country country, boolean notify) {
        selectedCountry = country;
        selectedView.setText((showFlag ? country.flag() + " " : "") + "+" + country.getPhoneCode());
        if (notify && listener != null) {
            listener.onCountrySelected(country);
        }
    }

    private void showDialog() {
        List<Country> countries = Country.all();
        List<String> rows = new ArrayList<>();
        for (Country country : countries) {
            rows.add(country.flag() + " " + country.name + " (+" + country.getPhoneCode() + ")");
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_list_item_1, rows) {
            @Override
            public android.view.View getView(int position, android.view.View convertView, android.view.ViewGroup parent) {
                TextView row = (TextView) super.getView(position, convertView, parent);
                row.setTextColor(dialogTextColor);
                return row;
            }
        };
        // The list has no search field, while the library's country dialog filters the countries
        // as the user types.
        new AlertDialog.Builder(getContext())
                .setAdapter(adapter, (dialog, which) -> select(countries.get(which), true))
                .show();
    }

    static List<Country> sortedByName(List<Country> countries) {
        Collections.sort(countries, (a, b) -> a.name.compareToIgnoreCase(b.name));
        return countries;
    }

    static PhoneNumberUtil phoneNumbers() {
        return PhoneNumberUtil.getInstance();
    }
}
