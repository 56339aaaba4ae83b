/*
 * Holds one nested result tree in plain mutable objects. The outer AnswerResult carries a status
 * trio (code, message, success), an untyped extra and one DataEntity. That DataEntity holds a list
 * of QuestionListBean groups; each group holds QuestionListBeanBean items, and each item has its
 * own answer list plus ChildQuestionListBean items with their own answer lists. Nothing is
 * computed or checked: every setter stores its argument as given and every getter hands it back. A
 * caller walks the tree top down and must null-check each list, since none exists until its setter
 * runs, while primitive fields never set read as zero.
 */
package com.qualevia.mobile.models.oral;

import java.util.List;

public class AnswerResult {
  /**
   * Typed as Object, so whatever value is set comes back with no conversion; callers must check
   * its runtime type before using it as a number or a string.
   */
  private Object code;
  private DataEntity data;
  private Object extra;
  private String message;
  /**
   * Boxed Boolean, so an unset or null-set flag returns null, and using getSuccess() directly as
   * an if condition throws a NullPointerException on auto-unboxing.
   */
  private Boolean success;

  public void setCode(Object code){
    this.code = code;
  }
  public Object getCode() {
    return code;
  }

  /**
   * Keeps the caller's DataEntity reference itself rather than a copy, so changes made through
   * either reference show up in both.
   */
  public void setData(DataEntity data){
    this.data = data;
  }
  public DataEntity getData() {
    return data;
  }

  public void setExtra(Object extra){
    this.extra = extra;
  }
  public Object getExtra() {
    return extra;
  }

  public void setMessage(String message){
    this.message = message;
  }
  public String getMessage() {
    return message;
  }

  public void setSuccess(Boolean success){
    this.success = success;
  }
  public Boolean getSuccess() {
    return success;
  }

  /**
   * Scores for one result: a per-group list plus an overall score, totalScore and typeNum. The
   * score is a double while totalScore is an int, so a fractional score can be stored but not a
   * fractional total.
   */
  public static class DataEntity {
    private List<QuestionListBean> questionList;
    private double score;
    private int totalScore;
    private int typeNum;

    public void setQuestionList(List<QuestionListBean> questionList){
      this.questionList =  questionList;
    }
    /**
     * Returns the stored list itself, or null if it was never set; adding to or removing from the
     * returned list changes the list held here.
     */
    public List<QuestionListBean> getQuestionList() {
      return questionList;
    }

    public void setScore(double score){
      this.score = score;
    }
    /**
     * Declared to return a boxed Double although the field is a primitive double, so the value is
     * autoboxed on each call and is never null; an unset score reads as 0.0.
     */
    public Double getScore() {
      return score;
    }

    public void setTotalScore(int totalScore){
      this.totalScore = totalScore;
    }
    public int getTotalScore() {
      return totalScore;
    }

    public void setTypeNum(int typeNum){
      this.typeNum = typeNum;
    }
    public int getTypeNum() {
      return typeNum;
    }

    /**
     * One group of questions under DataEntity, with its own score, totalScore and typeName beside
     * a list of QuestionListBeanBean items. The field names questionList and score repeat those of
     * DataEntity, but the list here has a different element type.
     */
    public static class QuestionListBean {
      private List<QuestionListBeanBean> questionList;
      private double score;
      private int totalScore;
      private String typeName;

      public void setQuestionList(List<QuestionListBeanBean> questionList){
        this.questionList =  questionList;
      }
      /**
       * Returns the items in whatever order the caller stored them; nothing here sorts them by
       * questionSort or checks that sort values are unique.
       */
      public List<QuestionListBeanBean> getQuestionList() {
        return questionList;
      }

      public void setScore(double score){
        this.score =  score;
      }
      /**
       * Unlike DataEntity.getScore, this returns a primitive double, so the two levels' scores
       * need different handling where a nullable value is expected.
       */
      public double getScore() {
        return score;
      }

      public void setTotalScore(int totalScore){
        this.totalScore =  totalScore;
      }
      public int getTotalScore() {
        return totalScore;
      }

      public void setTypeName(String typeName){
        this.typeName =  typeName;
      }
      public String getTypeName() {
        return typeName;
      }

      /**
       * A single question entry in a group. Besides its own answerList it can carry
       * childQuestionList, a list of ChildQuestionListBean, which is the only place in this tree
       * where questions nest under a question. Its ids are split between the long fields
       * evaluationId and id and the String questionId.
       */
      public static class QuestionListBeanBean {
        private int answerCount;
        private List<AnswerListBean> answerList;
        private int answerNeed;
        private List<ChildQuestionListBean> childQuestionList;
        private long evaluationId;
        private long id;
        private String questionId;
        private int questionIsSet;
        private int questionLevel;
        /**
         * Typed as Object here, while the same-named field on ChildQuestionListBean is a String,
         * so code shared between the two levels cannot treat questionPId as one type.
         */
        private Object questionPId;
        private int questionScore;
        private int questionSort;
        private Object questionSubType;
        private int questionType;
        private int questionsType;

