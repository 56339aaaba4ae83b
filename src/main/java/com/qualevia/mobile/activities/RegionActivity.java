/*
 * Lets the user pick a province, then a city, then an area from a region tree, showing one list at
 * a time in a single RegionAdapter. initToolbar loads the province list from the file cache or,
 * failing that, from the network. onResume listens for REGION_LIST_CLICK events until pause and
 * moves currentLevel and the selected* fields forward on each tap. The overridden finish() steps
 * back one level instead of closing, so any code that wants to leave first sets currentLevel to
 * prov. Tapping a node with no children writes the chosen ids and names into a User, which is then
 * either sent to the server (picker type 0) or returned as the activity result (picker type 1).
 */
package com.qualevia.mobile.activities;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.trello.rxlifecycle.android.ActivityEvent;

import com.qualevia.common.bus.EventBus;

import com.qualevia.mobile.events.IndexedLabel;
import com.qualevia.mobile.events.StatusEvent;
import com.qualevia.mobile.events.ViewEvent;
import com.qualevia.mobile.managers.SessionManager;
import com.qualevia.mobile.models.Region;
import com.qualevia.mobile.models.User;
import com.qualevia.mobile.services.ApiRequests;
import com.qualevia.mobile.utils.FileCache;
import com.qualevia.mobile.views.adapters.RegionAdapter;
import com.qualevia.online.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;

public class RegionActivity extends BaseActivity {

    /**
     * Key under which the province tree is read from and written to FileCache; both load paths in
     * initToolbar use it with owner 0L.
     */
    public static final String REGION_CACHE_KEY = "cache_region_list";

    /**
     * Depth now on screen: prov means the province list, city means a province's children, and
     * area means a city's children. finish() and the click handler both branch on it, so it must
     * change every time the adapter's list does.
     */
    private Region.Type currentLevel;

    private RegionAdapter adapter;

    /**
     * Root list, kept so finish() can rebind it when stepping back from the city level; it stays
     * null until the cache read or the network call delivers.
     */
    private ArrayList<Region> provinces;

    /**
     * Path of the current drill-down. finish() clears the deeper entries as it steps back, and the
     * leaf handler turns any null entry into id 0 and an empty name.
     */
    private Region selectedProvince;
    private Region selectedCity;
    private Region selectedArea;

    /**
     * Read from the "type" extra, defaulting to 0; with any other value, a leaf tap still fills
     * the user fields but neither submits nor returns a result.
     */
    private int pickerType;//0:注册或者设置；1：检索
    /**
     * Selection being built. Edits land on this object and reach SessionManager only through
     * setUser in submitRegion.
     */
    private User user;


    /**
     * Sends the picked region, plus the user's sex and grade_id, to updateUserInfo; on a result it
     * stores and broadcasts the user and closes the picker. An error only shows a tip, so the
     * picker stays open on the leaf's list.
     */
    private void submitRegion(Map<String, String> params){
        ApiRequests.updateUserInfo(params)
                .compose(bindSchedulers())
                .subscribe(new Subscriber<Integer>() {
                    @Override
                    public void onError(Throwable t) {
                        showTip(t.getMessage());
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onNext(Integer integer) {
                        // A non-zero result adds 10 to total_coin on the local copy before saving,
                        // e.g. 120 becomes 130; zero leaves it as it is.
                        if (integer != 0 ){
                            user.total_coin = user.total_coin + 10;
                        }
                        //存储用户信息
                        SessionManager.getInstance().setUser(user);
                        //发送更新用户事件
                        EventBus.getInstance().post(new StatusEvent(StatusEvent.StatusType.USER_INFO_CHANGE));
                        // Resetting to prov makes the overridden finish() really close instead of
                        // stepping back to the parent list.
                        currentLevel = Region.Type.prov;
                        finish();
                    }
                });
    }

    @Override
    protected void initToolbar(Bundle savedInstanceState) {
        super.initToolbar(savedInstanceState);
        pickerType = getIntent().getIntExtra("type", 0);
        setNavigationIconAndTitleRes(R.drawable.title_back, R.string.title_activity_region);
        // Starts from deepCopy() of the session user, or from an empty User when there is no
        // session. Fields the picker never touches (sex, grade_id) therefore still carry the
        // session's values into submitRegion.
        user = SessionManager.getInstance().hasUser() ? SessionManager.getInstance().getUser().deepCopy()
                : new User();

        RecyclerView recyclerView = (RecyclerView) this.findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));

        // Reuses an adapter that already exists rather than replacing it.
        if (adapter == null) {
            adapter = new RegionAdapter();
        }

        recyclerView.setAdapter(adapter);

        // A null result means there is no usable cached copy, and the else branch fetches instead;
        // the 86400 argument is passed straight to FileCache.
        provinces = (ArrayList<Region>) FileCache.readCacheIfFresh(0L, REGION_CACHE_KEY, 86400);

