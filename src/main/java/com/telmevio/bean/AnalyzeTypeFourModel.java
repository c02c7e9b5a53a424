/*
 * Holds one result record as plain mutable state: a result string, a server URL string, a list of
 * DataBean entries, a top-level list of ListchildcustomBean entries and one CustomexplanjsonBean.
 * The CustomexplanjsonBean nests a list of ListcustomBean entries, and each of those holds a list
 * of the same ListchildcustomBean type used at the top level, so the same four-field leaf shape
 * appears at two depths. Each accessor stores or returns the value it is given with no copying,
 * checking or derived values, so callers share the lists and objects they pass in.
 */
package com.telmevio.bean;

import java.util.List;

public class AnalyzeTypeFourModel {

    /**
     * Null until setCustomexplanjson is called; getCustomexplanjson hands back the same object, so
     * changes made through it show up in this model.
     */
    private CustomexplanjsonBean customexplanjson;


    public CustomexplanjsonBean getCustomexplanjson() {
        return customexplanjson;
    }

    public void setCustomexplanjson(CustomexplanjsonBean customexplanjson) {
        this.customexplanjson = customexplanjson;
    }


    private String result;
    private String serverUrl;
    /**
     * Both lists start null, not empty, so callers must check for null before iterating; setData
     * and setListchildcustom keep the caller's list itself, so later adds or removes on it are
     * seen here too.
     */
    private List<DataBean> data;
    private List<ListchildcustomBean> listchildcustom;


    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getServerUrl() {
        return serverUrl;
    }