        /**
         * answerCount and answerNeed are independent ints; nothing here keeps answerCount in step
         * with the size of answerList, so the two can disagree.
         */
        public void setAnswerCount(int answerCount){
          this.answerCount =  answerCount;
        }
        public int getAnswerCount() {
          return answerCount;
        }

        /**
         * The element type is the AnswerListBean nested in this class, which is a different type
         * from ChildQuestionListBean.AnswerListBean even though both have the same fields; a list
         * of one cannot be assigned to the other without copying each element.
         */
        public void setAnswerList(List<AnswerListBean> answerList){
          this.answerList =  answerList;
        }
        public List<AnswerListBean> getAnswerList() {
          return answerList;
        }

        public void setAnswerNeed(int answerNeed){
          this.answerNeed =  answerNeed;
        }
        public int getAnswerNeed() {
          return answerNeed;
        }

        /**
         * Stores the given list reference, and null stays null, so a question without children may
         * hold either null or an empty list here, depending on what the caller set.
         */
        public void setChildQuestionList(List<ChildQuestionListBean> childQuestionList){
          this.childQuestionList =  childQuestionList;
        }
        public List<ChildQuestionListBean> getChildQuestionList() {
          return childQuestionList;
        }

        public void setEvaluationId(long evaluationId){
          this.evaluationId =  evaluationId;
        }
        public long getEvaluationId() {
          return evaluationId;
        }

        public void setId(long id){
          this.id =  id;
        }
        public long getId() {
          return id;
        }

        public void setQuestionId(String questionId){
          this.questionId =  questionId;
        }
        public String getQuestionId() {
          return questionId;
        }

        public void setQuestionIsSet(int questionIsSet){
          this.questionIsSet =  questionIsSet;
        }
        public int getQuestionIsSet() {
          return questionIsSet;
        }

        public void setQuestionLevel(int questionLevel){
          this.questionLevel =  questionLevel;
        }
        public int getQuestionLevel() {
          return questionLevel;
        }

        public void setQuestionPId(Object questionPId){
          this.questionPId =  questionPId;
        }
        public Object getQuestionPId() {
          return questionPId;
        }

        public void setQuestionScore(int questionScore){
          this.questionScore =  questionScore;
        }
        public int getQuestionScore() {
          return questionScore;
        }

        public void setQuestionSort(int questionSort){
          this.questionSort =  questionSort;
        }
        public int getQuestionSort() {
          return questionSort;
        }

        public void setQuestionSubType(Object questionSubType){
          this.questionSubType =  questionSubType;
        }
        public Object getQuestionSubType() {
          return questionSubType;
        }

        public void setQuestionType(int questionType){
          this.questionType =  questionType;
        }
        public int getQuestionType() {
          return questionType;
        }

        public void setQuestionsType(int questionsType){
          this.questionsType =  questionsType;
        }
        public int getQuestionsType() {
          return questionsType;
        }

        /**
         * One answer record with its own numeric scores and its text and path values as Strings;
         * answerTime is kept as a String and is not parsed into a date anywhere in this class.
         */
        public static class AnswerListBean {
          private int answerNumber;
          private double answerScore;
          private String answerTime;
          private long evaluationId;
          private long evaluationQuestionId;
          private long id;
          private String listenAnswer;
          /**
           * Stored as an int, so an absent value reads as 0 and cannot be told apart from an
           * explicit 0.
           */
          private int listenRight;
          private String questionId;
          private int questionSort;
          private int questionsType;
          private String voiceAnalysisDetail;
          private String voiceAnswerPath;
          /**
           * The four voice measures are primitive doubles, so each defaults to 0.0 when never set;
           * there is no range check, so any double, including NaN or a negative value, is kept.
           */
          private double voiceFluency;
          private double voiceIntegrity;
          private double voiceScore;
          private double voiceSpeed;

          public void setAnswerNumber(int answerNumber){
            this.answerNumber =  answerNumber;
          }
          public int getAnswerNumber() {
            return answerNumber;
          }

          public void setAnswerScore(double answerScore){
            this.answerScore =  answerScore;
          }
          public double getAnswerScore() {
            return answerScore;
          }

          public void setAnswerTime(String answerTime){
            this.answerTime =  answerTime;
          }
          public String getAnswerTime() {
            return answerTime;
          }

          public void setEvaluationId(long evaluationId){
            this.evaluationId =  evaluationId;
          }
          public long getEvaluationId() {
            return evaluationId;
          }

          public void setEvaluationQuestionId(long evaluationQuestionId){
            this.evaluationQuestionId =  evaluationQuestionId;
          }
          public long getEvaluationQuestionId() {
            return evaluationQuestionId;
          }

