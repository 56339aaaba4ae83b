/*
 * Lets the user pick a school by first locating them, matching the located province, city and
 * district against a region tree, and then loading the schools for the matched region ids.
 * requestLocation asks for location permissions and starts a location client. Its callback,
 * LocationResultHandler, stores the place names in regionNames and hands a cached or fetched
 * region tree to resolveRegion, which turns the names into ids and calls loadSchools. A manual
 * region picker opened with REQUEST_REGION sends its ids straight to loadSchools. The loaded list
 * is kept in schools, so the search box filters it locally without another request.
 */
package com.qualevia.mobile.activities;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.qualevia.mobile.events.ViewEvent;
import com.qualevia.mobile.managers.ActivityLauncher;
import com.qualevia.mobile.models.Region;
import com.qualevia.mobile.models.School;
import com.qualevia.mobile.services.ApiRequests;
import com.qualevia.mobile.utils.FileCache;
import com.qualevia.mobile.views.adapters.SchoolListAdapter;
import com.qualevia.online.R;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import com.qualevia.common.bus.EventBus;
import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;
import rx.functions.Func1;

public class SchoolActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Used both as the request code and as the extra argument to openRegion; onActivityResult only
     * acts on results that carry this code.
     */
    private static final int REQUEST_REGION = 1;
    private TextView locationText;
    /**
     * Full, unfiltered list from the last load. The search watcher filters from it and does
     * nothing while it is still null.
     */
    private List<School> schools;
    private String cacheKey;
    private SchoolListAdapter schoolAdapter;
    private LocationClient locationClient = null;
    /**
     * A single listener instance, so onDestroy can unregister exactly the one that requestLocation
     * registered.
     */
    private BDLocationListener locationListener = new LocationResultHandler();
    /**
     * Province, city and district names, in that order. They are filled from the location result,
     * then replaced by the matching names from the region tree, and joined for the title.
     */
    private String[] regionNames = {"", "", ""};
    private TextWatcher searchWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        // Filters on every edit by keeping, in their original order, the schools whose name
        // contains the typed text as a case-sensitive substring. Clearing the box hands the full
        // list back to the adapter.
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (schools != null) {
                if (s.length() == 0) {
                    schoolAdapter.setSchools(schools);
                } else {
                    ArrayList<School> _schools = new ArrayList<School>();
                    int count1 = schools.size();
                    for (int i = 0; i < count1; i++) {
                        if (schools.get(i).name.contains(s)) {
                            _schools.add(schools.get(i));
                        }
                    }
                    schoolAdapter.setSchools(_schools);
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_school);

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Wires the back and location buttons, the title, the search box and the list, then starts
     * locating at once. The progress shown here is dismissed later by the location or load
     * callbacks.
     */
    @Override
    protected void initToolbar(Bundle savedInstanceState) {
        super.initToolbar(savedInstanceState);
        findViewById(R.id.img_back).setOnClickListener(this);
        findViewById(R.id.img_location).setOnClickListener(this);
        locationText = findViewById(R.id.tv_title);
        locationText.setOnClickListener(this);
        locationText.setText("正在定位");

        EditText keywordEdit = findViewById(R.id.et_search);
        keywordEdit.addTextChangedListener(searchWatcher);

        RecyclerView recyclerView = this.<RecyclerView>findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        // Reuses an existing adapter, so a repeated call keeps the loaded schools attached to the
        // list.
        if (schoolAdapter == null) {
            schoolAdapter = new SchoolListAdapter();
        }
        recyclerView.setAdapter(schoolAdapter);
        showProgress();
        requestLocation();

        // Closes this screen when a ViewEvent of type SCHOOL_LIST_CLICK arrives on the event bus.
        // The subscription is composed with bindToLifecycle.
        EventBus.getDefault().toObservable(ViewEvent.class).compose(bindToLifecycle()).filter(new Func1<ViewEvent, Boolean>() {
            @Override
            public Boolean call(ViewEvent viewEvent) {
                return viewEvent.type == ViewEvent.ViewEventType.SCHOOL_LIST_CLICK;
            }
        }).subscribe(new Action1<ViewEvent>() {
            @Override
            public void call(ViewEvent viewEvent) {
                finish();
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Unregistering, stopping and nulling the client stops location callbacks from reaching a
        // destroyed activity.
        if (locationClient != null) {
            locationClient.unRegisterLocationListener(locationListener);
            locationClient.stop();
            locationClient = null;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            // Tapping the title opens the manual region picker.
            case R.id.tv_title:
                ActivityLauncher.getInstance().openRegion(this, REQUEST_REGION, REQUEST_REGION);
                break;
            // Locates again, reusing the existing client if there is one.
            case R.id.img_location:
                showProgress();
                requestLocation();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_REGION) {
                final String selectedProp = data.getStringExtra("prov_name");
                final String selectedCity = data.getStringExtra("city_name");
                final String selectedArea = data.getStringExtra("area_name");
                // The chosen names are shown at once, while the school load waits for the timer
                // below.
                locationText.setText(selectedProp + selectedCity + selectedArea);
                // Waits one second before loading. Any missing id extra defaults to 0, the same
                // value resolveRegion uses for a level it could not match.
                Observable.timer(1, TimeUnit.SECONDS).compose(this.<Long>bindSchedulers()).subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        showProgress();
                        loadSchools(data.getIntExtra("prov_id", 0), data.getIntExtra("city_id", 0), data.getIntExtra("area_id", 0));
                    }
                });
            }
        }
    }

    /**
     * Loads schools for a region, preferring the file cache. The key joins the three ids with no
     * separator, so ids 3, 12 and 7 give cache_school_list_3127.
     */
    private void loadSchools(int provId, int cityId, int areaId) {
        cacheKey = "cache_school_list_" + provId + "" + cityId + "" + areaId;

        // Reads the cached list with the freshness argument 60. A null or empty result falls
        // through to the network request.
        schools = (ArrayList<School>) FileCache.readCacheIfFresh(0, cacheKey, 60);

        if (schools != null && schools.size() > 0) {
            dismissProgress();
            schoolAdapter.setSchools(schools);
        } else {
            // Network path: progress is shown when the request starts and dismissed on an error or
            // on the result.
            ApiRequests.getSchools(provId, cityId, areaId).compose(this.<List<School>>bindSchedulers()).subscribe(new Subscriber<List<School>>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    showTip(e.getMessage());
                    dismissProgress();
                }

                @Override
                public void onStart() {
                    super.onStart();
                    showProgress();
                }

                @Override
                public void onNext(List<School> models) {
                    dismissProgress();
                    schools = models;
                    // Only non-empty results are cached, so a region with no schools is requested
                    // again next time instead of being served from the cache.
                    if (schools.size() > 0) {
                        FileCache.writeCache(0, cacheKey, schools);
                    }
                    schoolAdapter.setSchools(schools);
                }
            });
        }
    }

    private void requestLocation() {
        RxPermissions rxPermissions = new RxPermissions(SchoolActivity.this);
        // Requests coarse and fine location together; the single Boolean emitted is true only if
        // both are granted.
        rxPermissions.request(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean granted) {
                        if (granted) {
                            // The client is built only once. It asks for high accuracy and an
                            // address, so the callback gets province, city and district names, and
                            // the listener stays registered until onDestroy.
                            if (locationClient == null) {
                                LocationClientOption option = new LocationClientOption();
                                option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
                                option.setCoorType("bd09ll");
                                option.setIsNeedAddress(true);

                                locationClient = new LocationClient(getApplicationContext());
                                locationClient.setLocOption(option);
                                locationClient.registerLocationListener(locationListener);
                                locationClient.start();
                            }
                            // A reused client may have been stopped by the previous callback, so
                            // it is restarted before the new location request.
                            if (locationClient != null) {
                                if (!locationClient.isStarted()) {
                                    locationClient.start();
                                }
                                locationClient.requestLocation();
                            }
                            locationText.setText("正在定位");
                        } else {
                            // Without permission the screen still goes on: resolveRegion(null)
                            // skips all matching, loads schools with ids 0, 0, 0, and the title
                            // shows whatever names regionNames still holds or the manual-choice
                            // text.
                            showTip("缺少定位权限");
                            dismissProgress();
                            resolveRegion(null);
                        }
                    }
                });

    }

    /**
     * Turns the located names in regionNames into province, city and district ids by walking the
     * region tree one level at a time. At each level the name has the suffix characters shown
     * stripped, and the first entry whose name contains it wins; that entry's own name then
     * replaces the located one. A level is searched only after its parent matched, so a province
     * matching id 5 with no matching city gives ids 5, 0, 0.
     */
    private void resolveRegion(ArrayList<Region> regions) {
        int prov_id = 0, city_id = 0, area_id = 0;
        // Any exception during matching is logged, and the ids found so far are still used below.
        try {
            String selectedProp = regionNames[0];
            String selectedCity = regionNames[1];
            String selectedArea = regionNames[2];
            if (regions != null && selectedProp != null && selectedProp.length() > 0) {
                selectedProp = selectedProp.replace("省", "").replace("市", "");
                int prov_count = regions.size();
                for (int i = 0; i < prov_count; i++) {
                    if (regions.get(i).name.contains(selectedProp)) {
                        prov_id = regions.get(i).id;
                        regionNames[0] = regions.get(i).name;

                        ArrayList<Region> cities = regions.get(i).child;

                        if (cities != null && selectedCity != null && selectedCity.length() > 0) {
                            selectedCity = selectedCity.replace("市", "");
                            int city_count = cities.size();

                            for (int j = 0; j < city_count; j++) {
                                if (cities.get(j).name.contains(selectedCity)) {
                                    city_id = cities.get(j).id;

                                    regionNames[1] = cities.get(j).name;

                                    ArrayList<Region> areas = cities.get(j).child;

                                    if (areas != null && selectedArea != null && selectedArea.length() > 0) {
                                        selectedArea = selectedArea.replace("县", "").replace("区", "");
                                        int area_count = areas.size();

                                        for (int k = 0; k < area_count; k++) {
                                            if (areas.get(k).name.contains(selectedArea)) {
                                                area_id = areas.get(k).id;

                                                regionNames[2] = areas.get(k).name;

                                                break;
                                            }
                                        }
                                    }
                                    break;
                                }
                            }
                        }
                        break;
                    }
                }
            }
        } catch (Exception ex) {
            logger.error(ex);
        }

        String region = regionNames[0] + regionNames[1] + regionNames[2];
        // When no names are set at all, the title falls back to the manual-choice prompt.
        if (region.trim().length() < 1) {
            region = "手动选择";
        }
        locationText.setText(region);
        // Schools are always loaded here, even when every id is still 0.
        loadSchools(prov_id, city_id, area_id);
    }

    /**
     * Location callback. Each non-null result stops the client, so one call to requestLocation
     * yields one fix.
     */
    public class LocationResultHandler implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // A null result only hides the progress; the client keeps running and no schools are
            // loaded.
            if (location == null) {
                dismissProgress();
                return;
            }
            locationClient.stop();
            //获取定位结果
            StringBuffer sb = new StringBuffer(256);

            sb.append("time : ");
            sb.append(location.getTime());//获取定位时间

            sb.append("\nerror code : ");
            sb.append(location.getLocType());//获取定位结果码

            sb.append("\nlatitude : ");
            sb.append(location.getLatitude());//获取纬度信息

            sb.append("\nlontitude : ");
            sb.append(location.getLongitude());//获取经度信息

            sb.append("\nradius : ");
            sb.append(location.getRadius());//获取定位精准度

            sb.append("\nprovince : ");
            sb.append(location.getProvince());//获取省份

            sb.append("\ncity : ");
            sb.append(location.getCity());//获取城市

            sb.append("\ndistrict : ");
            sb.append(location.getDistrict());//获取区县

            if (location.getLocType() == BDLocation.TypeGpsLocation) {// GPS定位结果
                sb.append("\nspeed : ");
                sb.append(location.getSpeed());

                sb.append("\nsatellite : ");
                sb.append(location.getSatelliteNumber());//获取卫星数
            } else if (location.getLocType() == BDLocation.TypeNetWorkLocation) {// 网络定位结果
                sb.append("\naddr : ");
                sb.append(location.getAddrStr());

            }


            logger.debug("定位结果" + sb.toString());
            // Null names become empty strings, so joining them never produces the text null.
            regionNames[0] = location.getProvince() == null ? "" : location.getProvince();
            regionNames[1] = location.getCity() == null ? "" : location.getCity();
            regionNames[2] = location.getDistrict() == null ? "" : location.getDistrict();

            String region = regionNames[0] + regionNames[1] + regionNames[2];
            // With no names at all, the location counts as failed: the adapter shows a failure
            // icon, and after two seconds the region picker opens for a manual choice.
            if (region.trim().length() < 1) {
                locationText.setText("手动选择");
                schoolAdapter.setLocationFailed(R.drawable.icon_loction_failed);
                dismissProgress();
                Observable.timer(2, TimeUnit.SECONDS).compose(SchoolActivity.this.<Long>bindSchedulers()).subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        ActivityLauncher.getInstance().openRegion(getActivity(), REQUEST_REGION, REQUEST_REGION);
                    }
                });
            } else {
                locationText.setText(region);

                // The region tree is cached under its own key with the freshness argument 86400,
                // and only a non-null tree fetched from the network is written back.
                ArrayList<Region> cachedRegions = (ArrayList<Region>) FileCache.readCacheIfFresh(0, "cache_region_list", 86400);

                if (cachedRegions != null) {
                    resolveRegion(cachedRegions);
                } else {
                    ApiRequests.getRegions().compose(SchoolActivity.this.<ArrayList<Region>>bindSchedulers()).subscribe(new Subscriber<ArrayList<Region>>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            showTip(e.getMessage());
                            dismissProgress();
                        }

                        @Override
                        public void onStart() {
                            super.onStart();
                            showProgress();
                        }

                        @Override
                        public void onNext(ArrayList<Region> regions) {
                            dismissProgress();
                            if (regions != null) {
                                FileCache.writeCache(0, "cache_region_list", regions);
                                resolveRegion(regions);
                            }
                        }
                    });
                }
            }

        }
    }
}
