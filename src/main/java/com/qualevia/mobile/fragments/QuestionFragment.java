/*
 * Shows one question page of a pager in a WebView and collects the answer through native controls
 * laid over it. completeStatus picks the page: 0 loads the question and 1 loads its analysis for
 * the current user. When the page finishes loading, a series of evaluateJavascript calls read the
 * question code, property, type, option count and option string into fields; in analysis mode they
 * also read the result. The last callback calls applyQuestionState, which relies on the earlier
 * callbacks having filled those fields. It shows radio buttons for type "0", a horizontal list of
 * option letters for type "1", a comment box for property "1", or hides the answer area for
 * analysis. Answers go out as KeyValue events keyed by questionCode, and analysis results go out
 * as IntMapHolder events.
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

import com.qualevia.common.bus.EventBus;

import com.qualevia.mobile.events.IntMapHolder;
import com.qualevia.mobile.events.KeyValue;
import com.qualevia.mobile.managers.SessionManager;
import com.qualevia.mobile.utils.ApiUrls;
import com.qualevia.mobile.views.adapters.QuestionAdapter2;
import com.qualevia.mobile.views.widgets.ProgressWheel;
import com.qualevia.online.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 题目pager
 */
public class QuestionFragment extends BaseFragment implements TextWatcher, View.OnClickListener {


    private WebView webView;
    /**
     * The three ints below come from the arguments in onCreate and default to 0. completeStatus 0
     * means answering and 1 means viewing the analysis.
     */
    int questionIndex;
    int completeStatus;
    int questionId;
    /**
     * Filled by the JavaScript callbacks after each page load. Until then these fields are null,
     * and the radio listener and applyQuestionState read them.
     */
    private String questionCode;
    private String questionProperty;
    private String questionType;
    private String optionCount;
    private RadioGroup optionsGroup;
    private RadioButton radioA, radioB, radioC, radioD, radioE;
    private String optionStr;
    private EditText commentEditText;
    private TextView commentTextView;
    private LinearLayout questionLayout;
    private RelativeLayout questionRelativeLayout;
    private RecyclerView recyclerView;

    String pageUrl = "";

    private ProgressWheel progressWheel;//进度条
    /**
     * Option letters for type "1" questions, rebuilt from optionStr each time applyQuestionState
     * runs.
     */
    public List<String> optionList = new ArrayList<>();


    /**
     * Maps the answered position, stored as a string, to the chosen key. Its size reaching
     * optionList's size is what triggers submission.
     */
    public Map<String,String> optionValues = new LinkedHashMap<>();


    /**
     * Maps the question index to the parsed analysis result. A value that cannot be parsed is
     * stored as 0.
     */
    public Map<Integer,Integer> resultMap = new LinkedHashMap<>();

