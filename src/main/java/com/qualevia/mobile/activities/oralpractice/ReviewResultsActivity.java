/*
 * Shows the evaluation result of one answered question, passed in the intent as a Parcelable.
 * onCreate parses the stored analysis JSON into an EvaluationDetail. Subtype 1 is shown as answer
 * text, an HTML explanation and score-colored phonemes. Every other subtype is shown as
 * score-colored words with integrity and fluency scores. The overall score picks a color band and
 * fills the circular progress. Two buttons share one AudioPlayer: one plays the recorded answer,
 * the other plays the question's audio.
 */
package com.qualevia.mobile.activities.oralpractice;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qualevia.mobile.activities.BaseActivity;
import com.qualevia.mobile.models.EvaluationDetail;
import com.qualevia.mobile.models.SelectQuestion;
import com.qualevia.mobile.utils.ApiUrls;
import com.qualevia.mobile.utils.AudioPlayer;
import com.qualevia.mobile.views.CircularProgressView;
import com.qualevia.online.R;
import com.google.gson.Gson;

import java.util.List;

import pl.droidsonroids.gif.GifImageView;

/**
 * description: 单个题查看评测结果
 */
public class ReviewResultsActivity extends BaseActivity {

  @BindView(R.id.new_toolbar_back)
  ImageView newToolbarBack;
  @BindView(R.id.new_toolbar_title)
  TextView newToolbarTitle;
  @BindView(R.id.title_right)
  TextView titleRight;
  @BindView(R.id.title_bar)
  RelativeLayout titleBar;
  @BindView(R.id.progress_view)
  CircularProgressView progressView;
  @BindView(R.id.score)
  TextView score;
  @BindView(R.id.huifang)
  GifImageView huifang;
  @BindView(R.id.yuansheng)
  GifImageView yuansheng;
  @BindView(R.id.line)
  View line;
  @BindView(R.id.stems)
  TextView stems;
  @BindView(R.id.yupian)
  RelativeLayout yupian;
  @BindView(R.id.stem)
  TextView stem;
  @BindView(R.id.yinbiao)
  TextView yinbiao;
  @BindView(R.id.miao)
  TextView miao;
  @BindView(R.id.danci)
  RelativeLayout danci;
  @BindView(R.id.simple)
  WebView simple;
  @BindView(R.id.dengji)
  LinearLayout dengji;
  @BindView(R.id.integrity)
  TextView integrity;
  @BindView(R.id.integrityName)
  TextView integrityName;
  @BindView(R.id.fluency)
  TextView fluency;
  @BindView(R.id.fluencyName)
  TextView fluencyName;
  @BindView(R.id.evaluation)
  LinearLayout evaluation;
  @BindView(R.id.fen)
  TextView fen;
  @BindView(R.id.stemWeb)
  WebView stemWeb;

  /**
   * Set in onCreate from the intent extra. onClick and onPause dereference it, so the extra must
   * be present.
   */
  SelectQuestion.DataEntity dataEntity;

  /**
   * One player serves both buttons; comparing its current path tells which button's audio is
   * loaded.
   */
  AudioPlayer audioPlayer;

  public static void start(Activity context, SelectQuestion.DataEntity data) {
    Intent intent = new Intent(context, ReviewResultsActivity.class);
    intent.putExtra("dataEntity", data);
    context.startActivity(intent);
  }

  @OnClick({ R.id.new_toolbar_back, R.id.huifang, R.id.yuansheng })
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.new_toolbar_back:
        finish();
        break;

