package com.qualevia.mobile.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.qualevia.common.bus.EventBus;
import common.app.base.utils.DateUtils;
import common.app.base.utils.StringUtils2;

import com.qualevia.mobile.events.IndexedLabel;
import com.qualevia.mobile.events.StatusEvent;
import com.qualevia.mobile.events.ViewEvent;
import com.qualevia.mobile.managers.ActivityLauncher;
import com.qualevia.mobile.managers.SessionManager;
import com.qualevia.mobile.models.Section;
import com.qualevia.mobile.models.User;
import com.qualevia.mobile.services.ApiRequests;
import com.qualevia.mobile.utils.ApiUrls;
import com.qualevia.online.R;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

import org.json.JSONObject;

/**
 * 测一测
 */

public class DoProblemsActivity extends BaseActivity implements View.OnClickListener
{
    /**
     * Intent extra key. When it is true, the quiz page loads as soon as the activity is configured
     * instead of waiting for exercise().
     */
    public static final String EXERCISED_EXTRA = "EXERCISED";

    private ImageView backButton;

    private ImageView editButton;

    private ImageView scanButton;

    private LinearLayout mainLayout;

    private LinearLayout webLayout;

    private LinearLayout bottomLayout;

    private FrameLayout timeFrame;

    private TextView titleText;

    private TextView timeText;

    private TextView saveText;

    private TextView parseText;

    private TextView nextText;

    /**
     * Container that the WebView is added to in code; onDestroy removes the WebView from it before
     * destroying it.
     */
    FrameLayout webViewWrap;

    /**
     * Created in initToolbar rather than inflated, and set to null in onDestroy, which is why
     * callbacks and onClick check it for null.
     */
    private WebView webView;

    /**
     * Ids read from intent extras, 0 when absent. They feed the quiz URL, the request digest, the
     * submission and the Section objects posted on the bus.
     */
    private long courseId;
    private long userId;
    private long sectionId;
    private long lectureId;
    private String answers;
    /**
     * Handle of the running one-second ticker. stopTimer unsubscribes it but leaves the reference
     * in place.
     */
    private Subscription timerSubscription;

    //保存本章节中每个题目花费的秒数，一个题目可能会被重做多次
    private HashMap<String, Integer> questionSeconds = new HashMap<>();

    //是否是从已经练习过的跳转过来的
    private boolean exercised = false;

    //是否答案全部完成
    private boolean finished = false;

    //是否是最后一个章节
    private boolean lastSection = false;

    //是否已保存练习/测试答案
    private boolean saved = false;

    //总学习时长
    private int elapsedSeconds = 0;
    //新增学习时长
    private int pendingSeconds = 0;

    /**
     * Reads the ids and flags, wires the next button, configures the WebView and its clients, and
     * switches straight to the loaded quiz when the exercised extra is set. It dereferences views
     * looked up in initToolbar, so those lookups must have run first. It runs again from
     * onNewIntent, where the clients and listener are replaced but counters and answers carry
     * over.
     */
    private void configureFromIntent( Intent intent )
    {
        courseId = intent.getLongExtra( "course_id", 0 );
        userId = intent.getLongExtra( "user_id", 0 );
        sectionId = intent.getLongExtra( "section_id", 0 );
        lectureId = intent.getLongExtra( "lecture_id", 0 );
        exercised = intent.getBooleanExtra( EXERCISED_EXTRA, false );
        lastSection = intent.getBooleanExtra( "isLastSection", false );

        if ( lastSection )
        {
            //隐藏下一节
            nextText.setVisibility( View.GONE );
        }
        else
        {
            // The listener is attached only when a next section exists; otherwise the button is
            // hidden and the tv_next case is not reached from it.
            nextText.setOnClickListener( this );
        }

        setTitleState( "练习" );

        webView.setVerticalScrollBarEnabled( false );
        WebSettings settings = webView.getSettings();
        // 开启混合模式加载
        if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP )
        {
            // Lets a secure page load insecure sub-resources, which Lollipop and later block by
            // default.
            settings.setMixedContentMode( WebSettings.MIXED_CONTENT_ALWAYS_ALLOW );
        }
        settings.setBlockNetworkImage( false );
        settings.setDefaultFixedFontSize( 10 );
        settings.setSavePassword( false );
        settings.setJavaScriptEnabled( true );

