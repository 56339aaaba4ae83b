/*
 * Shows downloaded and in-progress video caches on two ViewPager pages, with one toolbar menu and
 * a bottom area that switches between a storage usage strip and an edit bar. Each page keeps its
 * own edit and select-all flags, and onPageSelected redraws the toolbar and bottom bar from the
 * flags of the page that became current. Only the fragment of the current page is given this
 * activity as its DownloadListener2, so onProgress reports come from the visible page. Edit mode
 * is dropped in onPause, and both fragments reload their data when the activity resumes after
 * being stopped.
 */
package com.qualevia.mobile.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.qualevia.mobile.ccplay.DownloadListener2;
import com.qualevia.mobile.events.CountValue;
import com.qualevia.mobile.fragments.MyVideosDownLoadingFragment;
import com.qualevia.mobile.fragments.MyVideosDownloadFinishFragment;
import com.qualevia.mobile.utils.FileCache;
import com.qualevia.mobile.views.adapters.CachePagerAdapter;
import com.qualevia.online.R;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

public class MyCacheActivity extends BaseActivity implements View.OnClickListener, DownloadListener2 {

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;

    @BindView(R.id.toolbar_menu)
    TextView toolbarMenu;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.viewpagertab)
    TabLayout viewpagertab;

    @BindView(R.id.viewPager)
    ViewPager viewPager;

    @BindView(R.id.view_use_progress)
    View viewUseProgress;

    @BindView(R.id.tv_use_info)
    TextView tvUseInfo;

    @BindView(R.id.rl_bottom_progress)
    RelativeLayout rlBottomProgress;

    @BindView(R.id.btn_select_all)
    Button btnSelectAll;

    @BindView(R.id.btn_delete)
    Button btnDelete;

    @BindView(R.id.rl_bottom_edit)
    LinearLayout rlBottomEdit;
    /**
     * Fragment references captured in createFragments so the activity can call the page fragments
     * directly; page 0 is finishFragment and page 1 is downloadingFragment.
     */
    private MyVideosDownloadFinishFragment finishFragment;
    private MyVideosDownLoadingFragment downloadingFragment;
    /**
     * Edit mode and select-all state are kept separately per page, so switching tabs restores each
     * page's own bar and button labels.
     */
    private boolean finishEditMode = false;
    private boolean downloadEditMode = false;
    private boolean finishAllSelected = false;
    private boolean downloadAllSelected = false;
    /**
     * Set in onStop and consumed by onResume, so reloads happen only when returning from a stopped
     * state, not on the first resume.
     */
    private boolean pendingRefresh = false;


    /**
     * Builds the page list in adapter order; the assignment inside each add stores the fragment in
     * its field, which onPageSelected and onClick rely on to map a page index to its fragment.
     */
    private ArrayList<Fragment> createFragments() {
        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(finishFragment = MyVideosDownloadFinishFragment.newInstance());
        fragments.add(downloadingFragment = MyVideosDownLoadingFragment.newInstance());
        return fragments;
    }

    private void setupViewPager() {

        // Display width in pixels, used by updateStorageUsage as the full width of the usage bar.
        screenWidth = getWindowManager().getDefaultDisplay().getWidth();

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (position == 0) {
                    // Moving the listener from the other fragment to this one keeps progress
                    // callbacks limited to the page being shown.
                    downloadingFragment.clearListener();
                    finishFragment.setListener(MyCacheActivity.this);
                    // With no items there is nothing to edit, so the menu is hidden and the
                    // storage bar shown whatever the stored edit flag is.
                    if (finishFragment.getItemCount() > 0) {
                        toolbarMenu.setVisibility(View.VISIBLE);
                        // Restores this page's edit state: in edit mode the edit bar replaces the
                        // storage bar and the select-all label mirrors this page's flag.
                        if (finishEditMode) {
                            toolbarMenu.setText("完成");
                            rlBottomProgress.setVisibility(View.GONE);
                            rlBottomEdit.setVisibility(View.VISIBLE);
                            if (finishAllSelected) {
                                btnSelectAll.setText("取消");
                            } else {
                                btnSelectAll.setText("全选");
                            }
                        } else {
                            toolbarMenu.setText("编辑");
                            rlBottomProgress.setVisibility(View.VISIBLE);
                            rlBottomEdit.setVisibility(View.GONE);
                        }
                    } else {
                        toolbarMenu.setVisibility(View.GONE);
                        rlBottomProgress.setVisibility(View.VISIBLE);
                        rlBottomEdit.setVisibility(View.GONE);
                    }

                } else if (position == 1) {
                    // Same steps as the page 0 branch, using the downloading fragment and its own
                    // flags.
                    finishFragment.clearListener();
                    downloadingFragment.setListener(MyCacheActivity.this);
                    if (downloadingFragment.getItemCount() > 0) {
                        toolbarMenu.setVisibility(View.VISIBLE);
                        if (downloadEditMode) {
                            toolbarMenu.setText("完成");
                            rlBottomProgress.setVisibility(View.GONE);
                            rlBottomEdit.setVisibility(View.VISIBLE);
                            if (downloadAllSelected) {
                                btnSelectAll.setText("取消");
                            } else {
                                btnSelectAll.setText("全选");
                            }
                        } else {
                            toolbarMenu.setText("编辑");
                            rlBottomProgress.setVisibility(View.VISIBLE);
                            rlBottomEdit.setVisibility(View.GONE);
                        }
                    } else {
                        toolbarMenu.setVisibility(View.GONE);
                        rlBottomProgress.setVisibility(View.VISIBLE);
                        rlBottomEdit.setVisibility(View.GONE);
                    }
                }
            }


            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Building the adapter runs createFragments first, so both fragment fields are set before
        // any page change can reach the listener above.
        viewPager.setAdapter(new CachePagerAdapter(getSupportFragmentManager(), createFragments()));
        // Tabs take their count and titles from the adapter, so linking must follow setAdapter.
        viewpagertab.setupWithViewPager(viewPager);
        updateStorageUsage();
        // Page 0 is current at start, so the finished fragment is registered directly instead of
        // waiting for a tab switch.
        finishFragment.setListener(this);
    }

    /**
     * Draws the used-storage bar as a fraction of screenWidth and writes used and free sizes as
     * text.
     */
    private void updateStorageUsage(){
        long freeSize = FileCache.getAvailableSize();
        long totalSize = FileCache.getTotalSize();
        long usedSize = totalSize - freeSize;
        // A zero or negative total would divide by zero below; forcing total 1 and used 0 gives an
        // empty bar.
        if (totalSize <= 0) {
            totalSize = 1L;
            usedSize = 0L;
        }
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) viewUseProgress.getLayoutParams();
        // screenWidth is widened to long before the multiply, so byte counts do not overflow int.
        // Example: width 1080, used 16,000,000,000 of 64,000,000,000 bytes gives 1080 * 16e9 /
        // 64e9 = 270 pixels.
        layoutParams.width = (int) (screenWidth * usedSize / totalSize);
        viewUseProgress.setLayoutParams(layoutParams);
        tvUseInfo.setText("已用" + common.app.base.utils.StringUtils2.formatSize(usedSize) + "   剩余空间" + common.app.base.utils.StringUtils2.formatSize(freeSize));
    }

    @Override
    protected void initToolbar(Bundle savedInstanceState) {
        super.initToolbar(savedInstanceState);
        setNavigationIcon(R.drawable.title_back);
        toolbarMenu.setText("编辑");
        btnSelectAll.setOnClickListener(this);
        toolbarMenu.setOnClickListener(this);
        btnDelete.setOnClickListener(this);
        setupViewPager();
        com.qualevia.common.bus.EventBus.getDefault().post(new CountValue(2));
    }

    @Override
    public void onProgress(int fragmentType) {
        if (fragmentType > 0) {
            toolbarMenu.setVisibility(View.VISIBLE);
        } else {
            toolbarMenu.setVisibility(View.GONE);
            rlBottomProgress.setVisibility(View.VISIBLE);
            rlBottomEdit.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Every action works on the page currently shown, picked by its index: 0 for finished, 1
        // for downloading.
        switch (v.getId()) {
            case R.id.btn_select_all: {
                int position = viewPager.getCurrentItem();
                if (position == 0) {
                    // Toggles this page's select-all flag and sets the button label to match
                    // before passing the new flag to the fragment.
                    finishAllSelected = !finishAllSelected;
                    if (finishAllSelected) {
                        btnSelectAll.setText("取消");
                    } else {
                        btnSelectAll.setText("全选");
                    }
                    if (finishFragment != null) {
                        finishFragment.setEditMode(finishAllSelected);
                    }
                } else if (position == 1) {
                    downloadAllSelected = !downloadAllSelected;
                    if (downloadAllSelected) {
                        btnSelectAll.setText("取消");
                    } else {
                        btnSelectAll.setText("全选");
                    }
                    if (downloadingFragment != null) {
                        downloadingFragment.setEditMode(downloadAllSelected);
                    }
                }
            }
            break;
            case R.id.toolbar_menu: {
                int position = viewPager.getCurrentItem();
                if (position == 0) {
                    // Toggling edit mode swaps the bottom bars; entering it resets select-all to
                    // false so the button starts at its select-all label.
                    finishEditMode = !finishEditMode;
                    if (finishEditMode) {
                        toolbarMenu.setText("完成");
                        rlBottomProgress.setVisibility(View.GONE);
                        rlBottomEdit.setVisibility(View.VISIBLE);
                        finishAllSelected = false;
                        btnSelectAll.setText("全选");
                    } else {
                        toolbarMenu.setText("编辑");
                        rlBottomProgress.setVisibility(View.VISIBLE);
                        rlBottomEdit.setVisibility(View.GONE);
                    }
                    if (finishFragment != null) {
                        // The fragment receives the new edit flag: true when entering edit mode,
                        // false when leaving it.
                        finishFragment.selectAll(finishEditMode);
                    }
                } else if (position == 1) {
                    downloadEditMode = !downloadEditMode;
                    if (downloadEditMode) {
                        toolbarMenu.setText("完成");
                        rlBottomProgress.setVisibility(View.GONE);
                        rlBottomEdit.setVisibility(View.VISIBLE);
                        downloadAllSelected = false;
                        btnSelectAll.setText("全选");
                    } else {
                        toolbarMenu.setText("编辑");
                        rlBottomProgress.setVisibility(View.VISIBLE);
                        rlBottomEdit.setVisibility(View.GONE);
                    }
                    if (downloadingFragment != null) {
                        downloadingFragment.selectAll(downloadEditMode);
                    }
                }
            }
            break;
            case R.id.btn_delete: {
                // Delete is forwarded to the current page's fragment, which is asked to remove its
                // selected items.
                int position = viewPager.getCurrentItem();
                if (position == 0) {
                    if (finishFragment != null) {
                        finishFragment.deleteSelected();
                    }
                } else if (position == 1) {
                    if (downloadingFragment != null) {
                        downloadingFragment.deleteSelected();
                    }
                }
            }
            break;

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_cache);
        // Removes the window background so it is not drawn underneath the layout.
        getWindow().setBackgroundDrawable(null);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen exits edit mode on both pages and restores the storage bar; the
        // select-all flags are left as they were.
        if (finishEditMode) {
            finishEditMode = false;
            toolbarMenu.setText("编辑");
            rlBottomProgress.setVisibility(View.VISIBLE);
            rlBottomEdit.setVisibility(View.GONE);
        }
        if (downloadEditMode) {
            downloadEditMode = false;
            toolbarMenu.setText("编辑");
            rlBottomProgress.setVisibility(View.VISIBLE);
            rlBottomEdit.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The first resume, and any resume not preceded by onStop, skips the reload.
        if (!pendingRefresh) {
            return;
        }
        pendingRefresh = false;
        if (finishFragment != null) {
            finishFragment.loadData();
        }
        if (downloadingFragment != null) {
            downloadingFragment.loadData();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Marks that the screen was stopped so the next onResume reloads both fragments.
        pendingRefresh = true;
    }

}
