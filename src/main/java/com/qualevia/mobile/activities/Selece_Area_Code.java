/*
 * Shows a fixed list of regions with their dialling codes and hands the chosen pair back to the
 * activity that started it. onCreate binds the views, wires the back arrow, fills two parallel
 * lists, then builds a vertical RecyclerView over them. A tap on row pos returns that row's name
 * and code as the result and closes the screen.
 */
package com.qualevia.mobile.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qualevia.mobile.views.adapters.AreaCodeAdapter;
import com.qualevia.online.R;

import java.util.ArrayList;
import java.util.List;

//选择区号归属地
public class Selece_Area_Code extends BaseActivity {


    @BindView(R.id.new_toolbar_back)
    ImageView newToolbarBack;
    @BindView(R.id.new_toolbar_title)
    TextView newToolbarTitle;
    @BindView(R.id.area_recy)
    RecyclerView areaRecy;

    /**
     * Parallel to countryCodes: the name at index i belongs to the code at index i there.
     */
    List<String> countryNames = new ArrayList<>();
    List<String> countryCodes = new ArrayList<>();

    /**
     * Each add pair keeps the two lists aligned; a name added without its code would shift every
     * later row's code.
     */
    private void initAreaData() {
        countryNames.add("中国大陆");
        countryCodes.add("+86");

        countryNames.add("中国台湾");
        countryCodes.add("+886");

        countryNames.add("中国澳门");
        countryCodes.add("+853");

        countryNames.add("中国香港");
        countryCodes.add("+852");

        countryNames.add("马来西亚");
        countryCodes.add("+60");
    }

    private void initRecycler() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        areaRecy.setLayoutManager(linearLayoutManager);
        areaRecy.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        AreaCodeAdapter adapter = new AreaCodeAdapter(this, countryNames, countryCodes);
        areaRecy.setAdapter(adapter);
        adapter.setOnAreaSelectedListener(new AreaCodeAdapter.OnAreaSelectedListener() {
            @Override
            public void onAreaSelected(int pos) {
                // The caller reads the name under "area" and the code under "num"; for pos 1 that
                // gives "中国台湾" and "+886".
                setResult(Activity.RESULT_OK, new Intent().putExtra("area", countryNames.get(pos)).putExtra("num", countryCodes.get(pos)));
                Selece_Area_Code.this.finish();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selece__area__code);
        ButterKnife.bind(this);
        newToolbarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing here sets no result, so the caller receives RESULT_CANCELED and no
                // extras.
                Selece_Area_Code.this.finish();
            }
        });
        newToolbarTitle.setText("号码归属地");
        // The lists are filled before initRecycler creates the adapter, so the adapter is built
        // over all five rows.
        initAreaData();
        initRecycler();
    }
}
