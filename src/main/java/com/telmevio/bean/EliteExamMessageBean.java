/*
 * Holds one result record with three separate lists of static nested beans: chapter entries, exam
 * entries and paper entries. The lists are independent; no field links a chapter, exam or paper
 * entry to another, and nothing here orders, filters or combines them. Chapter and paper entries
 * store every value as a String, while exam entries use int for counts, ids and prices, so numeric
 * work on chapter or paper values needs parsing by the caller. Each accessor passes values
 * straight through with no copying or checks.
 */
package com.telmevio.bean;

import java.util.List;

public class EliteExamMessageBean {
    private String result;
    /**
     * All three lists start null rather than empty; each setter keeps the given list itself, so
     * the caller and this bean share one list.
     */
    private List<DataChapterBean> dataChapter;
    private List<DataExamBean> dataExam;
    private List<DataPaperBean> dataPaper;

    /**
     * Returns the stored result string as given, or null if setResult was never called; this class
     * does not interpret it.
     */
    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public List<DataChapterBean> getDataChapter() {
        return dataChapter;
    }

    public void setDataChapter(List<DataChapterBean> dataChapter) {
        this.dataChapter = dataChapter;
    }

    public List<DataExamBean> getDataExam() {
        return dataExam;
    }

    public void setDataExam(List<DataExamBean> dataExam) {
        this.dataExam = dataExam;
    }

    public List<DataPaperBean> getDataPaper() {
        return dataPaper;
    }

    public void setDataPaper(List<DataPaperBean> dataPaper) {
        this.dataPaper = dataPaper;
    }

    /**
     * Every field is a String, including the average, mark and scoring-rate values, so callers
     * must parse them and handle null or non-numeric text before doing arithmetic.
     */
    public static class DataChapterBean {

        private String CHAPTER_AVERAGE;
        private String CHAPTER_MARK;
        private String CHAPTER_NAME;
        private String CHAPTER_SCORINGRATE;

        public String getCHAPTER_AVERAGE() {
            return CHAPTER_AVERAGE;
        }

        /**
         * The parameter has the same name as the field, so this. is required; dropping it would
         * assign the parameter to itself and leave the field null.
         */
        public void setCHAPTER_AVERAGE(String CHAPTER_AVERAGE) {
            this.CHAPTER_AVERAGE = CHAPTER_AVERAGE;
        }

        public String getCHAPTER_MARK() {
            return CHAPTER_MARK;
        }

        public void setCHAPTER_MARK(String CHAPTER_MARK) {
            this.CHAPTER_MARK = CHAPTER_MARK;
        }

        public String getCHAPTER_NAME() {
            return CHAPTER_NAME;
        }

        public void setCHAPTER_NAME(String CHAPTER_NAME) {
            this.CHAPTER_NAME = CHAPTER_NAME;
        }

        public String getCHAPTER_SCORINGRATE() {
            return CHAPTER_SCORINGRATE;
        }

        public void setCHAPTER_SCORINGRATE(String CHAPTER_SCORINGRATE) {
            this.CHAPTER_SCORINGRATE = CHAPTER_SCORINGRATE;
        }
    }

    /**
     * Mixes int fields, which read 0 when never set, with String fields that read null; TDATE and
     * servertime are kept as Strings, so any date or time comparison has to parse them first.
     */
    public static class DataExamBean {

        /**
         * Grade_Id and exam_id are primitive ints, so an entry built without them carries id 0
         * rather than null.
         */
        private int Grade_Id;
        /**
         * Kept as an int, not a boolean, so any number the caller sets is stored unchanged and
         * nothing here limits it to two states.
         */
        private int Isbuy;
        private String TDATE;
        private int daojishi;
        private int exam_id;
        private String exam_name;
        private int exam_number;
        private int exam_signup_true_number;
        private int exam_time;
        private int exam_total_score;
        private String paper_source;
        /**
         * Both prices are int, so fractional amounts cannot be held; a value with a fraction must
         * be rounded or scaled before it is set.
         */
        private int pro_MarketPrice;
        private int pro_ShopPrice;
        private String servertime;
        private String hearAudioFilePath;
        private int readOverPattern;
        private String subjectName;//科目名称

        public String getSubjectName() {
            return subjectName;
        }

        public void setSubjectName(String subjectName) {
            this.subjectName = subjectName;
        }

        public String getHearAudioFilePath() {
            return hearAudioFilePath;
        }