        if (provinces != null) {
            adapter.setRegions(provinces);

            //先设置一个初始级别
            currentLevel = Region.Type.prov;
        } else {
            // The progress indicator is shown in onStart and hidden in both onError and onNext.
            ApiRequests.getRegions()
                    .compose(bindSchedulers())
                    .subscribe(new Subscriber<ArrayList<Region>>() {
                        @Override
                        public void onError(Throwable t) {
                            showTip(t.getMessage());
                            dismissProgress();
                        }

                        @Override
                        public void onStart() {
                            super.onStart();
                            showProgress();
                        }

                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onNext(ArrayList<Region> regions) {
                            dismissProgress();

                            //第一次绑定到根级别节点下
                            provinces = regions;
                            adapter.setRegions(provinces);
                            currentLevel = Region.Type.prov;

                            //缓存到本地文件里
                            FileCache.writeCache(0L, REGION_CACHE_KEY, provinces);
                        }
                    });
        }
    }

    /**
     * Calls super.finish() directly, closing the screen from any level without the step-back of
     * the override.
     */
    @Override
    public void onFinishEvent(IndexedLabel event) {
        super.finish();
    }

    /**
     * Back navigation. From the area level it returns to the selected province's cities, and from
     * the city level to the provinces; only at prov, or while currentLevel is still null before a
     * list loads, does it close. Example: tap a province, then a city, and areas show; two backs
     * return to provinces and a third closes.
     */
    @Override
    public void finish() {
        if (currentLevel == Region.Type.area) {
            // Both entries are cleared because the city list is shown again, so the next tap
            // chooses a new city.
            selectedArea = null;
            selectedCity = null;
            currentLevel = Region.Type.city;

            if (selectedProvince.child != null && adapter != null) {
                adapter.setRegions(selectedProvince.child);
            }

            // The title goes back to the province name alone, matching the list now shown.
            setNavigationIconAndTitle(R.drawable.title_back, selectedProvince.name);
        } else if (currentLevel == Region.Type.city) {
            selectedProvince = null;
            currentLevel = Region.Type.prov;
            //绑定一级区域节点
            if (provinces != null && adapter != null) {
                adapter.setRegions(provinces);
            }
            setNavigationIconAndTitleRes(R.drawable.title_back, R.string.title_activity_region);
        } else {
            super.finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_region);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The subscription ends at pause and is created again on each resume, so taps are handled
        // only while the screen is visible and no tap is handled twice.
        EventBus.getInstance().toObservable(ViewEvent.class).compose(bindUntilEvent(ActivityEvent.PAUSE))
                .filter(new Func1<ViewEvent, Boolean>() {
                    @Override
                    public Boolean call(ViewEvent event) {
                        return event.type == ViewEvent.ViewEventType.REGION_LIST_CLICK;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ViewEvent>() {
                    @Override
                    public void call(ViewEvent viewEvent) {
                        if (viewEvent.tag != null) {
                            Region region = (Region) viewEvent.tag;
                            //判断当前级别
                            if (region.type == Region.Type.prov) {
                                selectedProvince = region;
                                currentLevel = Region.Type.city;

                                setNavigationIconAndTitle(R.drawable.title_back, selectedProvince.name);
                            } else if (currentLevel == Region.Type.city) {
                                selectedCity = region;
                                currentLevel = Region.Type.area;
                                setNavigationIconAndTitle(R.drawable.title_back, selectedProvince.name + " " + selectedCity.name);
                            } else if (currentLevel == Region.Type.area) {
                                selectedArea = region;
                                setNavigationIconAndTitle(R.drawable.title_back, selectedProvince.name + " " + selectedCity.name + " " + selectedArea.name);
                            }

                            // A region with children replaces the list; one without children ends
                            // the selection. Example: a province whose child is null ends at once,
                            // with city and area written as 0 and "".
                            if (region.child != null) {
                                if (adapter != null) {
                                    adapter.setRegions(region.child);
                                }
                            } else {
                                // Copies the path into user, filling each missing deeper level
                                // with id 0 and an empty name.
                                if (selectedProvince != null) {
                                    user.province_id = selectedProvince.id;
                                    user.province_name = selectedProvince.name;

                                    if (selectedCity != null) {
                                        user.city_id = selectedCity.id;
                                        user.city_name = selectedCity.name;

                                        if (selectedArea != null) {
                                            user.area_id = selectedArea.id;
                                            user.area_name = selectedArea.name;
                                        } else {
                                            user.area_id = 0;
                                            user.area_name = "";
                                        }
                                    } else {
                                        user.city_id = 0;
                                        user.city_name = "";
                                        user.area_id = 0;
                                        user.area_name = "";
                                    }

                                } else {
                                    user.province_id = 0;
                                    user.province_name = "";
                                    user.city_id = 0;
                                    user.city_name = "";
                                    user.area_id = 0;
                                    user.area_name = "";
                                }
                                if (pickerType==0){//注册或者修改逻辑
                                    Map<String, String> params = new HashMap<>();


                                    // Ids below zero are left out of the request, while sex and
                                    // grade_id are always sent from the user copy.
                                    if (user.area_id >= 0) {
                                        params.put("area_id", user.area_id + "");
                                    }
                                    if (user.city_id >= 0) {
                                        params.put("city_id", user.city_id + "");
                                    }
                                    if (user.province_id >= 0) {
                                        params.put("province_id", user.province_id + "");
                                    }

                                    params.put("sex", user.sex + "");
                                    params.put("grade_id", user.grade_id + "");
                                    submitRegion(params);
                                }else if (pickerType==1){//检索
                                    // Reset so the finish() below closes; the extras carry the
                                    // chosen ids and names back to the caller.
                                    currentLevel = Region.Type.prov;
                                    Intent intent = new Intent();
                                    intent.putExtra("prov_id",user.province_id);
                                    intent.putExtra("city_id",user.city_id);
                                    intent.putExtra("area_id",user.area_id);
                                    intent.putExtra("prov_name",user.province_name);
                                    intent.putExtra("city_name",user.city_name);
                                    intent.putExtra("area_name",user.area_name);
                                    setResult(RESULT_OK,intent);
                                    finish();
                                }


                            }
                        }
                    }
                });
    }
}
