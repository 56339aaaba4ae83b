/*
 * Collects a feedback opinion, a phone number and up to ten attached pictures, then sends them to
 * the server. Picked paths live in selectedImagePaths, and refreshImageGrid rebuilds gridItems
 * from them for the adapter, adding an add-image tile while fewer than ten are chosen. Taps on the
 * grid first ask for storage and camera permission, then open the picker for the add tile or a
 * preview for a picture. Both return through onActivityResult, which replaces the selection.
 * Submitting validates the fields, uploads each picture in turn, joins the returned URLs with
 * commas and only then posts the feedback.
 */
package com.qualevia.mobile.activities;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;

import common.app.base.utils.StringUtils2;
import common.logging.core.DebugLog;

import com.qualevia.common.widgets.ExpandableHeightGridView;
import com.qualevia.mobile.managers.SessionManager;
import com.qualevia.mobile.models.User;
import com.qualevia.mobile.services.ApiRequests;
import com.qualevia.mobile.utils.CommonUtils;
import com.qualevia.mobile.utils.FileUtils3;
import com.qualevia.mobile.views.adapters.ImageGridAdapter;
import com.qualevia.online.R;
import com.mivibex.extendedrecyclerview.models.ItemData;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.iwf.photopicker.PhotoPicker;
import me.iwf.photopicker.PhotoPreview;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class FeedBackActivity extends BaseActivity {
  @BindView(R.id.feedback_opinion) EditText feedbackOpinion;
  @BindView(R.id.feedback_phone_mail) EditText feedbackPhoneMail;
  @BindView(R.id.submit) Button submit;
  @BindView(R.id.feed_img_grid) ExpandableHeightGridView feedImgGrid;
  /**
   * View type for picture tiles. The add-image tile uses type 0, which the click and submit
   * handlers test to tell the two apart.
   */
  public final static int IMAGE_ITEM_TYPE = 0x64;
  ArrayList<String> selectedImagePaths = new ArrayList<>();
  List<ItemData> gridItems;
  ImageGridAdapter imageAdapter;
  /**
   * Comma-joined URLs returned by the uploads. It is recreated in the upload subscriber's onStart,
   * so it holds only the current submission.
   */
  private StringBuilder uploadedImageUrls;
  /**
   * Read once in initToolbar. When it is null, every request sends user id 0.
   */
  private User currentUser;

  public void refreshImageGrid() {
    gridItems.clear();
    for (String path : selectedImagePaths) {
      ItemData item = new ItemData(IMAGE_ITEM_TYPE, path);
      gridItems.add(item);
    }

    // The add tile appears only below the ten-picture limit. With 3 paths the grid holds 4 items,
    // the last being the add tile. With 10 paths it holds just the 10 pictures.
    if (selectedImagePaths.size() < 10) {
      // Add to Upload button
      ItemData item = new ItemData(0, R.drawable.ic_add_image);
      gridItems.add(item);
    }

    // Update GridView
    imageAdapter.notifyDataSetChanged();
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_feedback);
  }

  public void openImagePicker() {
    // The guard matches the picker's count of 10. The current paths are passed as already
    // selected, so the result is the whole new selection, not only additions.
    if (selectedImagePaths.size() >= 10) return;
    PhotoPicker.builder().setPhotoCount(10).setGridColumnCount(4).setSelected(selectedImagePaths).start(FeedBackActivity.this);
  }

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (resultCode == RESULT_OK) {
      if (requestCode == PhotoPicker.REQUEST_CODE) {
        ArrayList<String> photos = null;
        if (data != null) {
          photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
        }
        // A picker result without a photo list keeps the old selection.
        if (photos != null) {
          selectedImagePaths.clear();
          selectedImagePaths.addAll(photos);
          for (String path : selectedImagePaths) {
            ItemData item =
                new ItemData(IMAGE_ITEM_TYPE, path);
            gridItems.add(item);
          }
        }
        refreshImageGrid();
      }
      if (requestCode == PhotoPreview.REQUEST_CODE) {
        ArrayList<String> photos = null;
        if (data != null) {
          photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
        }
        // The selection is cleared before the null check here, so a preview result without a list
        // leaves no pictures.
        selectedImagePaths.clear();
        if (photos != null) {
          selectedImagePaths.addAll(photos);
          for (String path : selectedImagePaths) {
            ItemData item =
                new ItemData(IMAGE_ITEM_TYPE, path);
            gridItems.add(item);
          }
        }
        refreshImageGrid();
      }
    }
  }

  @Override protected void initToolbar(Bundle savedInstanceState) {
    super.initToolbar(savedInstanceState);
    // The grid starts with only the add tile, the same list refreshImageGrid builds for an empty
    // selection.
    gridItems = new ArrayList<>();
    gridItems.add(new ItemData(0, R.drawable.ic_add_image)); // Add to Upload button
    currentUser = SessionManager.getInstance().getUser();
    imageAdapter = new ImageGridAdapter(FeedBackActivity.this, gridItems);
    feedImgGrid.setAdapter(imageAdapter);
    setNavigationIcon(R.drawable.title_back);
    feedImgGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> adapterView, final View view, final int position, long l) {
        RxPermissions permissions = new RxPermissions(getActivity());
        // Permission is requested on every tap. The callback gets true only when both permissions
        // are granted.
        permissions.request(Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA)
            .subscribe(new Action1<Boolean>() {
              @Override public void call(Boolean aBoolean) {
                if (aBoolean) {
                  if (imageAdapter.getItemViewType(position) == 0) {
                    openImagePicker();
                  } else {
                    // Picture tiles come before the add tile, so the grid position is also the
                    // picture's index in selectedImagePaths.
                    PhotoPreview.builder().setPhotos(selectedImagePaths).setCurrentItem(position).start(FeedBackActivity.this);
                  }
                } else {
                  showTip("缺少权限");
                }
              }
            });
      }
    });
    submit.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        final String opinion = feedbackOpinion.getText().toString();
        if (TextUtils.isEmpty(opinion)) {
          showTip("请填写您的建议");
          return;
        }
        final String phone = feedbackPhoneMail.getText().toString();
        if (TextUtils.isEmpty(phone)) {
          showTip("请填写您的手机号");
          return;
        }
        if (!StringUtils2.isMobileNumber(phone)) {
          showTip("请输入合法的手机号");
          return;
        }
        // With pictures attached, feedback is posted only after every upload finishes. Otherwise
        // it is posted at once with an empty image string.
        if (selectedImagePaths.size() > 0) {
          List<ItemData> items = imageAdapter.getItems();
          List<Uri> uris = new ArrayList<>();
          // Paths come from the adapter's items, filtered by type, rather than from
          // selectedImagePaths.
          for (ItemData item : items) {
            // Skip the upload button item
            if (item.type != 0) {
              uris.add(Uri.fromFile(new File(item.data.toString())));
            }
          }
          // concatMap uploads one picture at a time in list order, so the joined URLs follow grid
          // order. Each upload runs on the io scheduler, and results arrive on the main thread.
          Observable.from(uris)
              .concatMap(new Func1<Uri, Observable<String>>() {
                @Override public Observable<String> call(Uri uri) {
                  DebugLog.debug(FeedBackActivity.this.isMainThread() ? "main thread" : "not main thread");
                  // Resolve the picked image to a file, compress it and upload it
                  return ApiRequests.uploadPicture(
                      FileUtils3.compressImage(
                          FileUtils3.getFileFromUri(FeedBackActivity.this, getContentResolver(), uri).getPath(),
                          FeedBackActivity.this),
                      currentUser == null ? 0 : currentUser.user_id).subscribeOn(Schedulers.io());
                }
              })
              .subscribeOn(Schedulers.io())
              .observeOn(AndroidSchedulers.mainThread())
              .compose(bindToLifecycle()).subscribe(new Subscriber<String>() {
            @Override public void onCompleted() {
              dismissProgress();
              // Drops the trailing comma left by onNext, for example "u1,u2," becomes "u1,u2". If
              // no upload emitted a URL, nothing is posted.
              if (uploadedImageUrls.length() > 0) {
                uploadedImageUrls.deleteCharAt(uploadedImageUrls.length() - 1);
                DebugLog.debug("imgs->" + uploadedImageUrls.toString());
                ApiRequests.submitFeedback(
                    currentUser == null ? 0 : currentUser.user_id, opinion,
                    phone, uploadedImageUrls.toString(), CommonUtils.getClientInfo(FeedBackActivity.this))
                    .compose(bindSchedulers()).subscribe(new Subscriber<Boolean>() {
                  @Override public void onCompleted() {

                  }

                  @Override public void onError(Throwable e) {
                    DebugLog.error(e.getMessage());
                    dismissProgress();
                    showTip("反馈建议失败");
                  }

                  @Override public void onStart() {
                    super.onStart();
                    showProgress();
                  }

                  // On success the form resets: the selection, the grid and both text fields are
                  // cleared.
                  @Override public void onNext(Boolean aBoolean) {
                    showTip("反馈建议成功");
                    selectedImagePaths.clear();
                    refreshImageGrid();
                    feedbackOpinion.setText("");
                    feedbackPhoneMail.setText("");
                    dismissProgress();
                  }
                });
              }
            }

            // An upload failure dismisses loading and shows a tip. No feedback is sent.
            @Override public void onError(Throwable e) {
              DebugLog.error(e.getMessage());
              dismissProgress();
              showTip("反馈建议失败");
            }

            @Override public void onStart() {
              super.onStart();
              // A fresh builder for each submission, so URLs from an earlier attempt are not sent
              // again.
              uploadedImageUrls = new StringBuilder();
              showProgress();
            }

            @Override public void onNext(String s) {
              uploadedImageUrls.append(s).append(",");
              DebugLog.debug(FeedBackActivity.this.isMainThread() ? "main thread" : "not main thread");
              DebugLog.debug("upload path->" + s);
            }
          });
        } else {
          ApiRequests.submitFeedback(
              currentUser == null ? 0 : currentUser.user_id, opinion,
              phone, "", CommonUtils.getClientInfo(FeedBackActivity.this))
              .compose(bindSchedulers()).subscribe(new Subscriber<Boolean>() {
            @Override public void onCompleted() {

            }

            // In this branch an error only logs and hides the progress, with no tip shown.
            @Override public void onError(Throwable e) {
              DebugLog.error(e.getMessage());
              dismissProgress();
            }

            @Override public void onStart() {
              super.onStart();
              showProgress();
            }

            @Override public void onNext(Boolean aBoolean) {
              showTip("反馈建议成功");
              feedbackOpinion.setText("");
              feedbackPhoneMail.setText("");
              dismissProgress();
            }
          });
        }
      }
    });
  }
}
