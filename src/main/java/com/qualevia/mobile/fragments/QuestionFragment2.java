/*
 * Shows one question page in a WebView and builds native answer controls under it from values the
 * page reports through JavaScript. onCreate reads the arguments and subscribes to bus events.
 * onCreateView builds the page URL from completeStatus, binds the views and listeners, and loads
 * the page. When the page finishes, a chain of evaluateJavascript calls fills the question fields,
 * and the last callback runs initQuestionView, which shows radio buttons, check boxes or a grid of
 * answer cells. Answers leave as PageRows events tagged with questionCode; a grid cell is filled
 * by typing, by the keyboard dialog (answers come back as FirstSecondPair) or by a photo upload.
 * questionList, selectedRow, selectedCol and answerType are the shared state that ties the cell
 * tap, the answer source and saveAnswer together.
 */
package com.qualevia.mobile.fragments;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.qualevia.mobile.events.CountMap;
import com.qualevia.mobile.events.CodeLabel;
import com.qualevia.mobile.events.FirstSecondPair;
import com.qualevia.mobile.events.PageRows;
import com.qualevia.mobile.events.ShowAnswerEvent;
import com.qualevia.mobile.managers.SessionManager;
import com.qualevia.mobile.models.QuestionListModels;
import com.qualevia.mobile.services.FileUploadApi;
import com.qualevia.mobile.utils.ApiUrls;
import com.qualevia.mobile.utils.FileUtils3;
import com.qualevia.mobile.utils.GlideImageLoader;
import com.qualevia.mobile.views.adapters.QuestionSectionAdapter;
import com.qualevia.mobile.views.adapters.GridSpanSizeLookup;
import com.qualevia.mobile.views.dialog.ActionSheetDialog;
import com.qualevia.mobile.views.dialog.KeyboardDialog;
import com.qualevia.mobile.views.widgets.ProgressWheel;
import com.qualevia.online.R;
import com.tbruyelle.rxpermissions.Permission;
import com.tbruyelle.rxpermissions.RxPermissions;

import com.qualevia.common.bus.EventBus;
import common.base.core.utils.FileUtils2;
import common.lib.core.util.PrefsUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Fragment for a single question page; it is its own TextWatcher for the inline answer field and
 * its own click listener for the send button.
 */
public class QuestionFragment2 extends BaseFragment implements TextWatcher, View.OnClickListener {

    /**
     * Passed in through newInstance and sent to the page as the question_code query parameter.
     */
    String questionId = "";
    String webUrl = "";
    /**
     * Used as this page's key in questionResults and as a suffix on the log tags.
     */
    int questionNum;
    /**
     * 0 loads the page with is_answer=0 and builds answer controls; 1 loads it with task and
     * student ids and hides the answer area; 2 loads like 1 and changes no views.
     */
    int completeStatus;
    /**
     * Chooses the answer path for a tapped cell: 9, 11 and 12 open the keyboard dialog, any other
     * value opens the inline text field.
     */
    int subjectId;
    private RadioGroup radioGroup;
    private RadioButton radioA;
    private RadioButton radioB;
    private RadioButton radioC;
    private RadioButton radioD;
    private RadioButton radioE;
    private CheckBox checkBoxA;
    private CheckBox checkBoxB;
    private CheckBox checkBoxC;
    private CheckBox checkBoxD;
    private CheckBox checkBoxE;
    private CheckBox checkBoxF;
    private LinearLayout questionLayout;
    private LinearLayout checkboxLayout;
    private RelativeLayout questionRelative;
    private EditText commentEdit;
    private TextView commentSend;
    private RecyclerView questionRecycler;
    /**
     * Set from the page's getQuestionCode() with the surrounding quotes removed; it tags every
     * PageRows this fragment posts and filters incoming FirstSecondPair answers, so it must be set
     * before any answer is sent.
     */
    private String questionCode;
    /**
     * Page-reported flags stored as strings; when the script returns an empty result the callbacks
     * fall back to "0", except optionCount, which falls back to "4".
     */
    private String questionProperty;
    private String questionType;
    private String optionCount;
    private String isMultiple;
    private String optionStr;
    /**
     * Comma-separated cell counts, one entry per grid row, read by initQuestionView.
     */
    private String answerCountStr;
    private WebView webView;
    private ProgressWheel progressWheel;
    public List<String> selectedOptions = new ArrayList<>();
    /**
     * Read only by buildAnswerString, which expects its keys to be "0", "1", … in order.
     */
    private Map<String, String> answerMap = new LinkedHashMap<>();
    private Long taskId;
    /**
     * Holds one entry per questionNum, only ever this fragment's own; the whole map is posted as a
     * CountMap each time that entry is set.
     */
    private Map<Integer, Integer> questionResults = new LinkedHashMap<>();
    public int selectedRow; //当前选中行
    public int selectedCol; //当前选中列
    /**
     * Created again each time initQuestionView builds a grid, while questionList and its answers
     * are kept.
     */
    private QuestionSectionAdapter questionAdapter;
    /**
     * Created on first use and reused afterwards, so later openings only refresh its input.
     */
    private KeyboardDialog answerDialog;
    /**
     * Set just before the camera is launched and uploaded when request 1 returns RESULT_OK.
     */
    private File cameraFile;
    /**
     * Reset to 0 on every cell tap and raised by one on every saveAnswer.
     */
    private int changeCount = 0;
    /**
     * Each entry is a one-element array holding a check box label; toggleOption keeps the list
     * sorted and posts it whole.
     */
    private List<String[]> checkedOptions = new ArrayList<>();
    /**
     * One model per grid row; each model's data list holds that row's cell answers in column
     * order.
     */
    private List<QuestionListModels> questionList = new CopyOnWriteArrayList<>();
    private int answerType = 0; // 0: text answer, 1: photo answer
    /**
     * Set from the storage permission results in requestStoragePermission; it decides whether
     * tapping a photo cell opens the action sheet or asks for permission again.
     */
    private boolean hasCameraPermission;
    private File cropFile;//裁剪后的文件


