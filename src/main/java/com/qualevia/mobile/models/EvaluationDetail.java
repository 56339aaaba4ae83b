/*
 * Holds a scored result as a three-level tree. The top level has scores and a time span for the
 * whole result, then comes a list of words, each with its own score and span, and under each word
 * a list of phonemes with per-item flags and scores. Every member is a plain getter or setter, so
 * no score is derived: overall is stored as given, not computed from word or phoneme scores. All
 * fields are boxed, so any unset value is null, and lists are kept by reference.
 */
package com.qualevia.mobile.models;

import java.util.List;

public class EvaluationDetail {

    /**
     * emotion is the only Integer score; the others are Double, and arithmetic mixing them unboxes
     * both and throws if either is null.
     */
    private Integer emotion;
    /**
     * start and end are set independently here and again on each word and phoneme. Nothing checks
     * start <= end or that a word's span lies inside the whole span.
     */
    private Double end;
    /**
     * errorCode is a String that is not checked against the scores, so a result may carry both an
     * error code and score values.
     */
    private String errorCode;
    private Double fluency;
    private Double integrity;
    private Double overall;
    private Double pronunciation;
    private String refText;
    private String requestId;
    private String service;
    private Double speed;
    private Double start;
    /**
     * May be null or empty. getWords returns this same list, so edits through it change this
     * result.
     */
    private List<WordsEntity> words;

    public Integer getEmotion() {
        return emotion;
    }

    public Double getEnd() {
        return end;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public Double getFluency() {
        return fluency;
    }

    public Double getIntegrity() {
        return integrity;
    }

    public Double getOverall() {
        return overall;
    }

    public Double getPronunciation() {
        return pronunciation;
    }

    public String getRefText() {
        return refText;
    }

    public String getRequestId() {
        return requestId;
    }

    public String getService() {
        return service;
    }

    public Double getSpeed() {
        return speed;
    }

    public Double getStart() {
        return start;
    }

    public List<WordsEntity> getWords() {
        return words;
    }

    public void setEmotion(Integer emotion) {
        this.emotion = emotion;
    }

    public void setEnd(Double end) {
        this.end = end;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setFluency(Double fluency) {
        this.fluency = fluency;
    }

    public void setIntegrity(Double integrity) {
        this.integrity = integrity;
    }

    public void setOverall(Double overall) {
        this.overall = overall;
    }

    public void setPronunciation(Double pronunciation) {
        this.pronunciation = pronunciation;
    }

    public void setRefText(String refText) {
        this.refText = refText;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public void setService(String service) {
        this.service = service;
    }

    public void setSpeed(Double speed) {
        this.speed = speed;
    }

    public void setStart(Double start) {
        this.start = start;
    }

    public void setWords(List<WordsEntity> words) {
        this.words = words;
    }

    /**
     * One word's slice of the result: its text, its own pronunciation score and span, and the
     * phonemes under it. The word score is stored, not averaged from the phonemes.
     */
    public static class WordsEntity {

        private Double end;
        private Double pronunciation;
        private Double start;
        private String word;
        private List<PhonemesEntity> phonemes;

        public Double getEnd() {
            return end;
        }

        public Double getPronunciation() {
            return pronunciation;
        }

        public Double getStart() {
            return start;
        }

        public String getWord() {
            return word;
        }

        public List<PhonemesEntity> getPhonemes() {
            return phonemes;
        }

        public void setEnd(Double end) {
            this.end = end;
        }

        public void setPronunciation(Double pronunciation) {
            this.pronunciation = pronunciation;
        }

        public void setStart(Double start) {
            this.start = start;
        }

        public void setWord(String word) {
            this.word = word;
        }

        public void setPhonemes(List<PhonemesEntity> phonemes) {
            this.phonemes = phonemes;
        }

        /**
         * One item inside a word. stress_detect and stress_ref keep the underscore in their
         * getters and setters, so the derived property names keep it too. Both may be null, so
         * test them with Boolean.TRUE.equals rather than unboxing.
         */
        public static class PhonemesEntity {

            private String calibration;
            private Double end;
            /**
             * Boxed Boolean with three states: true, false, or null when unset.
             */
            private Boolean judge;
            private String phoneme;
            private Double prominence;
            private Double pronunciation;
            private Double start;
            private Boolean stress_detect;
            private Boolean stress_ref;

            public String getCalibration() {
                return calibration;
            }

            public Double getEnd() {
                return end;
            }

            public Boolean getJudge() {
                return judge;
            }

            public String getPhoneme() {
                return phoneme;
            }

            public Double getProminence() {
                return prominence;
            }

            public Double getPronunciation() {
                return pronunciation;
            }

            public Double getStart() {
                return start;
            }

            public Boolean getStress_detect() {
                return stress_detect;
            }

            public Boolean getStress_ref() {
                return stress_ref;
            }

            public void setCalibration(String calibration) {
                this.calibration = calibration;
            }

            public void setEnd(Double end) {
                this.end = end;
            }

            public void setJudge(Boolean judge) {
                this.judge = judge;
            }

            public void setPhoneme(String phoneme) {
                this.phoneme = phoneme;
            }

            public void setProminence(Double prominence) {
                this.prominence = prominence;
            }

            public void setPronunciation(Double pronunciation) {
                this.pronunciation = pronunciation;
            }

            public void setStart(Double start) {
                this.start = start;
            }

            public void setStress_detect(Boolean stress_detect) {
                this.stress_detect = stress_detect;
            }

            public void setStress_ref(Boolean stress_ref) {
                this.stress_ref = stress_ref;
            }
        }
    }
}