          public void setId(long id){
            this.id =  id;
          }
          public long getId() {
            return id;
          }

          public void setListenAnswer(String listenAnswer){
            this.listenAnswer =  listenAnswer;
          }
          public String getListenAnswer() {
            return listenAnswer;
          }

          public void setListenRight(int listenRight){
            this.listenRight =  listenRight;
          }
          public int getListenRight() {
            return listenRight;
          }

          public void setQuestionId(String questionId){
            this.questionId =  questionId;
          }
          public String getQuestionId() {
            return questionId;
          }

          public void setQuestionSort(int questionSort){
            this.questionSort =  questionSort;
          }
          public int getQuestionSort() {
            return questionSort;
          }

          public void setQuestionsType(int questionsType){
            this.questionsType =  questionsType;
          }
          public int getQuestionsType() {
            return questionsType;
          }

          public void setVoiceAnalysisDetail(String voiceAnalysisDetail){
            this.voiceAnalysisDetail =  voiceAnalysisDetail;
          }
          public String getVoiceAnalysisDetail() {
            return voiceAnalysisDetail;
          }

          public void setVoiceAnswerPath(String voiceAnswerPath){
            this.voiceAnswerPath =  voiceAnswerPath;
          }
          public String getVoiceAnswerPath() {
            return voiceAnswerPath;
          }

          public void setVoiceFluency(double voiceFluency){
            this.voiceFluency =  voiceFluency;
          }
          public double getVoiceFluency() {
            return voiceFluency;
          }

          public void setVoiceIntegrity(double voiceIntegrity){
            this.voiceIntegrity =  voiceIntegrity;
          }
          public double getVoiceIntegrity() {
            return voiceIntegrity;
          }

          public void setVoiceScore(double voiceScore){
            this.voiceScore =  voiceScore;
          }

          /**
           * Returns the stored value unchanged; voiceScore is not combined from voiceFluency,
           * voiceIntegrity or voiceSpeed here, so it holds only what a caller set.
           */
          public double getVoiceScore() {
            return voiceScore;
          }

          public void setVoiceSpeed(double voiceSpeed){
            this.voiceSpeed =  voiceSpeed;
          }
          public double getVoiceSpeed() {
            return voiceSpeed;
          }

        }

        /**
         * A child question under a QuestionListBeanBean, with nearly the same fields as its parent
         * plus head. Its own childQuestionList is an untyped Object rather than a list, so the
         * typed tree ends at this level and any deeper nesting must be cast by the caller.
         */
        public static class ChildQuestionListBean {
          private int answerCount;
          /**
           * Inside this class the simple name AnswerListBean resolves to the nested
           * ChildQuestionListBean.AnswerListBean, not to the parent level's class of the same
           * name.
           */
          private List<AnswerListBean> answerList;
          private int answerNeed;
          private Object childQuestionList;
          private long evaluationId;
          private String head;
          private long id;
          private String questionId;
          private int questionIsSet;
          private int questionLevel;
          /**
           * A String here, whereas the parent level stores questionPId as an Object.
           */
          private String questionPId;
          private int questionScore;
          private int questionSort;
          private Object questionSubType;
          private int questionType;
          private int questionsType;

          public void setAnswerCount(int answerCount){
            this.answerCount =  answerCount;
          }
          public int getAnswerCount() {
            return answerCount;
          }

          public void setAnswerList(List<AnswerListBean> answerList){
            this.answerList =  answerList;
          }
          public List<AnswerListBean> getAnswerList() {
            return answerList;
          }

          public void setAnswerNeed(int answerNeed){
            this.answerNeed =  answerNeed;
          }
          public int getAnswerNeed() {
            return answerNeed;
          }

          /**
           * Accepts any Object, including a list, a map or null, and getChildQuestionList returns
           * it unchanged with no cast.
           */
          public void setChildQuestionList(Object childQuestionList){
            this.childQuestionList =  childQuestionList;
          }
          public Object getChildQuestionList() {
            return childQuestionList;
          }

          public void setEvaluationId(long evaluationId){
            this.evaluationId =  evaluationId;
          }
          public long getEvaluationId() {
            return evaluationId;
          }

          public void setHead(String head){
            this.head =  head;
          }
          public String getHead() {
            return head;
          }

          public void setId(long id){
            this.id =  id;
          }
          public long getId() {
            return id;
          }

          public void setQuestionId(String questionId){
            this.questionId =  questionId;
          }
          public String getQuestionId() {
            return questionId;
          }

          public void setQuestionIsSet(int questionIsSet){
            this.questionIsSet =  questionIsSet;
          }
          public int getQuestionIsSet() {
            return questionIsSet;
          }

          public void setQuestionLevel(int questionLevel){
            this.questionLevel =  questionLevel;
          }
          public int getQuestionLevel() {
            return questionLevel;
          }