    /**
     * Android recreates fragments through a public no-argument constructor, so all inputs travel
     * in the Bundle built by newInstance.
     */
    public QuestionFragment2() {

    }

    /**
     * Uploads a picture taken or chosen for the selected cell; the string the service returns
     * becomes that cell's answer, and showPhotoDialog later prefixes it with the image base URL to
     * show the picture.
     */
    private void uploadFile(File file) {
        String token = PrefsUtils.getString(getActivity(), "token", "QualeVia_Prefs");
        // Without a stored token nothing is uploaded and no message is shown.
        if (token != null) {
            // The scheduler transformer from the base class is applied before subscribing, so the
            // callbacks below touch views on the thread it chooses.
            FileUploadApi.uploadBusinessTypeOne(file, token)
                    .compose(getSchedulersTransformer())
                    .subscribe(new rx.Subscriber<String>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            // Any upload failure only shows the error message; the cell keeps its
                            // previous value.
                            showHostMessage(e.getMessage());
                        }

                        @Override
                        public void onNext(String s) {
                            // Written into the cell at selectedRow and selectedCol, so these must
                            // still point at the cell that was tapped when the camera or gallery
                            // was opened.
                            saveAnswer(s);
                        }

                        @Override
                        public void onStart() {


                        }
                    });
        }
    }

    /**
     * Writes s into the selected cell, marks the row with the current answerType, refreshes the
     * adapter and posts the whole grid; it throws if questionList, selectedRow or selectedCol do
     * not point at a built cell, or if questionAdapter has not been created.
     */
    private void saveAnswer(String s) {
        changeCount++;
        questionList.get(selectedRow).getData().set(selectedCol, s);
        // The type is kept per row, not per cell; a long press resets it to 0 and a non-zero type
        // makes a filled cell open as a photo.
        questionList.get(selectedRow).setType(answerType);
        questionAdapter.setQuestionGroups(questionList);
        // Every row is copied, so each post carries the full grid and not just the changed cell.
        // With rows ["a", ""] and ["b"], the answer list holds two arrays of two and one elements,
        // posted with mode 2.
        List<String[]> answer = new ArrayList<>();
        for (int i = 0; i < questionList.size(); i++) {
            List<String> strings = questionList.get(i).getData();
            String[] data = new String[strings.size()];
            for (int j = 0; j < strings.size(); j++) {
                data[j] = strings.get(j);
            }
            answer.add(data);
        }
        EventBus.getDefault().post(new PageRows(questionCode, answer, 2, answerType));


    }


    /**
     * Adds the label if it is absent, removes every entry equal to it if present, then sorts and
     * posts the list. With [B] checked, toggling A gives [A, B] and toggling B afterwards gives
     * [A].
     */
    private void toggleOption(String option) {
        boolean quchong = false;
        // An empty list simply gets the label, with no search.
        if (checkedOptions == null || checkedOptions.size() == 0 || checkedOptions.size() == 0) {
            String[] answer = new String[1];
            answer[0] = option;
            checkedOptions.add(answer);
        } else {
            // Removing through the iterator lets matching entries be dropped during the walk
            // without a ConcurrentModificationException.
            Iterator<String[]> iterator = checkedOptions.iterator();
            while (iterator.hasNext()) {
                String[] next = iterator.next();
                if (next[0].equals(option)) {
                    quchong = true;
                    iterator.remove();
                }
            }
            if (!quchong) {
                String[] answer = new String[1];
                answer[0] = option;
                checkedOptions.add(answer);
            }

        }
        // String order puts "A" before "B", but would put "10" before "9" if labels were numbers.
        if (checkedOptions.size() > 1) {
            Collections.sort(checkedOptions, new Comparator<String[]>() {
                @Override
                public int compare(String[] o1, String[] o2) {
                    return o1[0].compareTo(o2[0]);
                }
            });
        }
        // Posted with mode 1, the same mode used by the radio buttons and by the single-row text
        // answer.
        EventBus.getDefault().post(new PageRows(questionCode, checkedOptions, 1, answerType));
    }

    /**
     * Sends the text typed into the inline answer field. When questionProperty is "1" the text
     * goes out alone as a one-row answer; otherwise it becomes the selected cell's value.
     */
    private void submitComment() {
        String user_input = commentEdit.getText().toString();
        if ("1".equals(questionProperty)) {
            // Empty input is refused with a short toast and nothing is posted.
            if (TextUtils.isEmpty(user_input)) {
                Toast.makeText(getActivity(), "内容不能为空", Toast.LENGTH_SHORT).show();
            } else {

                List<String[]> createOpinion = new ArrayList<>();
                String[] answer = new String[1];
                answer[0] = user_input;
                createOpinion.add(answer);
                EventBus.getDefault().post(new PageRows(questionCode, createOpinion, 1, answerType));
            }
        } else {
            // The inline answer area is hidden before saving; an empty text is saved too and
            // clears the cell.
            questionLayout.setVisibility(View.GONE);

            saveAnswer(user_input);
        }

    }

    /**
     * When questionProperty is "1", the send button is enabled and coloured only while the field
     * has text; for every other question it stays enabled so an empty answer can be saved.
     */
    @Override
    public void afterTextChanged(Editable s) {
        if ("1".equals(questionProperty)) {
            if (s.length() > 0) {
                commentSend.setText("");
                commentSend.setEnabled(true);
                commentSend.setTextColor(getResources().getColor(R.color.discuss_all_color));
            } else {
                commentSend.setEnabled(false);
                commentSend.setTextColor(getResources().getColor(R.color.discuss_send));
            }
        } else {
            commentSend.setText("");
            commentSend.setEnabled(true);
            commentSend.setTextColor(getResources().getColor(R.color.discuss_all_color));
        }

    }


    /**
     * Asks for storage read and write access; requestEach reports each permission separately, and
     * each result may change hasCameraPermission.
     */
    private void requestStoragePermission() {
        RxPermissions rxPermissions = new RxPermissions(getActivity());
        rxPermissions.requestEach(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new rx.functions.Action1<Permission>() {
            @Override
            public void call(Permission permission) {
                // On Android 11 and later only the read result can change the flag; before that a
                // refused write also clears it when its result is handled.
                if (permission.granted) {

                    // A granted write permission leaves a refused read permission in force.
                    if (Manifest.permission.READ_EXTERNAL_STORAGE.equals(permission.name))
                        hasCameraPermission = true;
                } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R
                        || !Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permission.name)) {
                    // From Android 11 on, the write permission is never granted and gives nothing.
                    hasCameraPermission = false;
                    // Shown for each refusal that clears the flag.
                    showHostMessage("");
                }
            }

        });
    }

    /**
     * Builds the answer controls from the fields the page reported; it runs from the
     * getAnswerCountStr callback and can run again whenever the page finishes loading.
     */
    private void initQuestionView() {
        // Only status 0 builds controls; status 1 hides the whole answer area and status 2 leaves
        // the views as they are.
        switch (completeStatus) {
            case 0:
                // Property "0" with type "0" is an ordinary question: an option count of "0"
                // builds the fill-in grid, any other count shows radio buttons or check boxes by
                // isMultiple. Property "1" builds a single-cell grid that also takes photos.
                if ("0".equals(questionProperty)) {
                    if ("0".equals(questionType)) {
                        if ("0".equals(optionCount)) {  //填空题显示对应输入框


                            // An empty count string builds no grid and leaves the recycler hidden.
                            if (!TextUtils.isEmpty(answerCountStr)) {
                                List<String> rowData;

                                // Each comma-separated entry gives one row of that many empty
                                // cells, so "2,3" builds a row of two cells and a row of three; an
                                // entry that is not a plain integer makes parseInt throw.
                                String[] strings = answerCountStr.split(",");
                                // Only the rows not built yet are added: a page that finishes loading
                                // again keeps the rows, and the answers, built the first time.
                                for (int i = questionList.size(); i < strings.length; i++) {
                                    rowData = new ArrayList<>();
                                    String subNum = strings[i].substring(0, strings[i].length());

                                    int total = Integer.parseInt(subNum);
                                    for (int k = 0; k < total; k++) {
                                        rowData.add("");
                                    }

                                    // The row name is its index as a string, so rows are named
                                    // "0", "1", ….
                                    QuestionListModels collectionListModel = new QuestionListModels();
                                    collectionListModel.setName("" + i);
                                    collectionListModel.setData(rowData);
                                    collectionListModel.setType(answerType);
                                    questionList.add(collectionListModel);
                                }
                                questionRecycler.setVisibility(View.VISIBLE);

                                // The new adapter shares questionList, so answers kept from an
                                // earlier load appear in the new grid.
                                questionAdapter = new QuestionSectionAdapter(getActivity(), questionList);
                                // A one-span horizontal grid whose span sizes come from the
                                // adapter through GridSpanSizeLookup.
                                GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 1);
                                gridLayoutManager.setOrientation(GridLayoutManager.HORIZONTAL);
                                gridLayoutManager.setSpanSizeLookup(new GridSpanSizeLookup(questionAdapter, gridLayoutManager));
                                questionRecycler.setLayoutManager(gridLayoutManager);
                                questionAdapter.setChildClickListener(new QuestionSectionAdapter.OnChildClickListener() {
                                    @Override
                                    public void onChildClick(int row, int col) {
                                        answerType = 0;
                                        changeCount = 0;
                                        selectedRow = row;
                                        selectedCol = col;

                                        // subjects 9, 11 and 12 answer through the keyboard dialog
                                        if (subjectId == 9 || subjectId == 11 || subjectId == 12) {
                                            showAnswerDialog();
                                        } else {
                                            // The inline field opens filled with the cell's
                                            // current answer, so sending without changes keeps it.
                                            questionLayout.setVisibility(View.VISIBLE);
                                            String s = questionList.get(selectedRow).getData().get(selectedCol);
                                            commentEdit.setText(s);
                                            showKeyboard(commentEdit);
                                        }

                                    }
                                });

                                questionRecycler.setAdapter(questionAdapter);
                            }

                        } else {
                            if ("0".equals(isMultiple)) {     //单选题

                                radioGroup.setVisibility(View.VISIBLE);
                                showRadioOptions(optionCount, radioGroup);
                            } else if ("1".equals(isMultiple)) { //多选题
                                checkboxLayout.setVisibility(View.VISIBLE);
                                showCheckBoxOptions(optionCount);

                            }
                        }
                    }
                } else if ("1".equals(questionProperty)) {

                    // The photo-capable question always uses one row with one cell, whatever the
                    // count string says.
                    String[] strings = answerCountStr.split(",");
                    List<String> data;
                    data = new ArrayList<>();
                    data.add("");


                    QuestionListModels collectionListModel = new QuestionListModels();
                    collectionListModel.setName("1");
                    collectionListModel.setData(data);
                    collectionListModel.setType(answerType);
                    // A page that finishes loading again keeps the row, and its answer.
                    if (questionList.isEmpty())
                        questionList.add(collectionListModel);

                    questionRecycler.setVisibility(View.VISIBLE);

                    // Built the same way as the fill-in grid, but with a long-press listener added
                    // below.
                    questionAdapter = new QuestionSectionAdapter(getActivity(), questionList);
                    GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 1);
                    gridLayoutManager.setOrientation(GridLayoutManager.HORIZONTAL);
                    gridLayoutManager.setSpanSizeLookup(new GridSpanSizeLookup(questionAdapter, gridLayoutManager));
                    questionRecycler.setLayoutManager(gridLayoutManager);
                    questionAdapter.setChildClickListener(new QuestionSectionAdapter.OnChildClickListener() {
                        @Override
                        public void onChildClick(int row, int col) {
                            // The selection is stored first because the camera, gallery and text
                            // paths all save into selectedRow and selectedCol later.
                            changeCount = 0;
                            selectedRow = row;
                            selectedCol = col;
                            String s = questionList.get(selectedRow).getData().get(selectedCol);


                            // A filled cell whose row is marked as a photo opens a preview of the
                            // stored picture; an empty cell or a text row opens the answer choices
                            // instead.
                            if (!"".equals(s) && questionList.get(selectedRow).getType() != 0) {
                                showPhotoDialog(questionList.get(selectedRow).getData().get(selectedCol));
                            } else {
                                // Without storage access the tap only requests it, and the user
                                // has to tap the cell again once it is granted.
                                if (hasCameraPermission) {
                                    // Three choices: the first takes a photo with the camera, the
                                    // second picks one from the gallery, the third types a text
                                    // answer like a fill-in cell.
                                    new ActionSheetDialog(getActivity()).build()
                                            .addItem("", ActionSheetDialog.ItemColor.Blue, new ActionSheetDialog.OnItemClickListener() {
                                                @Override
                                                public void onItemClick(int which) {
                                                    // answerType is set before the camera opens, so the
                                                    // saveAnswer that follows the upload marks the row
                                                    // as a photo.
                                                    answerType = 1;
                                                    requestCamera();

                                                }

                                                @Override
                                                public boolean shouldDismissOnClick() {
                                                    return true;
                                                }
                                            })
                                            .addItem("", ActionSheetDialog.ItemColor.Blue, new ActionSheetDialog.OnItemClickListener() {
                                                @Override
                                                public void onItemClick(int which) {
                                                    answerType = 1;
                                                    pickFromGallery();
                                                }

                                                @Override
                                                public boolean shouldDismissOnClick() {
                                                    return true;
                                                }
                                            })
                                            .addItem("", ActionSheetDialog.ItemColor.Blue, new ActionSheetDialog.OnItemClickListener() {
                                                @Override
                                                public void onItemClick(int which) {
                                                    // Choosing text marks the next save as a text
                                                    // answer, even if the row held a photo.
                                                    answerType = 0;
                                                    if (subjectId == 9 || subjectId == 11 || subjectId == 12) {
                                                        showAnswerDialog();
                                                    } else {
                                                        questionLayout.setVisibility(View.VISIBLE);
                                                        String s = questionList.get(selectedRow).getData().get(selectedCol);
                                                        commentEdit.setText(s);
                                                        showKeyboard(commentEdit);
                                                    }


                                                }

                                                @Override
                                                public boolean shouldDismissOnClick() {
                                                    return true;
                                                }
                                            })

                                            .show();

                                } else {
                                    requestStoragePermission();
                                }
                            }
                        }
                    });

                    // A long press empties the cell and marks its row as text again; only the
                    // local list and adapter change, and nothing is posted until the next
                    // saveAnswer.
                    questionAdapter.setChildLongClickListener(new QuestionSectionAdapter.OnChildLongClickListener() {
                        @Override
                        public void onChildLongClick(int row, int col) {
                            List<String> list = questionList.get(row).getData();
                            list.set(col, "");
                            questionList.get(row).setType(0);
                            questionAdapter.setQuestionGroups(questionList);
                            questionAdapter.notifyItemChanged(col);

                        }
                    });

                    questionRecycler.setAdapter(questionAdapter);
                }
                break;
            case 1:
                // Hides the answer area so no controls can be used.
                questionRelative.setVisibility(View.GONE);
                break;
            case 2:
                break;
        }

    }

    /**
     * Packs the inputs into the arguments Bundle under the keys that onCreate reads back; the keys
     * on both sides must match.
     */
    public static QuestionFragment2 newInstance(String questionId, int num, int completeStatus, long taskId, int subjectId) {
        QuestionFragment2 f = new QuestionFragment2();
        Bundle args = new Bundle();
        args.putInt("num", num);
        args.putString("questionId", questionId);
        args.putInt("question_complete_status", completeStatus);
        args.putInt("subjectId", subjectId);
        args.putLong("taskId", taskId);

        f.setArguments(args);
        return f;
    }

    /**
     * A link starting with this scheme is consumed by shouldOverrideUrlLoading and never loaded.
     */
    private boolean isPurchaseUrl(String url) {
        if (url.startsWith("axt://purchaseVip")) return true;

        return false;
    }

    /**
     * Joins answerMap values with commas in the order of their keys "0", "1", …: with size 3 and
     * keys "2", "0", "1" it gives value0,value1,value2, and a key outside 0 to size-1 is left out.
     */
    private void buildAnswerString() {
        List<String> answers = new ArrayList<>();
        StringBuilder allAnswer = new StringBuilder();
        for (int i = 0; i < answerMap.size(); i++) {
            Set<String> set = answerMap.keySet();
            for (String j : set) {
                if (j.equals("" + i)) {
                    if (allAnswer.length() > 0)
                        allAnswer.append(",");
                    allAnswer.append(answerMap.get(j));

                }
            }

        }
        answers.add(allAnswer.toString());
    }

    /**
     * Unchecking a box that is checked fires its listener, which toggles its label out of
     * checkedOptions and posts the list; boxes that are already unchecked fire nothing.
     */
    private void clearCheckBoxes() {
        checkBoxA.setChecked(false);
        checkBoxB.setChecked(false);
        checkBoxC.setChecked(false);
        checkBoxD.setChecked(false);
        checkBoxE.setChecked(false);
        checkBoxF.setChecked(false);
    }

    /**
     * Hides all five buttons, then shows the first n for counts "1" to "5"; "0" and any other
     * value show four. For "3", A to C are shown; for "7", A to D.
     */
    private void showRadioOptions(String count,
                                  RadioGroup radioGroup) {
        radioA.setVisibility(View.GONE);
        radioB.setVisibility(View.GONE);
        radioC.setVisibility(View.GONE);
        radioD.setVisibility(View.GONE);
        radioE.setVisibility(View.GONE);
        if ("1".equals(count)) {
            radioA.setVisibility(View.VISIBLE);
        } else if ("2".equals(count)) {
            radioA.setVisibility(View.VISIBLE);
            radioB.setVisibility(View.VISIBLE);
        } else if ("3".equals(count)) {
            radioA.setVisibility(View.VISIBLE);
            radioB.setVisibility(View.VISIBLE);
            radioC.setVisibility(View.VISIBLE);
        } else if ("4".equals(count)) {
            radioA.setVisibility(View.VISIBLE);
            radioB.setVisibility(View.VISIBLE);
            radioC.setVisibility(View.VISIBLE);
            radioD.setVisibility(View.VISIBLE);
        } else if ("5".equals(count)) {
            radioA.setVisibility(View.VISIBLE);
            radioB.setVisibility(View.VISIBLE);
            radioC.setVisibility(View.VISIBLE);
            radioD.setVisibility(View.VISIBLE);
            radioE.setVisibility(View.VISIBLE);
        } else if ("0".equals(count)) {
            radioA.setVisibility(View.VISIBLE);
            radioB.setVisibility(View.VISIBLE);
            radioC.setVisibility(View.VISIBLE);
            radioD.setVisibility(View.VISIBLE);
        } else {
            radioA.setVisibility(View.VISIBLE);
            radioB.setVisibility(View.VISIBLE);
            radioC.setVisibility(View.VISIBLE);
            radioD.setVisibility(View.VISIBLE);
        }
        // Clearing the group fires onCheckedChanged with -1, which matches no case, so nothing is
        // posted.
        clearRadioGroup(radioGroup);
    }

    /**
     * Hides all six boxes, then shows the first n for counts "1" to "6"; any other value shows all
     * six.
     */
    private void showCheckBoxOptions(String count) {
        checkBoxA.setVisibility(View.GONE);
        checkBoxB.setVisibility(View.GONE);
        checkBoxC.setVisibility(View.GONE);
        checkBoxD.setVisibility(View.GONE);
        checkBoxE.setVisibility(View.GONE);
        checkBoxF.setVisibility(View.GONE);

        if ("1".equals(count)) {
            checkBoxA.setVisibility(View.VISIBLE);
        } else if ("2".equals(count)) {
            checkBoxA.setVisibility(View.VISIBLE);
            checkBoxB.setVisibility(View.VISIBLE);
        } else if ("3".equals(count)) {
            checkBoxA.setVisibility(View.VISIBLE);
            checkBoxB.setVisibility(View.VISIBLE);
            checkBoxC.setVisibility(View.VISIBLE);
        } else if ("4".equals(count)) {
            checkBoxA.setVisibility(View.VISIBLE);
            checkBoxB.setVisibility(View.VISIBLE);
            checkBoxC.setVisibility(View.VISIBLE);
            checkBoxD.setVisibility(View.VISIBLE);
        } else if ("5".equals(count)) {
            checkBoxA.setVisibility(View.VISIBLE);
            checkBoxB.setVisibility(View.VISIBLE);
            checkBoxC.setVisibility(View.VISIBLE);
            checkBoxD.setVisibility(View.VISIBLE);
            checkBoxE.setVisibility(View.VISIBLE);
        } else if ("6".equals(count)) {
            checkBoxA.setVisibility(View.VISIBLE);
            checkBoxB.setVisibility(View.VISIBLE);
            checkBoxC.setVisibility(View.VISIBLE);
            checkBoxD.setVisibility(View.VISIBLE);
            checkBoxE.setVisibility(View.VISIBLE);
            checkBoxF.setVisibility(View.VISIBLE);
        } else {
            checkBoxA.setVisibility(View.VISIBLE);
            checkBoxB.setVisibility(View.VISIBLE);
            checkBoxC.setVisibility(View.VISIBLE);
            checkBoxD.setVisibility(View.VISIBLE);
            checkBoxE.setVisibility(View.VISIBLE);
            checkBoxF.setVisibility(View.VISIBLE);
        }
        // Any box left checked from an earlier build is unchecked, which also removes its label
        // from checkedOptions through its listener.
        clearCheckBoxes();
    }

    private void clearRadioGroup(RadioGroup radioGroup) {
        radioGroup.clearCheck();
    }

    /**
     * Turns a gallery URI into a file to upload by asking the media store for its DATA column;
     * managedQuery leaves the cursor to the activity's lifecycle.
     */
    private File uriToFile(Uri uri) {
        String path;
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = getActivity().managedQuery(uri, projection, null, null, null);
        // A null cursor falls back to the URI's own path.
        if (cursor == null) {
            path = uri.getPath();
        } else {
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            path = cursor.getString(column_index);
        }

        // A provider that keeps no file path for the picture gives a copy of its content.
        return path != null ? new File(path) : FileUtils3.getFileFromUri(getActivity(), getActivity().getContentResolver(), uri);
    }

    /**
     * Asks for camera access, then opens the system camera writing into a new image file; the
     * result returns to onActivityResult as request 1.
     */
    public void requestCamera() {
        RxPermissions rxPermissions = new RxPermissions(getActivity());
        rxPermissions.requestEach(Manifest.permission.CAMERA).subscribe(new rx.functions.Action1<Permission>() {
            @Override
            public void call(Permission permission) {
                if (permission.granted) {
                    Intent intent = new Intent(
                            MediaStore.ACTION_IMAGE_CAPTURE);
                    try {
                        // If the file cannot be created, the error message is shown and the camera
                        // is not opened.
                        cameraFile = FileUtils2.createImageFile(getActivity());

                    } catch (IOException e) {
                        e.printStackTrace();
                        showHostMessage(e.getMessage());
                        return;
                    }

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        //如果在Android7.0以上,使用FileProvider获取Uri
                        intent.putExtra(MediaStore.EXTRA_OUTPUT,
                                FileProvider.getUriForFile(getActivity(),
                                        getActivity().getPackageName() + ".fileprovider", cameraFile));

                    } else {
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile));
                    }
                    try {
                        // Request code 1 is the camera case in onActivityResult.
                        startActivityForResult(intent, 1);
                    } catch (ActivityNotFoundException e) {
                        showHostMessage("没有找到相机");

                    }
                } else {

                    showHostMessage("");
                }
            }

        });

    }

    /**
     * Opens the system image picker; the chosen URI returns as request 2.
     */
    public void pickFromGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        try {
            startActivityForResult(intent, 2);
        } catch (ActivityNotFoundException e) {
            showHostMessage("没有找到相册");
        }

    }

    /**
     * The field is made focusable and focused first, because showSoftInput opens the keyboard only
     * for a view that has focus.
     */
    private void showKeyboard(EditText et) {
        et.setFocusable(true);
        et.setFocusableInTouchMode(true);
        et.requestFocus();
        InputMethodManager imm = (InputMethodManager) et.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(et, 0);
    }

    /**
     * Opens the keyboard dialog on the selected cell's current answer; the first call creates it
     * with that value and questionCode, later calls reuse it and only refresh its input.
     */
    private void showAnswerDialog() {
        String s = questionList.get(selectedRow).getData().get(selectedCol);
        if (answerDialog == null) {

            answerDialog = new KeyboardDialog(getActivity(), s, questionCode);
            answerDialog.show();
            answerDialog.updateInput(s);
        } else {
            answerDialog.show();
            answerDialog.updateInput(s);
        }
    }

    /**
     * Safe to call before the dialog exists; it runs when any CodeLabel event arrives.
     */
    public void dismissAnswerDialog() {
        if (answerDialog != null)
            answerDialog.dismiss();
    }

    /**
     * Shows the stored picture full-size in a new transparent dialog each time; the image URL is
     * the image base URL followed by the cell's value.
     */
    public void showPhotoDialog(String replaceUrl) {

        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View view = inflater.inflate(R.layout.dialog_photo_entry, null);
        AlertDialog dialog = new AlertDialog.Builder(getActivity(), R.style.TransparentDialog).create();
        ImageView largeImage = (ImageView) view.findViewById(R.id.large_image);

        GlideImageLoader.displayImage(getActivity(), ApiUrls.IMG_BASE_URL + replaceUrl, largeImage);

        dialog.setView(view);
        dialog.show();
        //点击dialog的中间图片，图片消失。
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
    }

    /**
     * Only RESULT_OK results upload anything; a cancelled camera or picker changes nothing, and a
     * crop error shows a message.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1: // camera
                    // cameraFile was set in requestCamera before the camera was launched.
                    if (cameraFile != null) {
                        uploadFile(cameraFile);
                    }
                    break;
                case 2: // gallery
                    if (data != null) {
                        // The picked URI is resolved to a file first, by media store path or by a
                        // copy of its content.
                        uploadFile(uriToFile(data.getData()));

                    }
                    break;
                case com.soundcloud.android.crop.Crop.REQUEST_CROP: // crop
                    if (cropFile != null) {
                        uploadFile(cropFile);

                    }
                    break;
            }
        } else if (resultCode == com.soundcloud.android.crop.Crop.RESULT_ERROR) {
            showHostMessage("");
        }
    }

    /**
     * Creates the target file and launches a square crop of the source into it; the cropped file
     * is uploaded when the REQUEST_CROP result comes back.
     */
    public void startCrop(Uri source, int aspectX, int aspectY) {
        try {
            cropFile = FileUtils2.createFile("");
        } catch (IOException e) {
            e.printStackTrace();
            // If the file cannot be created, the error message is shown and no crop starts.
            showHostMessage(e.getMessage());
            return;
        }
        startActivityForResult(com.soundcloud.android.crop.Crop.of(source, Uri.fromFile(cropFile)).asSquare().getIntent(getActivity()), com.soundcloud.android.crop.Crop.REQUEST_CROP);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each value falls back to a default when the fragment was built without arguments.
        questionNum = getArguments() != null ? getArguments().getInt("num") : 0;
        taskId = getArguments() != null ? getArguments().getLong("taskId") : 0L;
        completeStatus = getArguments() != null ? getArguments().getInt("question_complete_status") : 0;
        subjectId = getArguments() != null ? getArguments().getInt("subjectId") : 0;
        questionId = getArguments() != null ? getArguments().getString("questionId") : "";

        // Asked at creation so that hasCameraPermission is usually settled before a photo cell is
        // tapped.
        requestStoragePermission();

        // Every subscription is bound to the fragment's lifecycle and observed on the main thread,
        // since each handler touches views or dialogs.
        EventBus.getDefault().toObservable(CodeLabel.class)
                .compose(bindToLifecycle())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.functions.Action1<CodeLabel>() {
                    @Override
                    public void call(CodeLabel codeLabel) {
                        dismissAnswerDialog();
                    }
                });

        EventBus.getDefault().toObservable(FirstSecondPair.class)
                .compose(bindToLifecycle())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.Subscriber<FirstSecondPair>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        Log.e("onError", e.toString());
                    }

                    @Override
                    public void onNext(FirstSecondPair single) {
                        // The bus is shared by every question page, so the match on questionCode
                        // keeps another page's answer out of this grid.
                        if (single.getSecond().equals(questionCode)) {

                            String body = single.getFirst();
                            Log.e("boby", body);

                            // Saved into the cell chosen by the last tap or ShowAnswerEvent.
                            saveAnswer(body);

                        }
                    }
                });

        EventBus.getDefault().toObservable(ShowAnswerEvent.class)
                .compose(bindToLifecycle())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.functions.Action1<ShowAnswerEvent>() {
                    @Override
                    public void call(ShowAnswerEvent showAnswerEvent) {

                        // The event sets the selection and opens the dialog on that cell's current
                        // answer.
                        selectedRow = showAnswerEvent.getRow();
                        selectedCol = showAnswerEvent.getColumn();
                        showAnswerDialog();

                    }
                });


    }

    /**
     * Builds the page URL from completeStatus, binds every view and listener, sets up the WebView
     * and starts the load.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pager_webview, container, false);
        String token = PrefsUtils.getString(getActivity(), "token", "QualeVia_Prefs");
        switch (completeStatus) {
            case 0:
                int is_answer = 0;
                // Status 0 asks the page for an unanswered question with only the code and token.
                webUrl = com.qualevia.mobile.utils.ApiUrls.BASE_LOAD_URL + "question.html?question_code=" + questionId + "&is_answer=" + is_answer + "&accessToken=" + token;

                break;
            case 1:
                is_answer = 1;
                // Other statuses also send the task id and the current user's id, so a user must
                // be signed in.
                webUrl = com.qualevia.mobile.utils.ApiUrls.BASE_LOAD_URL + "question.html?question_code=" + questionId + "&is_answer=" + is_answer + "&task_id=" + taskId + "&student_id=" + SessionManager.getInstance().getUser().user_id + "&accessToken=" + token;
                break;
            default:
                is_answer = 1;
                webUrl = com.qualevia.mobile.utils.ApiUrls.BASE_LOAD_URL + "question.html?question_code=" + questionId + "&is_answer=" + is_answer + "&task_id=" + taskId + "&student_id=" + SessionManager.getInstance().getUser().user_id + "&accessToken=" + token;
                break;
        }


        webView = (WebView) view.findViewById(R.id.pager_item);
        radioGroup = (RadioGroup) view.findViewById(R.id.show_radio_group);
        radioA = (RadioButton) view.findViewById(R.id.single_radio_a);
        radioB = (RadioButton) view.findViewById(R.id.single_radio_b);
        radioC = (RadioButton) view.findViewById(R.id.single_radio_c);
        radioD = (RadioButton) view.findViewById(R.id.single_radio_d);
        radioE = (RadioButton) view.findViewById(R.id.single_radio_e);
        checkBoxA = (CheckBox) view.findViewById(R.id.checkbox_a);
        checkBoxB = (CheckBox) view.findViewById(R.id.checkbox_b);
        checkBoxC = (CheckBox) view.findViewById(R.id.checkbox_c);
        checkBoxD = (CheckBox) view.findViewById(R.id.checkbox_d);
        checkBoxE = (CheckBox) view.findViewById(R.id.checkbox_e);
        checkBoxF = (CheckBox) view.findViewById(R.id.checkbox_f);
        checkboxLayout = (LinearLayout) view.findViewById(R.id.checkbox_all);
        questionLayout = (LinearLayout) view.findViewById(R.id.question_ll);
        questionRelative = (RelativeLayout) view.findViewById(R.id.question_rl);
        commentEdit = (EditText) view.findViewById(R.id.question_comment_et);
        commentSend = (TextView) view.findViewById(R.id.question_comment_tv);
        progressWheel = (ProgressWheel) view.findViewById(R.id.bufferProgress);
        // The fragment's own afterTextChanged and onClick handle the inline answer field and its
        // send button.
        commentEdit.addTextChangedListener(this);
        commentSend.setOnClickListener(this);
        questionRecycler = (RecyclerView) view.findViewById(R.id.recycler_question);
        // A plain horizontal list until initQuestionView swaps in the grid layout manager.
        LinearLayoutManager layoutManager = new LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false);
        questionRecycler.setLayoutManager(layoutManager);
        // When questionType is "0", each button posts a one-element answer row with mode 1; ids
        // from other views and the -1 of a cleared group post nothing.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                switch (checkedId) {
                    case R.id.single_radio_a:
                        if (questionType.equals("0")) {
                            List<String[]> createOpinion = new ArrayList<>();
                            String[] answer = new String[1];
                            answer[0] = "";
                            createOpinion.add(answer);
                            EventBus.getDefault().post(new PageRows(questionCode, createOpinion, 1, answerType));
                        }
                        break;
                    case R.id.single_radio_b:

                        if (questionType.equals("0")) {
                            List<String[]> createOpinion = new ArrayList<>();
                            String[] answer = new String[1];
                            answer[0] = "";
                            createOpinion.add(answer);
                            EventBus.getDefault().post(new PageRows(questionCode, createOpinion, 1, answerType));
                        }
                        break;
                    case R.id.single_radio_c:

                        if (questionType.equals("0")) {
                            List<String[]> createOpinion = new ArrayList<>();
                            String[] answer = new String[1];

                            answer[0] = "";
                            createOpinion.add(answer);
                            EventBus.getDefault().post(new PageRows(questionCode, createOpinion, 1, answerType));
                        }
                        break;
                    case R.id.single_radio_d:

                        if (questionType.equals("0")) {
                            List<String[]> createOpinion = new ArrayList<>();
                            String[] answer = new String[1];
                            answer[0] = "";
                            createOpinion.add(answer);
                            EventBus.getDefault().post(new PageRows(questionCode, createOpinion, 1, answerType));
                        }
                        break;
                    case R.id.single_radio_e:

                        if (questionType.equals("0")) {
                            List<String[]> createOpinion = new ArrayList<>();
                            String[] answer = new String[1];
                            answer[0] = "";
                            createOpinion.add(answer);
                            EventBus.getDefault().post(new PageRows(questionCode, createOpinion, 1, answerType));
                        }
                        break;
                }

            }


        });
        // Both branches toggle the label, so checkedOptions follows the box; setting the box to
        // the state it already has fires no second callback.
        checkBoxA.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    checkBoxA.setChecked(true);
                    toggleOption(buttonView.getText() + "");
                } else {
                    checkBoxA.setChecked(false);
                    toggleOption(buttonView.getText() + "");
                }
            }
        });
        checkBoxB.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    checkBoxB.setChecked(true);
                    toggleOption(buttonView.getText() + "");
                } else {
                    checkBoxB.setChecked(false);
                    toggleOption(buttonView.getText() + "");
                }
            }
        });
        checkBoxC.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    checkBoxC.setChecked(true);
                    toggleOption(buttonView.getText() + "");
                } else {
                    checkBoxC.setChecked(false);
                    toggleOption(buttonView.getText() + "");
                }
            }
        });
        checkBoxD.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    checkBoxD.setChecked(true);
                    toggleOption( buttonView.getText() + "");
                } else {
                    checkBoxD.setChecked(false);
                    toggleOption( buttonView.getText() + "");
                }
            }
        });

        checkBoxE.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    checkBoxE.setChecked(true);
                    toggleOption( buttonView.getText() + "");
                } else {
                    checkBoxE.setChecked(false);
                    toggleOption( buttonView.getText() + "");
                }
            }
        });

        checkBoxF.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    checkBoxF.setChecked(true);
                    toggleOption( buttonView.getText() + "");
                } else {
                    checkBoxF.setChecked(false);
                    toggleOption( buttonView.getText() + "");
                }
            }
        });
        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        WebSettings webSettings = webView.getSettings();
        // The check is strictly greater, so mixed-content compatibility applies from API 22 up.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webSettings.setBlockNetworkImage(false);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webView.setVerticalScrollBarEnabled(false);
        //让 WebView 能够执行 javascript
        webSettings.setJavaScriptEnabled(true);
        // 允许访问文件
        webSettings.setAllowFileAccess(true);
        webSettings.setSupportZoom(false);
        // Zoom support is off, so the built-in controls have no effect on the page.
        webSettings.setBuiltInZoomControls(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true); // 支持通过JS打开新窗口
        //不使用缓存：
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        //开启 DOM storage API 功能
        webSettings.setDomStorageEnabled(true);
        //开启 database storage API 功能
        webSettings.setDatabaseEnabled(true);
        webSettings.setSavePassword(false);
        // Page alerts are confirmed at once with no dialog; returning true tells the WebView the
        // alert was handled.
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                result.confirm();
                return true;
            }


            @Override
            public void onProgressChanged(WebView view, final int newProgress) {
                super.onProgressChanged(view, newProgress);
                // The wheel shows while the load is under 100 percent and hides once it completes.
                if (newProgress == 100) {
                    progressWheel.setVisibility(View.GONE);
                } else {
                    progressWheel.setVisibility(View.VISIBLE);
                }

            }
        });
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any certificate error cancels the load, so the page does not show.
                handler.cancel();
            }

            // Queries the page's question functions; each result arrives as a JSON-encoded string,
            // and substring(1, length - 1) removes its quotes, so "\"12\"" becomes 12.
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                Log.e("----------", "---------------");
                webView.evaluateJavascript("getQuestionCode()", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                        Log.e("code" + questionNum, value);

                        questionCode = value.substring(1, value.length() - 1);
                    }
                });

                webView.evaluateJavascript("getQuestionProperty()", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                        Log.e("getQuestionProperty" + questionNum, value);
                        if (!TextUtils.isEmpty(value)) {
                            questionProperty = value.substring(1, value.length() - 1);

                        } else {
                            questionProperty = "0";
                        }
                    }
                });
                webView.evaluateJavascript("getQuestionType()", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                        Log.e("getQuestionType" + questionNum, value);
                        if (!TextUtils.isEmpty(value)) {
                            questionType = value.substring(1, value.length() - 1);

                        } else {
                            questionType = "0";
                        }
                    }
                });
                webView.evaluateJavascript("getIsMultiple()", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                        Log.e("getIsMultiple" + questionNum, value);
                        if (!TextUtils.isEmpty(value)) {
                            isMultiple = value.substring(1, value.length() - 1);

                        } else {
                            isMultiple = "0";
                        }
                    }
                });
                webView.evaluateJavascript("getQuestionOptionCount()", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                        Log.e("getQuestionOptionCount" + questionNum, value);
                        if (!TextUtils.isEmpty(value)) {
                            optionCount = value.substring(1, value.length() - 1);

                        } else {
                            optionCount = "4";
                        }
                    }
                });
                // Only status 1 asks for the result: a numeric value is stored as is, any other
                // text gives 3 and an empty value gives 0; "\"2\"" stores 2.
                if (completeStatus == 1) {


                    webView.evaluateJavascript("getQuestionResult()", new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String value) {
                            Log.e("getQuestionResult" + questionNum, value);
                            try {

                                if (!TextUtils.isEmpty(value)) {
                                    try {
                                        questionResults.put(questionNum, Integer.parseInt(value.substring(1, value.length() - 1)));
                                    } catch (Exception e) {
                                        questionResults.put(questionNum, 3);
                                    }
                                    EventBus.getDefault().post(new CountMap(questionResults));
                                } else {

                                    questionResults.put(questionNum, 0);
                                    EventBus.getDefault().post(new CountMap(questionResults));
                                }
                            } catch (Exception e) {

                            }
                        }
                    });

                }

                webView.evaluateJavascript("getQuestionOptionStr()", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                        Log.e("getQuestionOptionStr" + questionNum, value);
                        // Unlike the fields above, there is no empty-value default here.
                        optionStr = value.substring(1, value.length() - 1);

                    }
                });

                // Issued last, after the scripts whose values initQuestionView reads, and its
                // callback is the one that builds the controls.
                webView.evaluateJavascript("getAnswerCountStr()", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                        Log.e("answerCountStr" + questionNum, value);
                        answerCountStr = value.substring(1, value.length() - 1);
                        initQuestionView();
                    }
                });


                Log.e("----------", "---------------");
            }

            // Purchase links are consumed; every other link is loaded in this same WebView, and
            // returning true keeps the system from opening it elsewhere.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (isPurchaseUrl(url)) {
                    return true;
                } else {
                    view.loadUrl(url);
                    return true;
                }


            }


        });


        webView.loadUrl(webUrl);
        return view;

    }

    /**
     * The send button is the only view registered here.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.question_comment_tv:
                submitComment();
                break;


        }
    }

    /**
     * Required by TextWatcher; only afterTextChanged acts.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }
}