      case R.id.huifang:
        // The answer recording is resolved against ApiUrls.resourceHost, the original audio below
        // against ApiUrls.audioBaseUrl.
        String testPath = ApiUrls.resourceHost + dataEntity.getEvaluationEntity().getAnswerPath();
        // A tap on the same path toggles: playing pauses, paused resumes. A different path, or a
        // player that is neither playing nor paused, falls through to a fresh play.
        if (TextUtils.equals(testPath, audioPlayer.getPath())) {
          if (audioPlayer.isPlaying()) {
            huifang.setImageResource(R.mipmap.play);
            audioPlayer.pause();
            return;
          } else if (audioPlayer.isPaused()) {
            huifang.setImageResource(R.drawable.plays);
            audioPlayer.resume();
            return;
          }
        }
        // The other button's icon is reset because the shared player is switching away from its
        // audio.
        yuansheng.setImageResource(R.mipmap.yuansheng);
        huifang.setImageResource(R.drawable.plays);
        audioPlayer.play(testPath);

        break;

      case R.id.yuansheng:
        String teststem = ApiUrls.audioBaseUrl + dataEntity.getQstAttachUrl();
        if (TextUtils.equals(teststem, audioPlayer.getPath())) {
          if (audioPlayer.isPlaying()) {
            yuansheng.setImageResource(R.mipmap.yuansheng);
            audioPlayer.pause();
            return;
          } else if (audioPlayer.isPaused()) {
            yuansheng.setImageResource(R.drawable.plays);
            audioPlayer.resume();
            return;
          }
        }
        // The same toggle rule applies to the question audio; the answer button is reset to its
        // idle icon.
        huifang.setImageResource(R.mipmap.play);
        yuansheng.setImageResource(R.drawable.plays);
        audioPlayer.play(teststem);

