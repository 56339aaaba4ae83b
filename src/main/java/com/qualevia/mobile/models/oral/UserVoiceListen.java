/*
 * Holds a response envelope whose data record wraps one EvaluationEntity plus an Integer state,
 * giving a three-level path from envelope to data to evaluation. Each level is a plain holder
 * whose getters return stored values and whose setters store arguments as given. Every reference
 * starts null, so reading getData().getEvaluation().getScore() needs a null check at both the data
 * and the evaluation step.
 */
package com.qualevia.mobile.models.oral;

public class UserVoiceListen {

    private Object code;
    private DataEntity data;
    private Object extra;
    private String message;
    private Boolean success;

    public static class DataEntity {

        /**
         * The nested evaluation object is held by reference; changing it through the getter
         * changes what this record holds.
         */
        private EvaluationEntity evaluation;
        /**
         * An Integer wrapper with no range checked here; it is null when unset, and unboxing it to
         * int then throws NullPointerException.
         */
        private Integer state;

        /**
         * Static nested inside a static nested class, so an EvaluationEntity can be built on its
         * own, with no enclosing DataEntity or envelope.
         */
        public static class EvaluationEntity {

            private String createTime;
            private Integer finish;
            private Long id;
            private String knowledgeId;
            private Integer number;
            /**
             * questionsTypes is kept as one unparsed String.
             */
            private String questionsTypes;
            /**
             * score is a Double and totalScore an Integer, so the two differ in type, and the
             * class keeps no rule tying score to totalScore.
             */
            private Double score;
            private Integer studentAxtId;
            private Integer totalScore;

            public String getCreateTime() {
                return createTime;
            }

            public Integer getFinish() {
                return finish;
            }

            public Long getId() {
                return id;
            }

            public String getKnowledgeId() {
                return knowledgeId;
            }

            public Integer getNumber() {
                return number;
            }

            public String getQuestionsTypes() {
                return questionsTypes;
            }

            public Double getScore() {
                return score;
            }

            public Integer getStudentAxtId() {
                return studentAxtId;
            }

            public Integer getTotalScore() {
                return totalScore;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public void setFinish(Integer finish) {
                this.finish = finish;
            }

            public void setId(Long id) {
                this.id = id;
            }

            public void setKnowledgeId(String knowledgeId) {
                this.knowledgeId = knowledgeId;
            }

            public void setNumber(Integer number) {
                this.number = number;
            }

            public void setQuestionsTypes(String questionsTypes) {
                this.questionsTypes = questionsTypes;
            }

            public void setScore(Double score) {
                this.score = score;
            }

            public void setStudentAxtId(Integer studentAxtId) {
                this.studentAxtId = studentAxtId;
            }

            public void setTotalScore(Integer totalScore) {
                this.totalScore = totalScore;
            }
        }

        public EvaluationEntity getEvaluation() {
            return evaluation;
        }

        public Integer getState() {
            return state;
        }

        public void setEvaluation(EvaluationEntity evaluation) {
            this.evaluation = evaluation;
        }

        public void setState(Integer state) {
            this.state = state;
        }
    }

    public Object getCode() {
        return code;
    }

    public DataEntity getData() {
        return data;
    }

    public Object getExtra() {
        return extra;
    }

    public String getMessage() {
        return message;
    }

    public Boolean getSuccess() {
        return success;
    }

    public void setCode(Object code) {
        this.code = code;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    public void setExtra(Object extra) {
        this.extra = extra;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }
}
