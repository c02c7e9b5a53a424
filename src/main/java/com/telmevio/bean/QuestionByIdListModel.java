/*
 * Holds one result string and a list of DataBean rows, each a flat set of fields with plain
 * getters and setters. Unlike QuestionAnalyzeModel, E_Id and E_ExplainType here are int and
 * default to 0, while text, media and time fields are Strings that default to null. Each row
 * carries its own serverUrl, so rows in one list can hold different values.
 */
package com.telmevio.bean;

import java.util.List;

public class QuestionByIdListModel {

    private String result;
    /**
     * Null until setData runs; the stored list is the caller's own, not a copy.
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

    public static class DataBean {

        private String E_ExplainContent;
        private int E_ExplainType;
        private int E_Id;
        private String E_Img;
        private String E_Title;
        private String E_Video;
        private String E_Voice;
        private String E_UploadTime;
        /**
         * Row is an int kept as given; nothing here ties it to the entry's position in the data
         * list.
         */
        private int Row;
        private String Signed;
        private String photo;
        private String serverUrl;

        public int getE_Id() {
            return E_Id;
        }

        public void setE_Id(int e_Id) {
            // Assigns without this, which works only because the parameter's name differs from the
            // field in case; giving it the exact field name would make this a self-assignment.
            E_Id = e_Id;
        }

        public String getE_Title() {
            return E_Title;
        }

        public void setE_Title(String e_Title) {
            E_Title = e_Title;
        }

        public String getE_Video() {
            return E_Video;
        }

        public void setE_Video(String e_Video) {
            E_Video = e_Video;
        }

        public String getE_Voice() {
            return E_Voice;
        }

        public void setE_Voice(String e_Voice) {
            E_Voice = e_Voice;
        }

        public String getE_Img() {
            return E_Img;
        }

        public void setE_Img(String e_Img) {
            E_Img = e_Img;
        }

        public String getPhoto() {
            return photo;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }

        public String getE_ExplainContent() {
            return E_ExplainContent;
        }

        /**
         * Here the parameter matches the field name, so this. is needed; removing it would leave
         * E_ExplainContent unchanged.
         */
        public void setE_ExplainContent(String E_ExplainContent) {
            this.E_ExplainContent = E_ExplainContent;
        }

        public int getE_ExplainType() {
            return E_ExplainType;
        }

        public void setE_ExplainType(int E_ExplainType) {
            this.E_ExplainType = E_ExplainType;
        }

        public String getE_UploadTime() {
            return E_UploadTime;
        }

        public void setE_UploadTime(String e_UploadTime) {
            E_UploadTime = e_UploadTime;
        }

        public int getRow() {
            return Row;
        }

        public void setRow(int Row) {
            this.Row = Row;
        }

        public String getSigned() {
            return Signed;
        }

        public void setSigned(String Signed) {
            this.Signed = Signed;
        }

        public String getServerUrl() {
            return serverUrl;
        }

        public void setServerUrl(String serverUrl) {
            this.serverUrl = serverUrl;
        }
    }
}
