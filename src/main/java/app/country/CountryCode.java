/*
 * Loads dial-code country entries from a bundled JSON asset into a shared static list sorted by a
 * sort key, and converts single entries to and from JSON. loadCountries must run before find or
 * getCountries return anything. It looks up each flag drawable and localized name by resource
 * names built from iso3. It uses the asset's pinyin as the sort key only when the app or device
 * language is Chinese. toJson and fromJson store iso3 under the key "io3", so the two round-trip
 * each other.
 */
package app.country;

import android.content.Context;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

import app.locale.LocaleHelper;
import app.locale.LocaleSettings;
import app.util.SpUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CountryCode implements SortKeyed{
    /**
     * loadCountries replaces this shared list, clearCountries empties it, and find scans it in its
     * sorted order.
     */
    public static ArrayList<CountryCode>countries = new ArrayList<>();
    public int id;
    public  String code;
    public  String translate;
    public  String iso3;
    public  String pinyin;
    /**
     * Drawable id from getIdentifier, which is 0 when iso3 is empty or no matching drawable
     * exists.
     */
    public  int flag;//res id

    public CountryCode(int id, String code, String translate, String iso3, String pinyin, int flag) {
        this.id = id;
        this.code = code;
        this.translate = translate;
        this.iso3 = iso3;
        this.flag = flag;
        this.pinyin=pinyin;
    }

    /**
     * Returns a copy, so callers can sort or edit the result without changing the shared list.
     */
    public static ArrayList<CountryCode> getCountries() {
        return new ArrayList<>( countries);
    }
    public static void clearCountries(){
        countries.clear();
    }

    public static int compareBySortKey(CountryCode a,CountryCode b){
        // Both sort keys must be non-null; String.compareTo is case-sensitive and orders by UTF-16
        // code units.
        return a.getSortKey().compareTo(b.getSortKey());
    }
    public static CountryCode fromJson(String value){
        // Null or empty input returns null without parsing.
        if(TextUtils.isEmpty(value)){
            return null;
        }

        CountryCode code=null;
        try {
            JSONObject object=new JSONObject(value);
            // optInt and optString fall back to 0 and "" for missing keys, so partial JSON still
            // yields an entry.
            code=new CountryCode(object.optInt("id"),
                    object.optString("code")
                    ,object.optString("translate")
                    ,object.optString("io3"),
                    object.optString("pinyin"),
                    object.optInt("flag"));
        } catch (JSONException e) {
            // On malformed JSON the stack trace is printed and null is returned.
            e.printStackTrace();
        }
        return code;
    }
    public static void loadCountries(Context context) throws IOException,JSONException {
        // A fresh list is assigned before reading, so if reading or parsing throws, the list stays
        // empty.
        CountryCode.countries=new ArrayList<>();


        BufferedReader reader=new BufferedReader(new InputStreamReader(context.
                getResources().getAssets().open("countries.json")));
        StringBuilder stringBuilder=new StringBuilder();
        String line;
        // readLine drops line breaks, which JSON treats as whitespace between tokens, so joining
        // the lines keeps the array parseable.
        while ((line=reader.readLine())!=null){
            stringBuilder.append(line);
        }
        reader.close();
        JSONArray jsonArray=new JSONArray(stringBuilder.toString());
        // The saved language index picks the locale; systemLocaleIndex, also the default, means
        // the device locale is used.
        int lanIndex=SpUtils.getInt( LocaleSettings.languageKey,LocaleSettings.systemLocaleIndex);
        Locale locale;
        if(lanIndex!=LocaleSettings.systemLocaleIndex){
            locale=LocaleHelper.getLocale(lanIndex);
        }else{
            locale=Locale.getDefault();
        }
        // For Chinese, entries sort by the asset's pinyin; otherwise the translated name is copied
        // into pinyin and used as the sort key.
        boolean zh="zh".equalsIgnoreCase(locale.getLanguage());

        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject object = jsonArray.getJSONObject(i);

            int flag=0;
            String transcode="";
            String iso3=object.getString("iso3");
            if(!TextUtils.isEmpty(iso3)){
                // For example, iso3 "ABC" looks up the drawable "icon_counties_rectangle_ABC" and
                // the string "county_name_ABC". If that string is missing, getIdentifier yields 0
                // and getString throws, which stops the whole load.
                flag = context.getResources().getIdentifier("icon_counties_rectangle_" + iso3, "drawable", context.getPackageName());
                transcode=context.getString(context.getResources().getIdentifier("county_name_" + iso3, "string", context.getPackageName()));
            }
            CountryCode code = new CountryCode(object.getInt("id"),
                    object.getString("code"),
                    transcode,
                    iso3,
                    zh?(object.getString("pinyin")):transcode,
                    flag);
            countries.add(code);
        }
        Collections.sort(countries,CountryCode::compareBySortKey);
    }
    /**
     * Writes the same keys that fromJson reads; returns "{}" if put throws.
     */
    public String toJson(){
       JSONObject object = new JSONObject();
        try {
            object.put("id",id);
            object.put("code",code);
            object.put("translate",translate);
            object.put("io3",iso3);
            object.put("pinyin",pinyin);
            object.put("flag",flag);
            return object.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "{}";
    }

    @Override
    public String getSortKey() {
        return pinyin;
    }

    @Override
    public int hashCode() {
        return id;
    }

    /**
     * The first loaded country with this dial code, or null.
     */
    public static CountryCode find(String code) {
        for (CountryCode country : countries) {
            // A null argument matches nothing, because equals(null) is false.
            if (country.code.equals(code)) {
                return country;
            }
        }
        return null;
    }
}
