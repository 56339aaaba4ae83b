/*
 * Shows a list whose first row is a header, whose second row opens a history screen, and whose
 * remaining rows are one card per class. The header puts one PlanFragment per class into a
 * ViewPager with a SmartTabLayout, and labels the Monday-based week of the selected date. Its
 * calendar icon opens a date dialog. Header binding and the dialog callback share
 * selectedDateText, firstLoad and currentPage: the dialog stores a chosen date and posts it
 * through EventBus, and the next header bind reads it back. Class cards take one of three
 * background images, picked at random by refreshColorIndexes so that neighbouring cards differ.
 */
package com.qualevia.mobile.views.adapters;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.qualevia.mobile.activities.cloudclass.HistoryProject;
import com.qualevia.mobile.events.TextCount;
import com.qualevia.mobile.fragments.PlanFragment;
import com.qualevia.mobile.fragments.home.MessagePresenter;
import com.qualevia.mobile.models.CloudHome;
import com.qualevia.mobile.utils.AnalyticsUtils;
import com.qualevia.mobile.views.dialog.RiliCommonDialog;
import com.qualevia.online.R;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.qualevia.common.bus.EventBus;
import common.core.base.log.Logger;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Random;

public class CloudClassAdapter extends RecyclerView.Adapter {
    protected final Logger logger = new Logger(this.getClass().getName());
    private OnItemClickListener itemClickListener = null;
    /**
     * Class list; the class at index i is shown at row i + 2 and also backs the i-th header page.
     */
    List<CloudHome.DataEntity> classes = new ArrayList<>();
    private static final int TYPE_HEAD = 0;
    private static final int TYPE_TITLE = 1;
    private static final int TYPE_BODY = 2;
    /**
     * The three card backgrounds; colorIndexes holds one index into this list per class.
     */
    private List<Integer> headerColors = new ArrayList<>();
    private List<Integer> colorIndexes = new ArrayList<>();
    MessagePresenter fragment;
    private ClassPagerAdapter pagerAdapter;
    private Activity activity;
    private FragmentManager fragmentManager;
    /**
     * Header pages, rebuilt on every bind of row 0, one per class in the same order as classes.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * While true, header binding uses today unless a date text is already stored; the calendar
     * callback sets it false so the stored text is parsed instead.
     */
    public boolean firstLoad = true;
    /**
     * Date as "yyyy-MM-dd", shared by the header and the calendar dialog; empty means no date has
     * been chosen yet.
     */
    String selectedDateText = "";

    public CloudClassAdapter(Activity activity, FragmentManager fragmentManager, List<CloudHome.DataEntity> classes, String date) {
        this.activity = activity;
        this.fragmentManager = fragmentManager;
        headerColors.add(R.mipmap.kechengjihuaa);
        headerColors.add(R.mipmap.kechengxuexijihuab);
        headerColors.add(R.mipmap.kechengxuexijihuac);
        this.classes = classes;
        // A null list counts as size 0, so no colours are drawn.
        refreshColorIndexes(classes != null ? classes.size() : 0);
        calendarDialog = new RiliCommonDialog(activity);
    }

    public static String formatWeekStart(Date date) {
        Calendar c = Calendar.getInstance();
        // Making Monday the first day before moving DAY_OF_WEEK keeps the move inside a
        // Monday-based week, so any later day of that week maps back to its Monday.
        c.setFirstDayOfWeek(Calendar.MONDAY);
        c.setTime(date);
        c.set(Calendar.DAY_OF_WEEK, c.getFirstDayOfWeek()); // Monday
        // The output keeps the year in front of "MM月dd日"; the header later strips everything up to
        // "年".
        return new SimpleDateFormat("yyyy年MM月dd日").format(c.getTime());
    }

