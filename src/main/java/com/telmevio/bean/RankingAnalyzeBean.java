/*
 * Holds one user's ranking and score analysis as a plain data object. The top-level fields carry
 * the user's overall and comparative figures. Three nested static types carry the ability rows,
 * the per-chapter results and the per-question results. No method computes anything: each getter
 * returns its field as stored and each setter overwrites it without checks, so the values are only
 * as consistent as the code that fills them. Nested beans are built separately and attached by
 * reference, and readers walk from the outer bean into listABILITY's ds, dataChapter and listQues.
 */
package com.telmevio.bean;

import java.util.List;

/**
 * Most numeric figures here are kept as String, so any arithmetic or comparison needs the caller
 * to parse them and handle null or non-numeric text. Only userLiftingSpace and chapterNumber are
 * primitives.
 */
public class RankingAnalyzeBean {

    private String userName;
    private String readOverPattern;
    /**
     * The accessors keep the underscore in the name, so java.beans.Introspector reports this
     * property as exam_readOver_state. Renaming the field's accessors changes that property name
     * for any code that looks properties up by name.
     */
    private String exam_readOver_state;
    private String userScore;
    /**
     * Because the name after get starts with two capitals, java.beans.Introspector keeps the
     * property name as AVERAGE_SCORE rather than lowercasing its first letter. The same holds for
     * MAX_SCORE, TOTAL_SCORE and the all-capital fields below.
     */
    private String AVERAGE_SCORE;
    private String MAX_SCORE;
    private String TOTAL_SCORE;
    private String subject;
    /**
     * FRIST_SCORE, SECOND_SCORE and THIRD_SCORE are three separate strings. Nothing ties their
     * order or values to each other or to MAX_SCORE.
     */
    private String FRIST_SCORE;
    private String SECOND_SCORE;
    private String THIRD_SCORE;
    private String userPaperLevel;
    /**
     * A primitive double, so an unset value reads as 0.0 and cannot be told apart from a real
     * zero.
     */
    private double userLiftingSpace;
    /**
     * vcomTotlePeopleNum and vcomUserRank are both strings, so they must be parsed before they are
     * compared. Compared as text, "5".compareTo("40") is positive because '5' sorts after '4',
     * even though 5 is less than 40.
     */
    private String vcomTotlePeopleNum;
    private String vcomUserRank;
    /**
     * Four fixed chapter slots, A to D, held apart from dataChapter and never filled from it.
     * DataChapterBean carries only three lettered scores, A to C, so the two sets differ in count.
     */
    private String userChapterA;
    private String userChapterB;
    private String userChapterC;
    private String userChapterD;
    /**
     * An int that defaults to 0 and is never derived from dataChapter. It can disagree with
     * dataChapter.size() unless the caller sets both.
     */
    private int chapterNumber;
    /**
     * A single wrapper object whose ds list holds the ability rows. Reaching row i takes
     * getListABILITY().getDs().get(i), and both the wrapper and its list stay null until they are
     * set.
     */
    private ListABILITYBean listABILITY;
    private List<DataChapterBean> dataChapter;
    private List<ListQuesBean> listQues;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getReadOverPattern() {
        return readOverPattern;
    }

    public void setReadOverPattern(String readOverPattern) {
        this.readOverPattern = readOverPattern;
    }

    public String getExam_readOver_state() {
        return exam_readOver_state;
    }

    public void setExam_readOver_state(String exam_readOver_state) {
        this.exam_readOver_state = exam_readOver_state;
    }

    public String getUserScore() {
        return userScore;
    }

    public void setUserScore(String userScore) {
        this.userScore = userScore;
    }

    public String getAVERAGE_SCORE() {
        return AVERAGE_SCORE;
    }

    public void setAVERAGE_SCORE(String AVERAGE_SCORE) {
        this.AVERAGE_SCORE = AVERAGE_SCORE;
    }

    public String getMAX_SCORE() {
        return MAX_SCORE;
    }