    public void setServerUrl(String serverUrl) {
        this.serverUrl = serverUrl;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public List<ListchildcustomBean> getListchildcustom() {
        return listchildcustom;
    }

    public void setListchildcustom(List<ListchildcustomBean> listchildcustom) {
        this.listchildcustom = listchildcustom;
    }

    /**
     * Static nested class, so it can be created without an outer AnalyzeTypeFourModel instance;
     * its listcustom entries carry their own child lists, giving a three-level tree below this
     * object.
     */
    public static class CustomexplanjsonBean {

        private List<ListcustomBean> listcustom;
        private String ExplanUrl;
        /**
         * QuestionId and uid are primitives that start at 0, so an unset value reads the same as
         * an explicit 0.
         */
        private int QuestionId;
        private int uid;

        public String getExplanUrl() {
            return ExplanUrl;
        }

        public void setExplanUrl(String explanUrl) {
            // The parameter differs from the field only in letter case, which is what lets this
            // assignment without this reach the field; renaming the parameter to ExplanUrl would
            // turn it into a self-assignment that leaves the field unchanged.
            ExplanUrl = explanUrl;
        }

        public int getQuestionId() {
            return QuestionId;
        }

        public void setQuestionId(int questionId) {
            QuestionId = questionId;
        }

        public int getUid() {
            return uid;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }


        public List<ListcustomBean> getListcustom() {
            return listcustom;
        }

        public void setListcustom(List<ListcustomBean> listcustom) {
            this.listcustom = listcustom;
        }

        /**
         * Has the same four C_ fields as the outer ListchildcustomBean plus a list of that outer
         * type, so a ListcustomBean node is a leaf-shaped entry that can itself hold leaf entries.
         */
        public static class ListcustomBean {

            private String C_ExplanUrl;
            private int C_ExplanType;
            /**
             * The point coordinates are float and default to 0.0f, so a point that was never set
             * cannot be told apart from one at the origin.
             */
            private float C_PointX;
            private float C_PointY;
            /**
             * Resolves to the outer AnalyzeTypeFourModel.ListchildcustomBean, since ListcustomBean
             * declares no type of that name; it is null until set.
             */
            private List<ListchildcustomBean> listchildcustom;

            public int getC_ExplanType() {
                return C_ExplanType;
            }

            public void setC_ExplanType(int c_ExplanType) {
                C_ExplanType = c_ExplanType;
            }

            public String getC_ExplanUrl() {
                return C_ExplanUrl;
            }

            public void setC_ExplanUrl(String c_ExplanUrl) {
                C_ExplanUrl = c_ExplanUrl;
            }

            public float getC_PointX() {
                return C_PointX;
            }

            public void setC_PointX(float c_PointX) {
                C_PointX = c_PointX;
            }

            public float getC_PointY() {
                return C_PointY;
            }

            public void setC_PointY(float c_PointY) {
                C_PointY = c_PointY;
            }

            public List<ListchildcustomBean> getListchildcustom() {
                return listchildcustom;
            }

            public void setListchildcustom(List<ListchildcustomBean> listchildcustom) {
                this.listchildcustom = listchildcustom;
            }
        }
    }

    /**
     * Flat record mixing int fields, which default to 0, and String fields, which default to null;
     * E_UploadTime stays a String, so any date handling is up to the caller.
     */
    public static class DataBean {

        private int E_ApprovalState;
        private String E_ExplainContent;
        private int E_ExplainType;
        private int E_Id;
        private String E_Img;
        private int E_RewardCoin;
        private String E_Title;
        private int E_Uid;
        private String E_UploadTime;
        private String E_Video;
        private String E_Voice;
        private int C_Id;
        private String Signed;
        private int exam_ques_id;
        private String photo;

        public int getC_Id() {
            return C_Id;
        }

        public void setC_Id(int c_Id) {
            C_Id = c_Id;
        }

        public int getE_ApprovalState() {
            return E_ApprovalState;
        }

        public void setE_ApprovalState(int e_ApprovalState) {
            E_ApprovalState = e_ApprovalState;
        }

        public String getE_ExplainContent() {
            return E_ExplainContent;
        }

        public void setE_ExplainContent(String e_ExplainContent) {
            E_ExplainContent = e_ExplainContent;
        }

        public int getE_ExplainType() {
            return E_ExplainType;
        }

        public void setE_ExplainType(int e_ExplainType) {
            E_ExplainType = e_ExplainType;
        }

        public int getE_Id() {
            return E_Id;
        }

        public void setE_Id(int e_Id) {
            E_Id = e_Id;
        }

        public String getE_Img() {
            return E_Img;
        }

        public void setE_Img(String e_Img) {
            E_Img = e_Img;
        }

        public int getE_RewardCoin() {
            return E_RewardCoin;
        }

        public void setE_RewardCoin(int e_RewardCoin) {
            E_RewardCoin = e_RewardCoin;
        }

        public String getE_Title() {
            return E_Title;
        }

        public void setE_Title(String e_Title) {
            E_Title = e_Title;
        }

        public int getE_Uid() {
            return E_Uid;
        }

        public void setE_Uid(int e_Uid) {
            E_Uid = e_Uid;
        }

        public String getE_UploadTime() {
            return E_UploadTime;
        }

        public void setE_UploadTime(String e_UploadTime) {
            E_UploadTime = e_UploadTime;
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

        public String getSigned() {
            return Signed;
        }

        public void setSigned(String signed) {
            Signed = signed;
        }

        public int getExam_ques_id() {
            return exam_ques_id;
        }

        public void setExam_ques_id(int exam_ques_id) {
            this.exam_ques_id = exam_ques_id;
        }

        public String getPhoto() {
            return photo;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }
    }

    /**
     * Leaf type shared by the top-level listchildcustom list and by each ListcustomBean's child
     * list; it holds no list itself, so the nesting ends here.
     */
    public static class ListchildcustomBean {

        private String C_ExplanUrl;
        private int C_ExplanType;
        private float C_PointX;
        private float C_PointY;

        public int getC_ExplanType() {
            return C_ExplanType;
        }

        public void setC_ExplanType(int c_ExplanType) {
            C_ExplanType = c_ExplanType;
        }

        public String getC_ExplanUrl() {
            return C_ExplanUrl;
        }

        public void setC_ExplanUrl(String c_ExplanUrl) {
            C_ExplanUrl = c_ExplanUrl;
        }

        public float getC_PointX() {
            return C_PointX;
        }

        public void setC_PointX(float c_PointX) {
            C_PointX = c_PointX;
        }

        public float getC_PointY() {
            return C_PointY;
        }

        public void setC_PointY(float c_PointY) {
            C_PointY = c_PointY;
        }
    }
}
