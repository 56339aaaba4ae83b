/*
 * Fills one list row per question with its answer time, a type label with question index, and one
 * of three states. A waiting animation is shown when the pingcezhong flag equals 1, and an empty
 * placeholder otherwise. When the item carries an evaluation entity, its analysis detail is parsed
 * from JSON and the placeholders give way to results. Sub-type 1 colours each phoneme by its
 * pronunciation score; other sub-types colour each word and add integrity and fluency scores. The
 * overall score picks one of four colour bands for the progress ring and score text, and
 * getScoreColor maps the same bands to hex strings for HTML font tags.
 */
package com.qualevia.mobile.views.adapters;

import android.text.Html;
import android.webkit.WebView;
import android.widget.ScrollView;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import com.qualevia.mobile.models.EvaluationDetail;
import com.qualevia.mobile.models.SelectQuestion;
import com.qualevia.mobile.views.CircularProgressView;
import com.qualevia.online.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.Gson;

import java.util.List;

public class EvaluationAdapter extends BaseQuickAdapter<SelectQuestion.DataEntity, BaseViewHolder>{
    /**
     * Every row inflates the same element_item layout; rows differ only by which child views are
     * shown or hidden.
     */
    public EvaluationAdapter() {
        super(R.layout.element_item);
    }
    @Override
    protected void convert(@NotNull BaseViewHolder helper, @Nullable SelectQuestion.DataEntity item) {




        // The answer time is shown with an "s" suffix, so a value of 12 becomes "12s".
        helper.setText(R.id.miao,item.getAnswerTime()+"s");
        // Only sub-types 1, 2 and 3 set the label ("单词", "对话", "语篇"). Any other value leaves
        // type_name and type_num as they were, which on a recycled holder is the previous row's
        // text.
        switch (item.getQstTypeSubId()) {
            case 1:
                helper.setText(R.id.type_name,"单词");
                // The index and total give text such as "(3/10)题" for question 3 of 10.
                helper.setText(R.id.type_num,"("+item.getQstindex()+"/"+item.getQstNum()+")题");
                break;
            case 2:
                helper.setText(R.id.type_name,"对话");
                helper.setText(R.id.type_num,"("+item.getQstindex()+"/"+item.getQstNum()+")题");
                break;
            case 3:
                helper.setText(R.id.type_name,"语篇");
                helper.setText(R.id.type_num,"("+item.getQstindex()+"/"+item.getQstNum()+")题");
                break;
        }
        // The flag is a boxed value, so the null check comes first; null counts the same as any
        // value other than 1. Both branches hide the evaluation view, which is only shown again
        // further down.
        if (item.getPingcezhong() != null && item.getPingcezhong() == 1) {
            helper.setVisible(R.id.gif, true);
            helper.setGone(R.id.kong, true);
            helper.setGone(R.id.evaluation, true);

        } else {
            helper.setGone(R.id.gif, true);
            helper.setVisible(R.id.kong, true);
            helper.setGone(R.id.evaluation, true);

        }
        // This block runs after the flag check and overrides its visibility choices: results are
        // shown and both the placeholder and the animation are hidden.
        if (item.getEvaluationEntity() != null) {
            CircularProgressView circularProgressView = (CircularProgressView) helper.getViewOrNull(R.id.progress_view);
            Gson gson = new Gson();
            // The analysis detail is a JSON string, and Gson maps it onto EvaluationDetail.
            EvaluationDetail evaluationDetail = gson.fromJson(item.getEvaluationEntity().getAnalysisDetail(), EvaluationDetail.class);
            // Collects HTML font tags that colour each phoneme or word by its score.
            String yinbiao = "";

            if (item.getQstTypeSubId() == 1) {
                helper.setGone(R.id.stems, true);
                helper.setGone(R.id.stemWeb, true);
                helper.setVisible(R.id.stem, true);
                helper.setVisible(R.id.danci, true);
                helper.setVisible(R.id.simple, true);
                helper.setGone(R.id.yupian, true);
                helper.setText(R.id.stem, item.getQuestionContent().getQstcAnswerTxt());
                WebView webView = (WebView) helper.getViewOrNull(R.id.simple);
                // Renders the explanation WebView at 80 percent text size.
                webView.getSettings().setTextZoom(80);
                webView.loadDataWithBaseURL(null, item.getQuestionContent().getQstcExplanation(), "text/html", "utf-8", null);
                // Concatenates the phonemes of every word in order, with no separator between
                // them. For example, a phoneme scored 85 becomes a font tag with colour "#FF791A".
                for (int j = 0; j < evaluationDetail.getWords().size(); j++) {
                    List<EvaluationDetail.WordsEntity.PhonemesEntity> phonemesEntityList = evaluationDetail.getWords().get(j).getPhonemes();
                    for (int i = 0; i < phonemesEntityList.size(); i++) {
                        yinbiao = yinbiao + "<font color=" + getScoreColor(phonemesEntityList.get(i).getPronunciation()) + ">" + phonemesEntityList.get(i).getPhoneme() + "</font>";
                    }
                }
                helper.setText(R.id.yinbiao, Html.fromHtml(yinbiao));
            } else {
                // For non-word questions, each whole word gets its colour tag and is followed by
                // four spaces.
                for (int j = 0; j < evaluationDetail.getWords().size(); j++) {
                    yinbiao = yinbiao + "<font color=" + getScoreColor(evaluationDetail.getWords().get(j).getPronunciation()) + ">" + evaluationDetail.getWords().get(j).getWord() + "</font>" + "    ";
                }

                helper.setVisible(R.id.stems, true);
                helper.setGone(R.id.stem, true);
                helper.setGone(R.id.stemWeb, true);
                helper.setText(R.id.stems, Html.fromHtml(yinbiao));
                helper.setVisible(R.id.yupian, true);
                helper.setGone(R.id.danci, true);
                helper.setGone(R.id.simple, true);
                // Math.round of a double returns a long, so an integrity of 87.5 is shown as
                // "88分".
                helper.setText(R.id.integrity, Long.valueOf(Math.round(evaluationDetail.getIntegrity())).toString() + "分");
                helper.setText(R.id.fluency, Long.valueOf(Math.round(evaluationDetail.getFluency())).toString() + "分");
            }

            helper.setVisible(R.id.evaluation, true);
            helper.setGone(R.id.kong, true);
            helper.setGone(R.id.gif, true);
            // The bands are below 70, 70 to under 80, 80 to under 90, and 90 or more. The band
            // comes from the unrounded value, so 79.6 gets the second band even though the score
            // text shows 80. A NaN overall matches no branch and leaves the colours unchanged.
            if (evaluationDetail.getOverall() < 70) {
                circularProgressView.setProgColor(R.color.cha);
                helper.setTextColorRes(R.id.score, R.color.cha);
                helper.setTextColorRes(R.id.fen, R.color.cha);
            } else if (70 <= evaluationDetail.getOverall() && evaluationDetail.getOverall() < 80) {
                circularProgressView.setProgColor(R.color.zhong);
                helper.setTextColorRes(R.id.score, R.color.zhong);
                helper.setTextColorRes(R.id.fen, R.color.zhong);
            } else if (80 <= evaluationDetail.getOverall() && evaluationDetail.getOverall() < 90) {
                circularProgressView.setProgColor(R.color.liang);
                helper.setTextColorRes(R.id.score, R.color.liang);
                helper.setTextColorRes(R.id.fen, R.color.liang);
            } else if (90 <= evaluationDetail.getOverall()) {
                circularProgressView.setProgColor(R.color.you);
                helper.setTextColorRes(R.id.score, R.color.you);
                helper.setTextColorRes(R.id.fen, R.color.you);
            }
            // The overall score is rounded to a long and boxed. Its int value drives the ring, and
            // its string form is the score text.
            Long score = Math.round(evaluationDetail.getOverall());
            circularProgressView.setProgress(score.intValue(),500L);
            helper.setText(R.id.score, score.toString());
            ScrollView scrollView = (ScrollView) helper.getViewOrNull(R.id.scroll);
            // Scrolls the row's ScrollView to its bottom so the result area is in view.
            scrollView.fullScroll(ScrollView.FOCUS_DOWN);
        } else {
            // Without an evaluation, sub-type 1 shows the answer text and explanation. Other
            // sub-types hide those views and load the content HTML into stemWeb.
            if (item.getQstTypeSubId() == 1) {
                helper.setGone(R.id.stems, true);
                helper.setGone(R.id.stemWeb, true);
                helper.setVisible(R.id.stem, true);
                helper.setVisible(R.id.simple, true);
                helper.setText(R.id.stem, item.getQuestionContent().getQstcAnswerTxt());
                WebView webView = (WebView) helper.getViewOrNull(R.id.simple);
                webView.getSettings().setTextZoom(80);
                webView.loadDataWithBaseURL(null, item.getQuestionContent().getQstcExplanation(), "text/html", "utf-8", null);
            } else {
                helper.setGone(R.id.stems, true);
                helper.setGone(R.id.stem, true);
                helper.setGone(R.id.simple, true);
                helper.setVisible(R.id.stemWeb, true);
                WebView wv = (WebView) helper.getViewOrNull(R.id.stemWeb);
                wv.loadDataWithBaseURL(null, item.getQuestionContent().getQstcContentTxt(), "text/html", "utf-8", null);

            }
        }

    }
    /**
     * Uses the same thresholds as the overall-score bands. For example, 90 returns "#47BC85". The
     * final return covers inputs that fail every comparison, such as NaN.
     */
    public String getScoreColor(double score) {
        if (score < 70) {
            return "#FB4849";
        } else if (70 <= score && score < 80) {
            return "#FFCA1A";
        } else if (80 <= score && score < 90) {
            return "#FF791A";
        } else if (90 <= score) {
            return "#47BC85";
        }
        return "#FB4849";
    }
}
