/*
 * Builds the rows of a course detail RecyclerView: a course header (type 21), function buttons
 * (22), chapter headers (6) and section rows (7), with other types going to HomeListAdapter.
 * selectedPosition holds the selected section row as an index into the inherited items list; the
 * section click listener, setSelectedPosition and selectSection all update it and then redraw the
 * affected rows. Sign-in state, read once at construction, and the offline and completed flags
 * decide which section rows respond to taps and which icons they show. Taps are posted as
 * ViewEvents on the app event bus rather than handled here.
 */
package com.qualevia.mobile.views.adapters;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.qualevia.mobile.ccplay.cache.DownloadInfo;
import com.qualevia.mobile.ccplay.cache.DownloadInfoHelper;
import com.bokecc.sdk.mobile.download.Downloader;
import com.qualevia.mobile.events.ViewEvent;
import com.qualevia.mobile.managers.SessionManager;
import com.qualevia.mobile.models.Chapter;
import com.qualevia.mobile.models.Course;
import com.qualevia.mobile.models.CourseTag;
import com.qualevia.mobile.models.Section;
import com.qualevia.mobile.views.widgets.tagview.Tag;
import com.qualevia.mobile.views.widgets.tagview.TagView;
import com.qualevia.online.R;

import java.util.concurrent.TimeUnit;

public class CourseDetailAdapter extends HomeListAdapter {
    /**
     * Index into items, not a section id; -1 means no row is selected.
     */
    private int selectedPosition = -1;

    /**
     * Read once in the constructor, so a later sign-in or sign-out does not change this adapter's
     * behaviour.
     */
    private boolean hasAccess = false;
    private boolean offlineMode = false;
    private boolean completedMode = false;

    /**
     * Both mode arguments are int flags where only 1 turns the mode on; 0, 2 or any other value
     * leaves it off.
     */
    public CourseDetailAdapter(int offlineMode, int completedMode) {
        super(1);
        hasAccess = SessionManager.getInstance().hasUser();
        this.offlineMode = offlineMode == 1;
        this.completedMode = completedMode == 1;
    }

    @Override
    public BaseViewHolder2 onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each view type gets its own layout and holder; these numbers must match the types stored
        // in items, since selectSection and the divider check in SectionViewHolder rely on 7 and
        // 6.
        switch (viewType) {
            // section item
            case 7:
                View sectionView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_section_video, null);
                return new SectionViewHolder(sectionView);