    public void setMAX_SCORE(String MAX_SCORE) {
        this.MAX_SCORE = MAX_SCORE;
    }

    public String getTOTAL_SCORE() {
        return TOTAL_SCORE;
    }

    public void setTOTAL_SCORE(String TOTAL_SCORE) {
        this.TOTAL_SCORE = TOTAL_SCORE;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getFRIST_SCORE() {
        return FRIST_SCORE;
    }

    public void setFRIST_SCORE(String FRIST_SCORE) {
        this.FRIST_SCORE = FRIST_SCORE;
    }

    public String getSECOND_SCORE() {
        return SECOND_SCORE;
    }

    public void setSECOND_SCORE(String SECOND_SCORE) {
        this.SECOND_SCORE = SECOND_SCORE;
    }

    public String getTHIRD_SCORE() {
        return THIRD_SCORE;
    }

    public void setTHIRD_SCORE(String THIRD_SCORE) {
        this.THIRD_SCORE = THIRD_SCORE;
    }

    public String getUserPaperLevel() {
        return userPaperLevel;
    }

    public void setUserPaperLevel(String userPaperLevel) {
        this.userPaperLevel = userPaperLevel;
    }

    public double getUserLiftingSpace() {
        return userLiftingSpace;
    }

    public void setUserLiftingSpace(double userLiftingSpace) {
        this.userLiftingSpace = userLiftingSpace;
    }

    public String getVcomTotlePeopleNum() {
        return vcomTotlePeopleNum;
    }

    public void setVcomTotlePeopleNum(String vcomTotlePeopleNum) {
        this.vcomTotlePeopleNum = vcomTotlePeopleNum;
    }

    public String getVcomUserRank() {
        return vcomUserRank;
    }

    public void setVcomUserRank(String vcomUserRank) {
        this.vcomUserRank = vcomUserRank;
    }

    public String getUserChapterA() {
        return userChapterA;
    }

    public void setUserChapterA(String userChapterA) {
        this.userChapterA = userChapterA;
    }

    public String getUserChapterB() {
        return userChapterB;
    }

    public void setUserChapterB(String userChapterB) {
        this.userChapterB = userChapterB;
    }

    public String getUserChapterC() {
        return userChapterC;
    }

    public void setUserChapterC(String userChapterC) {
        this.userChapterC = userChapterC;
    }

    public String getUserChapterD() {
        return userChapterD;
    }

    public void setUserChapterD(String userChapterD) {
        this.userChapterD = userChapterD;
    }

    public int getChapterNumber() {
        return chapterNumber;
    }

    public void setChapterNumber(int chapterNumber) {
        this.chapterNumber = chapterNumber;
    }

    public ListABILITYBean getListABILITY() {
        return listABILITY;
    }

    public void setListABILITY(ListABILITYBean listABILITY) {
        this.listABILITY = listABILITY;
    }

    public List<DataChapterBean> getDataChapter() {
        return dataChapter;
    }

    /**
     * Stores the caller's list itself, not a copy. Later changes the caller makes to that list
     * show through getDataChapter(), and changes made through the getter reach the caller's list.
     * setListQues and the nested list setters behave the same way.
     */
    public void setDataChapter(List<DataChapterBean> dataChapter) {
        this.dataChapter = dataChapter;
    }

    public List<ListQuesBean> getListQues() {
        return listQues;
    }

    public void setListQues(List<ListQuesBean> listQues) {
        this.listQues = listQues;
    }

    /**
     * Static nested, so it can be created without an outer RankingAnalyzeBean instance; it only
     * wraps the ds list.
     */
    public static class ListABILITYBean {
        private List<DsBean> ds;

        public List<DsBean> getDs() {
            return ds;
        }

        public void setDs(List<DsBean> ds) {
            this.ds = ds;
        }

        /**
         * One ability row: a name, two double figures that default to 0.0 when unset, and a
         * personScore whose type is not fixed.
         */
        public static class DsBean {
            private String ABILITY;
            private double SBJSCORE;
            private double AVGSCORE;
            /**
             * Typed as Object, so it may hold a number, a string or any other object. Readers must
             * check its runtime type with instanceof before converting it, unlike SBJSCORE and
             * AVGSCORE, which are always double.
             */
            private Object personScore;

            public String getABILITY() {
                return ABILITY;
            }

            public void setABILITY(String ABILITY) {
                this.ABILITY = ABILITY;
            }

            public double getSBJSCORE() {
                return SBJSCORE;
            }

            public void setSBJSCORE(double SBJSCORE) {
                this.SBJSCORE = SBJSCORE;
            }

            public double getAVGSCORE() {
                return AVGSCORE;
            }

            public void setAVGSCORE(double AVGSCORE) {
                this.AVGSCORE = AVGSCORE;
            }

            /**
             * Returns whatever object was set, with no conversion. A caller that casts straight to
             * Double gets a ClassCastException if a String was stored.
             */
            public Object getPersonScore() {
                return personScore;
            }

            public void setPersonScore(Object personScore) {
                this.personScore = personScore;
            }
        }
    }

    /**
     * One chapter's results, all nine fields strings with no validation. CHAPTER_SCORINGRATE is
     * not checked against CHAPTER_MARK or CHAPTER_AVERAGE, so any derived value must be computed
     * and checked by the caller.
     */
    public static class DataChapterBean {
        private String CHAPTER_NAME;
        private String CHAPTER_MARK;
        private String CHAPTER_AVERAGE;
        private String CHAPTER_SCORINGRATE;
        /**
         * The three lettered scores are separate strings, and nothing enforces an order or a
         * relation among them.
         */
        private String CHAPTER_SCOREA;
        private String CHAPTER_SCOREB;
        private String CHAPTER_SCOREC;
        private String chapterUserScore;
        private String chapterUserLevel;

        public String getCHAPTER_NAME() {
            return CHAPTER_NAME;
        }

        public void setCHAPTER_NAME(String CHAPTER_NAME) {
            this.CHAPTER_NAME = CHAPTER_NAME;
        }

        public String getCHAPTER_MARK() {
            return CHAPTER_MARK;
        }

        public void setCHAPTER_MARK(String CHAPTER_MARK) {
            this.CHAPTER_MARK = CHAPTER_MARK;
        }

        public String getCHAPTER_AVERAGE() {
            return CHAPTER_AVERAGE;
        }

        public void setCHAPTER_AVERAGE(String CHAPTER_AVERAGE) {
            this.CHAPTER_AVERAGE = CHAPTER_AVERAGE;
        }

        public String getCHAPTER_SCORINGRATE() {
            return CHAPTER_SCORINGRATE;
        }

        public void setCHAPTER_SCORINGRATE(String CHAPTER_SCORINGRATE) {
            this.CHAPTER_SCORINGRATE = CHAPTER_SCORINGRATE;
        }

        public String getCHAPTER_SCOREA() {
            return CHAPTER_SCOREA;
        }

        public void setCHAPTER_SCOREA(String CHAPTER_SCOREA) {
            this.CHAPTER_SCOREA = CHAPTER_SCOREA;
        }

        public String getCHAPTER_SCOREB() {
            return CHAPTER_SCOREB;
        }

        public void setCHAPTER_SCOREB(String CHAPTER_SCOREB) {
            this.CHAPTER_SCOREB = CHAPTER_SCOREB;
        }

        public String getCHAPTER_SCOREC() {
            return CHAPTER_SCOREC;
        }

        public void setCHAPTER_SCOREC(String CHAPTER_SCOREC) {
            this.CHAPTER_SCOREC = CHAPTER_SCOREC;
        }

        public String getChapterUserScore() {
            return chapterUserScore;
        }

        public void setChapterUserScore(String chapterUserScore) {
            this.chapterUserScore = chapterUserScore;
        }

        public String getChapterUserLevel() {
            return chapterUserLevel;
        }

        public void setChapterUserLevel(String chapterUserLevel) {
            this.chapterUserLevel = chapterUserLevel;
        }
    }

    /**
     * One question's result: its id and type, the userScore, sbjscore and avgscore strings, and a
     * list of sub-item results that stays null until set.
     */
    public static class ListQuesBean {
        private String exam_ques_id;
        private String exam_ques_type;
        /**
         * A field of this static nested class, separate from RankingAnalyzeBean's own userScore.
         * Setting one never changes the other.
         */
        private String userScore;
        private String sbjscore;
        private String avgscore;
        /**
         * Each entry repeats the userScore, sbjscore and avgscore trio for one sub-item. Nothing
         * sums the entries into this question's own trio, so the two can disagree.
         */
        private List<LianKaoExamReadingComprehensionBean> lianKao_Exam_ReadingComprehension;

        public String getExam_ques_id() {
            return exam_ques_id;
        }

        public void setExam_ques_id(String exam_ques_id) {
            this.exam_ques_id = exam_ques_id;
        }

        public String getExam_ques_type() {
            return exam_ques_type;
        }

        public void setExam_ques_type(String exam_ques_type) {
            this.exam_ques_type = exam_ques_type;
        }

        public String getUserScore() {
            return userScore;
        }

        public void setUserScore(String userScore) {
            this.userScore = userScore;
        }

        public String getSbjscore() {
            return sbjscore;
        }

        public void setSbjscore(String sbjscore) {
            this.sbjscore = sbjscore;
        }

        public String getAvgscore() {
            return avgscore;
        }

        public void setAvgscore(String avgscore) {
            this.avgscore = avgscore;
        }

        public List<LianKaoExamReadingComprehensionBean> getLianKao_Exam_ReadingComprehension() {
            return lianKao_Exam_ReadingComprehension;
        }

        public void setLianKao_Exam_ReadingComprehension(List<LianKaoExamReadingComprehensionBean> lianKao_Exam_ReadingComprehension) {
            this.lianKao_Exam_ReadingComprehension = lianKao_Exam_ReadingComprehension;
        }

        /**
         * Static nested inside ListQuesBean, so outside code names it
         * RankingAnalyzeBean.ListQuesBean.LianKaoExamReadingComprehensionBean and needs no
         * enclosing instance to create it.
         */
        public static class LianKaoExamReadingComprehensionBean {
            /**
             * The id and the flag are both strings, and the values the flag may take are not
             * checked here.
             */
            private String Exam_ReadingComprehension_Id;
            private String Exam_ReadingComprehension_Flag;
            private String userScore;
            private String sbjscore;
            private String avgscore;

            public String getExam_ReadingComprehension_Id() {
                return Exam_ReadingComprehension_Id;
            }

            /**
             * The parameter has the same name as the field, so the this qualifier is what makes
             * the assignment reach the field. Without it, the parameter would be assigned to
             * itself and the field would stay null.
             */
            public void setExam_ReadingComprehension_Id(String Exam_ReadingComprehension_Id) {
                this.Exam_ReadingComprehension_Id = Exam_ReadingComprehension_Id;
            }

            public String getExam_ReadingComprehension_Flag() {
                return Exam_ReadingComprehension_Flag;
            }

            public void setExam_ReadingComprehension_Flag(String Exam_ReadingComprehension_Flag) {
                this.Exam_ReadingComprehension_Flag = Exam_ReadingComprehension_Flag;
            }

            public String getUserScore() {
                return userScore;
            }

            public void setUserScore(String userScore) {
                this.userScore = userScore;
            }

            public String getSbjscore() {
                return sbjscore;
            }

            public void setSbjscore(String sbjscore) {
                this.sbjscore = sbjscore;
            }

            public String getAvgscore() {
                return avgscore;
            }

            public void setAvgscore(String avgscore) {
                this.avgscore = avgscore;
            }
        }
    }
}
