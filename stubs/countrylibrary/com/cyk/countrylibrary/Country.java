// Stand-in for the country code picker (com.cyk.countrylibrary), written from this app's calls.
package com.cyk.countrylibrary;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * A country and its international dialling code. PickActivity returns one as JSON.
 */
public class Country {
    /**
     * ISO 3166 region code and dialling code of each country offered by PickActivity.
     */
    private static final String TABLE =
            "CN86 HK852 MO853 TW886 US1 CA1 GB44 JP81 KR82 SG65 MY60 TH66 VN84 PH63 ID62 IN91 AU61 NZ64 "
            + "DE49 FR33 IT39 ES34 PT351 NL31 BE32 LU352 CH41 AT43 IE353 DK45 SE46 NO47 FI358 IS354 "
            + "PL48 CZ420 SK421 HU36 RO40 BG359 GR30 HR385 SI386 RS381 BA387 ME382 MK389 AL355 "
            + "EE372 LV371 LT370 BY375 UA380 MD373 RU7 KZ7 UZ998 KG996 TJ992 TM993 MN976 GE995 AM374 AZ994 "
            + "TR90 CY357 MT356 IL972 PS970 JO962 LB961 SY963 IQ964 IR98 SA966 AE971 QA974 KW965 BH973 OM968 YE967 "
            + "AF93 PK92 BD880 LK94 NP977 BT975 MV960 MM95 KH855 LA856 BN673 TL670 KP850 "
            + "EG20 LY218 TN216 DZ213 MA212 SD249 ET251 KE254 TZ255 UG256 RW250 NG234 GH233 CI225 SN221 "
            + "CM237 AO244 ZA27 ZW263 ZM260 MZ258 MG261 MU230 NA264 BW267 "
            + "MX52 GT502 CU53 DO1 JM1 PA507 CR506 HN504 SV503 NI505 CO57 VE58 EC593 PE51 BO591 "
            + "BR55 PY595 UY598 AR54 CL56 FJ679 PG675";

    public String name;
    public int code;

    Country(String name, int code) {
        this.name = name;
        this.code = code;
    }

    public static Country fromJson(String json) {
        try {
            JSONObject object = new JSONObject(json);
            return new Country(object.optString("name"), object.getInt("code"));
        } catch (JSONException e) {
            throw new IllegalArgumentException("not a country: " + json, e);
        }
    }

    String toJson() {
        try {
            return new JSONObject().put("name", name).put("code", code).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Every country of the table, named in the device language, China first and the rest sorted by
     * dialling code.
     */
    static List<Country> all() {
        List<Country> countries = new ArrayList<>();
        for (String entry : TABLE.split(" ")) {
            String region = entry.substring(0, 2);
            int code = Integer.parseInt(entry.substring(2));
            countries.add(new Country(new Locale("", region).getDisplayCountry(), code));
        }
        Collections.sort(countries.subList(1, countries.size()), new Comparator<Country>() {
            @Override
            public int compare(Country a, Country b) {
                return a.code != b.code ? a.code - b.code : a.name.compareTo(b.name);
            }
        });
        return countries;
    }
}