    private int currentIndex = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The argument keys match those written by newInstance; without arguments every value
        // falls back to 0.
        questionIndex = (getArguments() != null ? getArguments().getInt("num", 0) : 0);
        completeStatus = (getArguments() != null ? getArguments().getInt("question_complete_status", 0) : 0);
        questionId = (getArguments() != null ? getArguments().getInt("questionId", 0) : 0);
    }


    /**
     * @param questionId  questionId
     * @param index  index
     * @param status  status
     * @return fragment
     */
    public static QuestionFragment newInstance(int questionId, int index, int status) {
        QuestionFragment f = new QuestionFragment();
        Bundle args = new Bundle();
        args.putInt("num", index);
        args.putInt("questionId", questionId);
        args.putInt("question_complete_status", status);
        f.setArguments(args);
        return f;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pager_webview, container, false);

        if (completeStatus == 0) {
            // Any completeStatus other than 0 or 1 leaves pageUrl at its initial value.
            pageUrl = ApiUrls.cloudApiUrl + "goToQuestion?question_index=" + questionIndex + "&unit_id=" + questionId;
        } else if (completeStatus == 1) {
            // The analysis URL adds the logged-in user's id, so SessionManager must hold a user
            // here.
            pageUrl = ApiUrls.cloudApiUrl + "goToAnalysis?question_index=" + questionIndex + "&unit_id=" + questionId + "&student_id=" + SessionManager.getInstance().getUser().user_id;
        }
        webView = (WebView) view.findViewById(R.id.pager_item);
        optionsGroup = (RadioGroup) view.findViewById(R.id.show_radio_group);
        radioA = (RadioButton) view.findViewById(R.id.single_radio_a);
        radioB = (RadioButton) view.findViewById(R.id.single_radio_b);
        radioC = (RadioButton) view.findViewById(R.id.single_radio_c);
        radioD = (RadioButton) view.findViewById(R.id.single_radio_d);
        radioE = (RadioButton) view.findViewById(R.id.single_radio_e);
        questionLayout = (LinearLayout) view.findViewById(R.id.question_ll);
        questionRelativeLayout = (RelativeLayout) view.findViewById(R.id.question_rl);
        commentEditText = (EditText) view.findViewById(R.id.question_comment_et);
        commentTextView = (TextView) view.findViewById(R.id.question_comment_tv);
        progressWheel = (ProgressWheel) view.findViewById(R.id.bufferProgress);
        commentEditText.addTextChangedListener(this);
        commentTextView.setOnClickListener(this);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_question);
        //设置布局管理器
        LinearLayoutManager layoutManager=new LinearLayoutManager(getContext(),LinearLayoutManager.HORIZONTAL,false);
        recyclerView.setLayoutManager(layoutManager);
        // Only type "0" questions post a letter. clearCheck in showOptionCount fires this listener
        // with -1, which matches no case, so nothing is posted then.
        optionsGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                KeyValue keyValue;
                switch (checkedId) {
                    case R.id.single_radio_a:
                        if (questionType.equals("0")) {
                            keyValue = new KeyValue(questionCode, "A");
                            EventBus.getDefault().post(keyValue);
                        }
                        break;
                    case R.id.single_radio_b:
                        if (questionType.equals("0")) {
                            keyValue = new KeyValue(questionCode, "B");
                            EventBus.getDefault().post(keyValue);
                        }
                        break;
                    case R.id.single_radio_c:
                        if (questionType.equals("0")) {
                            keyValue = new KeyValue(questionCode, "C");
                            EventBus.getDefault().post(keyValue);
                        }
                        break;
                    case R.id.single_radio_d:
                        if (questionType.equals("0")) {
                            keyValue = new KeyValue(questionCode, "D");
                            EventBus.getDefault().post(keyValue);
                        }
                        break;
                    case R.id.single_radio_e:
                        if (questionType.equals("0")) {
                            keyValue = new KeyValue(questionCode, "E");
                            EventBus.getDefault().post(keyValue);
                        }
                        break;
                }
            }
        });


        WebSettings webSettings = webView.getSettings();
        //设置渲染优先级
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        // Compatibility mixed-content mode is set only on versions above Lollipop; older versions
        // keep the WebView default.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            //设置混合内容模式
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        //允许加载网络图片
        webSettings.setBlockNetworkImage(false);
        //将webView的设置与屏幕自适应
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);

        //删除 滚动条
        webView.setVerticalScrollBarEnabled(false);

        //设置支持JS交互
        webSettings.setJavaScriptEnabled(true);
        //设置是否可以访问本地文件
        webSettings.setAllowFileAccess(false);
        //设置是否支持缩放
        webSettings.setSupportZoom(false);
        //设置是否使用WebView内置的缩放工具
        webSettings.setBuiltInZoomControls(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // 缓存模式
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        // 开启 DOM storage API 功能
        webSettings.setDomStorageEnabled(true);
        // 开启 database storage API 功能
        webSettings.setDatabaseEnabled(true);
        webSettings.setSavePassword(false);  //关闭密码提示


        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                result.confirm();
                return true;
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The wheel stays visible for any progress below 100 and hides once the page
                // reports 100.
                super.onProgressChanged(view, newProgress);
                //WebView加载页面进度 progressBar出现加载动画
                if (newProgress == 100) {
                    //加载完成
                    progressWheel.setVisibility(View.GONE);//加载完网页进度条消失
                } else {
                    //开始加载
                    progressWheel.setVisibility(View.VISIBLE);//开始加载网页时显示进度条
                }
            }

        });

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // evaluateJavascript hands back a JSON-encoded value, so a string arrives quoted;
                // substring(1, length - 1) strips the quotes. For example, "\"Q12\"" becomes Q12.
                webView.evaluateJavascript("getQuestionCode()", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String s) {

                        Log.e("code", s);
                        questionCode = s.substring(1, s.length() - 1);
                    }
                });
                webView.evaluateJavascript("getQuestionProperty()", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String s) {

                        Log.e("getQuestionProperty", s);
                        // An empty reply falls back to "0", which applyQuestionState treats as the
                        // choice-question property.
                        if (!TextUtils.isEmpty(s)) {
                            questionProperty = s.substring(1, s.length() - 1);
                        } else {
                            questionProperty = "0";
                        }

                    }
                });
                webView.evaluateJavascript("getQuestionType()", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String s) {
                        Log.e("getQuestionType", s);
                        // An empty reply falls back to "0", the single-choice radio layout.
                        if (!TextUtils.isEmpty(s)) {
                            questionType = s.substring(1, s.length() - 1);
                        } else {
                            questionType = "0";
                        }

                    }
                });
                webView.evaluateJavascript("getQuestionOptionCount()", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String s) {
                        Log.e("getQuestionOptionCount", s);
                        optionCount = s.substring(1, s.length() - 1);


                    }
                });
                // The result is requested only in analysis mode, and each reply posts the whole
                // map in an IntMapHolder.
                if (completeStatus == 1){
                    webView.evaluateJavascript("getQuestionResult()", new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String s) {
                            Log.e("getQuestionResult", s);
                            if (!TextUtils.isEmpty(s)){
                                try {
                                    // Worked example with the reply "\"1\"": it is stripped to 1
                                    // and stored under questionIndex. A value that fails to strip
                                    // or parse is stored as 0.
                                    resultMap.put(questionIndex, Integer.parseInt(s.substring(1, s.length() - 1)));
                                } catch (Exception e){
                                    resultMap.put(questionIndex,0);
                                }
                                try {
                                    EventBus.getDefault().post(new IntMapHolder(resultMap));
                                } catch (Exception e){

                                }
                            }else {
                                try {
                                    resultMap.put(questionIndex,0);
                                    EventBus.getDefault().post(new IntMapHolder(resultMap));
                                } catch (Exception e){

                                }
                            }
                        }
                    });
                }
                // This is the last query issued, and applyQuestionState runs from its callback,
                // after the other fields have been set.
                webView.evaluateJavascript("getQuestionOptionStr()", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String s) {
                        Log.e("getQuestionOptionStr", s);
                        optionStr = s.substring(1, s.length() - 1);


                        applyQuestionState();
                    }
                });


            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);

            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);

            }


            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String s) {
                // Returns true in every case, so the WebView never handles navigation itself. URLs
                // that do not match isVipUrl are loaded into this same WebView, and matching ones
                // are consumed without loading.
                if (isVipUrl(s)) {

                } else {
                    webView.loadUrl(s);
                }
                return true;
            }


        });

        webView.loadUrl(pageUrl);
        return view;
    }

    private boolean isVipUrl(String url) {
        // Matches by prefix, so any query text after the scheme and path still counts.
        if (url.startsWith("axt://purchaseVip")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * The comment is trimmed, so whitespace-only input counts as empty. A saved comment is posted
     * as the same KeyValue type as choice answers, keyed by questionCode.
     */
    private void submitComment() {
        String comment = commentEditText.getText().toString().trim();
        if (TextUtils.isEmpty(comment)) {
            Toast.makeText(getActivity(), "内容不能为空", Toast.LENGTH_SHORT).show();
        } else {
            commentTextView.setText("已保存");
            KeyValue keyValue = new KeyValue(questionCode, comment);
            EventBus.getDefault().post(keyValue);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.question_comment_tv:
                submitComment();
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Any edit after a save puts the label back from the saved text to the save text and
        // enables it again; clearing the text disables it.
        if (s.length() > 0) {
            commentTextView.setText("保存");
            commentTextView.setEnabled(true);
            commentTextView.setTextColor(getResources().getColor(R.color.discuss_all_color));
        } else {
            commentTextView.setEnabled(false);
            commentTextView.setTextColor(getResources().getColor(R.color.discuss_send));
        }
    }


    /**
     * Builds the answer in position order, whatever order the answers were given in. The outer
     * loop walks i = 0 to size - 1 and picks the value under key i. For example, {"1"="B",
     * "0"="A"} yields "A,B".
     */
    private void submitOptionsAnswer(){
        StringBuilder stringBuilder = new StringBuilder();
        for   (int i=0;i<optionValues.size();i++)      {
            for(String key : optionValues.keySet())   {
                if (key.equals(i+"")) {
                    if (stringBuilder.length() > 0) {
                        stringBuilder.append(",");
                    }
                    stringBuilder.append(optionValues.get(key));
                }

            }
        }
        KeyValue keyValue = new KeyValue(questionCode, stringBuilder.toString());
        EventBus.getDefault().post(keyValue);
    }


    /**
     * Dispatches on completeStatus, then on questionProperty and questionType. Property "0" means
     * a choice question; property "1" shows the comment layout. A type other than "0" or "1" shows
     * only the empty radio group.
     */
    private void applyQuestionState() {
        if (completeStatus == 0) {
            if (questionProperty.equals("0")) {
                optionsGroup.setVisibility(View.VISIBLE);
                if (questionType.equals("0")) {
                    showOptionCount(optionCount, optionsGroup);
                } else if (questionType.equals("1")) {
                    // Each comma-separated entry contributes its last character as the letter. For
                    // example, "opt_A,opt_C" gives [A, C].
                    String[] optionArray = optionStr.split(",");
                    optionList.clear();
                    for (int i = 0; i < optionArray.length; i++) {
                        String option = optionArray[i];
                        String optionLetter = option.substring(option.length() - 1);
                       optionList.add(optionLetter);
                    }

                    recyclerView.setVisibility(View.VISIBLE);
                    QuestionAdapter2 adapter = new QuestionAdapter2(getActivity(), optionList);
                    // Once every position has an answer, the answer is submitted. A later change
                    // to an answered position keeps the size equal, so the updated answer is
                    // submitted again.
                    adapter.setOnAnswerListener(new QuestionAdapter2.OnAnswerListener() {
                        @Override
                        public void onAnswer(int position, String key) {
                            optionValues.put(position+"",key);
                                if (optionValues.size() == optionList.size()) {
                                    submitOptionsAnswer();
                                }

                        }
                    });
                    recyclerView.setAdapter(adapter);

                }
            } else if (questionProperty.equals("1")) {
                questionLayout.setVisibility(View.VISIBLE);
                commentTextView.setText("保存");
            }
        } else if (completeStatus == 1) {
            // In analysis mode the whole answer area is hidden, and the page shows the analysis
            // itself.
            questionRelativeLayout.setVisibility(View.GONE);
        }

    }


    /**
     * 不支持多选答案显示
     *
     */
    private void showOptionCount(String optionCount, RadioGroup group) {


        // All five buttons are hidden first, so each call starts from a known state before the
        // count decides which ones to show.
        radioA.setVisibility(View.GONE);
        radioB.setVisibility(View.GONE);
        radioC.setVisibility(View.GONE);
        radioD.setVisibility(View.GONE);
        radioE.setVisibility(View.GONE);


        // Counts "1" to "5" show that many buttons starting from A. "0" and any other value,
        // including a count that is not a number, show A to D.
        if (optionCount.equals("1")) {
            radioA.setVisibility(View.VISIBLE);
        } else if (optionCount.equals("2")) {
            radioA.setVisibility(View.VISIBLE);
            radioB.setVisibility(View.VISIBLE);
        } else if (optionCount.equals("3")) {
            radioA.setVisibility(View.VISIBLE);
            radioB.setVisibility(View.VISIBLE);
            radioC.setVisibility(View.VISIBLE);

        } else if (optionCount.equals("4")) {
            radioA.setVisibility(View.VISIBLE);
            radioB.setVisibility(View.VISIBLE);
            radioC.setVisibility(View.VISIBLE);
            radioD.setVisibility(View.VISIBLE);
        } else if (optionCount.equals("5")) {
            radioA.setVisibility(View.VISIBLE);
            radioB.setVisibility(View.VISIBLE);
            radioC.setVisibility(View.VISIBLE);
            radioD.setVisibility(View.VISIBLE);
            radioE.setVisibility(View.VISIBLE);
        } else if (optionCount.equals("0")) {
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
        // Clears any previous choice. The listener then sees -1 and posts nothing.
        clearChecked(group);


    }

    private void clearChecked(RadioGroup group) {
        group.clearCheck();
    }
}
