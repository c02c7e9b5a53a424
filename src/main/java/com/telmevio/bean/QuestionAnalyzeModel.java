/*
 * Holds one result string and a list of DataBean entries, each storing nine String values behind
 * plain accessors with no logic. Every field, including the prices and E_Id, is a String, so
 * callers parse numbers themselves; this DataBean is a separate type from the DataBean classes
 * nested in other models of the package.
 */
package com.telmevio.bean;

import java.util.List;

public class QuestionAnalyzeModel {

    private String result;
    /**
     * Starts null; setData keeps the caller's list, so both sides see the same entries.
     */
    private List<DataBean> data;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Referenced as QuestionAnalyzeModel.DataBean, since several classes in this package nest a
     * type named DataBean; importing two of them by simple name in one file will not compile.
     */
    public static class DataBean {

        /**
         * Price values are Strings, so "10" and "10.0" are distinct values, and a null or empty
         * price must be handled before parsing.
         */
        private String E_ExplanPrice;
        private String E_Id;
        private String E_Img;
        private String exam_ques_url;
        private String exam_ques_explain;
        private String videoExplanPrice;
        private String voicePrice;
        private String voiceUrl;
        private String explanPrice;

        public String getExam_ques_explain() {
            return exam_ques_explain;
        }

        public void setExam_ques_explain(String exam_ques_explain) {
            this.exam_ques_explain = exam_ques_explain;
        }

        public String getExam_ques_url() {
            return exam_ques_url;
        }

        public void setExam_ques_url(String exam_ques_url) {
            this.exam_ques_url = exam_ques_url;
        }

        public String getVoiceUrl() {
            return voiceUrl;
        }

        public void setVoiceUrl(String voiceUrl) {
            this.voiceUrl = voiceUrl;
        }

        public String getExplanPrice() {
            return explanPrice;
        }

        public void setExplanPrice(String explanPrice) {
            this.explanPrice = explanPrice;
        }

        public String getVideoExplanPrice() {
            return videoExplanPrice;
        }

        public void setVideoExplanPrice(String videoExplanPrice) {
            this.videoExplanPrice = videoExplanPrice;
        }

        public String getVoicePrice() {
            return voicePrice;
        }

        public void setVoicePrice(String voicePrice) {
            this.voicePrice = voicePrice;
        }

        public String getE_Img() {
            return E_Img;
        }

        public void setE_Img(String E_Img) {
            this.E_Img = E_Img;
        }

        public String getE_Id() {
            return E_Id;
        }

        public void setE_Id(String E_Id) {
            this.E_Id = E_Id;
        }

        public String getE_ExplanPrice() {
            return E_ExplanPrice;
        }

        public void setE_ExplanPrice(String E_ExplanPrice) {
            this.E_ExplanPrice = E_ExplanPrice;
        }
    }
}
