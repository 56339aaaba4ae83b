/*
 * Wires the views of a UserFragment's layout into its fields and click handlers, then undoes that
 * on unbind. The constructor looks up each id under source, checks its type and stores it in the
 * target. Views that also take clicks are kept in private fields and given a debouncing listener
 * that forwards to a target method. unbind may be called once: it nulls the target's fields,
 * removes those listeners and drops its own references, so nothing here holds the views or the
 * fragment afterwards.
 */
package com.qualevia.mobile.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualevia.online.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class UserFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled in unbind; its being null is how a second unbind is
   * detected.
   */
  private UserFragment target;

  /**
   * Each of these fields keeps a clickable view so unbind can remove its listener; display-only
   * views are not stored here.
   */
  private View userHeadView;

  private View loginView;

  private View bindPhoneTipView;

  private View userMyCourseView;

  private View userMyCacheView;

  private View userVipView;

  private View userPersonalFileView;

  private View userSettingView;

  private View classDiscussionView;

  private View userTaskView;

  private View userYuxiView;

  private View userZuoyeView;

  private View userReportView;

  private View xiaoxiImgView;

  private View onlineCustomerView;

  /**
   * Any required id missing under source, or bound to a view of another class, makes the lookup
   * throw, so the layout and these ids must match. The description string names the field and
   * method in that error.
   */
  @UiThread
  public UserFragment_ViewBinding(final UserFragment target, View source) {
    this.target = target;

    // Reused for each clickable view: find it, cast it into the target, remember it, then attach
    // its listener.
    View view;
    view = Utils.findRequiredView(source, R.id.user_head, "field 'userHead' and method 'onPersonalHeadImgClick'");
    target.userHead = Utils.castView(view, R.id.user_head, "field 'userHead'", RoundedImageView.class);
    userHeadView = view;
    // DebouncingOnClickListener lets a click through only when no other debounced click is
    // pending. Fast taps on this or any other debounced view therefore reach the target once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The head image handler receives the clicked view; onLoginClick and the other named
        // handlers take no argument.
        target.onPersonalHeadImgClick(p0);
      }
    });
    // Display-only views are found and type-checked in one call and get no listener.
    target.userName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", TextView.class);
    target.vipTime = Utils.findRequiredViewAsType(source, R.id.vip_time, "field 'vipTime'", TextView.class);
    target.vipTag = Utils.findRequiredViewAsType(source, R.id.vip_tag, "field 'vipTag'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.login, "field 'login' and method 'onLoginClick'");
    target.login = Utils.castView(view, R.id.login, "field 'login'", Button.class);
    loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLoginClick();
      }
    });
    target.userTop = Utils.findRequiredViewAsType(source, R.id.user_top, "field 'userTop'", LinearLayout.class);
    // The bind-phone tip is a clickable layout and forwards to bindPhoneClick.
    view = Utils.findRequiredView(source, R.id.bind_phone_tip, "field 'bindPhoneTip' and method 'bindPhoneClick'");
    target.bindPhoneTip = Utils.castView(view, R.id.bind_phone_tip, "field 'bindPhoneTip'", LinearLayout.class);
    bindPhoneTipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bindPhoneClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.user_my_course, "field 'userMyCourse' and method 'onUserMyCourseClick'");
    target.userMyCourse = Utils.castView(view, R.id.user_my_course, "field 'userMyCourse'", LinearLayout.class);
    userMyCourseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUserMyCourseClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.user_my_cache, "field 'userMyCache' and method 'onUserCacheClick'");
    target.userMyCache = Utils.castView(view, R.id.user_my_cache, "field 'userMyCache'", LinearLayout.class);
    userMyCacheView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUserCacheClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.user_vip, "field 'userVip' and method 'onMyVipClick'");
    target.userVip = Utils.castView(view, R.id.user_vip, "field 'userVip'", LinearLayout.class);
    userVipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMyVipClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.user_personal_file, "field 'userPersonalFile' and method 'onPersonalFileClick'");
    target.userPersonalFile = Utils.castView(view, R.id.user_personal_file, "field 'userPersonalFile'", LinearLayout.class);
    userPersonalFileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPersonalFileClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.user_setting, "field 'userSetting' and method 'onUserSettingClick'");
    target.userSetting = Utils.castView(view, R.id.user_setting, "field 'userSetting'", LinearLayout.class);
    userSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUserSettingClick();
      }
    });
    // From here, seven views (class_discussion, user_task, user_yuxi, user_zuoye, user_report,
    // xiaoxiImg, online_customer) share onViewClicked and pass the clicked view, so the target
    // must tell them apart by its id.
    view = Utils.findRequiredView(source, R.id.class_discussion, "field 'classDiscussion' and method 'onViewClicked'");
    target.classDiscussion = Utils.castView(view, R.id.class_discussion, "field 'classDiscussion'", LinearLayout.class);
    classDiscussionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tvTitle, userJinbi and vipOpen are display-only and are not kept for unbinding.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'tvTitle'", TextView.class);
    target.userJinbi = Utils.findRequiredViewAsType(source, R.id.user_jinbi, "field 'userJinbi'", TextView.class);
    target.vipOpen = Utils.findRequiredViewAsType(source, R.id.vip_open, "field 'vipOpen'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.user_task, "field 'userTask' and method 'onViewClicked'");
    target.userTask = Utils.castView(view, R.id.user_task, "field 'userTask'", LinearLayout.class);
    userTaskView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_yuxi, "field 'userYuxi' and method 'onViewClicked'");
    target.userYuxi = Utils.castView(view, R.id.user_yuxi, "field 'userYuxi'", LinearLayout.class);
    userYuxiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_zuoye, "field 'userZuoye' and method 'onViewClicked'");
    target.userZuoye = Utils.castView(view, R.id.user_zuoye, "field 'userZuoye'", LinearLayout.class);
    userZuoyeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // target.view is the fragment's field of that name, a TextView, not the local variable view
    // used for the clickable rows.
    target.view = Utils.findRequiredViewAsType(source, R.id.view, "field 'view'", TextView.class);
    view = Utils.findRequiredView(source, R.id.user_report, "field 'userReport' and method 'onViewClicked'");
    target.userReport = Utils.castView(view, R.id.user_report, "field 'userReport'", LinearLayout.class);
    userReportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.toolbarMenu = Utils.findRequiredViewAsType(source, R.id.toolbar_menu, "field 'toolbarMenu'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.xiaoxiImg, "field 'xiaoxiImg' and method 'onViewClicked'");
    target.xiaoxiImg = Utils.castView(view, R.id.xiaoxiImg, "field 'xiaoxiImg'", LinearLayout.class);
    xiaoxiImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.xiaoxiCount = Utils.findRequiredViewAsType(source, R.id.xiaoxi_count, "field 'xiaoxiCount'", TextView.class);
    target.icArrow = Utils.findRequiredViewAsType(source, R.id.ic_arrow, "field 'icArrow'", TextView.class);
    view = Utils.findRequiredView(source, R.id.online_customer, "field 'onlineCustomer' and method 'onViewClicked'");
    // This clickable view is cast to ImageView, unlike the LinearLayout rows above, so changing
    // its class in the layout needs a matching change here.
    target.onlineCustomer = Utils.castView(view, R.id.online_customer, "field 'onlineCustomer'", ImageView.class);
    onlineCustomerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Marked CallSuper, so an overriding subclass must call this. It relies on every private view
   * field being set, which holds because the constructor either sets all of them or throws.
   */
  @Override
  @CallSuper
  public void unbind() {
    UserFragment target = this.target;
    // A second call throws IllegalStateException rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else so any later call, including a repeated one, hits the check
    // above.
    this.target = null;

    // The target's fields are nulled so the fragment keeps no view after unbind; fragment code
    // that runs later must expect null.
    target.userHead = null;
    target.userName = null;
    target.vipTime = null;
    target.vipTag = null;
    target.login = null;
    target.userTop = null;
    target.bindPhoneTip = null;
    target.userMyCourse = null;
    target.userMyCache = null;
    target.userVip = null;
    target.userPersonalFile = null;
    target.userSetting = null;
    target.classDiscussion = null;
    target.tvTitle = null;
    target.userJinbi = null;
    target.vipOpen = null;
    target.userTask = null;
    target.userYuxi = null;
    target.userZuoye = null;
    target.view = null;
    target.userReport = null;
    target.toolbarMenu = null;
    target.toolbar = null;
    target.xiaoxiImg = null;
    target.xiaoxiCount = null;
    target.icArrow = null;
    target.onlineCustomer = null;

    // Each stored clickable view loses its listener, which drops that listener's reference to the
    // target, and is then forgotten.
    userHeadView.setOnClickListener(null);
    userHeadView = null;
    loginView.setOnClickListener(null);
    loginView = null;
    bindPhoneTipView.setOnClickListener(null);
    bindPhoneTipView = null;
    userMyCourseView.setOnClickListener(null);
    userMyCourseView = null;
    userMyCacheView.setOnClickListener(null);
    userMyCacheView = null;
    userVipView.setOnClickListener(null);
    userVipView = null;
    userPersonalFileView.setOnClickListener(null);
    userPersonalFileView = null;
    userSettingView.setOnClickListener(null);
    userSettingView = null;
    classDiscussionView.setOnClickListener(null);
    classDiscussionView = null;
    userTaskView.setOnClickListener(null);
    userTaskView = null;
    userYuxiView.setOnClickListener(null);
    userYuxiView = null;
    userZuoyeView.setOnClickListener(null);
    userZuoyeView = null;
    userReportView.setOnClickListener(null);
    userReportView = null;
    xiaoxiImgView.setOnClickListener(null);
    xiaoxiImgView = null;
    onlineCustomerView.setOnClickListener(null);
    onlineCustomerView = null;
  }
}