    /**
     * Uses the same pattern as formatWeekStart, so the header can cut both strings at "年".
     */
    public static String formatWeekEnd(Date date) {
        Calendar c = Calendar.getInstance();
        c.setFirstDayOfWeek(Calendar.MONDAY);
        c.setTime(date);
        c.set(Calendar.DAY_OF_WEEK, c.getFirstDayOfWeek() + 6); // Sunday
        return new SimpleDateFormat("yyyy年MM月dd日").format(c.getTime());
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Returns 0, 1 or 2, one value per entry of headerColors; a new Random is made on each call.
     */
    public static int randomColorIndex() {

        return new Random().nextInt(3);
    }


    /**
     * Rebuilds colorIndexes with size entries in which no index equals the one before it. Because
     * prevIndex starts at 0, the first card never uses index 0. A roll equal to the previous one
     * is dropped by continue, which still checks the loop condition. Example for size 3: rolls 0,
     * 2, 2, 1, 0 give [2, 1, 0].
     */
    private void refreshColorIndexes(int size) {

        if (size != 0) {
            int prevIndex = 0;
            int nextIndex = 0;
            colorIndexes.clear();
            do {
                nextIndex = randomColorIndex();
                if (nextIndex == prevIndex) {
                    continue;
                } else {
                    colorIndexes.add(nextIndex);
                }
                prevIndex = nextIndex;

            } while (colorIndexes.size() != size);
        }


        // Runs for every size, so a zero-length list still triggers a redraw.
        notifyDataSetChanged();

    }

    /**
     * Views of row 0: the tabs, the pager, the calendar icon and the week label.
     */
    class HeadViewHolder extends RecyclerView.ViewHolder {
        SmartTabLayout tabLayout;
        ViewPager viewPager;
        ImageView calendarIcon;
        TextView headTimeView;

        HeadViewHolder(View itemView) {
            super(itemView);

            tabLayout = (SmartTabLayout) itemView.findViewById(R.id.viewpagertab);
            viewPager = (ViewPager) itemView.findViewById(R.id.class_view_pager);
            calendarIcon = (ImageView) itemView.findViewById(R.id.rili);
            headTimeView = (TextView) itemView.findViewById(R.id.class_head_time);

        }

    }

    /**
     * Row 1, whose whole layout opens the history screen.
     */
    class HistoryViewHolder extends RecyclerView.ViewHolder {
        LinearLayout historyLayout;

        HistoryViewHolder(View itemView) {
            super(itemView);

            historyLayout = (LinearLayout) itemView.findViewById(R.id.history);

        }
    }

    /**
     * Date behind the week label; row 0 binding sets it from today or from selectedDateText.
     */
    Date selectedDate = null;


    /**
     * Page shown in the header; it is kept across rebinds so the rebuilt pager reopens the last
     * chosen tab.
     */
    int currentPage = 0;

    /**
     * Listener handed to the tab layout; all of its callbacks are empty.
     */
    private ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }


        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

    };

    /**
     * Serves the fragments list as pages and the class labels as tab titles, so the two lists must
     * be the same length.
     */
    class ClassPagerAdapter extends androidx.fragment.app.FragmentStatePagerAdapter {

        public ClassPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {

            return fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {

            return classes.get(position).getLabel();
        }

        /**
         * POSITION_NONE makes every notifyDataSetChanged drop each existing page and ask getItem
         * again.
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }


    /**
     * Card row for one class; clicks go to the adapter's current itemClickListener.
     */
    class ClassBodyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        RelativeLayout container;
        TextView nameView;
        TextView timeView;

        ClassBodyViewHolder(View itemView, OnItemClickListener listener) {
            super(itemView);
            container = (RelativeLayout) itemView.findViewById(R.id.rl_img);
            nameView = (TextView) itemView.findViewById(R.id.class_name);
            timeView = (TextView) itemView.findViewById(R.id.class_time);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The outer field is read at click time, so a listener set after the holder was made
            // still applies. The position passed is the row, so the class index is position - 2.
            itemClickListener.onItemClick(v, this.getPosition());
        }
    }

    @Override
    @SuppressLint("NewApi")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {


        // Row 0: rebuild the pages, reattach the pager and tabs, and refresh the week label.
        if (position == 0) {
            fragments.clear();
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat();
            simpleDateFormat.applyPattern("yyyy-MM-dd");
            // On first load with nothing stored, the date falls back to today. Once firstLoad is
            // false the stored text is parsed, so a date picked in the dialog becomes selectedDate
            // here.
            if (firstLoad) {
                if (TextUtils.isEmpty(selectedDateText)) {
                    selectedDate = new Date();
                    selectedDateText = simpleDateFormat.format(selectedDate);
                }

            } else {

                try {
                    selectedDate = simpleDateFormat.parse(selectedDateText);
                    firstLoad = false;
                } catch (ParseException e) {
                    e.printStackTrace();
                }


            }

            // One page per class, each given the class id and the same date text.
            for (int i = 0; i < classes.size(); i++) {
                fragments.add(PlanFragment.newInstance(classes.get(i).getId(), selectedDateText));
            }


            /*
            处理顶部tablayout
             */

            pagerAdapter = new ClassPagerAdapter(fragmentManager);
            HeadViewHolder headViewHolder = (HeadViewHolder) holder;
            headViewHolder.viewPager.setAdapter(pagerAdapter);
            // A limit equal to the page count keeps every page alive instead of destroying
            // off-screen ones.
            headViewHolder.viewPager.setOffscreenPageLimit(fragments.size());
            // Restores the page recorded by the listeners below.
            headViewHolder.viewPager.setCurrentItem(currentPage);
            headViewHolder.viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    currentPage = position;
                }

                @Override
                public void onPageScrollStateChanged(int state) {



                }

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }
            });
            //记录点击tabLayout选中的page,为了滑动viewPager跟着滑动tabLayout
            headViewHolder.tabLayout.setOnTabClickListener(new SmartTabLayout.OnTabClickListener() {
                @Override
                public void onTabClicked(int position) {
                    currentPage = position;
                }
            });
            headViewHolder.tabLayout.setViewPager(headViewHolder.viewPager);
            headViewHolder.tabLayout.setOnPageChangeListener(pageListener);
            pagerAdapter.notifyDataSetChanged();
            //刷新time
            String weekStart = formatWeekStart(selectedDate);
            String weekEnd = formatWeekEnd(selectedDate);

            // Both strings look like "yyyy年MM月dd日"; cutting after "年" leaves month and day, and
            // the label is set only when both strings contain it.
            int start = weekStart.indexOf("年");
            int end = weekEnd.indexOf("年");
            if (start >= 0 && end >= 0) {
                headViewHolder.headTimeView.setText
                        ("本周学习计划 (" + weekStart.substring(start + 1) + "-" + weekEnd.substring(end + 1) + ")");
            }
            headViewHolder.calendarIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AnalyticsUtils.trackEvent(activity, "cloudClassroom_calendar_onclick");
                    showCalendarDialog();
                }
            });
        } else if (position == 1) {
            // Row 1: each bind sets a new click listener that starts HistoryProject from the
            // stored activity.
            HistoryViewHolder historyViewHolder = (HistoryViewHolder) holder;
            historyViewHolder.historyLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AnalyticsUtils.trackEvent(activity, "cloudClassroom_historyPlan_onclick");
                    Intent intent = new Intent(activity, HistoryProject.class);
                    activity.startActivity(intent);
                }
            });

        } else {
            // Rows 2 and after; the check covers a null or empty list, although getItemCount then
            // yields only two rows.
            if (classes != null && classes.size() > 0) {
                ClassBodyViewHolder classView = (ClassBodyViewHolder) holder;
                // position - 2 maps the row to its class. colorIndexes is filled by the
                // constructor and by setClasses, so each class has a colour.
                classView.container.setBackgroundResource(headerColors.get(colorIndexes.get(position - 2)));
                classView.nameView.setText(classes.get(position - 2).getName());
                // Both ends are shown as full dates with year through formatDate, joined by a
                // hyphen.
                String startTime = formatDate(classes.get(position - 2).getStart_time().getTime());
                String endTime = formatDate(classes.get(position - 2).getEnd_time().getTime());
                classView.timeView.setText(startTime + "-" + endTime);
            }
        }


    }


    /**
     * Created once in the constructor and reused for each calendar tap.
     */
    final RiliCommonDialog calendarDialog;

    /**
     * Registers a new select listener on every open. Choosing a date stores its text, clears
     * firstLoad and posts a TextCount carrying the text and 2; it does not rebind the header
     * itself.
     */
    private void showCalendarDialog() {

        calendarDialog.setOnSelectListener(new RiliCommonDialog.DateSelectListener() {
            @Override
            public void onDateChosen(String time) {

                calendarDialog.dismiss();

                //设置点击状态
                firstLoad = false;
                selectedDateText = time;
                EventBus.getDefault().post(new TextCount(time, 2));
            }

            @Override
            public void onCancel() {
                calendarDialog.dismiss();
            }

        }).show();
    }

    /**
     * Takes milliseconds since the epoch.
     */
    public static String formatDate(Long timeStamp) {
        return new SimpleDateFormat("yyyy年MM月dd日").format(new Date(timeStamp));
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The type comes from getItemViewType, which returns only these three values, so the null
        // branch is not reached.
        if (viewType == TYPE_HEAD) {

            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.class_head, parent, false);
            return new HeadViewHolder(view);
        } else if (viewType == TYPE_TITLE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.class_title, parent, false);
            return new HistoryViewHolder(view);
        } else if (viewType == TYPE_BODY) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.class_boby, parent, false);
            return new ClassBodyViewHolder(view, itemClickListener);
        } else {
            return null;
        }

    }

    /**
     * Unlike the constructor, this needs a non-null list; the date argument is not read.
     * refreshColorIndexes redraws the colours and refreshes the list.
     */
    public void setClasses(List<CloudHome.DataEntity> classes, String date) {
        this.classes = classes;

        refreshColorIndexes(classes.size());
    }

    public void setItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * Two fixed rows plus one per class; a null or empty list still shows the header and history
     * rows.
     */
    @Override
    public int getItemCount() {
        return classes != null && classes.size() > 0 ? 2 + classes.size() : 2;
    }

    /**
     * Row 0 is the header, row 1 the history title, and every later row a class body.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_HEAD;
        }
        if (position == 1) {
            return TYPE_TITLE;
        }

        return TYPE_BODY;
    }
}