        // Before KitKat, images are held back until onPageFinished turns automatic loading on, so
        // the page text appears first.
        if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT )
            webView.getSettings().setLoadsImagesAutomatically( true );
        else
            webView.getSettings().setLoadsImagesAutomatically( false );


        webView.setWebChromeClient( new WebChromeClient()
        {

            @Override
            public void onProgressChanged( WebView view, int newProgress )
            {
                super.onProgressChanged( view, newProgress );
                // Hides the progress overlay shown by the exercised branch once loading reports
                // 100 percent.
                if ( newProgress >= 100 )
                {
                    DoProblemsActivity.this.dismissProgress();
                }
            }
        } );

        webView.setWebViewClient( new WebViewClient()
        {

            @Override
            public void onPageFinished( WebView view, String url )
            {
                //确认webview还在使用
                if ( webView != null )
                {
                    // Only the pre-KitKat setup starts with automatic image loading off; this
                    // turns it on after the first page finishes.
                    if ( !webView.getSettings().getLoadsImagesAutomatically() )
                    {
                        webView.getSettings().setLoadsImagesAutomatically( true );
                    }
                    // Every finished page, including each navigation loaded by this client,
                    // restarts the timer. startTimer stops any earlier ticker first, so ticks
                    // never double up.
                    logger.log( "start the timer" );
                    //页面加载完成后开始计时
                    startTimer();
                }
                super.onPageFinished( view, url );
            }

            @Override
            public boolean shouldOverrideUrlLoading( WebView view, String url )
            {
                logger.log( url );
                if ( handleUrl( url ) )
                {
                    return true;
                }
                view.loadUrl( url );
                return true;
            }
        } );

        if ( exercised )
        {
            //添加参数
            setTitleState( null );
            mainLayout.setVisibility( View.GONE );
            webLayout.setVisibility( View.VISIBLE );
            webView.loadUrl( buildTrainingUrl(), buildRequestParams() );
            showProgress();
        }
        else
        {
            exercised = true;
        }
    }

    /**
     * Concatenates the three ids with no separator. The leading empty string forces string
     * concatenation: userId 12, sectionId 3 and courseId 45 give "12345" rather than the sum 60.
     */
    private String getDigestSeed()
    {
        return "" + userId + sectionId + courseId;
    }

    private String buildTrainingUrl()
    {
        // The ids are longs, so the query needs no escaping. Section 3, course 45, lecture 8 and
        // user 12 append training?section_id=3&course_id=45&lecture_id=8&user_id=12 to the base
        // URL.
        String url = ApiUrls.apiBaseUrl + "training?section_id=" + sectionId + "&course_id=" + courseId + "&lecture_id=" + lectureId + "&user_id=" + userId;
        logger.log( url );
        return url;
    }

    /**
     * Builds the extra HTTP headers sent with the quiz page load: app id, platform, the current
     * time in milliseconds as _t, and key. The key is the upper-case MD5 hex of app id, platform,
     * that same time, the id seed and a fixed suffix, so _t and the digest must share the single
     * currentMillis read here.
     */
    protected Map<String, String> buildRequestParams()
    {
        Map<String, String> kv = new HashMap<>();
        kv.put( "app_id", "com.qualevia.mobile" );
        kv.put( "app_type", "android" );
        long currentMillis = System.currentTimeMillis();
        logger.log( "digest:" + getDigestSeed() );
        String toDigest = "com.qualevia.mobile" + "android" + currentMillis + getDigestSeed() + "YOUR_APP_SALT";
        String key = StringUtils2.md5( toDigest );
        kv.put( "_t", currentMillis + "" );
        kv.put( "key", key.toUpperCase() );
        // The JSON form is built only for the log line; the map itself is returned.
        JSONObject json = new JSONObject( kv );
        logger.log( json.toString() );
        return kv;
    }

    //解析url参数，返回参数的hashmap
    private HashMap<String, String> parseQuery( String url )
    {
        HashMap<String, String> result = null;
        if ( url.contains( "?" ) )
        {
            result = new HashMap<>();
            String queryString = url.split( "[?]" )[1];
            if ( queryString.contains( "&" ) )
            {
                String[] kvs = queryString.split( "&" );
                for ( int i = 0, len = kvs.length; i < len; i++ )
                {
                    if ( kvs[i].contains( "=" ) )
                    {
                        String[] kv = kvs[i].split( "=" );
                        // Exactly one = yields a key and a value. "a=" splits into one element and
                        // "a=b=c" into three, and both store an empty value.
                        if ( kv.length == 2 )
                            result.put( kv[0].trim(), kv[1].trim() );
                        else
                            result.put( kv[0].trim(), "" );
                    }
                }
            }
            else if ( queryString.contains( "=" ) )
            {
                String[] kv = queryString.split( "=" );
                if ( kv.length == 2 )
                    result.put( kv[0].trim(), kv[1].trim() );
                else
                    result.put( kv[0].trim(), "" );
            }
        }
        return result;
    }

    //处理 axt: 协议
    private boolean handleUrl( String url )
    {

        if ( url.startsWith( "axt://swipeNotice" ) )
        {
            HashMap<String, String> queryMap = parseQuery( url );
            if ( queryMap.containsKey( "answers" ) )
            {
                // Overwritten on every notice, so the last reported answers are the ones
                // submitted.
                this.answers = queryMap.get( "answers" );
            }
            if ( queryMap.containsKey( "queid" ) )
            {
                // The seconds counted since the previous notice are booked to this question and
                // added to any earlier total, since a question can be revisited. For example, 20 s
                // stored for question 7 plus 15 pending makes 35, and pending starts again from 0.
                String questionId = queryMap.get( "queid" );
                if ( questionSeconds.containsKey( questionId ) )
                {
                    questionSeconds.put( questionId, questionSeconds.get( questionId )
                            + pendingSeconds );
                }
                else
                {
                    questionSeconds.put( questionId, pendingSeconds );
                }
                pendingSeconds = 0;
            }

            if ( queryMap.containsKey( "showBtn" ) )
            {
                // showBtn 1 switches to the answer-card title and shows the submit button; any
                // other number hides it and returns to the timer view. A non-numeric value makes
                // Integer.valueOf throw NumberFormatException.
                if ( Integer.valueOf( queryMap.get( "showBtn" ) ) == 1 )
                {
                    setTitleState("答题卡");
                    saveText.setVisibility( View.VISIBLE );//可提交
                }
                else
                {
                    setTitleState(null);
                    saveText.setVisibility( View.GONE );
                }
            }
            if ( queryMap.containsKey( "finish" ) )
            {
                // Gates submission in the tv_save case. Only finish=1 counts as complete, and each
                // notice carrying finish overwrites the previous state.
                finished = Integer.valueOf( queryMap.get( "finish" ) ) == 1 ? true : false;
            }
            return true;
        }
        else if ( url.startsWith( "axt://resolve" ) )
        {
            HashMap<String, String> queryMap = parseQuery( url );
            // All four ids must be present before the analysis screen opens, and they are parsed
            // as base-10 ints. super.finish() closes this screen without the unsaved-answers
            // prompt in finish().
            if ( queryMap.containsKey( "course_id" ) && queryMap.containsKey( "user_id" )
                    && queryMap.containsKey( "section_id" ) && queryMap.containsKey( "lecture_id" ) )
            {
                ActivityLauncher.getInstance().openParse( this, Integer.parseInt( queryMap.get( "course_id" ), 10 ),
                        Integer.parseInt( queryMap.get( "user_id" ), 10 ),
                        Integer.parseInt( queryMap.get( "section_id" ), 10 ), Integer.parseInt( queryMap.get( "lecture_id" ), 10 ), lastSection );
                super.finish();
            }
            return true;
        }
        else if ( url.startsWith( "axt://resultCallBack" ) )
        {
            //结果返回
            bottomLayout.setVisibility( View.VISIBLE );
            return true;
        }
        return false;
    }

    /**
     * The first tick comes one second after subscription and then one per second. Ticks are
     * delivered on the main thread so timeText can be updated directly.
     */
    private void startTimer()
    {
        stopTimer();
        timerSubscription = Observable.interval( 1, 1, TimeUnit.SECONDS )
                .observeOn( rx.android.schedulers.AndroidSchedulers.mainThread() )
                .subscribe( new Subscriber<Long>()
                {

                    @Override
                    public void onError( Throwable e )
                    {
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext( Long aLong )
                    {
                        // elapsedSeconds grows for the whole visit, while handleUrl resets
                        // pendingSeconds each time a question id arrives. Only the total is
                        // formatted for the toolbar.
                        elapsedSeconds++;
                        pendingSeconds++;
                        timeText.setText( DateUtils.formatSeconds( elapsedSeconds ) );
                    }

                    @Override
                    public void onCompleted()
                    {
                    }
                } );
    }

    private void stopTimer()
    {

        // Null until the first page finishes. The field is never cleared, so later calls
        // unsubscribe the same subscription again.
        if ( timerSubscription != null )
        {
            timerSubscription.unsubscribe();
        }
    }

    /**
     * A non-null title shows the text and hides the scan button and timer as INVISIBLE, keeping
     * their space; null hides the title and shows the scan button and elapsed time. The edit
     * button is hidden in both states: GONE in the first, INVISIBLE in the second.
     */
    private void setTitleState( String title )
    {
        if ( title != null )
        {
            titleText.setText( title );
            titleText.setVisibility( View.VISIBLE );
            editButton.setVisibility( View.GONE );
            scanButton.setVisibility( View.INVISIBLE );
            timeFrame.setVisibility( View.INVISIBLE );
        }
        else
        {
            titleText.setVisibility( View.GONE );
            editButton.setVisibility( View.INVISIBLE );
            scanButton.setVisibility( View.VISIBLE );
            timeFrame.setVisibility( View.VISIBLE );
        }
    }

    @Override
    protected void initToolbar( Bundle savedInstanceState )
    {
        // Looks up every view this class later uses. configureFromIntent dereferences several of
        // them, so these lookups must run before it.
        setSupportActionBar( ( Toolbar ) findViewById( R.id.toolbar ) );
        backButton = ( ImageView ) findViewById( R.id.img_back );
        backButton.setOnClickListener( this );
        editButton = ( ImageView ) findViewById( R.id.img_edit );
        editButton.setOnClickListener( this );
        scanButton = ( ImageView ) findViewById( R.id.img_scan );
        scanButton.setOnClickListener( this );
        mainLayout = ( LinearLayout ) findViewById( R.id.linear_layout );
        webLayout = ( LinearLayout ) findViewById( R.id.linear_web );
        bottomLayout = ( LinearLayout ) findViewById( R.id.linear_bottom );
        timeFrame = ( FrameLayout ) findViewById( R.id.frame_time );
        titleText = ( TextView ) findViewById( R.id.tv_title );
        timeText = ( TextView ) findViewById( R.id.tv_time );
        saveText = ( TextView ) findViewById( R.id.tv_save );
        saveText.setOnClickListener( this );
        parseText = ( TextView ) findViewById( R.id.tv_parse );
        parseText.setOnClickListener( this );
        nextText = ( TextView ) findViewById( R.id.tv_next );
        webViewWrap = ( FrameLayout ) findViewById( R.id.web_view_wrap );
        // Built with the application context and added to webViewWrap, filling it in both
        // directions. onDestroy detaches it from this parent before destroying it.
        webView = new WebView( getApplicationContext() );
        FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
        );
        webViewWrap.addView( webView, param );
    }

    @Override
    public void onFinishEvent( IndexedLabel event )
    {
        // Closes immediately, skipping the checks in finish().
        super.finish();
    }

    public void exercise( View v )
    {
        // Same switch to the quiz page as the exercised branch of configureFromIntent, but without
        // showing the progress overlay.
        setTitleState( null );
        mainLayout.setVisibility( View.GONE );
        webLayout.setVisibility( View.VISIBLE );
        webView.loadUrl( buildTrainingUrl(), buildRequestParams() );
    }

    public void relearn( View v )
    {
        // This activity's own bus subscription from onCreate also receives TO_LEARN_AGAIN and
        // closes it; the finish() call below goes through the overridden back logic.
        EventBus.getDefault().post( new ViewEvent( ViewEvent.ViewEventType.TO_LEARN_AGAIN, null ) );
        finish();
    }

    @Override
    public void finish()
    {
        // Order of checks: once saved, the screen closes. On the quiz page, back first steps
        // through the WebView history and hides the result bar, and only with no history left asks
        // before discarding answers. Outside the quiz page it closes directly. The back and edit
        // buttons both route here.
        if ( saved )
        {
            //已经保存了就直接退出
            super.finish();
        }
        else if ( webLayout.getVisibility() == View.VISIBLE ) //在练习界面
        {
            if ( webView != null && webView.canGoBack() )
            {
                bottomLayout.setVisibility( View.GONE );
                webView.goBack();
            }
            else if ( !exercised )
            {
                new AlertDialog.Builder( this, R.style.CustomAlertDialogStyle )
                        .setMessage( "是否退出测一测，退出以后不保存做题记录" )
                        .setPositiveButton( "确定", new DialogInterface.OnClickListener()
                        {

                            @Override
                            public void onClick( DialogInterface dialogInterface, int i )
                            {
                                setTitleState("练习");
                                mainLayout.setVisibility( View.VISIBLE );
                                webLayout.setVisibility( View.GONE );
                            }
                        } )
                        .setNegativeButton( "取消", null )
                        .show();
            }
            else
            {
                //提醒退出
                new AlertDialog.Builder( this, R.style.CustomAlertDialogStyle )
                        .setMessage( "是否退出测一测，退出以后不保存做题记录" )
                        .setPositiveButton( "确定", new DialogInterface.OnClickListener()
                        {

                            @Override
                            public void onClick( DialogInterface dialogInterface, int i )
                            {
                                // Calls the base finish, because calling finish() here would
                                // re-enter these checks and show the dialog again.
                                DoProblemsActivity.super.finish();
                            }
                        } )
                        .setNegativeButton( "取消", null )
                        .show();
            }
        }
        else
        {
            super.finish();
        }
    }


    @Override
    public void onClick( View view )
    {
        switch ( view.getId() )
        {
            case R.id.img_back:
                finish();
                break;
            case R.id.img_edit:
                finish();
                break;
            case R.id.img_scan:
                //切换答题卡
                try
                {
                    if ( webView != null && webLayout.getVisibility() == View.VISIBLE )
                    {
                        // Asks the page's cardtoggle() script to switch between the questions and
                        // the answer card, only while the quiz page is showing.
                        webView.loadUrl( "javascript:cardtoggle()" );
                    }
                }
                catch ( Exception e )
                {
                    e.printStackTrace();
                }
                break;
            case R.id.tv_save:
                // Submission is allowed only after the page reported finish=1; otherwise an alert
                // asks the user to complete the remaining questions.
                if ( finished )
                {
                    //提交
                    saveText.setClickable( false );
                    // The button stays unclickable until the request ends, so a second tap does
                    // nothing. The timer stops so questionSeconds no longer changes.
                    stopTimer();
                    // Fetches the section first to get is_play, then submits the answers and
                    // per-question seconds. The section lookup uses the session user's id, while
                    // the submission uses the intent's userId. Work runs on the io scheduler, and
                    // results come back on the main thread.
                    ApiRequests.getSection( SessionManager.getInstance().getUser().user_id, courseId, lectureId, sectionId )
                            .flatMap( new Func1<Section, Observable<String[]>>()
                            {

                                @Override
                                public Observable<String[]> call( Section section )
                                {
                                    return ApiRequests.getUserRights( userId, courseId, sectionId, lectureId,
                                            section.is_play, answers, questionSeconds );
                                }
                            } )
                            .compose( bindToLifecycle() )
                            .observeOn( rx.android.schedulers.AndroidSchedulers.mainThread() )
                            .subscribeOn( rx.schedulers.Schedulers.io() )
                            .subscribe( new Subscriber<String[]>()
                            {
                                @Override
                                public void onStart()
                                {
                                    super.onStart();
                                    showProgress();
                                }

                                @Override
                                public void onError( Throwable e )
                                {
                                    saveText.setClickable( true );
                                    dismissProgress();
                                    showTip( e.getMessage() );
                                }

                                @Override
                                public void onNext( String[] s )
                                {
                                    dismissProgress();
                                    saveText.setClickable( true );
                                    // Once saved, finish() closes without prompting.
                                    saved = true;
                                    //更新目录学习进度
                                    Section sectionInfo = new Section();
                                    sectionInfo.id = sectionId;
                                    sectionInfo.chapter_id = lectureId;
                                    sectionInfo.course_id = courseId;
                                    // Tells the catalogue to refresh progress for this section;
                                    // the Section carries only the three ids.
                                    EventBus.getDefault().post( new ViewEvent( ViewEvent.ViewEventType.REFRESH_CATELOGUE,
                                            null, sectionInfo ) );
                                    EventBus.getDefault().post( new ViewEvent( ViewEvent.ViewEventType.SAVE_ANSWER_CLICK, null ) );
                                    // The first two result entries are inserted unquoted into the
                                    // subAnswerCall script, so they must be valid JavaScript
                                    // literals. A third entry equal to "1" grants the reward.
                                    if ( s != null && s.length >= 2 )
                                    {
                                        if ( webView != null )
                                        {
                                            saveText.setVisibility( View.GONE );//不可提交
                                            webView.loadUrl( "javascript:subAnswerCall(" + s[0] + "," + s[1] + ")" );
                                            if ( s.length > 2 && s[2].equals( "1" ) )
                                            {
                                                //弹出奖励对话框
                                                showCoinsDialog( 5,3 );
                                                // The 5 coins are added to the cached session user
                                                // locally and announced with USER_INFO_CHANGE.
                                                User user = SessionManager.getInstance().getUser();
                                                user.total_coin += 5;
                                                SessionManager.getInstance().setUser( user );
                                                EventBus.getDefault().post( new StatusEvent( StatusEvent.StatusType.USER_INFO_CHANGE ) );
                                            }
                                        }
                                    }
                                }

                                @Override
                                public void onCompleted()
                                {

                                }
                            } );
                }
                else
                {
                    new AlertDialog.Builder( this, R.style.CustomAlertDialogStyle )
                            .setMessage( "还有未完成的题目，请完成后再提交" )
                            .setPositiveButton( "知道了", null )
                            .show();
                }
                break;
            case R.id.tv_parse:
                // Opens the analysis screen and closes this one without the prompt in finish().
                ActivityLauncher.getInstance().openParse( this, courseId, userId, sectionId, lectureId, lastSection );
                super.finish();
                break;
            case R.id.tv_next:
                //通知目录进入下一章
                Section sectionInfo = new Section();
                sectionInfo.id = sectionId;
                sectionInfo.chapter_id = lectureId;
                sectionInfo.course_id = courseId;
                // The onCreate subscription receives NEXT_CHAPTER too, so this also closes the
                // activity.
                EventBus.getDefault().post( new ViewEvent( ViewEvent.ViewEventType.NEXT_CHAPTER, null, sectionInfo ) );
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.activity_do_problems );
        getWindow().setBackgroundDrawable( null );
        configureFromIntent( getIntent() );

        // Closes this screen on NEXT_CHAPTER or TO_LEARN_AGAIN from any sender, including this
        // activity's own tv_next and relearn. super.finish() skips the unsaved-answers prompt, and
        // the subscription is composed with bindToLifecycle().
        EventBus.getDefault().toObservable( ViewEvent.class ).compose( bindToLifecycle() )
                .filter( new Func1<ViewEvent, Boolean>()
                {
                    @Override
                    public Boolean call( ViewEvent viewEvent )
                    {
                        return viewEvent.type == ViewEvent.ViewEventType.NEXT_CHAPTER ||
                                viewEvent.type == ViewEvent.ViewEventType.TO_LEARN_AGAIN;
                    }
                } )
                .observeOn( rx.android.schedulers.AndroidSchedulers.mainThread() )
                .subscribe( new Action1<ViewEvent>()
                {
                    @Override
                    public void call( ViewEvent viewEvent )
                    {
                        DoProblemsActivity.super.finish();
                    }
                } );
    }


    @Override
    protected void onDestroy()
    {
        // The timer stops first, so no tick updates timeText after teardown. The WebView is
        // detached, destroyed and nulled, so later callbacks that check for null do nothing.
        stopTimer();
        if ( webView != null )
        {
            ( ( ViewGroup ) webView.getParent() ).removeView( webView );
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onNewIntent( Intent intent )
    {
        super.onNewIntent( intent );
        // Re-reads the ids and flags and may load the quiz again. questionSeconds, answers,
        // elapsed time and saved are kept.
        configureFromIntent( intent );
    }
}
