/*
 * Shows one question of a study assignment in a WebView and collects the answer through native
 * controls placed with it. newInstance packs the question's ids into arguments, onCreate reads
 * them back, and onCreateView builds either an answering URL (completeStatus 0) or an analysis URL
 * (completeStatus 1) and loads it. When the page finishes, a chain of evaluateJavascript calls
 * copies the question code, property, type, option count and option string into fields, and the
 * last callback runs renderQuestionState, which shows radio buttons, a horizontal option list or a
 * comment box. Answers and comments go out as StringPair events on EventBus keyed by questionCode,
 * and analysis results go out as CountMap events.
 */
package com.qualevia.mobile.fragments;

import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.qualevia.mobile.views.adapters.QuestionAdapter2;
import com.qualevia.mobile.views.widgets.ProgressWheel;
import com.qualevia.mobile.events.CountMap;
import com.qualevia.mobile.events.StringPair;
import com.qualevia.mobile.managers.SessionManager;
import com.qualevia.mobile.utils.ApiUrls;
import com.qualevia.online.R;
import com.qualevia.common.bus.EventBus;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class QuestionWebFragment extends BaseFragment implements TextWatcher, View.OnClickListener {

    /**
     * Position of this question, sent as question_index in the page URL and used as the key in
     * results.
     */
    int questionIndex;
    /**
     * Selects the mode: 0 loads the answering page and shows input controls, 1 loads the analysis
     * page, hides the input area and reports the result; any other value leaves pageUrl empty.
     */
    int completeStatus;
    int studyContentQuestionId;
    String questionId = "";
    String pageUrl = "";
    /**
     * One single-character key per comma-separated piece of optionStr, rebuilt on each render of a
     * type "1" question; its size is the number of answers needed before submitAnswers runs.
     */
    public List<String> optionKeys = new ArrayList<>();
    private WebView webView;
    private RadioGroup optionGroup;
    private RadioButton optionRadioA;
    private RadioButton optionRadioB;
    private RadioButton optionRadioC;
    private RadioButton optionRadioD;
    private RadioButton optionRadioE;
    private LinearLayout saveLayout;
    private RelativeLayout questionLayout;
    private TextView commentButton;
    private EditText commentEdit;
    /**
     * Filled only by the page's getQuestionCode() callback, so events posted before the page
     * finishes loading carry whatever value it held before.
     */
    private String questionCode;
    private String questionProperty;
    private String questionType;
    private String optionCount;
    private ProgressWheel progressWheel;
    private RecyclerView optionRecycler;
    private String optionStr;

    /**
     * Answers from the option list, keyed by the option index as a decimal string; a repeat answer
     * for the same index replaces the earlier one, so the size counts distinct indexes.
     */
    public Map<String, String> answers = new LinkedHashMap<>();

    /**
     * Analysis score per question index; this fragment only ever writes its own questionIndex
     * entry before posting the whole map.
     */
    public Map<Integer, Integer> results = new LinkedHashMap<>();

    private int counter = 0;


    /**
     * Arguments go through a Bundle rather than constructor parameters so the values survive the
     * framework recreating the fragment.
     */
    public static QuestionWebFragment newInstance(String questionId, int questionIndex, int completeStatus, int studyContentQuestionId) {
        QuestionWebFragment fragmentFirst = new QuestionWebFragment();
        Bundle args = new Bundle();
        // These keys are read back in onCreate; renaming one here without renaming it there silently
        // yields the default.
        args.putInt("num", questionIndex);
        args.putString("questionId", questionId);
        args.putInt("question_complete_status", completeStatus);
        args.putInt("questid", studyContentQuestionId);
        fragmentFirst.setArguments(args);
        return fragmentFirst;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each field falls back to 0 when arguments are absent; questionId falls back to an empty
        // string only in that case, since getString returns null for a missing key.
        questionIndex = getArguments() != null ? getArguments().getInt("num") : 0;
        completeStatus = getArguments() != null ? getArguments().getInt("question_complete_status") : 0;
        studyContentQuestionId = getArguments() != null ? getArguments().getInt("questid") : 0;
        questionId = getArguments() != null ? getArguments().getString("questionId") : "";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pager_webview, container, false);
        // Both URLs share the same three query parameters; the analysis URL also adds the
        // signed-in user's id, so SessionManager must already hold a user when completeStatus is
        // 1.
        if (completeStatus == 0) {
            pageUrl = ApiUrls.apiNewBaseUrl + "goToQuestionNew?question_index=" + questionIndex + "&content_question_id=" + questionId + "&study_assignment_content_question_id=" + studyContentQuestionId;
        } else if (completeStatus == 1) {
            pageUrl = ApiUrls.apiNewBaseUrl + "goToAnalysisNew?question_index=" + questionIndex + "&content_question_id=" + questionId + "&study_assignment_content_question_id=" + studyContentQuestionId + "&student_id=" + SessionManager.getInstance().getUser().user_id;
        }
        webView = ((WebView) view.findViewById(R.id.pager_item));
        optionGroup = ((RadioGroup) view.findViewById(R.id.show_radio_group));
        optionRadioA = ((RadioButton) view.findViewById(R.id.single_radio_a));
        optionRadioB = ((RadioButton) view.findViewById(R.id.single_radio_b));
        optionRadioC = ((RadioButton) view.findViewById(R.id.single_radio_c));
        optionRadioD = ((RadioButton) view.findViewById(R.id.single_radio_d));
        optionRadioE = ((RadioButton) view.findViewById(R.id.single_radio_e));
        saveLayout = (LinearLayout) view.findViewById(R.id.question_ll);
        questionLayout = (RelativeLayout) view.findViewById(R.id.question_rl);
        commentEdit = (EditText) view.findViewById(R.id.question_comment_et);
        commentButton = ((TextView) view.findViewById(R.id.question_comment_tv));
        progressWheel = (ProgressWheel) view.findViewById(R.id.bufferProgress);
        // The fragment itself listens for text changes and clicks, so afterTextChanged and onClick
        // below drive the comment box.
        commentEdit.addTextChangedListener(this);
        commentButton.setOnClickListener(this);
        optionRecycler = (RecyclerView) view.findViewById(R.id.recycler_question);
        // Horizontal so the type "1" option keys appear side by side in one row.
        LinearLayoutManager layoutManager = new LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false);
        optionRecycler.setLayoutManager(layoutManager);

        optionGroup
                .setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group,
                                                 int checkedId) {
                        switch (checkedId) {
                            case R.id.single_radio_a:
                                // Letters are only posted for type "0" questions, the only type
                                // whose radios showOptions fills; this also ignores the uncheck
                                // that clearSelection causes, whose id -1 falls to the default
                                // branch.
                                if (questionType.equals("0")) {
                                    EventBus.getDefault().post(new StringPair(questionCode, "A"));
                                }
                                break;
                            case R.id.single_radio_b:
                                if (questionType.equals("0")) {
                                    EventBus.getDefault().post(new StringPair(questionCode, "B"));
                                }
                                break;
                            case R.id.single_radio_c:
                                if (questionType.equals("0")) {
                                    EventBus.getDefault().post(new StringPair(questionCode, "C"));
                                }
                                break;
                            case R.id.single_radio_d:
                                if (questionType.equals("0")) {
                                    EventBus.getDefault().post(new StringPair(questionCode, "D"));
                                }
                                break;
                            case R.id.single_radio_e:
                                if (questionType.equals("0")) {
                                    EventBus.getDefault().post(new StringPair(questionCode, "E"));
                                }
                                break;
                            default:
                                break;
                        }
                    }
                });
        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        WebSettings webSettings = webView.getSettings();
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            // 0 is the value of WebSettings.MIXED_CONTENT_ALWAYS_ALLOW, so the page may load http
            // resources while served over https.
            webSettings.setMixedContentMode(0);
        }
        webSettings.setBlockNetworkImage(false);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webView.setVerticalScrollBarEnabled(false);
        // JavaScript has to be on for the getQuestion* functions called in onPageFinished to run.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // LOAD_NO_CACHE makes each load go to the network, so a revisited question shows the
        // server's current state.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setSavePassword(false);
        webView.setWebChromeClient(new WebChromeClient(){
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                // Confirming and returning true closes the alert at once, so the page never waits
                // on a dialog and none is shown.
                result.confirm();
                return true;
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // The wheel shows during any partial load and hides only at 100, so each reload or
                // link followed inside the view shows it again.
                if (newProgress==100){
                    progressWheel.setVisibility(View.GONE);
                }else {
                    progressWheel.setVisibility(View.VISIBLE);
                }
            }

        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                // evaluateJavascript hands back the result as a JSON value, so a string arrives
                // wrapped in double quotes; each substring(1, length - 1) below removes them,
                // turning "\"Q17\"" into Q17.
                webView.evaluateJavascript("getQuestionCode()", new ValueCallback<String>() {

                    @Override
                    public void onReceiveValue(String value) {
                        Log.e("code", value);
                        questionCode = value.substring(1, value.length() - 1);
                    }
                });
                webView.evaluateJavascript("getQuestionProperty()", new ValueCallback<String>() {

                    @Override
                    public void onReceiveValue(String value) {
                        Log.e("getQuestionProperty", value);
                        // An empty result falls back to "0", which renderQuestionState treats as
                        // the option-question branch.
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
                        Log.e("getQuestionType", value);
                        // An empty result falls back to "0", the single-choice radio layout.
                        if (!TextUtils.isEmpty(value)) {
                            questionType = value.substring(1, value.length() - 1);
                        } else {
                            questionType = "0";
                        }
                    }
                });
                webView.evaluateJavascript("getQuestionOptionCount()", new ValueCallback<String>() {

                    @Override
                    public void onReceiveValue(String value) {
                        Log.e("getQuestionOptionCount", value);
                        optionCount = value.substring(1, value.length() - 1);
                    }
                });
                // Only the analysis page is asked for a result; answering pages never touch
                // results.
                if (completeStatus == 1) {
                    webView.evaluateJavascript("getQuestionResult()", new ValueCallback<String>() {

                        @Override
                        public void onReceiveValue(String value) {
                            Log.e("getQuestionResult", value);
                            if (!TextUtils.isEmpty(value)) {
                                try {
                                    // A result that does not parse as an integer is stored as 0,
                                    // so the question still counts in the posted map.
                                    results.put(questionIndex, Integer.parseInt(value.substring(1, value.length() - 1)));
                                } catch (Exception e) {
                                    results.put(questionIndex, 0);
                                }

                                try {
                                    // The whole map goes out, not just this entry, so a subscriber
                                    // receives every index this fragment has recorded.
                                    EventBus.getDefault().post(new CountMap(results));
                                } catch (Exception e) {
                                }
                            } else {
                                try {
                                    results.put(questionIndex, 0);
                                    EventBus.getDefault().post(new CountMap(results));
                                } catch (Exception e) {
                                    return;
                                }
                            }
                        }
                    });
                }

                // Requested last because its callback calls renderQuestionState, which reads
                // questionProperty, questionType and optionCount set by the earlier callbacks.
                webView.evaluateJavascript("getQuestionOptionStr()", new ValueCallback<String>() {

                    @Override
                    public void onReceiveValue(String value) {
                        Log.e("getQuestionOptionStr", value);
                        optionStr = value.substring(1, value.length() - 1);
                        renderQuestionState();
                    }
                });
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode,
                                        String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);

            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // URLs with this scheme are consumed without loading anything; every other URL is
                // loaded in this same WebView, and returning true in both cases keeps the system
                // from opening another app.
                if (isPurchaseVipUrl(url)) {
                    return true;
                }
                view.loadUrl(url);
                return true;
            }
        });

        webView.loadUrl(pageUrl);
        return view;
    }

    private boolean isPurchaseVipUrl(String url) {
        return url.startsWith("axt://purchaseVip");
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // The save button is enabled only while the box holds text; emptying it disables the
        // button and recolours it but leaves its label unchanged.
        if (editable.length() > 0) {
            commentButton.setText("保存");
            commentButton.setEnabled(true);
            commentButton.setTextColor(getResources().getColor(R.color.discuss_all_color));
        } else {
            commentButton.setEnabled(false);
            commentButton.setTextColor(getResources().getColor(R.color.discuss_send));
        }
    }

    @Override
    public void onClick(View view) {
        // Only the comment button is registered with this listener, so other ids fall through with
        // no effect.
        switch (view.getId()) {
            case R.id.question_comment_tv:
                submitComment();
                break;
        }
    }

    private void submitComment() {
        // Trimmed, so text made only of spaces counts as empty and shows a toast instead of
        // posting.
        String comment = commentEdit.getText().toString().trim();
        if (!TextUtils.isEmpty(comment)) {
            commentButton.setText("已保存");
            // Posted as the same StringPair type as option answers, keyed by questionCode, so a
            // subscriber cannot tell a comment from an answer by event type.
            EventBus.getDefault().post(new StringPair(questionCode, comment));
        } else {
            Toast.makeText(getActivity(), "内容不能为空", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Property "0" is an option question and property "1" a free-text question; in answering mode
     * the type then chooses radio buttons ("0") or the horizontal option list ("1"), while
     * analysis mode just hides the input area.
     */
    private void renderQuestionState() {
        switch (completeStatus) {
            case 0:
                if ("0".equals(questionProperty)) {
                    optionGroup.setVisibility(View.VISIBLE);
                    if ("0".equals(questionType)) {
                        showOptions(optionCount, optionGroup);
                    } else if ("1".equals(questionType)) {
                        if (!TextUtils.isEmpty(optionStr)) {
                            // Cleared first so a second render does not append keys onto the
                            // previous ones.
                            optionKeys.clear();
                            String[] split = optionStr.split(",");
                            for (int i = 0; i < split.length; i++) {
                                String s = split[i];
                                // Only the last character of each piece is kept, so "opt_A,opt_B"
                                // yields keys A and B.
                                String key = s.substring(s.length() - 1);
                                optionKeys.add(key);
                            }
                            optionRecycler.setVisibility(View.VISIBLE);
                            QuestionAdapter2 questionAdapter = new QuestionAdapter2(getActivity(), optionKeys);
                            questionAdapter.setOnAnswerListener(new QuestionAdapter2.OnAnswerListener() {
                                @Override
                                public void onAnswer(int questionIndex, String remark) {
                                    answers.put(questionIndex + "", remark);
                                    // Submission happens once every option index has an answer,
                                    // and again on each later change, because replacing an
                                    // existing key keeps the size equal.
                                    if(answers.size()==optionKeys.size()){
                                        submitAnswers();
                                    }
                                }
                            });
                            optionRecycler.setAdapter(questionAdapter);
                        }
                    }
                } else if ("1".equals(questionProperty)) {
                    // Free-text questions show the comment box and reset the button label; the
                    // button stays disabled until text is typed.
                    saveLayout.setVisibility(View.VISIBLE);
                    commentButton.setText("保存");
                }
                break;
            case 1:
                questionLayout.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Joins the answers in ascending index order whatever order they came in: answers {"1"=B,
     * "0"=A} gives i=0 picking A, then i=1 picking B, so "A,B"; keys outside 0 to size-1 are never
     * appended.
     */
    private void submitAnswers() {
        StringBuilder s=new StringBuilder();
        for(int i=0 ;i<answers.size();i++){
            for (String key:answers.keySet()) {
                if (key.equals(i+"")){
                    if(s.length()>0){
                        s.append(",");
                    }
                    s.append(answers.get(key));
                }

            }
        }
        EventBus.getDefault().post(new StringPair(questionCode, s.toString()));
    }

    /**
     * All five radios are hidden first so a later call with a smaller count does not leave extras
     * showing.
     */
    private void showOptions(String answerText, RadioGroup choiceGroup) {
        optionRadioA.setVisibility(View.GONE);
        optionRadioB.setVisibility(View.GONE);
        optionRadioC.setVisibility(View.GONE);
        optionRadioD.setVisibility(View.GONE);
        optionRadioE.setVisibility(View.GONE);
        // Counts "1" to "5" show that many radios from A upward; "0" and any other value,
        // including null, show A to D.
        if ("1".equals(answerText)) {
            optionRadioA.setVisibility(View.VISIBLE);
        } else if ("2".equals(answerText)) {
            optionRadioA.setVisibility(View.VISIBLE);
            optionRadioB.setVisibility(View.VISIBLE);
        } else if ("3".equals(answerText)) {
            optionRadioA.setVisibility(View.VISIBLE);
            optionRadioB.setVisibility(View.VISIBLE);
            optionRadioC.setVisibility(View.VISIBLE);
        } else if ("4".equals(answerText)) {
            optionRadioA.setVisibility(View.VISIBLE);
            optionRadioB.setVisibility(View.VISIBLE);
            optionRadioC.setVisibility(View.VISIBLE);
            optionRadioD.setVisibility(View.VISIBLE);
        } else if ("5".equals(answerText)) {
            optionRadioA.setVisibility(View.VISIBLE);
            optionRadioB.setVisibility(View.VISIBLE);
            optionRadioC.setVisibility(View.VISIBLE);
            optionRadioD.setVisibility(View.VISIBLE);
            optionRadioE.setVisibility(View.VISIBLE);
        } else if ("0".equals(answerText)) {
            optionRadioA.setVisibility(View.VISIBLE);
            optionRadioB.setVisibility(View.VISIBLE);
            optionRadioC.setVisibility(View.VISIBLE);
            optionRadioD.setVisibility(View.VISIBLE);
        } else {
            optionRadioA.setVisibility(View.VISIBLE);
            optionRadioB.setVisibility(View.VISIBLE);
            optionRadioC.setVisibility(View.VISIBLE);
            optionRadioD.setVisibility(View.VISIBLE);
        }
        // Clears any earlier choice so a re-render starts with nothing checked.
        clearSelection(choiceGroup);
    }


    private void clearSelection(RadioGroup optionGroup) {
        optionGroup.clearCheck();
    }

}
