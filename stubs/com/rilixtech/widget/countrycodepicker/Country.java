// Stand-in for rilixtech's CountryCodePicker country (com.github.rilixtech:ccp, not served).
package com.rilixtech.widget.countrycodepicker;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class Country {
    final String nameCode;
    final String name;
    private final String phoneCode;

    private Country(String nameCode, String name, String phoneCode) {
        this.nameCode = nameCode;
        this.name = name;
        this.phoneCode = phoneCode;
    }

    public String getPhoneCode() {
        return phoneCode;
    }

    /** The country with this ISO code, or null when it has no calling code. */
    static Country forNameCode(String nameCode) {
        if (nameCode == null) {
            return null;
        }
        String region = nameCode.toUpperCase(Locale.ROOT);
        int code = CountryCodePicker.phoneNumbers().getCountryCodeForRegion(region);
        return code == 0 ? null : new Country(region, new Locale("", region).getDisplayCountry(), String.valueOf(code));
    }

    static List<Country> all() {
        List<Country> countries = new ArrayList<>();
        for (String region : CountryCodePicker.phoneNumbers().getSupportedRegions()) {
            Country country = forNameCode(region);
            if (country != null) {
                countries.add(country);
            }
        }
        return CountryCodePicker.sortedByName(countries);
    }

    /** The flag emoji: the ISO code's letters as regional indicator symbols. */
    String flag() {
        StringBuilder flag = new StringBuilder();
        for (char c : nameCode.toCharArray()) {
            flag.appendCodePoint(0x1F1E6 + (c - 'A'));
        }
        return flag.toString();
    }
}