            // chapter header
            case 6:
                View chapterView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chapter, null);
                return new ChapterViewHolder(chapterView);

            // course header
            case 21:
                View headerView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_course_detail, null);
                return new CourseHeaderViewHolder(headerView);

            // course function buttons
            case 22:
                View buttonsView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_course_functions, null);
                return new CourseFunctionsViewHolder(buttonsView);
            default:
                return super.onCreateViewHolder(parent, viewType);
        }
    }

    /**
     * Returns null when nothing is selected or the index is past the end of items, e.g. after the
     * list shrank; otherwise the selected row must be a section row for the cast to hold.
     */
    public Section getSelectedSection() {
        if (items == null || selectedPosition == -1 || selectedPosition >= items.size()) {
            return null;
        }
        return (Section) items.get(selectedPosition).data;
    }

    /**
     * Redraws the previous and the new row so the highlight moves; the index is used without a
     * range check, so callers pass a valid row.
     */
    public void setSelectedPosition(int position) {
        int lastSelectedPos = selectedPosition;
        selectedPosition = position;
        notifyItemChanged(lastSelectedPos);
        notifyItemChanged(selectedPosition);
    }

    /**
     * Selects the first section row whose Section id equals the given one; if none matches,
     * selection is left unchanged. The previous row is redrawn only when there was one and it
     * differs, e.g. reselecting row 4 while row 4 is selected redraws row 4 alone.
     */
    public void selectSection(Section section) {
        if (items == null) {
            return;
        }
        int length = items.size();
        for (int i = 0; i < length; i++) {
            com.mivibex.extendedrecyclerview.models.ItemData item = items.get(i);
            // The type test comes first so the cast to Section is only tried on section rows.
            if (item.type == 7 && ((Section)item.data).id == section.id) {
                int lastSelectedPos = selectedPosition;
                selectedPosition = i;
                if (lastSelectedPos > -1 && lastSelectedPos != i) {
                    notifyItemChanged(lastSelectedPos);
                }
                notifyItemChanged(selectedPosition);
                return;
            }
        }
    }

    private class CourseHeaderViewHolder extends BaseViewHolder2 {
        private TextView nameView;
        private TextView enrollView;
        private TextView validDateView;
        private TagView tagView;
        public CourseHeaderViewHolder(View view) {
            super(view);
            nameView = (TextView)view.findViewById(R.id.course_name);
            tagView = (TagView)view.findViewById(R.id.course_tagview);
            enrollView = (TextView)view.findViewById(R.id.tv_enroll_num);
            validDateView = (TextView)view.findViewById(R.id.tv_valid_date);
        }

        @Override
        public void bind(Object item, int position) {
            super.bind(item, position);
            Course course = (Course)item;
            nameView.setText(course.name);

            // Holders are reused, so chips from the previously bound course must be cleared before
            // this course's are added.
            tagView.removeAllTags();
            if (course.tags != null) {
                for (CourseTag tag : course.tags) {
                    // Only tags whose code is APPFREE, in any letter case, add a chip; other tags
                    // are skipped.
                    if (!TextUtils.isEmpty(tag.code) && tag.code.equalsIgnoreCase("APPFREE")) {
                        Tag freeTag = new Tag("APP免费");
                        freeTag.textColor = tagView.getResources().getColor(R.color.md_white_1000);
                        freeTag.textSize = 12.0f;
                        // A length of 7 accepts the #RRGGBB form; other lengths, e.g. #fff (4) or
                        // #80ff9800 (9), fall back to the default colour below.
                        if (!TextUtils.isEmpty(tag.color) && tag.color.length() == 7) {
                            freeTag.backgroundColor = Color.parseColor(tag.color);
                            freeTag.pressedColor = Color.parseColor(tag.color);
                        } else {
                            freeTag.backgroundColor = Color.parseColor("#ff9800");
                            freeTag.pressedColor = Color.parseColor("#ff9800");
                        }
                        freeTag.borderWidth = 1.0f;
                        freeTag.radius = 10.0f;
                        tagView.addTag(freeTag);
                    }
                }
            }

            enrollView.setText("已报名"+course.line_num+"人");
            // termflag 1 shows a fixed number of days, 2 a start-end date range formatted
            // yyyy.MM.dd, 3 an unlimited term; any other value sets no text.
            int termflag=course.termflag;
            if(termflag==1){
                String validDate="有效期"+course.fixeddays+"天";
                validDateView.setText(validDate);
            }else if(termflag==2){
                String startDate= common.app.base.utils.DateUtils.format(course.startDate,"yyyy.MM.dd");
                String endDate=common.app.base.utils.DateUtils.format(course.endDate,"yyyy.MM.dd");
                String validDate="有效期"+startDate+"-"+endDate;
                validDateView.setText(validDate);
            }else if(termflag==3){
                validDateView.setText("不限期");
            }
            // The member chip is added after any APPFREE chip, so it comes last, with the same
            // style and the fixed default colour.
            if (course.card_discount == 1) {
                Tag memberFreeTag = new Tag("会员免费");
                memberFreeTag.textColor = tagView.getResources().getColor(R.color.md_white_1000);
                memberFreeTag.textSize = 12.0f;
                memberFreeTag.backgroundColor = Color.parseColor("#ff9800");
                memberFreeTag.pressedColor = Color.parseColor("#ff9800");
                memberFreeTag.borderWidth = 1.0f;
                memberFreeTag.radius = 10.0f;
                tagView.addTag(memberFreeTag);
            }
        }
    }

    private class CourseFunctionsViewHolder extends BaseViewHolder2 implements View.OnClickListener {
        private Button commentsButton;
        private Button introButton;
        private Button cacheButton;

        Button likeButton;

        Button quizzesButton;

        /**
         * Time of the last accepted click on this holder in elapsedRealtime milliseconds; 0 means
         * none yet.
         */
        private long lastClickTime = 0L;

        CourseFunctionsViewHolder(View view) {
            super(view);
            likeButton = (Button) view.findViewById(R.id.btn_like);
            likeButton.setOnClickListener(this);
            quizzesButton = (Button) view.findViewById(R.id.btn_quizzes);
            quizzesButton.setOnClickListener(this);

            commentsButton = (Button)view.findViewById(R.id.btn_comments);
            commentsButton.setOnClickListener(this);
            introButton = (Button)view.findViewById(R.id.btn_introduction);
            introButton.setOnClickListener(this);
            cacheButton = (Button)view.findViewById(R.id.btn_cache);
            cacheButton.setOnClickListener(this);
        }

        @Override
        public void bind(Object item, int position) {
            super.bind(item, position);
            Course course = (Course) item;
            // Offline mode swaps the introduction button for the cache button; exactly one of the
            // two is visible.
            if (offlineMode) {
                introButton.setVisibility(View.GONE);
                cacheButton.setVisibility(View.VISIBLE);
            } else {
                introButton.setVisibility(View.VISIBLE);
                cacheButton.setVisibility(View.GONE);
            }
            // A positive count goes into the label, e.g. 12 gives 12条评论; zero or a negative count
            // shows the plain label.
            commentsButton.setText(course.commentsCount > 0 ? String.format("%d条评论", course.commentsCount) : "评论");

            // The liked state is a boolean in app preferences looked up with the course id as a
            // string and likedCourse, defaulting to false; once liked, the button is disabled so
            // it cannot be pressed again.
            if (common.lib.core.util.PrefsUtils.getBoolean(likeButton.getContext(), "" + course.id, "likedCourse", false)) {
                likeButton.setText("已赞");
                Drawable icon = likeButton.getResources().getDrawable(R.drawable.icon_like);
                // setCompoundDrawables draws nothing for a drawable without bounds, so bounds are
                // set to the icon's own size first.
                icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
                likeButton.setCompoundDrawables(null, icon, null, null);
                likeButton.setEnabled(false);
            } else {
                likeButton.setText("赞");
                Drawable icon = likeButton.getResources().getDrawable(R.drawable.icon_not_like);
                icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
                likeButton.setCompoundDrawables(null, icon, null, null);
                likeButton.setEnabled(true);
            }
        }

        @Override
        public void onClick(final View v) {
            // throttle repeated clicks to one per 500 ms
            long now = android.os.SystemClock.elapsedRealtime();
            // The elapsedRealtime clock is unaffected by wall-clock changes. Clicks at 1000 and
            // 1300 ms: the second is dropped (300 < 500); a click at 1600 ms passes, being 600 ms
            // after the last accepted one.
            if (lastClickTime != 0L && now - lastClickTime < 500L) {
                return;
            }
            lastClickTime = now;
            // Each click builds a new one-item Observable, so throttleFirst only ever sees that
            // single view and the timestamp check above does the filtering; observeOn queues
            // delivery onto the main thread, and the event carries the clicked view so a receiver
            // can tell which button was hit.
            rx.Observable.just(v)
                    .throttleFirst(500L, TimeUnit.MILLISECONDS)
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new rx.functions.Action1<View>() {
                        @Override
                        public void call(View view) {
                            com.qualevia.common.bus.EventBus.getDefault().post(new ViewEvent(ViewEvent.ViewEventType.COURSE_DETAIL_CLICK, view));
                        }
                    });
        }
    }

    class ChapterViewHolder extends BaseViewHolder2 {
        TextView nameView;
        TextView timeView;

        public ChapterViewHolder(View view) {
            super(view);
            nameView = (TextView) view.findViewById(R.id.tv_chapter_name);
            timeView = (TextView) view.findViewById(R.id.tv_chapter_time);
        }

        @Override
        public void bind(Object item, int pos) {
            super.bind(item, pos);
            Chapter chapter = (Chapter) item;
            nameView.setText(chapter.name);
            // The chapter's startdate text is shown as given, without formatting.
            timeView.setText(chapter.startdate);
        }
    }

    class SectionViewHolder extends BaseViewHolder2 {
        /**
         * section and position are set by bind and read by the click listener built once in the
         * constructor, so they always refer to the item most recently bound to this holder.
         */
        private Section section;
        private int position;

        ImageView indicatorView;
        ImageView rightIcon;
        TextView nameView;
        TextView cachedNameView;
        TextView rightText;
        View shortLineView;
        View longLineView;

        public SectionViewHolder(View view) {
            super(view);
            indicatorView = (ImageView)view.findViewById(R.id.iv_indicator);
            rightIcon = (ImageView)view.findViewById(R.id.img_right);
            nameView = (TextView)view.findViewById(R.id.tv_section_name);
            cachedNameView = (TextView)view.findViewById(R.id.tv_section_name_with_cache);
            rightText = (TextView)view.findViewById(R.id.tv_right);
            shortLineView = view.findViewById(R.id.section_line_short);
            longLineView = view.findViewById(R.id.section_line_long);

            View.OnClickListener clickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Unless the user is signed in and in offline mode, only sections with
                    // audition 1 react; e.g. signed in but online with audition 0, the tap is
                    // ignored.
                    if (hasAccess == false || offlineMode == false) {
                        if (section.audition != 1) {
                            return;
                        }
                    }
                    // With access, offline and completed mode all on, taps on the row body show a
                    // notice and stop there, while taps on the right text or icon continue.
                    if (v.getId() != R.id.tv_right && v.getId() != R.id.img_right && completedMode && hasAccess && offlineMode) {
                        //已学完的课程课时item不可点击
                        AlertDialog.Builder builder = new AlertDialog.Builder(v.getContext(), R.style.CustomAlertDialogStyle);
                        builder.setMessage("已学完，去学习新课程吧")
                            .setPositiveButton("知道了", null)
                            .show();
                        return;
                    }
                    // Taps on the right icon never move the selection; other taps select this row,
                    // redraw the previous one, and mark this view selected directly instead of
                    // calling notifyItemChanged on it.
                    if (v.getId() != R.id.img_right && selectedPosition != position) {
                        int lastSelectedPos = selectedPosition;
                        selectedPosition = position;
                        if (lastSelectedPos > -1) {
                            notifyItemChanged(lastSelectedPos);
                        }
                        itemView.setSelected(true);
                    }
                    // Every tap that passes the checks is posted, including icon taps and taps on
                    // the already selected row; the view lets the receiver tell which part was
                    // tapped.
                    com.qualevia.common.bus.EventBus.getDefault().post(new ViewEvent(ViewEvent.ViewEventType.SECTION_LIST_CLICK, v, section));
                }
            };
            rightIcon.setOnClickListener(clickListener);
            rightText.setOnClickListener(clickListener);
            view.setOnClickListener(clickListener);
        }

        @Override
        public void bind(Object item, int position) {
            super.bind(item, position);
            section = (Section) item;
            // The highlight is set on every bind because a recycled view may have been highlighted
            // for another row.
            if (position == selectedPosition) {
                itemView.setSelected(true);
            } else {
                itemView.setSelected(false);
            }

            // Stored for the click listener and for the divider check at the end of bind.
            this.position = position;
            nameView.setText(section.name);
            cachedNameView.setText(section.name);
            // The cached-name view stays hidden except in the offline branch below when the
            // download is finished.
            cachedNameView.setVisibility(View.GONE);
            // Three cases in order: signed in and offline shows progress and the right-hand icon;
            // otherwise an audition section gets the trial label and an arrow; any other section
            // is shown disabled with no icon.
            if (hasAccess && offlineMode) {
                DownloadInfo info = DownloadInfoHelper.findBySection(section);
                // A finished download, matched to this section by DownloadInfoHelper, swaps the
                // plain name for the cached-name view.
                if (info != null && info.downloadStatus == Downloader.FINISH) {
                    cachedNameView.setVisibility(View.VISIBLE);
                    nameView.setVisibility(View.GONE);
                } else {
                    cachedNameView.setVisibility(View.GONE);
                    nameView.setVisibility(View.VISIBLE);
                }
                // For question sections, answered and played gives the learned icon, only one of
                // the two the in-progress icon, and neither the enabled icon; other sections count
                // as learned once played.
                if ( section.is_question == 1) {
                    if (section.is_answer == 1 && section.is_play == 1) {

                        indicatorView.setImageResource(R.drawable.ic_study_state_learned);
                    } else if (section.is_answer == 1 || section.is_play == 1) {

                        indicatorView.setImageResource(R.drawable.ic_study_state_learning);
                    } else {

                        indicatorView.setImageResource(R.drawable.ic_study_state_enable);
                    }
                } else {
                    if (section.is_play == 1) {

                        indicatorView.setImageResource(R.drawable.ic_study_state_learned);
                    } else {

                        indicatorView.setImageResource(R.drawable.ic_study_state_enable);
                    }
                }



                // icon_tag 0 shows a lock, 1 a star rating, 2 and 3 a note icon for question
                // sections or an arrow otherwise, and any other value no icon.
                if (section.icon_tag == 0) {

                    rightIcon.setImageResource(R.drawable.icon_lock);
                } else  if (section.icon_tag == 1) {

                    // A star_count outside 0 to 3, e.g. 5 or -1, shows the zero-star image.
                    switch (section.star_count){
                        case 0:
                            rightIcon.setImageResource(R.drawable.icon_stars0);
                            break;
                        case 1:
                            rightIcon.setImageResource(R.drawable.icon_stars1);
                            break;
                        case 2:
                            rightIcon.setImageResource(R.drawable.icon_stars2);
                            break;
                        case 3:
                            rightIcon.setImageResource(R.drawable.icon_stars3);
                            break;
                        default:
                            rightIcon.setImageResource(R.drawable.icon_stars0);
                    }


                }else if (section.icon_tag == 2){
                    if (section.is_question == 1) {
                        rightIcon.setImageResource(R.drawable.icon_note);
                    } else {
                        rightIcon.setImageResource(R.drawable.icon_arrow);
                    }
                } else if (section.icon_tag == 3) {
                    if ( section.is_question == 1) {

                        rightIcon.setImageResource(R.drawable.icon_note);
                    } else {
                        rightIcon.setImageResource(R.drawable.icon_arrow);
                    }
                }else{

                    rightIcon.setImageDrawable(null);

                }
            } else if (section.audition == 1) {
                // Audition sections get a trial label in the code_bg colour with no background, an
                // arrow and the enabled indicator.
                rightText.setText("试学");
                rightText.setTextColor(rightText.getContext().getResources().getColor(R.color.code_bg));
                rightText.setBackgroundDrawable(null);

                rightIcon.setImageResource(R.drawable.icon_arrow);
                indicatorView.setImageResource(R.drawable.ic_study_state_enable);
            } else {
                // Sections the user cannot open show no label or icon and the disabled indicator.
                rightText.setText("");
                rightText.setBackgroundDrawable(null);
                rightIcon.setImageDrawable(null);
                indicatorView.setImageResource(R.drawable.ic_study_state_disable);
            }

            // the long divider is shown when the next row is a chapter header
            if (this.position < CourseDetailAdapter.this.getItemCount() - 1
                    && CourseDetailAdapter.this.getItemViewType(this.position + 1) == 6) {
                shortLineView.setVisibility(View.GONE);
                longLineView.setVisibility(View.VISIBLE);
            } else {
                // The last row has no next row, so it always takes the short divider.
                shortLineView.setVisibility(View.VISIBLE);
                longLineView.setVisibility(View.GONE);
            }
        }
    }
}