          public void setQuestionPId(String questionPId){
            this.questionPId =  questionPId;
          }
          public String getQuestionPId() {
            return questionPId;
          }

          public void setQuestionScore(int questionScore){
            this.questionScore =  questionScore;
          }
          public int getQuestionScore() {
            return questionScore;
          }

          public void setQuestionSort(int questionSort){
            this.questionSort =  questionSort;
          }
          public int getQuestionSort() {
            return questionSort;
          }

          public void setQuestionSubType(Object questionSubType){
            this.questionSubType =  questionSubType;
          }
          public Object getQuestionSubType() {
            return questionSubType;
          }

          public void setQuestionType(int questionType){
            this.questionType =  questionType;
          }
          public int getQuestionType() {
            return questionType;
          }

          public void setQuestionsType(int questionsType){
            this.questionsType =  questionsType;
          }
          public int getQuestionsType() {
            return questionsType;
          }

          /**
           * A separate class whose fields match the parent level's AnswerListBean one for one. A
           * change to one class's fields is not carried over to the other, so both must be edited
           * together if the two levels are to stay alike.
           */
          public static class AnswerListBean {
            private int answerNumber;
            private double answerScore;
            private String answerTime;
            private long evaluationId;
            private long evaluationQuestionId;
            private long id;
            private String listenAnswer;
            private int listenRight;
            private String questionId;
            private int questionSort;
            private int questionsType;
            private String voiceAnalysisDetail;
            private String voiceAnswerPath;
            private double voiceFluency;
            private double voiceIntegrity;
            private double voiceScore;
            private double voiceSpeed;

            public void setAnswerNumber(int answerNumber){
              this.answerNumber =  answerNumber;
            }
            public int getAnswerNumber() {
              return answerNumber;
            }

            public void setAnswerScore(double answerScore){
              this.answerScore =  answerScore;
            }
            public double getAnswerScore() {
              return answerScore;
            }

            public void setAnswerTime(String answerTime){
              this.answerTime =  answerTime;
            }
            public String getAnswerTime() {
              return answerTime;
            }

            public void setEvaluationId(long evaluationId){
              this.evaluationId =  evaluationId;
            }
            public long getEvaluationId() {
              return evaluationId;
            }

            public void setEvaluationQuestionId(long evaluationQuestionId){
              this.evaluationQuestionId =  evaluationQuestionId;
            }
            public long getEvaluationQuestionId() {
              return evaluationQuestionId;
            }

            public void setId(long id){
              this.id =  id;
            }
            public long getId() {
              return id;
            }

            public void setListenAnswer(String listenAnswer){
              this.listenAnswer =  listenAnswer;
            }
            public String getListenAnswer() {
              return listenAnswer;
            }

            public void setListenRight(int listenRight){
              this.listenRight =  listenRight;
            }
            public int getListenRight() {
              return listenRight;
            }

            public void setQuestionId(String questionId){
              this.questionId =  questionId;
            }
            public String getQuestionId() {
              return questionId;
            }

            public void setQuestionSort(int questionSort){
              this.questionSort =  questionSort;
            }
            public int getQuestionSort() {
              return questionSort;
            }

            public void setQuestionsType(int questionsType){
              this.questionsType =  questionsType;
            }
            public int getQuestionsType() {
              return questionsType;
            }

            public void setVoiceAnalysisDetail(String voiceAnalysisDetail){
              this.voiceAnalysisDetail =  voiceAnalysisDetail;
            }
            public String getVoiceAnalysisDetail() {
              return voiceAnalysisDetail;
            }

            /**
             * Kept as a plain String; no check is made that it names an existing file or follows
             * any format.
             */
            public void setVoiceAnswerPath(String voiceAnswerPath){
              this.voiceAnswerPath =  voiceAnswerPath;
            }
            public String getVoiceAnswerPath() {
              return voiceAnswerPath;
            }

            public void setVoiceFluency(double voiceFluency){
              this.voiceFluency =  voiceFluency;
            }
            public double getVoiceFluency() {
              return voiceFluency;
            }

            public void setVoiceIntegrity(double voiceIntegrity){
              this.voiceIntegrity =  voiceIntegrity;
            }
            public double getVoiceIntegrity() {
              return voiceIntegrity;
            }

            public void setVoiceScore(double voiceScore){
              this.voiceScore =  voiceScore;
            }
            public double getVoiceScore() {
              return voiceScore;
            }

            public void setVoiceSpeed(double voiceSpeed){
              this.voiceSpeed =  voiceSpeed;
            }
            /**
             * Like the other voice getters, this returns 0.0 when the setter was never called,
             * because the field is a primitive double.
             */
            public double getVoiceSpeed() {
              return voiceSpeed;
            }

          }
        }
      }
    }
  }
}
