// Stand-in for the country picker's screen (com.sahooz.library.countrypicker, not served by the
// registry): a plain list of the countries in assets/countries.json, each as its translated name
// (string county_name_<iso3>, else the ISO code) and dial code. Tapping one returns its dial code
// in the extra "country", as InputPhoneActivity reads it.
package com.sahooz.library.countrypicker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class PickActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final List<String> codes = new ArrayList<>();
        List<String> rows = new ArrayList<>();
        try {
            JSONArray countries = new JSONArray(readAsset("countries.json"));
            for (int i = 0; i < countries.length(); i++) {
                JSONObject country = countries.getJSONObject(i);
                String code = country.getString("code");
                String iso3 = country.optString("iso3");
                int name = getResources().getIdentifier("county_name_" + iso3, "string", getPackageName());
                codes.add(code);
                rows.add((name != 0 ? getString(name) : iso3) + "  +" + code);
            }
        } catch (IOException | JSONException e) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                setResult(RESULT_OK, new Intent().putExtra("country", codes.get(position)));
                finish();
            }
        });
        setContentView(list);
    }

    private String readAsset(String name) throws IOException {
        StringBuilder text = new StringBuilder();
        try (BufferedReader reader = new BufferedReader(
                new InputStreamReader(getAssets().open(name), StandardCharsets.UTF_8))) {
            for (String line; (line = reader.readLine()) != null; ) {
                text.append(line).append('\n');
            }
        }
        return text.toString();
    }
}
