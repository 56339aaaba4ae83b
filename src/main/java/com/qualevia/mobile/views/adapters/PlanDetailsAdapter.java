/*
 * Shows a weekly plan as a RecyclerView with a fixed positional layout, using only the first
 * entity in the list. Position 0 is a header with the plan name, the week number in Chinese
 * numerals, a month-day range and a calendar icon. Positions 1 and 3 are titles, position 2 is the
 * learning target, and position 4 onward has one row per plan unit. getItemViewType, getItemCount
 * and onBindViewHolder all rely on this position scheme, and binding casts holders by position, so
 * the three must change together. A calendar tap opens a date dialog whose chosen date is posted
 * on the event bus, and unit-row taps go to the registered click listener.
 */
package com.qualevia.mobile.views.adapters;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.qualevia.common.bus.EventBus;
import common.core.base.log.Logger;
import com.qualevia.mobile.events.TextCount;
import com.qualevia.mobile.fragments.home.MessagePresenter;
import com.qualevia.mobile.models.CloudViewPager;
import com.qualevia.mobile.utils.AnalyticsUtils;
import com.qualevia.mobile.utils.ChineseNumberUtils;
import com.qualevia.mobile.utils.HtmlFromUtils;
import com.qualevia.mobile.views.dialog.RiliCommonDialog;
import com.qualevia.online.R;
import com.ms.square.android.expandabletextview.ExpandableTextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PlanDetailsAdapter extends RecyclerView.Adapter{

    /**
     * getItemViewType returns these values and onCreateViewHolder branches on them to pick the
     * layout and holder.
     */
    private static final int TYPE_HEAD = 0;// 设置不同的Type值
    private static final int TYPE_TITLE = 1;
    private static final int TYPE_TARGET = 2;
    private static final int TYPE_BODY = 3;
    private Activity activity;
    protected final Logger logger = new Logger(this.getClass().getName());

    MessagePresenter fragment;
    /**
     * Stays null until setOnItemClickListener is called.
     */
    private OnItemClickListener itemClickListener = null;
    //接口回调函数
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Replaced by the constructor and by setData. Binding reads only element 0.
     */
    private List<CloudViewPager.DataEntity> entities = new ArrayList<>();

    /**
     * Header row views: plan name, week number, date range and the calendar icon that opens the
     * date dialog.
     */
    class HeadViewHolder extends RecyclerView.ViewHolder {

        TextView nameView;
        TextView weekView;
        TextView dateRangeView;
        ImageView calendarIcon;

        HeadViewHolder(View v) {
            super(v);
            nameView = (TextView) v.findViewById(R.id.detail_name);
            weekView = (TextView) v.findViewById(R.id.detail_number);
            dateRangeView = (TextView) v.findViewById(R.id.detail_tiem);
            calendarIcon = (ImageView) v.findViewById(R.id.rili);
        }
    }

    class TitleViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        TitleViewHolder(View v) {
            super(v);
            titleView = (TextView) v.findViewById(R.id.detail_title_name);

        }
    }
    /**
     * Target row: the ExpandableTextView container plus the TextView inside it that holds the
     * text.
     */
    class WebViewHolder extends RecyclerView.ViewHolder {
        ExpandableTextView targetView;
        TextView targetTextView;
        WebViewHolder(View v) {
            super(v);
            targetView = (ExpandableTextView) v.findViewById(R.id.expand_text_view);
            targetTextView = (TextView)v.findViewById(R.id.expandable_text);

        }
    }

    /**
     * Choosing a date dismisses the dialog and posts a TextCount carrying the date and the value 3
     * on the shared EventBus. Cancelling only dismisses the dialog.
     */
    private void showCalendarDialog() {
        final RiliCommonDialog dialog = new RiliCommonDialog(activity);
        dialog.setOnSelectListener(new RiliCommonDialog.DateSelectListener() {
            @Override
            public void onDateChosen(String date) {
                dialog.dismiss();
                EventBus.getInstance().post(new TextCount(date, 3));
            }

            @Override
            public void onCancel() {
                dialog.dismiss();
            }
        }).show();
    }

    /**
     * The whole row view is the click target. As an inner class, onClick reads the adapter's
     * current itemClickListener field when a click happens, so a listener set after the holder was
     * created still receives clicks.
     */
    class BodyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView iconView;
        TextView nameView;
        TextView timeView;
        TextView statusView;
        ProgressBar progressBar;

        BodyViewHolder(View v, OnItemClickListener itemClickListener) {
            super(v);
            iconView = (ImageView) v.findViewById(R.id.detail_boby_img);
            nameView = (TextView) v.findViewById(R.id.detail_boby_name);
            timeView = (TextView) v.findViewById(R.id.detail_boby_time);
            statusView = (TextView) v.findViewById(R.id.detail_boby_status);
            progressBar = (ProgressBar) v.findViewById(R.id.detail_boby_progressbar);
            v.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The reported position counts the four fixed rows, so the first unit row reports 4.
            itemClickListener.onItemClick(v, getPosition());
        }
    }
    /**
     * Keeps the caller's list reference rather than a copy, so later changes to that list show up
     * on the next bind.
     */
    public PlanDetailsAdapter(Activity activity,List<CloudViewPager.DataEntity> entities) {
        this.activity = activity;
        this.entities = entities;
    }

    /**
     * Each view type inflates its own layout with attachToRoot false, because the RecyclerView
     * attaches the row itself.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,int viewType) {
        if (viewType == TYPE_HEAD) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.plan_details_head, parent, false);
            return new HeadViewHolder(view);
        } else if (viewType == TYPE_TITLE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.detail_title, parent, false);
            return new TitleViewHolder(view);
        } else if (viewType == TYPE_TARGET) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.detail_web, parent, false);
            return new WebViewHolder(view);
        } else if (viewType == TYPE_BODY) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.detail_boby, parent, false);
            return new BodyViewHolder(view, itemClickListener);
        }

        // Reached only for a view type outside the four constants; getItemViewType returns none
        // other.
        return null;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder,int position) {
        // Reads the current time once per bind; the live-session row compares its start and end
        // times against it.
        final Date dt = new Date();
        // A null or empty list binds nothing, even though getItemCount still reports four rows.
        if (entities != null && entities.size() > 0) {
            CloudViewPager.DataEntity entity = entities.get(0);
            if (position == 0) {
                // The header is filled only when the plan has at least one unit; otherwise its
                // three texts are cleared.
                if (entity != null && entity.getPlanUnits() != null && entity.getPlanUnits().size() > 0) {
                    ((HeadViewHolder)holder).nameView.setText(entity.getName());
                    // ChineseNumberUtils turns the week number into Chinese numerals, which are
                    // wrapped as "第…周".
                    String number = ChineseNumberUtils.toChineseNumber(entity.getNumber());
                    ((HeadViewHolder)holder).weekView.setText("第" + number + "周");
                    // formatDate returns "yyyy年MM月dd日", and the text after "年" keeps only
                    // "MM月dd日". The header therefore reads "MM月dd日-MM月dd日".
                    String s = formatDate(entity.getStart_time().getTime());
                    String e = formatDate(entity.getEnd_time().getTime());
                    int sIndex = s.indexOf("年");
                    int eIndex = e.indexOf("年");
                    // The range is set only when both strings contain "年".
                    if (sIndex >= 0 && eIndex >= 0) {
                        ((HeadViewHolder)holder).dateRangeView.setText(s.substring(sIndex + 1) + "-" + e.substring(eIndex + 1));
                    }

                } else {
                    ((HeadViewHolder)holder).nameView.setText("");
                    ((HeadViewHolder)holder).weekView.setText("");
                    ((HeadViewHolder)holder).dateRangeView.setText("");
                }
                ((HeadViewHolder)holder).calendarIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Records the analytics event before opening the calendar dialog.
                        AnalyticsUtils.trackEvent(activity,"cloudClassroom_calendar_onclick");
                        showCalendarDialog();
                    }
                });

            } else if (position == 1) {
                ((TitleViewHolder)holder).titleView.setText("学习目标");
            } else if (position == 2) {
                // Uses the same unit-count guard as the header. An empty target shows the
                // placeholder "本周暂无学习目标", and a non-empty one is rendered as HTML by
                // HtmlFromUtils.
                if (entity != null && entity.getPlanUnits() != null && entity.getPlanUnits().size() > 0) {
                    if (entity.getTarget().equals("")){
                        ((WebViewHolder)holder).targetView.setText("本周暂无学习目标");
                    }else {
                        HtmlFromUtils.setHtmlText(activity, ((WebViewHolder)holder).targetView, entity.getTarget());
                    }
                } else {
                    ((WebViewHolder)holder).targetView.setText("本周暂无学习目标");
                }
            } else if (position == 3) {
                ((TitleViewHolder)holder).titleView.setText("学习内容");
            } else {
                // Unit rows map position to list index by subtracting the four fixed rows, so
                // position 4 is unit 0. Positions past 3 exist only when getItemCount found units.
                List<CloudViewPager.DataEntity.PlanUnitsEntity> planUnitsEntityList = entity.getPlanUnits();

                ((BodyViewHolder)holder).nameView.setText(planUnitsEntityList.get(position - 4).getName());
                ((BodyViewHolder)holder).timeView.setVisibility(View.GONE);
                ((BodyViewHolder)holder).progressBar.setVisibility(View.VISIBLE);
                // Type 1 units show real progress as complete_count out of content_total.
                if (planUnitsEntityList.get(position - 4).getType() == 1) {
                    ((BodyViewHolder)holder).iconView.setImageResource(R.mipmap.kuozhan);
                    if (planUnitsEntityList.get(position - 4).getComplete_status() == 0) {
                        // An unstarted unit shows "未完成" with an empty bar. Once started, it shows
                        // "count/total", so 3 of 8 gives "3/8" and a bar at 3 of max 8.
                        if (planUnitsEntityList.get(position - 4).getComplete_count() == 0) {
                            ((BodyViewHolder)holder).statusView.setCompoundDrawables(null, null, null, null);
                            ((BodyViewHolder)holder).statusView.setTextColor(0xFF666666);
                            ((BodyViewHolder)holder).statusView.setText("未完成");
                            ((BodyViewHolder)holder).progressBar.setProgress(0);
                        } else {
                            ((BodyViewHolder)holder).progressBar.setMax(planUnitsEntityList.get(position - 4).getContent_total());
                            ((BodyViewHolder)holder).progressBar.setProgress(planUnitsEntityList.get(position - 4).getComplete_count());
                            ((BodyViewHolder)holder).statusView.setText(planUnitsEntityList.get(position - 4).getComplete_count() + "/" + planUnitsEntityList.get(position - 4).getContent_total());
                        }


                    } else if (planUnitsEntityList.get(position - 4).getComplete_status() == 1) {

                        Drawable top = activity.getResources().getDrawable(R.mipmap.dui);
                        // 这一步必须要做,否则不会显示.
                        top.setBounds(0, 0, top.getMinimumWidth(), top.getMinimumHeight());
                        ((BodyViewHolder)holder).statusView.setCompoundDrawables(top, null, null, null);
                        ((BodyViewHolder)holder).statusView.setText("已完成");
                        ((BodyViewHolder)holder).statusView.setTextColor(activity.getResources().getColor(R.color.kanhuifang));
                        ((BodyViewHolder)holder).progressBar.setMax(planUnitsEntityList.get(position - 4).getContent_total());
                        ((BodyViewHolder)holder).progressBar.setProgress(planUnitsEntityList.get(position - 4).getComplete_count());
                    }

                } else if (planUnitsEntityList.get(position - 4).getType() == 2) {
                    ((BodyViewHolder)holder).iconView.setImageResource(R.mipmap.xunlian);

                    // Type 2 units use a bar with max 2 that is either empty (status 0) or full
                    // (status 1), with no partial state.
                    if (planUnitsEntityList.get(position - 4).getComplete_status() == 0) {
                        ((BodyViewHolder)holder).statusView.setCompoundDrawables(null, null, null, null);
                        ((BodyViewHolder)holder).statusView.setTextColor(0xFF666666);
                        ((BodyViewHolder)holder).statusView.setText("未完成");
                        ((BodyViewHolder)holder).progressBar.setMax(2);
                        ((BodyViewHolder)holder).progressBar.setProgress(0);
                    } else if (planUnitsEntityList.get(position - 4).getComplete_status() == 1) {

                        Drawable top = activity.getResources().getDrawable(R.mipmap.dui);
                        // 这一步必须要做,否则不会显示.
                        top.setBounds(0, 0, top.getMinimumWidth(), top.getMinimumHeight());
                        ((BodyViewHolder)holder).statusView.setCompoundDrawables(top, null, null, null);
                        ((BodyViewHolder)holder).statusView.setText("已完成");
                        ((BodyViewHolder)holder).statusView.setTextColor(activity.getResources().getColor(R.color.kanhuifang));
                        ((BodyViewHolder)holder).progressBar.setMax(2);
                        ((BodyViewHolder)holder).progressBar.setProgress(2);
                    }
                } else if (planUnitsEntityList.get(position - 4).getType() == 3) {
                    ((BodyViewHolder)holder).iconView.setImageResource(R.mipmap.ziliao);
                    // Type 3 units follow the same empty-or-full bar with max 2 as type 2.
                    if (planUnitsEntityList.get(position - 4).getComplete_status() == 0) {
                        ((BodyViewHolder)holder).statusView.setCompoundDrawables(null, null, null, null);
                        ((BodyViewHolder)holder).statusView.setTextColor(0xFF666666);
                        ((BodyViewHolder)holder).statusView.setText("未完成");
                        ((BodyViewHolder)holder).progressBar.setMax(2);
                        ((BodyViewHolder)holder).progressBar.setProgress(0);
                    } else if (planUnitsEntityList.get(position - 4).getComplete_status() == 1) {

                        Drawable top = activity.getResources().getDrawable(R.mipmap.dui);
                        // 这一步必须要做,否则不会显示.
                        top.setBounds(0, 0, top.getMinimumWidth(), top.getMinimumHeight());
                        ((BodyViewHolder)holder).statusView.setCompoundDrawables(top, null, null, null);
                        ((BodyViewHolder)holder).statusView.setText("已完成");
                        ((BodyViewHolder)holder).statusView.setTextColor(activity.getResources().getColor(R.color.kanhuifang));
                        ((BodyViewHolder)holder).progressBar.setVisibility(View.VISIBLE);
                        ((BodyViewHolder)holder).progressBar.setMax(2);
                        ((BodyViewHolder)holder).progressBar.setProgress(2);
                    }
                } else if (planUnitsEntityList.get(position - 4).getType() == 4) {
                    ((BodyViewHolder)holder).iconView.setImageResource(R.mipmap.zhibo);
                    // Type 4 live units read the start and end of the first live session in the
                    // unit.
                    long s = planUnitsEntityList.get(position - 4).getLives().get(0).getStart_time().getTime();
                    long e = planUnitsEntityList.get(position - 4).getLives().get(0).getEnd_time().getTime();
                    // formatDateTime gives "yyyy年MM月dd日 HH:mm:ss". The first 11 characters are the
                    // date through "日", index 11 is the space, and characters 12 to 16 are HH:mm.
                    String startTime = formatDateTime(s);
                    String endTime = formatDateTime(e);
                    String day = startTime.substring(0, 11);
                    String start_time = startTime.substring(12, 17);
                    String end_time = endTime.substring(12, 17);
                    ((BodyViewHolder)holder).timeView.setVisibility(View.VISIBLE);

                    ((BodyViewHolder)holder).timeView.setText(day + " " + start_time + "-" + end_time);
                    // The bar is made INVISIBLE rather than GONE, so its layout space stays.
                    long nowT = dt.getTime();
                    ((BodyViewHolder)holder).progressBar.setVisibility(View.INVISIBLE);
                    // Before the start the row shows "未开始", strictly between start and end "直播中",
                    // and after the end it shows "已结束" or "看回放". A time exactly equal to either
                    // bound matches no branch and leaves the status as last bound.
                    if (nowT < s) {
                        ((BodyViewHolder)holder).statusView.setCompoundDrawables(null, null, null, null);
                        ((BodyViewHolder)holder).statusView.setTextColor(0xFF666666);
                        ((BodyViewHolder)holder).statusView.setText("未开始");
                    } else if (nowT > s && nowT < e) {
                        Drawable top = activity.getResources().getDrawable(R.mipmap.zhibozhong);
                        // 这一步必须要做,否则不会显示.
                        top.setBounds(0, 0, top.getMinimumWidth(), top.getMinimumHeight());
                        ((BodyViewHolder)holder).statusView.setCompoundDrawables(top, null, null, null);
                        ((BodyViewHolder)holder).statusView.setText("直播中");
                        ((BodyViewHolder)holder).statusView.setTextColor(activity.getResources().getColor(R.color.zhibozhong));
                    } else if (nowT > e) {
                        // Only an empty ccid string shows "已结束". "".equals returns false for null,
                        // so a null ccid shows the replay status.
                        if ("".equals(planUnitsEntityList.get(position - 4).getLives().get(0).getCcid())) {
                            ((BodyViewHolder)holder).statusView.setCompoundDrawables(null, null, null, null);
                            ((BodyViewHolder)holder).statusView.setTextColor(0xFF666666);
                            ((BodyViewHolder)holder).statusView.setText("已结束");
                        } else {
                            Drawable top = activity.getResources().getDrawable(R.mipmap.kanhuifang);
                            // 这一步必须要做,否则不会显示.
                            top.setBounds(0, 0, top.getMinimumWidth(), top.getMinimumHeight());
                            ((BodyViewHolder)holder).statusView.setCompoundDrawables(top, null, null, null);
                            ((BodyViewHolder)holder).statusView.setText("看回放");
                            ((BodyViewHolder)holder).statusView.setTextColor(activity.getResources().getColor(R.color.kanhuifang));
                        }
                    }
                }
            }
        }
    }

    /**
     * Swaps in the new list reference and redraws every row, because the row count depends on the
     * unit count.
     */
    public void setData(List<CloudViewPager.DataEntity> entities) {
        this.entities = entities;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * The mapping is purely positional: 0 is the header, 1 and 3 are titles, 2 is the target, and
     * everything else is a unit row.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_HEAD;
        } else if (position == 1 || position == 3) {
            return TYPE_TITLE;
        } else if(position == 2){
            return TYPE_TARGET;
        } else {
            return TYPE_BODY;
        }
    }

    /**
     * Counts the four fixed rows plus one row per unit, so 3 units give 7 rows. A missing entity
     * or unit list gives 4.
     */
    @Override
    public int getItemCount() {
            if(entities != null && entities.size() > 0 && entities.get(0) != null){
                CloudViewPager.DataEntity entity = entities.get(0);
                if(entity != null){
                    if(entity.getPlanUnits() != null && entity.getPlanUnits().size() > 0){
                        return entity.getPlanUnits().size() + 4;
                    }else {
                        return 4;
                    }
                }
            }
            return 4;


    }

    /**
     * Builds a new SimpleDateFormat on each call, using the default locale and time zone, to
     * produce "yyyy年MM月dd日".
     */
    public static String formatDate(Long dt) {
        SimpleDateFormat myFmt = new SimpleDateFormat("yyyy年MM月dd日");
        Date date = new Date(dt);
        return myFmt.format(date);
    }

    /**
     * Its fixed-width output is what lets the live-session row cut the date and times by character
     * index.
     */
    public static String formatDateTime(Long dt) {
        SimpleDateFormat myFmt = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");
        Date date = new Date(dt);
        return myFmt.format(date);
    }
}
