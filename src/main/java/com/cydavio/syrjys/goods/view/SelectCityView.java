/*
 * Turns the area JSON into three parallel lists, one level per picker wheel, and builds a fresh
 * OptionsPickerView on each show. The lists are filled side by side, so provinces.get(i),
 * cities.get(i).get(j) and areas.get(i).get(j).get(k) always name one chosen place. setAddressJson
 * must succeed before showPickerView is useful; isLoaded tells callers whether it has.
 */
package com.cydavio.syrjys.goods.view;

import android.content.Context;
import android.view.View;

import com.bigkoo.pickerview.OptionsPickerView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * The province / city / district picker of an address. It is fed the server's area list (a JSON
 * array of provinces, each {"name", "city": [{"name", "area": ["district", ...]}]}); once loaded
 * it can be shown, and the listener hears the three names chosen.
 */
public class SelectCityView {

    public interface SelectCityListener {
        void onSelectCity(String[] s);
    }

    /** Whether the area list has come, so the picker can be shown. */
    public boolean isLoaded;

    private final Context context;
    private SelectCityListener selectCityListener;
    private final List<String> provinces = new ArrayList<>();
    private final List<List<String>> cities = new ArrayList<>();
    private final List<List<List<String>>> areas = new ArrayList<>();
    private String indexStr;

    public SelectCityView(Context context) {
        this.context = context;
    }

    public void setSelectCityListener(SelectCityListener selectCityListener) {
        this.selectCityListener = selectCityListener;
    }

    /** Reads the area list; a list that is no JSON of provinces leaves the picker unloaded. */
    public void setAddressJson(String json) {
        List<Province> list;
        try {
            list = new Gson().fromJson(json, new TypeToken<List<Province>>() {
            }.getType());
        } catch (RuntimeException e) {
            return;
        }
        // An empty or null result also leaves earlier data untouched, so the lists are cleared
        // only once there is something to replace them.
        if (list == null || list.isEmpty()) {
            return;
        }
        provinces.clear();
        cities.clear();
        areas.clear();
        for (Province province : list) {
            provinces.add(province.name);
            List<String> cityNames = new ArrayList<>();
            List<List<String>> cityAreas = new ArrayList<>();
            if (province.city != null) {
                for (City city : province.city) {
                    cityNames.add(city.name);
                    // A city without districts gets one empty district, so the third wheel always
                    // has an index 0 to return.
                    cityAreas.add(city.area != null && !city.area.isEmpty() ? city.area : single(""));
                }
            }
            // Likewise a province without cities gets one empty city with one empty district;
            // without this the nested get calls in showPickerView could fall outside a list.
            if (cityNames.isEmpty()) {
                cityNames.add("");
                cityAreas.add(single(""));
            }
            cities.add(cityNames);
            areas.add(cityAreas);
        }
        isLoaded = true;
    }

    /**
     * The address shown now, "province city district". The picker opens on the first entries
     * all the same; it only keeps the text.
     */
    public void setIndexStr(String indexStr) {
        this.indexStr = indexStr;
    }

    public void showPickerView() {
        OptionsPickerView.Builder builder = new OptionsPickerView.Builder(context, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // options1, options2 and options3 index the three lists directly, e.g. 0, 2, 1
                // gives the first province, its third city and that city's second district.
                String[] chosen = new String[]{provinces.get(options1), cities.get(options1).get(options2),
                        areas.get(options1).get(options2).get(options3)};
                // Kept in the same space-separated form that setIndexStr takes.
                indexStr = chosen[0] + " " + chosen[1] + " " + chosen[2];
                if (selectCityListener != null) {
                    selectCityListener.onSelectCity(chosen);
                }
            }
        });
        OptionsPickerView<String> picker = builder.build();
        picker.setPicker(provinces, cities, areas);
        picker.show();
    }

    private static List<String> single(String name) {
        List<String> list = new ArrayList<>();
        list.add(name);
        return list;
    }

    private static class Province {
        String name;
        List<City> city;
    }

    private static class City {
        String name;
        List<String> area;
    }
}