        public void setHearAudioFilePath(String hearAudioFilePath) {
            this.hearAudioFilePath = hearAudioFilePath;
        }

        public int getReadOverPattern() {
            return readOverPattern;
        }

        public void setReadOverPattern(int readOverPattern) {
            this.readOverPattern = readOverPattern;
        }

        public int getGrade_Id() {
            return Grade_Id;
        }

        /**
         * Uses this. because the parameter shares the field's name, unlike the setters in
         * AnalyzeTypeFourModel that rely on a case difference; keep this. if the parameter is
         * renamed.
         */
        public void setGrade_Id(int Grade_Id) {
            this.Grade_Id = Grade_Id;
        }

        public int getIsbuy() {
            return Isbuy;
        }

        public void setIsbuy(int Isbuy) {
            this.Isbuy = Isbuy;
        }

        public String getTDATE() {
            return TDATE;
        }

        public void setTDATE(String TDATE) {
            this.TDATE = TDATE;
        }

        /**
         * daojishi is an int, so it reads 0 when never set and keeps whatever number is given,
         * including negatives.
         */
        public int getDaojishi() {
            return daojishi;
        }

        public void setDaojishi(int daojishi) {
            this.daojishi = daojishi;
        }

        public int getExam_id() {
            return exam_id;
        }

        public void setExam_id(int exam_id) {
            this.exam_id = exam_id;
        }

        public String getExam_name() {
            return exam_name;
        }

        public void setExam_name(String exam_name) {
            this.exam_name = exam_name;
        }

        public int getExam_number() {
            return exam_number;
        }

        public void setExam_number(int exam_number) {
            this.exam_number = exam_number;
        }

        public int getExam_signup_true_number() {
            return exam_signup_true_number;
        }

        public void setExam_signup_true_number(int exam_signup_true_number) {
            this.exam_signup_true_number = exam_signup_true_number;
        }

        /**
         * exam_time and exam_total_score are plain ints with no unit or range enforced here; any
         * conversion is left to the caller.
         */
        public int getExam_time() {
            return exam_time;
        }

        public void setExam_time(int exam_time) {
            this.exam_time = exam_time;
        }

        public int getExam_total_score() {
            return exam_total_score;
        }

        public void setExam_total_score(int exam_total_score) {
            this.exam_total_score = exam_total_score;
        }

        public String getPaper_source() {
            return paper_source;
        }

        public void setPaper_source(String paper_source) {
            this.paper_source = paper_source;
        }

        public int getPro_MarketPrice() {
            return pro_MarketPrice;
        }

        public void setPro_MarketPrice(int pro_MarketPrice) {
            this.pro_MarketPrice = pro_MarketPrice;
        }

        public int getPro_ShopPrice() {
            return pro_ShopPrice;
        }

        public void setPro_ShopPrice(int pro_ShopPrice) {
            this.pro_ShopPrice = pro_ShopPrice;
        }

        public String getServertime() {
            return servertime;
        }

        public void setServertime(String servertime) {
            this.servertime = servertime;
        }
    }

    /**
     * Every field is a String, covering counts, scores and assessments alike, so a TOTAL_SCORE or
     * ATTEND_NUMBER value must be parsed before comparison; compared as Strings, "10" sorts before
     * "9".
     */
    public static class DataPaperBean {

        private String ATTEND_NUMBER;
        private String ATTEND_SCHOOL;
        private String DIFFICULTY_ASSESS;
        private String DIFFICULTY_SCORE;
        /**
         * The FRIST_, SECOND_ and THIRD_ fields form three parallel NUMBER and SCORE pairs; each
         * is set on its own, so one can be present while another stays null.
         */
        private String FRIST_NUMBER;
        private String FRIST_SCORE;
        private String OTHER_NUMBER;
        private String PROGRAM_GROUP;
        private String QFD_ASSESS;
        private String QFD_SCORE;
        private String RELIABILITY_ASSESS;
        private String RELIABILITY_SCORE;
        private String SECOND_NUMBER;
        private String SECOND_SCORE;
        private String THIRD_NUMBER;
        private String THIRD_SCORE;
        private String TOTAL_SCORE;
        /**
         * The three name fields start null and are set independently of the FRIST_, SECOND_ and
         * THIRD_ values, so code reading them together must handle any mix of set and unset
         * fields.
         */
        private String firstName;
        private String secondName;
        private String thirdName;

        public String getATTEND_NUMBER() {
            return ATTEND_NUMBER;
        }