        break;
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_results);
    ButterKnife.bind(this);

    audioPlayer = new AudioPlayer();

    dataEntity = getIntent().getParcelableExtra("dataEntity");
    miao.setText(dataEntity.getAnswerTime() + "s");

    // The JSON text from the answer's analysis detail feeds both display branches below.
    EvaluationDetail readEvaliation =
        new Gson().fromJson(dataEntity.getEvaluationEntity().getAnalysisDetail(),
            EvaluationDetail.class);

    String outStr = "";

    if (dataEntity.getQstTypeSubId() == 1) {

      stems.setVisibility(View.GONE);
      stemWeb.setVisibility(View.GONE);
      yupian.setVisibility(View.GONE);
      stem.setVisibility(View.VISIBLE);
      danci.setVisibility(View.VISIBLE);
      simple.setVisibility(View.VISIBLE);
      stem.setText(dataEntity.getQuestionContent().getQstcAnswerTxt());

      // A text zoom of 80 draws the explanation at 80 percent of the default text size.
      simple.getSettings().setTextZoom(80);
      simple.loadDataWithBaseURL(null, dataEntity.getQuestionContent().getQstcExplanation(),
          "text/html", "utf-8", null);

      List<EvaluationDetail.WordsEntity> words = readEvaliation.getWords();
      for (int i = 0; i < readEvaliation.getWords().size(); i++) {
        List<EvaluationDetail.WordsEntity.PhonemesEntity> phonemes = words.get(i).getPhonemes();
        for (int j = 0; j < phonemes.size(); j++) {
          // Each phoneme gets its own font tag colored by its pronunciation score. For example, a
          // score of 85 gives "#FF791A". Phonemes of all words are joined with no separator.
          outStr = outStr + "<font color=" + scoreColor(phonemes.get(j).getPronunciation()) + ">" + phonemes.get(j).getPhoneme() + "</font>";
        }
      }
      yinbiao.setText(Html.fromHtml(outStr));
    } else {
      for (int i = 0; i < readEvaliation.getWords().size(); i++) {
        // Each word is wrapped in a font tag colored by its own pronunciation score, followed by
        // four spaces.
        outStr = outStr + "<font color=" + scoreColor(readEvaliation.getWords().get(i)
            .getPronunciation())
            + ">"
            + readEvaliation.getWords().get(i).getWord()
            + "</font>"
            + "    ";
      }

      stems.setVisibility(View.VISIBLE);
      stem.setVisibility(View.GONE);
      stemWeb.setVisibility(View.GONE);
      yupian.setVisibility(View.VISIBLE);
      danci.setVisibility(View.GONE);
      simple.setVisibility(View.GONE);
      stems.setText(Html.fromHtml(outStr));

      // Math.round on a double yields a long, so 87.5 displays as "88分".
      Long val1 = Math.round(readEvaliation.getIntegrity());
      integrity.setText(val1.toString() + "分");

      Long val2 = Math.round(readEvaliation.getFluency());
      fluency.setText(val2.toString() + "分");
    }

    // This line runs in both branches, so stems ends up visible even for subtype 1.
    stems.setVisibility(View.VISIBLE);

    // The bands use the unrounded score with the same thresholds as scoreColor. A score of 69.6 is
    // colored in the lowest band even though it is shown as 70.
    if (readEvaliation.getOverall() < 70) {
      // The progress view receives the color resource id, while the text views receive the
      // resolved color value.
      progressView.setProgColor(R.color.cha);
      score.setTextColor(getResources().getColor(R.color.cha));
      fen.setTextColor(getResources().getColor(R.color.cha));
    } else if (70 <= readEvaliation.getOverall()
        && readEvaliation.getOverall() < 80) {
      progressView.setProgColor(R.color.zhong);
      score.setTextColor(getResources().getColor(R.color.zhong));
      fen.setTextColor(getResources().getColor(R.color.zhong));
    } else if (80 <= readEvaliation.getOverall()
        && readEvaliation.getOverall() < 90) {
      progressView.setProgColor(R.color.liang);
      score.setTextColor(getResources().getColor(R.color.liang));
      fen.setTextColor(getResources().getColor(R.color.liang));
    } else if (90 <= readEvaliation.getOverall()) {
      progressView.setProgColor(R.color.you);
      score.setTextColor(getResources().getColor(R.color.you));
      fen.setTextColor(getResources().getColor(R.color.you));
    }

    Long scoreVal = Math.round(readEvaliation.getOverall());
    // The rounded overall score, for example 69.6 becoming 70, drives both the progress fill and
    // the score text.
    progressView.setProgress(scoreVal.intValue(), 500);
    score.setText(scoreVal.toString());

    audioPlayer.setListener(new AudioPlayer.ProgressListener() {
      @Override
      public void onProgress(int progress) {

      }

      @Override
      public void onPrepared(int second) {
        // Playback starts from here by calling resume() once the player reports it is prepared.
        audioPlayer.resume();
      }

      @Override
      public void onComplete() {
        // When playback finishes, both buttons return to their idle icons.
        huifang.setImageResource(R.mipmap.play);
        yuansheng.setImageResource(R.mipmap.yuansheng);
      }
    });
  }

  @Override
  protected void onDestroy() {
    // The player is stopped before the reference is dropped, so audio does not outlive the screen.
    audioPlayer.stop();
    audioPlayer = null;
    super.onDestroy();
  }

  @Override
  protected void onPause() {
    // Audio is paused whenever the screen leaves the foreground. The answer button is reset and
    // enabled only when the answer has a non-empty recording path.
    audioPlayer.pause();
    yuansheng.setImageResource(R.mipmap.yuansheng);
    if (dataEntity.getEvaluationEntity() != null && !TextUtils.isEmpty
        (dataEntity.getEvaluationEntity().getAnswerPath())) {
      huifang.setImageResource(R.mipmap.play);
      huifang.setEnabled(true);
    }

    super.onPause();
  }

  /**
   * 文本颜色：大于等于90为绿色，大于等于80为橙色，大于等于70为黄色，小于70为红色
   */
  public String scoreColor(double scores) {

    // For example, 69.9 returns "#FB4849", 70 returns "#FFCA1A" and 90 returns "#47BC85".
    if (scores < 70) {
      return "#FB4849";
    } else if (70 <= scores && scores < 80) {
      return "#FFCA1A";
    } else if (80 <= scores && scores < 90) {
      return "#FF791A";
    } else if (90 <= scores) {
      return "#47BC85";
    }
    // Reached only when none of the comparisons hold, as with NaN, which then gets the lowest-band
    // color.
    return "#FB4849";
  }
}
