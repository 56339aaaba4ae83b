/*
 * Wires a UserFragment's layout views into its fields and click handlers as a ButterKnife view
 * binder. bind looks up each id under source through the finder, stores the cast view in the
 * matching field and, for eight of the rows, attaches a debouncing listener that calls the
 * fragment's handler. unbind clears the same thirteen fields, so those fields are only usable
 * between a bind and the following unbind.
 */
package com.qualevia.mobile.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.qualevia.online.R;
import com.makeramen.roundedimageview.RoundedImageView;

/**
 * The bound T extends UserFragment lets one binder serve the fragment and any subclass, since
 * every access goes through fields and methods that UserFragment declares.
 */
public class UserFragment$$ViewBinder<T extends UserFragment> implements ButterKnife.ViewBinder<T> {
    /**
     * The quoted strings name the field and method being bound and only feed the message of the
     * exception the finder raises when an id is missing or its view has the wrong type.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails instead of returning null, so every id here must exist in the
        // inflated layout. The single view variable is reused, so each listener has to be set
        // before the next lookup overwrites it.
        view = finder.findRequiredView(source, R.id.user_head, "field 'userHead' and method 'onPersonalHeadImgClick'");
        target.userHead = finder.castView(view, R.id.user_head, "field 'userHead'");
        // DebouncingOnClickListener ignores further clicks until the current one has been handled,
        // so a fast double tap runs the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(View clickedView) {
            // This is the only handler that receives the clicked view; the others take no
            // arguments.
            target.onPersonalHeadImgClick(clickedView);
          }
        });
        view = finder.findRequiredView(source, R.id.user_name, "field 'userName'");
        target.userName = finder.castView(view, R.id.user_name, "field 'userName'");
        view = finder.findRequiredView(source, R.id.vip_time, "field 'vipTime'");
        target.vipTime = finder.castView(view, R.id.vip_time, "field 'vipTime'");
        view = finder.findRequiredView(source, R.id.vip_tag, "field 'vipTag'");
        target.vipTag = finder.castView(view, R.id.vip_tag, "field 'vipTag'");
        view = finder.findRequiredView(source, R.id.login, "field 'login' and method 'onLoginClick'");
        target.login = finder.castView(view, R.id.login, "field 'login'");
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(View clickedView) {
            target.onLoginClick();
          }
        });
        view = finder.findRequiredView(source, R.id.user_top, "field 'userTop'");
        target.userTop = finder.castView(view, R.id.user_top, "field 'userTop'");
        view = finder.findRequiredView(source, R.id.bind_phone_tip, "field 'bindPhoneTip' and method 'bindPhoneClick'");
        target.bindPhoneTip = finder.castView(view, R.id.bind_phone_tip, "field 'bindPhoneTip'");
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(View clickedView) {
            target.bindPhoneClick();
          }
        });
        view = finder.findRequiredView(source, R.id.user_my_course, "field 'userMyCourse' and method 'onUserMyCourseClick'");
        target.userMyCourse = finder.castView(view, R.id.user_my_course, "field 'userMyCourse'");
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(View clickedView) {
            target.onUserMyCourseClick();
          }
        });
        view = finder.findRequiredView(source, R.id.user_my_cache, "field 'userMyCache' and method 'onUserCacheClick'");
        target.userMyCache = finder.castView(view, R.id.user_my_cache, "field 'userMyCache'");
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(View clickedView) {
            target.onUserCacheClick();
          }
        });
        view = finder.findRequiredView(source, R.id.user_vip, "field 'userVip' and method 'onMyVipClick'");
        target.userVip = finder.castView(view, R.id.user_vip, "field 'userVip'");
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(View clickedView) {
            target.onMyVipClick();
          }
        });
        view = finder.findRequiredView(source, R.id.user_personal_file, "field 'userPersonalFile' and method 'onPersonalFileClick'");
        target.userPersonalFile = finder.castView(view, R.id.user_personal_file, "field 'userPersonalFile'");
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(View clickedView) {
            target.onPersonalFileClick();
          }
        });
        view = finder.findRequiredView(source, R.id.user_setting, "field 'userSetting' and method 'onUserSettingClick'");
        target.userSetting = finder.castView(view, R.id.user_setting, "field 'userSetting'");
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(View clickedView) {
            target.onUserSettingClick();
          }
        });
        // The toolbar title is found through the same source, so the toolbar must sit inside the
        // hierarchy the finder searches.
        view = finder.findRequiredView(source, R.id.toolbar_title, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.toolbar_title, "field 'tvTitle'");
      }

  /**
   * Only the fields are cleared. The listeners stay on the views and still refer to target until
   * those views are discarded.
   */
  @Override public void unbind(T target) {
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
    target.tvTitle = null;
  }
}