        /**
         * Setters here store the given String unchanged, including null or empty text, so no
         * trimming or validation happens on the way in.
         */
        public void setATTEND_NUMBER(String ATTEND_NUMBER) {
            this.ATTEND_NUMBER = ATTEND_NUMBER;
        }

        public String getATTEND_SCHOOL() {
            return ATTEND_SCHOOL;
        }

        public void setATTEND_SCHOOL(String ATTEND_SCHOOL) {
            this.ATTEND_SCHOOL = ATTEND_SCHOOL;
        }

        public String getDIFFICULTY_ASSESS() {
            return DIFFICULTY_ASSESS;
        }

        public void setDIFFICULTY_ASSESS(String DIFFICULTY_ASSESS) {
            this.DIFFICULTY_ASSESS = DIFFICULTY_ASSESS;
        }

        public String getDIFFICULTY_SCORE() {
            return DIFFICULTY_SCORE;
        }

        public void setDIFFICULTY_SCORE(String DIFFICULTY_SCORE) {
            this.DIFFICULTY_SCORE = DIFFICULTY_SCORE;
        }

        public String getFRIST_NUMBER() {
            return FRIST_NUMBER;
        }

        public void setFRIST_NUMBER(String FRIST_NUMBER) {
            this.FRIST_NUMBER = FRIST_NUMBER;
        }

        public String getFRIST_SCORE() {
            return FRIST_SCORE;
        }

        public void setFRIST_SCORE(String FRIST_SCORE) {
            this.FRIST_SCORE = FRIST_SCORE;
        }

        public String getOTHER_NUMBER() {
            return OTHER_NUMBER;
        }

        public void setOTHER_NUMBER(String OTHER_NUMBER) {
            this.OTHER_NUMBER = OTHER_NUMBER;
        }

        public String getPROGRAM_GROUP() {
            return PROGRAM_GROUP;
        }

        public void setPROGRAM_GROUP(String PROGRAM_GROUP) {
            this.PROGRAM_GROUP = PROGRAM_GROUP;
        }

        public String getQFD_ASSESS() {
            return QFD_ASSESS;
        }

        public void setQFD_ASSESS(String QFD_ASSESS) {
            this.QFD_ASSESS = QFD_ASSESS;
        }

        public String getQFD_SCORE() {
            return QFD_SCORE;
        }

        public void setQFD_SCORE(String QFD_SCORE) {
            this.QFD_SCORE = QFD_SCORE;
        }

        public String getRELIABILITY_ASSESS() {
            return RELIABILITY_ASSESS;
        }

        public void setRELIABILITY_ASSESS(String RELIABILITY_ASSESS) {
            this.RELIABILITY_ASSESS = RELIABILITY_ASSESS;
        }

        public String getRELIABILITY_SCORE() {
            return RELIABILITY_SCORE;
        }

        public void setRELIABILITY_SCORE(String RELIABILITY_SCORE) {
            this.RELIABILITY_SCORE = RELIABILITY_SCORE;
        }

        public String getSECOND_NUMBER() {
            return SECOND_NUMBER;
        }

        public void setSECOND_NUMBER(String SECOND_NUMBER) {
            this.SECOND_NUMBER = SECOND_NUMBER;
        }

        public String getSECOND_SCORE() {
            return SECOND_SCORE;
        }

        public void setSECOND_SCORE(String SECOND_SCORE) {
            this.SECOND_SCORE = SECOND_SCORE;
        }

        public String getTHIRD_NUMBER() {
            return THIRD_NUMBER;
        }

        public void setTHIRD_NUMBER(String THIRD_NUMBER) {
            this.THIRD_NUMBER = THIRD_NUMBER;
        }

        public String getTHIRD_SCORE() {
            return THIRD_SCORE;
        }

        public void setTHIRD_SCORE(String THIRD_SCORE) {
            this.THIRD_SCORE = THIRD_SCORE;
        }

        public String getTOTAL_SCORE() {
            return TOTAL_SCORE;
        }

        public void setTOTAL_SCORE(String TOTAL_SCORE) {
            this.TOTAL_SCORE = TOTAL_SCORE;
        }

        public String getFirstName() {
            return firstName;
        }

        public void setFirstName(String firstName) {
            this.firstName = firstName;
        }

        public String getSecondName() {
            return secondName;
        }

        public void setSecondName(String secondName) {
            this.secondName = secondName;
        }

        public String getThirdName() {
            return thirdName;
        }

        public void setThirdName(String thirdName) {
            this.thirdName = thirdName;
        }
    }
}
