/*
 * Shows one scored exam as a list of question rows and handles each row's buttons: add the
 * question to the error book, fetch its explanation, open a video page, or post the question to
 * the forum. getView builds each row's HTML from a QuestionListBean and flattens it with convert.
 * It then turns relative image paths into server addresses and loads the result into an MWebView.
 * The class's own requests run on new threads and report back to handler through numbered
 * messages; code 12 opens the analysis screen from the shared fromJson field. Forum replies reach
 * hand, and a question asked while logged out is parked in askAfterLogin until loginHandler
 * replays it. Rows are read by position from both list and resultJson, so both must hold the same
 * questions in the same order.
 */
package com.telmevio.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LevelListDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.telmevio.R;
import com.telmevio.async.AsyncTask;
import com.telmevio.bean.QuestionAnalyzeModel;
import com.telmevio.bean.ResultBean;
import com.telmevio.common.ConstUtil;
import com.telmevio.common.HttpDataNet;
import com.telmevio.ecdemo.common.utils.ToastUtil;
import com.telmevio.ui.QuesAnalyzeActivity;
import com.telmevio.ui.ShowDetailImgActivity;
import com.telmevio.ui.ss_text_analysisActivity;
import com.telmevio.ui.ss_video_analysisActivity;
import com.telmevio.ui.sxw_report_video_produceActivity;
import com.telmevio.utils.SharedPreferencesUtils;
import com.telmevio.widgets.CustomDialog;
import com.telmevio.widgets.MWebView;
import com.thinksky.info.PostInfo;
import com.thinksky.utils.FileUtiles;
import com.thinksky.utils.MyJson;
import com.tox.BaseFunction;
import com.tox.ForumApi;
import com.tox.Url;
import com.tox.UserApi;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;
import org.xml.sax.XMLReader;

public class LianKaoResultAdapter extends BaseAdapter {
    private static final String TAG = "ResultAdapter";
    /**
     * Row source for getCount, getItem and the display half of getView; the constructor stores the
     * caller's list as given, without copying it.
     */
    private List<ResultBean.QuestionListBean> list;
    private LayoutInflater inflater;
    private Context ctx;
    /**
     * Holds each LoadImage started by NetworkImageGetter until its onPostExecute receives a bitmap
     * and removes it; raw type, so any object fits.
     */
    private HashSet tasks;
    /**
     * The ResultBean the rows came from; the button listeners and the statistics block read
     * questions from it by row position.
     */
    private ResultBean resultJson;
    /**
     * Read from SharedPreferences with the exam id as key and false as default, once at
     * construction and again on every getView call.
     */
    private Boolean isCache;
    private String examId;
    /**
     * Created in the constructor on that thread's Looper; the worker threads below post result
     * codes 1 to 12 to it.
     */
    private Handler handler;

    /**
     * Shared by the worker threads of AddErrorQues, OrderExplain and toGetQuesExplainUrl for their
     * calls to ConstUtil.URL.
     */
    protected HttpDataNet netHttpDataNet = new HttpDataNet();
    private MyJson myJson = new MyJson();
    /**
     * Refreshed from the "SXW" preferences at the start of AddErrorQues and OrderExplain; the UID
     * falls back to "0" when none is stored.
     */
    SharedPreferences spUser;
    String spUID = "";
    String wenzi = "";
    /**
     * OrderExplain opens the video analysis screen when this is non-empty and the text one when it
     * is empty; wenzi and this are passed along as extras.
     */
    String shipinUrl = "111";
    /**
     * Prices shown in message 4's confirmation text: videoExplanPrice for type "1" or "3",
     * explanPrice for every other type.
     */
    int explanPrice = 0;
    int videoExplanPrice = 0;

    /**
     * Written by message 12 and read by toStartAnalyzeActivity within the same handleMessage call,
     * so a later reply cannot replace it in between.
     */
    private QuestionAnalyzeModel fromJson;

    @Override
    public int getCount() {
        // The row count follows list, not resultJson.
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids do not stay stable when the list changes.
        return position;
    }

    /**
     * One holder field for all rows; getView overwrites it on each call, so it only refers to the
     * row currently being bound.
     */
    private ViewHolder holder;

    /**
     * Caches the child views of one liankao_report row, so a recycled row skips the findViewById
     * lookups.
     */
    class ViewHolder {

        public Button add;
        public Button solve;
        public Button bt_study;
        public TextView tv_uanswer;
        public TextView tv_trueanswer;
        public TextView tv_inputanswer;
        public TextView tv_myupload_answer;
        private TextView tv_myupload_score;
        public TextView tv_questitle;
        public LinearLayout ll_answer;
        public RelativeLayout rl_result;
        public LinearLayout ll_trueanswer;
        public TextView tv_answerresult;
        public TextView tv_totalanswercount;
        public TextView tv_truepercent;
        private ImageView iv_my_pic;
        private MWebView webview;

        /**
         * Looked up from R.id.bt_study just like bt_study, so both fields refer to the same
         * button; the video listener is attached through this one.
         */
        public Button report_item_studyvideo_btn;
        public Button report_item_ask_btn;
        public TextView result;
        private RelativeLayout ll_contain;
    }

    /**
     * Field initializers run before this body, so forumApi and hand already exist when they are
     * wired here, though they are declared further down. The list must match
     * result.getQuestionList() in order, because rows are shown from one and acted on from the
     * other.
     */
    public LianKaoResultAdapter(Context context, List list,
                                ResultBean result, String examId) {
        this.ctx = context;
        this.list = list;
        tasks = new HashSet();
        this.examId = examId;
        // getParam returns the value stored under examId, or false; the cast expects a Boolean to
        // have been stored there.
        isCache = (Boolean) SharedPreferencesUtils.getParam(context, examId, false);
        progressDialog = new ProgressDialog(ctx);

        // Forum post replies go to hand, which dismisses the spinner and, on success, triggers
        // message 10.
        forumApi.setHandler(hand);

        inflater = LayoutInflater.from(context);

        resultJson = result;

        // The no-argument Handler binds to the constructing thread's Looper, so the toasts and
        // dialogs below run there although worker threads send the messages.
        handler = new Handler() {

            @Override
            public void handleMessage(Message msg) {

                // Codes 1, 2 and 5 answer the error-book request; 6, 7, 8 and 11 answer the
                // purchase; 9 reports a failed explanation fetch; 10 confirms a forum post; 12
                // carries the explanation reply.
                switch (msg.what) {
                    case 1:
                        ToastUtil.showMessage(context.getString(R.string.str_add_success));
                        break;
                    case 2:
                        ToastUtil.showMessage(context.getString(R.string.str_books_ready_exists));
                        break;
                    case 3:
                        ToastUtil.showMessage(context.getString(R.string.str_not_analize));
                        break;
                    case 4:
                        // Needs a Bundle with string values under "quesid" and "type"; a missing
                        // type makes the equals call below throw.
                        Bundle b = msg.getData();
                        final String dialog_quesid = (String) b.get("quesid");
                        final String dialog_type = (String) b.get("type");
                        String message;
                        // Types "1" and "3" both price the video explanation; any other type, "2"
                        // included, is offered as a text explanation at explanPrice.
                        if (dialog_type.equals("1")) {
                            message = "这道题有视频解析，需要花费" + videoExplanPrice + "学习币，你确定要查看视频解析吗？";
                        } else if (dialog_type.equals("3")) {
                            message = "这道题有视频解析，需要花费" + videoExplanPrice + "学习币，你确定要查看视频解析吗？";
                        } else {
                            message = "这道题有文字解析，需要花费" + explanPrice + "学习币，你确定要查看文字解析吗？";
                        }

                        new CustomDialog.Builder(context)
                                .setMessage(message)
                                .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                        dialog.dismiss();

                                        // OrderExplain maps type "3" to "2" before sending the
                                        // purchase.
                                        OrderExplain(dialog_quesid, dialog_type);

                                    }
                                })
                                .setNegativeButton("取消",
                                        new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                }).create().show();
                        break;
                    case 5:
                        ToastUtil.showMessage(context.getString(R.string.str_add_failed));
                        break;
                    case 6:
                        ToastUtil.showMessage(context.getString(R.string.str_buyanalize_failed));
                        break;
                    case 7:
                        ToastUtil.showMessage(context.getString(R.string.str_yourgold_empty));
                        break;
                    case 8:
                        ToastUtil.showMessage(context.getString(R.string.str_buyanalize_success));
                        break;
                    case 9:
                        ToastUtil.showMessage(context.getString(R.string.str_networkbusy_1));
                        break;

                    case 10:
                        // Sent by hand once the forum has accepted the post; the single centered
                        // button only closes the dialog.
                        new CustomDialog.Builder(context)
                                .setMessage("您的问题已成功发布至答疑社区")
                                .setcenterok("确定",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(
                                                    DialogInterface dialog,
                                                    int which) {
                                                dialog.dismiss();
                                            }
                                        }).create().show();
                        break;

                    case 11:
                        ToastUtil.showMessage(context.getString(R.string.str_alreadybut_isfree));
                        break;

                    case 12:
                        // arg1 is the question id and obj the parsed reply, both set by
                        // toGetQuesExplainUrl.
                        fromJson = (QuestionAnalyzeModel) msg.obj;
                        int questionid = msg.arg1;
                        toStartAnalyzeActivity(questionid);
                        break;
                }

            }
        };

    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Read again for every row, so a change to the stored flag shows on the next redraw.
        isCache = (Boolean) SharedPreferencesUtils.
                getParam(ctx, examId, false);
        // A null convertView means no row can be recycled: inflate a new one and keep its views in
        // the tag for later reuse.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(ctx, R.layout.liankao_report, null);

            holder.add = (Button) convertView.findViewById(R.id.bt_addbook);
            holder.solve = (Button) convertView.findViewById(R.id.bt_analyze);
            holder.bt_study = ((Button) convertView.findViewById(R.id.bt_study));

            holder.tv_myupload_answer = (TextView) convertView.findViewById(R.id.tv_myupload_answer);
            holder.tv_myupload_score = (TextView) convertView.findViewById(R.id.tv_myupload_score);

            holder.tv_questitle = (TextView) convertView.findViewById(R.id.tv_questitle);

            holder.ll_answer = (LinearLayout) convertView.findViewById(R.id.ll_answer);
            holder.tv_uanswer = (TextView) convertView.findViewById(R.id.tv_uanswer);
            holder.tv_inputanswer = (TextView) convertView.findViewById(R.id.tv_inputanswer);

            holder.ll_trueanswer = (LinearLayout) convertView.findViewById(R.id.ll_trueanswer);
            holder.tv_trueanswer = (TextView) convertView.findViewById(R.id.tv_trueanswer);

            holder.rl_result = (RelativeLayout) convertView.findViewById(R.id.rl_result);
            holder.tv_answerresult = (TextView) convertView.findViewById(R.id.tv_answerresult);
            holder.tv_totalanswercount = (TextView) convertView.findViewById(R.id.tv_totalanswercount);
            holder.tv_truepercent = (TextView) convertView.findViewById(R.id.tv_truepercent);
            holder.report_item_studyvideo_btn = (Button) convertView.findViewById(R.id.bt_study);
            holder.report_item_ask_btn = (Button) convertView.findViewById(R.id.bt_askother);
            holder.result = (TextView) convertView.findViewById(R.id.result);
            holder.iv_my_pic = (ImageView) convertView.findViewById(R.id.iv_my_pic);
            holder.webview = (MWebView) convertView.findViewById(R.id.webview);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Types 1 to 5 set this view's visibility again further down, so the choice made here only
        // lasts for other types.
        if (!"3".equals(resultJson.getQuestionList()
                .get(position).getQuestype())
                && !"1".equals(resultJson.getQuestionList()
                .get(position).getQuestype())
                && !"2".equals(resultJson.getQuestionList()
                .get(position).getQuestype())) {
            holder.result.setVisibility(View.INVISIBLE);
        } else {
            holder.result.setVisibility(View.VISIBLE);
        }
        // Listeners are replaced on every bind, so a recycled row acts on its current position
        // rather than the one it was first built for.
        holder.add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The exam id is the adapter's own; the question id is sent as text.
                AddErrorQues(
                        examId,
                        String.valueOf(resultJson.getQuestionList()
                                .get(position).getQuesid()));
            }
        });
        holder.solve.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the int question id; the parsed reply comes back as message 12.
                toGetQuesExplainUrl(resultJson.getQuestionList()
                        .get(position).getQuesid());
            }
        });

        holder.report_item_studyvideo_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Opens the video production page with the question id as a string extra.
                String quesid = String.valueOf(resultJson.getQuestionList().get(position).getQuesid());

                Intent intent = new Intent();
                intent.setClass(inflater.getContext(), sxw_report_video_produceActivity.class);
                intent.putExtra("quesid", quesid);
                inflater.getContext().startActivity(intent);

            }
        });

        holder.report_item_ask_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The spinner stays up until hand gets forumApi's code-0 reply and dismisses it.
                progressDialog.setProgressStyle(android.app.ProgressDialog.STYLE_SPINNER);
                progressDialog.setTitle("发布中请等待");
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.show();

                String quesid = String.valueOf(resultJson.getQuestionList().get(position).getQuesid());
                String title = resultJson.getQuestionList().get(position).getQuestitle();
                String content = "";
                String gradeid = resultJson.getQuestionList().get(position).getGrade_Id();
                String subjectid = resultJson.getQuestionList().get(position).getSubject_Id();

                String questype = String.valueOf(resultJson.getQuestionList().get(position).getQuestype());
                // Builds the forum post body: the title, then options separated by "<br/>". Types
                // 1 and 2 list A and B, plus C and D when not empty; title "Q" with options x, y,
                // "", "" gives "Q<br/>A:x<br/>B:y".
                if ("1".equals(String.valueOf(resultJson.getQuestionList().get(position).getQuestype()))
                        || "2".equals(String.valueOf(resultJson.getQuestionList().get(position).getQuestype()))) {
                    content = title;
                    content = content + "<br/>A:" + resultJson.getQuestionList().get(position).getQuesoptionA();
                    String quesoptionA = resultJson.getQuestionList().get(position).getQuesoptionA();
                    content = content + "<br/>B:" + resultJson.getQuestionList().get(position).getQuesoptionB();
                    if (!resultJson.getQuestionList().get(position).getQuesoptionC().equals("")) {
                        content = content + "<br/>C:" + resultJson.getQuestionList().get(position).getQuesoptionC();

                    }
                    if (!resultJson.getQuestionList().get(position).getQuesoptionD().equals("")) {
                        content = content + "<br/>D:" + resultJson.getQuestionList().get(position).getQuesoptionD();

                    }

                } else if ("3".equals(String.valueOf(resultJson.getQuestionList().get(position).getQuestype()))) {
                    content = title;
                    content = content + "<br/>A:" + resultJson.getQuestionList().get(position).getQuesoptionA();
                    content = content + "<br/>B:" + resultJson.getQuestionList().get(position).getQuesoptionB();


                } else if ("4".equals(String.valueOf(resultJson.getQuestionList().get(position).getQuestype()))) {
                    content = title;


                } else if ("5".equals(String.valueOf(resultJson.getQuestionList().get(position).getQuestype()))) {
                    content = title;
                    int list_length = resultJson.getQuestionList()
                            .get(position).getListReadingComprehension().size();
                    for (int j = 0; j < list_length; j++) {
                        String target_str = "";
                        // Flag "2" adds only the numbered question text.
                        if ("2".equals(String.valueOf(resultJson.getQuestionList()
                                .get(position).getListReadingComprehension().get(j).getExam_ReadingComprehension_Flag()))) {
                            target_str = (j + 1)
                                    + ". "
                                    + resultJson.getQuestionList()
                                    .get(position)
                                    .getListReadingComprehension().get(j).getExam_ReadingComprehension_QuestionContent();

                        } else if ("1".equals(String.valueOf(resultJson.getQuestionList()
                                .get(position).getListReadingComprehension().get(j).getExam_ReadingComprehension_Flag()))) {
                            if ("".equals(resultJson.getQuestionList()
                                    .get(position).getListReadingComprehension().get(j).getExam_ReadingComprehension_OptionD())) {
                                target_str = (j + 1)
                                        + "."
                                        + resultJson
                                        .getQuestionList()
                                        .get(position)
                                        .getListReadingComprehension().get(j).getExam_ReadingComprehension_QuestionContent()
                                        + "<br/>A."
                                        + resultJson
                                        .getQuestionList()
                                        .get(position)
                                        .getListReadingComprehension().get(j).getExam_ReadingComprehension_OptionA()
                                        + "<br/>B."
                                        + resultJson
                                        .getQuestionList()
                                        .get(position)
                                        .getListReadingComprehension().get(j).getExam_ReadingComprehension_OptionB()
                                        + "<br/>C."
                                        + resultJson
                                        .getQuestionList()
                                        .get(position)
                                        .getListReadingComprehension().get(j).getExam_ReadingComprehension_OptionC();
                            } else if ("".equals(resultJson.getQuestionList()
                                    .get(position).getListReadingComprehension().get(j).getExam_ReadingComprehension_OptionE())) {
                                target_str = (j + 1)
                                        + "."
                                        + resultJson
                                        .getQuestionList()
                                        .get(position)
                                        .getListReadingComprehension().get(j).getExam_ReadingComprehension_QuestionContent()
                                        + "<br/>A."
                                        + resultJson
                                        .getQuestionList()
                                        .get(position)
                                        .getListReadingComprehension().get(j).getExam_ReadingComprehension_OptionA()
                                        + "<br/>B."
                                        + resultJson
                                        .getQuestionList()
                                        .get(position)
                                        .getListReadingComprehension().get(j).getExam_ReadingComprehension_OptionB()
                                        + "<br/>C."
                                        + resultJson
                                        .getQuestionList()
                                        .get(position)
                                        .getListReadingComprehension().get(j).getExam_ReadingComprehension_OptionC()
                                        + "<br/>D."
                                        + resultJson
                                        .getQuestionList()
                                        .get(position)
                                        .getListReadingComprehension().get(j).getExam_ReadingComprehension_OptionD();
                            } else {
                                target_str = (j + 1)
                                        + "."
                                        + resultJson
                                        .getQuestionList()
                                        .get(position)
                                        .getListReadingComprehension().get(j).getExam_ReadingComprehension_QuestionContent()
                                        + "<br/>A."
                                        + resultJson
                                        .getQuestionList()
                                        .get(position)
                                        .getListReadingComprehension().get(j).getExam_ReadingComprehension_OptionA()
                                        + "<br/>B."
                                        + resultJson
                                        .getQuestionList()
                                        .get(position)
                                        .getListReadingComprehension().get(j).getExam_ReadingComprehension_OptionB()
                                        + "<br/>C."
                                        + resultJson
                                        .getQuestionList()
                                        .get(position)
                                        .getListReadingComprehension().get(j).getExam_ReadingComprehension_OptionC()
                                        + "<br/>D."
                                        + resultJson
                                        .getQuestionList()
                                        .get(position)
                                        .getListReadingComprehension().get(j).getExam_ReadingComprehension_OptionD()
                                        + "<br/>E."
                                        + resultJson
                                        .getQuestionList()
                                        .get(position)
                                        .getListReadingComprehension().get(j).getExam_ReadingComprehension_OptionE();
                            }
                        }
                        content = content + target_str;
                    }
                }
                // Upload paths in either letter case are made absolute on ConstUtil.IP_img and
                // spelled "/UserFiles/", so src="/userfiles/a.png" becomes
                // src="<IP_img>/UserFiles/a.png".
                title = title.replace("src=\"/UserFiles/",
                        "src=\"" + ConstUtil.IP_img
                                + "/UserFiles/");
                content = content.replace("src=\"/UserFiles/",
                        "src=\"" + ConstUtil.IP_img
                                + "/UserFiles/");

                title = title.replace("src=\"/userfiles/",
                        "src=\"" + ConstUtil.IP_img
                                + "/UserFiles/");
                content = content.replace("src=\"/userfiles/",
                        "src=\"" + ConstUtil.IP_img
                                + "/UserFiles/");

                System.out.println("标题--" + title);
                System.out.println("内容--" + content);

                // Login state is checked inside; a logged-out user's question is held until the
                // auto-login succeeds.
                AskPeopleSubmit(title, content, gradeid, subjectid);

            }
        });

        TextView tv_questitle = holder.tv_questitle;
        Html.ImageGetter imgGetter = this.new NetworkImageGetter(tv_questitle);
        String questitle = list.get(position).getQuestitle();
        String item_content = convert(questitle);
        int questype = list.get(position).getQuestype();
        // sb collects the row as HTML: an empty paragraph, the 1-based number, then the converted
        // title; position 2 with title "T" starts "<p></p>3.T".
        StringBuffer sb = new StringBuffer("");
        sb.append("<p></p>");
        sb.append(String.valueOf(position + 1) +".");
        sb.append(item_content);

        // Reset the upload views and score first, because a recycled row may still show another
        // question's values; only the branches below turn them back on.
        holder.tv_myupload_answer.setVisibility(View.GONE);
        holder.iv_my_pic.setVisibility(View.GONE);
        holder.tv_myupload_score.setText("");
        if (questype == 1 || questype == 2 || questype == 3) {
            String quesoptionA = list.get(position).getQuesoptionA();
            String quesoptionB = list.get(position).getQuesoptionB();
            String quesoptionC = list.get(position).getQuesoptionC();
            String quesoptionD = list.get(position).getQuesoptionD();
            quesoptionA = convert(quesoptionA);
            quesoptionB = convert(quesoptionB);
            quesoptionC = convert(quesoptionC);
            quesoptionD = convert(quesoptionD);

            holder.ll_answer.setVisibility(View.VISIBLE);
            String useranswer = list.get(position).getUseranswer();
            // An empty answer shows the not-answered text instead of a blank.
            if ("".equals(useranswer)) {
                holder.tv_inputanswer.setText("未回答");
            } else {
                holder.tv_inputanswer.setText(useranswer);
            }


            holder.ll_trueanswer.setVisibility(View.VISIBLE);
            String quesoptiontrue = list.get(position).getQuesoptiontrue();
            holder.tv_trueanswer.setText(quesoptiontrue);

            holder.rl_result.setVisibility(View.VISIBLE);

            // Right only when the user's answer equals the correct option string exactly: "AB"
            // against "AB" is right, "BA" is wrong. Right answers are green (#39AC69), wrong ones
            // red.
            if (quesoptiontrue.equals(useranswer) || quesoptiontrue == useranswer) {
                holder.tv_answerresult.setTextColor(Color.parseColor("#39AC69"));
                holder.tv_answerresult.setText("正确");
                holder.result.setVisibility(View.VISIBLE);
                holder.result.setBackgroundResource(R.drawable.right);
            } else {
                holder.result.setVisibility(View.VISIBLE);
                holder.tv_answerresult.setTextColor(Color.RED);
                holder.tv_answerresult.setText("错误");
                holder.result.setBackgroundResource(R.drawable.wrong);
            }

            // Options A and B are always shown; C and D appear only when still non-empty after
            // convert.
            sb.append("<p>A." + quesoptionA + "</p>" + "<p></p>" + "B." + quesoptionB);

            if (!"".equals(quesoptionC)) {
                sb.append("<p></p>" + "C." + quesoptionC);
            }
            if (!"".equals(quesoptionD)) {
                sb.append("<p></p>" + "D." + quesoptionD);
            }
            holder.tv_myupload_score.setText("您的得分：" + list.get(position).getUserscore());
        } else if (questype == 4) {
            holder.ll_answer.setVisibility(View.GONE);
            holder.ll_trueanswer.setVisibility(View.GONE);
            holder.rl_result.setVisibility(View.GONE);
            holder.result.setVisibility(View.INVISIBLE);

            String quesoptiontrue = list.get(position).getQuesoptiontrue();
            quesoptiontrue = convert(quesoptiontrue);
            sb.append("<br></br>"+"正确答案："+quesoptiontrue);
            holder.tv_myupload_score.setText("您的得分：" + list.get(position).getUserscore());

            // Answer type 1 is shown as text; any other type treats useranswer as a path under
            // ConstUtil.IPTrue and loads it as an image.
            if(list.get(position).getUser_answer_Type()==1){
                holder.tv_myupload_answer.setVisibility(View.VISIBLE);
                holder.tv_myupload_answer.setText(list.get(position).getUseranswer());
            }else{
                holder.iv_my_pic.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(ConstUtil.IPTrue+"/"+list.get(position).getUseranswer(),holder.iv_my_pic);
            }
        }else if (questype == 5) {
            // Type 5 hides the single-answer rows and writes each sub-question, its answer and
            // score into the HTML.
            holder.result.setVisibility(View.INVISIBLE);
            holder.ll_answer.setVisibility(View.GONE);
            holder.ll_trueanswer.setVisibility(View.GONE);
            holder.rl_result.setVisibility(View.GONE);

            // An exception in any sub-question ends the loop, but what was already appended still
            // reaches the web view.
            try{
                int list_length = list.get(position).getListReadingComprehension().size();
                for (int j = 0; j < list_length; j++) {
                    String exam_content = list.get(position).getListReadingComprehension().get(j).getExam_ReadingComprehension_QuestionContent();
                    String true_answer = list.get(position).getListReadingComprehension().get(j).getExam_ReadingComprehension_Answer();
                    exam_content = convert(exam_content);
                    true_answer = convert(true_answer);

                    sb.append("<br></br>"+String.valueOf(j+1)+".");
                    sb.append(exam_content+"<br>"+"</br>");
                    // Flags 1 and 3 show the options and the answer; C, D and E appear only when
                    // non-empty after convert.
                    int type= list.get(position).getListReadingComprehension().get(j).getExam_ReadingComprehension_Flag();
                    if(type==1||type==3){
                        String A = list.get(position).getListReadingComprehension().get(j).getExam_ReadingComprehension_OptionA();
                        String B = list.get(position).getListReadingComprehension().get(j).getExam_ReadingComprehension_OptionB();
                        String C = list.get(position).getListReadingComprehension().get(j).getExam_ReadingComprehension_OptionC();
                        String D = list.get(position).getListReadingComprehension().get(j).getExam_ReadingComprehension_OptionD();
                        String E = list.get(position).getListReadingComprehension().get(j).getExam_ReadingComprehension_OptionE();
                        A=convert(A);
                        B=convert(B);
                        C=convert(C);
                        D=convert(D);
                        E=convert(E);

                        sb.append("A." + A);
                        sb.append("<br></br>B." + B);
                        if(!"".equals(C)){
                            sb.append("<br></br>C." + C);
                        }
                        if(!"".equals(D)){
                            sb.append("<br></br>D." + D);
                        }
                        if(!"".equals(E)){
                            sb.append("<br></br>E." + E);
                        }
                        sb.append("<br></br>"+"答案："+ list.get(position).getListReadingComprehension().get(j).getExam_ReadingComprehension_Answer() + "<br></br>");

                        sb.append("<br></br>"+"您的得分："+ list.get(position).getListReadingComprehension().get(j).getExam_ReadingComprehension_Userscore());
                        // Overwritten for each choice sub-question, so the label ends up showing
                        // the last one's score.
                        holder.tv_myupload_score.setText("您的得分：" + list.get(position).getListReadingComprehension().get(j).getExam_ReadingComprehension_Userscore());

                    }else{
                        // Other flags show the converted correct answer and the score; a flag-2
                        // answer is a server path shown as a 200x200 image.
                        sb.append("<br></br>"+"正确答案："+ true_answer);

                        sb.append("<br></br>"+"您的得分："+ list.get(position).getListReadingComprehension().get(j).getExam_ReadingComprehension_Userscore());
                        if(list.get(position).getListReadingComprehension().get(j).getExam_ReadingComprehension_Flag()==1){
                            sb.append("<br></br>"+"您的答案："+ escapeHtml(list.get(position).getListReadingComprehension().get(j).getUserAnswer()));
                        }else if(list.get(position).getListReadingComprehension().get(j).getExam_ReadingComprehension_Flag()==2){
                            if("".equals(list.get(position).getListReadingComprehension().get(j).getUserAnswer())){

                            }else{
                                sb.append("<br></br>"+"您的答案：");
                                // The src starts with "/" so the rewrite before loading puts it on
                                // ConstUtil.IPTrue: answer "up/a.jpg" becomes
                                // src="<IPTrue>/up/a.jpg". escapeHtml keeps a quote in the path
                                // from ending the attribute.
                                sb.append("<div><img alt=\"\" height=\"200\" width=\"200\" src=\"/"
                                        + escapeHtml(list.get(position).getListReadingComprehension().get(j).getUserAnswer())+"\" />&nbsp;</div>");
                            }
                        }
                    }

                }


            }catch(Exception e){
                e.printStackTrace();
            }

        }

        // Both counts come from resultJson as strings and are parsed as ints; a non-numeric value
        // throws here and is caught, and the percent label keeps its old text, which may come from
        // a recycled row.
        try {

            String exampeoplenum = resultJson.getQuestionList().get(position).getExampeoplenum();
            String peopletruenum = resultJson.getQuestionList().get(position).getPeopletruenum();
            holder.tv_totalanswercount.setText(exampeoplenum);
            float peopletruecount = Integer.parseInt(peopletruenum);
            float exampeoplecount = Integer.parseInt(exampeoplenum);
            // A correct count of zero shows "0%" without dividing.
            if (peopletruecount != 0) {
                float a = peopletruecount / exampeoplecount;

                // A percent format with at least two fraction digits: 3 of 8 gives 0.375 and
                // "37.50%", 1 of 3 gives "33.33%"; symbols and separators follow the default
                // locale.
                NumberFormat nt = NumberFormat.getPercentInstance();
                // 设置百分数精确度2即保留两位小数
                nt.setMinimumFractionDigits(2);
                String percent = nt.format(a);


                holder.tv_truepercent.setText(percent);
            } else {
                holder.tv_truepercent.setText("0%");
            }

        } catch (Exception e1) {
            e1.printStackTrace();
        }

        // Every remaining src="/ in the HTML, flag-2 answer images included, gets ConstUtil.IPTrue
        // in front, since the web view gets no base URL to resolve it against.
        String showStr = sb.toString();
        showStr = showStr.replace("src=\"/", "src=\"" + ConstUtil.IPTrue + "/");
        holder.webview.loadDataWithBaseURL("", showStr, "text/html", "UTF-8", "");


        return convertView;
    }

    /**
     * Replaces the five HTML-special characters one at a time, so an existing "&amp;" becomes
     * "&amp;amp;". A null input returns null, which string concatenation then prints as "null".
     */
    private static String escapeHtml(String text) {
        if (text == null) {
            return null;
        }
        StringBuilder out = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            switch (c) {
                case '&': out.append("&amp;"); break;
                case '<': out.append("&lt;"); break;
                case '>': out.append("&gt;"); break;
                case '"': out.append("&quot;"); break;
                case '\'': out.append("&#39;"); break;
                default: out.append(c);
            }
        }
        return out.toString();
    }

    /**
     * Flattens editor HTML into one line with "<br />" breaks. "<div>&nbsp;</div>" goes first,
     * because removing "<div>" earlier would stop it from matching. Newlines and opening div and p
     * tags are dropped, closing tags become "<br />", and one trailing "<br />" (6 characters) is
     * cut. "<p>Hi</p><div>x</div>" gives "Hi<br />x". The input must not be null.
     */
    public String convert(String item_str) {
        String new_str = "";

	/*需要转换的标签列表*/
        String new_line = "<br />";
        String div_regex = "<div>";
        String div_done_regex = "<div>&nbsp;</div>";
        String p_regex = "<p>";
        String slash_div_regex = "</div>";
        String slash_p_regex = "</p>";
	/*需要转换的标签列表*/

        new_str = item_str.replace(div_done_regex, "");
        new_str = new_str.replaceAll("\n", "");
        // replaceAll takes a regex, but these tags hold no special characters, so they match
        // literally.
        new_str = new_str.replaceAll(div_regex, "");
        new_str = new_str.replace(slash_div_regex, new_line);
        new_str = new_str.replaceAll(p_regex, "");
        new_str = new_str.replace(slash_p_regex, new_line);
        if (new_str.endsWith("\n")) {
            new_str = new_str.substring(0, new_str.length() - 1);
        }
        if (new_str.endsWith(new_line)) {
            new_str = new_str.substring(0, new_str.length() - 6);
        }

        // Underlined spans turn into six underscores: "<u><span>x</span></u>" becomes "______x".
        new_str = new_str.replace("<u><span>", "______");
        new_str = new_str.replace("</span></u>", "");

        return new_str;
    }

    /**
     * Sends AddUserErrorBook with the question, the exam and the stored UID on a new thread. Reply
     * 1 posts message 1 and reply 2 message 2. Reply -1, also used when the reply has no "result"
     * key, posts message 5; other values and exceptions show nothing.
     */
    public void AddErrorQues(String examid, String quesid) {
        spUser = ctx.getSharedPreferences("SXW", ctx.MODE_PRIVATE);
        spUID = spUser.getString("UID", "0");
        final List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("method", "AddUserErrorBook"));
        params.add(new BasicNameValuePair("questionid", quesid));
        params.add(new BasicNameValuePair("examid", examid));
        params.add(new BasicNameValuePair("uid", spUID));

        System.out.println("添加题到错题本quesid:" + quesid + ",uid:" + spUID);

        new Thread() {
            public void run() {
                try {
                    int result = -1;
                    JSONObject retResult2 = netHttpDataNet
                            .GetWebservicesJsonData(ConstUtil.URL, params);
                    if (retResult2.has("result")) {
                        // getString returns the value as text whether the server sent a string or
                        // a number, and parseInt then reads it.
                        result = Integer.parseInt(retResult2.getString("result"));
                    }
                    if (result == 1) {
                        handler.sendEmptyMessage(1);
                    } else if (result == -1) {
                        handler.sendEmptyMessage(5);
                    } else if (result == 2) {
                        handler.sendEmptyMessage(2);
                    }

                } catch (Exception e) {
                    Log.e("", e.toString());
                }
            };
        }.start();
    }

    /**
     * Buys the explanation on a new thread; explantype "3" is sent as "2", "1" and any other type
     * as given. Replies 1, -1, -2 and -3 post messages 8, 6, 7 and 11; other replies and
     * exceptions show nothing.
     */
    public void OrderExplain(String quesid, String type) {
        if (type.equals("3")) {
            type = "2";
        }
        spUser = ctx.getSharedPreferences("SXW", ctx.MODE_PRIVATE);
        spUID = spUser.getString("UID", "0");
        final String temp;
        System.out.println("订购解析quesid:" + quesid + ",type:" + type + ",uid:" + spUID);

        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("method", "BuyQuestionAnalysis"));
        params.add(new BasicNameValuePair("questionid", quesid));
        params.add(new BasicNameValuePair("uid", spUID));
        temp = new StringBuilder().append(type).toString();
        params.add(new BasicNameValuePair("explantype", temp));
        final List<NameValuePair> param = params;

        new Thread() {
            public void run() {
                try {
                    int result = -1;
                    JSONObject retResult2 = netHttpDataNet
                            .GetWebservicesJsonData(ConstUtil.URL, param);

                    if (retResult2.has("result")) {
                        result = Integer.parseInt(retResult2.getString("result"));

                    }
                    if (result == 1) {
                        // Success shows the toast, then starts the analysis screen from this
                        // worker thread, passing wenzi and shipinUrl as extras.
                        handler.sendEmptyMessage(8);

                        Intent intent = new Intent();

                        if (!shipinUrl.equals("")) {
                            intent.setClass(inflater.getContext(), ss_video_analysisActivity.class);
                        } else {
                            intent.setClass(inflater.getContext(), ss_text_analysisActivity.class);
                        }
                        intent.putExtra("wenzi", wenzi);
                        intent.putExtra("shipinUrl", shipinUrl);
                        inflater.getContext().startActivity(intent);

                    } else if (result == -1) {
                        handler.sendEmptyMessage(6);
                    } else if (result == -2) {
                        handler.sendEmptyMessage(7);
                    } else if (result == -3) {
                        handler.sendEmptyMessage(11);
                    }
                } catch (Exception e) {
                    Log.e("", e.toString());
                }
            };
        }.start();
    }

    /**
     * Looks for the image in external storage's sxwcache folder by the name after the last "/":
     * "a/b/c.png" maps to "<storage>/sxwcache/c.png". Returns null when no bitmap is found there.
     */
    private final class LocalImageGetter implements Html.ImageGetter {
        @Override
        public Drawable getDrawable(String source) {
            String sourcex = source;
            int lastIndexOf = sourcex.lastIndexOf("/");
            String subPic = source.substring(lastIndexOf + 1);

            String path = Environment.getExternalStorageDirectory().getAbsolutePath();
            path = path + "/sxwcache/";
            path = path + subPic;

            Bitmap bmp = getDiskBitmap(path);


            Drawable drawable = null;
            if (bmp != null) {
                WindowManager wm = (WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE);
                int screen_Width = wm.getDefaultDisplay().getWidth();
                drawable = new BitmapDrawable(ctx.getResources(), bmp);

                // Images over 300 px wide are enlarged 1.5x on screens wider than 800 px and kept
                // at size on narrower ones. Smaller images are scaled 3x or 1.5x, so a 200x100
                // image on a 1080 px screen gets 600x300 bounds.
                if (drawable.getIntrinsicWidth() > 300) {
                    if (screen_Width > 800) {
                        drawable.setBounds(0, 0, (int) (drawable.getIntrinsicWidth() * 1.5), (int) (drawable.getIntrinsicHeight() * 1.5));
                    } else if (screen_Width < 800) {
                        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                    }
                } else {
                    // Default 3x bounds; they remain when the screen is exactly 800 px wide, which
                    // neither inner branch matches.
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth() * 3, drawable.getIntrinsicHeight() * 3);
                    if (screen_Width > 800) {
                        drawable.setBounds(0, 0, drawable.getIntrinsicWidth() * 3, drawable.getIntrinsicHeight() * 3);
                    } else if (screen_Width < 800) {
                        drawable.setBounds(0, 0, (int) (drawable.getIntrinsicWidth() * 1.5), (int) (drawable.getIntrinsicHeight() * 1.5));
                    }
                }

            }
            return drawable;
        }
    }

    /**
     * Returns null when the file does not exist, cannot be decoded, or the check throws.
     */
    private Bitmap getDiskBitmap(String pathString) {
        Bitmap bitmap = null;
        try {
            File file = new File(pathString);
            if (file.exists()) {
                bitmap = BitmapFactory.decodeFile(pathString);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    private final class NetworkImageGetter implements Html.ImageGetter {

        View view;

        NetworkImageGetter(View view) {
            this.view = view;
        }

        /**
         * Creates the sxwcache folder if needed and returns an empty LevelListDrawable at once;
         * LoadImage later adds the downloaded bitmap to it as level 1. For a view that is not a
         * TextView no task starts and null is returned.
         */
        public Drawable getDrawable(String source) {
            // 判断缓存是否存在
            File cache = new File(Environment.getExternalStorageDirectory(),
                    "sxwcache");
            if (!cache.exists()) {
                cache.mkdirs();
            }
            // 下载
            LevelListDrawable d = new LevelListDrawable();
            if (view instanceof TextView) {
                LoadImage task = new LoadImage((TextView) view);
                // Kept in tasks until its image arrives.
                tasks.add(task);
                task.execute(source, d);
            } else {
                d = null;
            }
            return d;
        }

    }

    private final class LoadImage extends

            AsyncTask<Object, Void, Bitmap> {

        TextView tv;

        String picName;

        private LevelListDrawable mDrawable;

        LoadImage(TextView tv) {
            this.tv = tv;
        }

        @Override
        protected Bitmap doInBackground(Object... params) {
            // params[0] is the image path appended to ConstUtil.IPTrue; params[1] is the
            // placeholder drawable to fill.
            String s = (String) params[0];
            String source = ConstUtil.IPTrue + params[0];
            int len = source.length();
            // picName keeps the last 15 characters of the full address; an address shorter than
            // that makes substring throw outside the try.
            String subPic = source.substring(len - 15);
            picName = subPic;
            mDrawable = (LevelListDrawable) params[1];
            try {

                InputStream is = new URL(source).openStream();
                // Any failure, including a null from decodeStream reaching getHeight, is caught
                // and yields null.
                Bitmap bitmap = BitmapFactory.decodeStream(is);
                int height = bitmap.getHeight();
                int width = bitmap.getWidth();
                return bitmap;
            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        @SuppressWarnings("deprecation")
        @Override
        protected void onPostExecute(Bitmap bitmap) {
            // On a null bitmap nothing changes: the placeholder stays empty at level 0 and the
            // task stays in tasks.
            if (bitmap != null) {
                Drawable d = new BitmapDrawable(bitmap);
                mDrawable.addLevel(1, 1, d);
                WindowManager wm = (WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE);
                int screen_Width = wm.getDefaultDisplay().getWidth();
                // Sizes as LocalImageGetter does, but from the bitmap's own pixels: a 400x200
                // bitmap on a 1080 px screen gets 600x300. On a screen exactly 800 px wide no
                // bounds are set here.
                if (bitmap.getWidth() > 300) {
                    if (screen_Width > 800) {
                        mDrawable.setBounds(0, 0, (int) (bitmap.getWidth() * 1.5), (int) (bitmap.getHeight() * 1.5));
                    } else if (screen_Width < 800) {
                        mDrawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
                    }
                } else {
                    if (screen_Width > 800) {
                        mDrawable.setBounds(0, 0, bitmap.getWidth() * 3, bitmap.getHeight() * 3);
                    } else if (screen_Width < 800) {
                        mDrawable.setBounds(0, 0, (int) (bitmap.getWidth() * 1.5), (int) (bitmap.getHeight() * 1.5));
                    }
                }
                // Level 1 switches the placeholder to the image just added.
                mDrawable.setLevel(1);
                // re-set the text so the loaded image gets drawn
                CharSequence t = tv.getText();
                tv.setText(t);
                tasks.remove(this);

            }
        }
    }

    /**
     * Fetches the explanation on a worker thread and posts the parsed reply with message 12. Its
     * handler stores it in fromJson just before toStartAnalyzeActivity runs on the handler's
     * thread.
     */
    private void toGetQuesExplainUrl(int questionid) {
        // pairs and questionid are read by the Runnable, so neither may be reassigned in this
        // method.
        List<NameValuePair> pairs = new ArrayList<NameValuePair>();
        pairs.add(new BasicNameValuePair("method", "GetQuestionExplans"));
        pairs.add(new BasicNameValuePair("questionid", questionid + ""));


        new Thread(
                new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONObject retResult2 = netHttpDataNet.GetWebservicesJsonData(ConstUtil.URL, pairs);
                            Gson gson = new Gson();
                            // String concatenation turns the JSONObject back into text, and Gson
                            // maps that onto QuestionAnalyzeModel.
                            QuestionAnalyzeModel model = gson.fromJson("" + retResult2, QuestionAnalyzeModel.class);

                            Message msg = Message.obtain();
                            msg.what = 12;
                            msg.arg1 = questionid;
                            msg.obj = model;
                            handler.sendMessage(msg);


                        } catch (Exception e) {
                            e.printStackTrace();
                            // A network, parse or other failure posts message 9 instead of 12.
                            handler.sendEmptyMessage(9);
                        }
                    }
                }).start();
    }

    /**
     * Runs inside message 12's handling and reads the reply just stored in fromJson; the question
     * id is passed to QuesAnalyzeActivity as a string.
     */
    private void toStartAnalyzeActivity(int questionid) {
        // 返回的result为1时说明获取成功
        String exam_ques_explain = "";
        String voiceUrl = "";
        String videoUrl = "";

        String voicePrice ="0" ;
        // This local hides the videoExplanPrice field; the field is not changed here.
        String videoExplanPrice = "0";

        try {
            // Only result "1" fills the extras, from the first data entry; any other result still
            // opens the screen, with empty URLs and "0" prices.
            if (fromJson.getResult().equals("1")) {

                QuestionAnalyzeModel.DataBean dataBean = fromJson.getData().get(0);

                if (dataBean.getExam_ques_explain() != null) {
                    exam_ques_explain = dataBean.getExam_ques_explain();
                }
                if (dataBean.getVoiceUrl() != null) {
                    voiceUrl = dataBean.getVoiceUrl();
                }
                if (dataBean.getExam_ques_url() != null) {
                    videoUrl = dataBean.getExam_ques_url();
                }

                // Prices are copied as returned and may be null, while the three strings above
                // fall back to empty.
                voicePrice = dataBean.getVoicePrice();
                videoExplanPrice = dataBean.getVideoExplanPrice();


            }
            Intent intentAnalyze = new Intent(ctx, QuesAnalyzeActivity.class);
            intentAnalyze.putExtra("quesid", questionid + "");
            intentAnalyze.putExtra("exam_ques_explain", exam_ques_explain);
            intentAnalyze.putExtra("voiceUrl", voiceUrl);
            intentAnalyze.putExtra("videoUrl", videoUrl);
            intentAnalyze.putExtra("voicePrice",voicePrice);
            intentAnalyze.putExtra("videoExplanPrice",videoExplanPrice);

            ctx.startActivity(intentAnalyze);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Receives forumApi's replies after a post.
     */
    private Handler hand = new Handler() {

        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {

                // Code 0 carries the forum reply text in obj; the spinner is dismissed whether or
                // not a reply came.
                case 0:
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    String result = (String) msg.obj;
                    if (result != null) {
                        // The reply is parsed as the new post, temp files are deleted, the post is
                        // kept in Url for other screens, and message 10 shows the confirmation.
                        PostInfo postInfo = myJson.getPostInfo(result);
                        FileUtiles.DeleteTempFiles(Url.getDeleteFilesPath());
                        Url.postInfo = postInfo;
                        Url.is2InsertPost = true;
                        handler.sendEmptyMessage(10);
                    } else {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }
                    break;
            }
        }
    };

    /**
     * Posts the question to the forum. When the user is not logged in, an auto-login from stored
     * credentials is started first, and loginHandler posts the question once it has succeeded.
     */
    private void AskPeopleSubmit(String title, String content, String gradeid, String subjectid) {
        // No attachments are sent; the list stays empty.
        List<String> attachIds = new ArrayList<String>();
        attachIds.clear();

        // When logged out, the arguments are parked for loginHandler to replay; if autoLogin finds
        // no saved user name, nothing more happens.
        if (!BaseFunction.isLogin()) {
            askAfterLogin = new String[] { title, content, gradeid, subjectid };
            autoLogin();
            return;
        }
        // formid by grade id: "1" to "6" give "12", "7" to "9" give "13", "10" to "12" give "14",
        // and any other id keeps "12"; grade "8" gives "13". A null gradeid throws.
        String formid = "12";
        if (gradeid.equals("1") || gradeid.equals("2") || gradeid.equals("3")) {
            if (gradeid.equals("1")) {
                formid = "12";
            }
            if (gradeid.equals("2")) {
                formid = "12";
            }
            if (gradeid.equals("3")) {
                formid = "12";
            }
        }
        if (gradeid.equals("4") || gradeid.equals("5") || gradeid.equals("6")) {
            if (gradeid.equals("4")) {
                formid = "12";
            }
            if (gradeid.equals("5")) {
                formid = "12";
            }
            if (gradeid.equals("6")) {
                formid = "12";
            }
        }
        if (gradeid.equals("7") || gradeid.equals("8") || gradeid.equals("9")) {
            if (gradeid.equals("7")) {
                formid = "13";
            }
            if (gradeid.equals("8")) {
                formid = "13";
            }
            if (gradeid.equals("9")) {
                formid = "13";
            }
        }
        if (gradeid.equals("10") || gradeid.equals("11") || gradeid.equals("12")) {
            if (gradeid.equals("10")) {
                formid = "14";
            }
            if (gradeid.equals("11")) {
                formid = "14";
            }
            if (gradeid.equals("12")) {
                formid = "14";
            }
        }

        // Title and content are trimmed; forumApi's reply goes to hand.
        forumApi.sendPost(title.trim(), content.trim(), attachIds, formid);
    }

    /**
     * Created in the constructor and shown by the ask button.
     */
    private ProgressDialog progressDialog;
    /** The question waiting for the auto-login to succeed, as AskPeopleSubmit's arguments. */
    private String[] askAfterLogin;
    /**
     * Its handler is set to hand in the constructor.
     */
    private ForumApi forumApi = new ForumApi();


    /**
     * Logs in with the user name and password saved in "userInfo"; with no saved user name it
     * sends no request, so loginHandler is never called.
     */
    private void autoLogin() {
        SharedPreferences sp = ctx.getSharedPreferences("userInfo", 0);

        if (!sp.getString("username", "").equals("")) {
            UserApi userApi = new UserApi();

            userApi.setHandler(loginHandler);
            userApi.autoLogin(sp.getString("username", ""), sp.getString("password", ""));

        }

    }

    /**
     * Receives UserApi's auto-login result.
     */
    Handler loginHandler = new Handler() {

        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            // Code 404 shows a network-busy toast, code 0 is a successful login with the JSON
            // reply in obj, and any other code shows the failed auto-login toast.
            if (msg.what == 404) {
                ToastUtil.showMessage(ctx.getString(R.string.str_networkbusy_6));
            } else if (msg.what == 0) {
                // 将返回结果转换为JSON
                SharedPreferences sp = ctx.getSharedPreferences("userInfo", 0);
                // Session id and uid are saved with two separate commits; Url.SESSIONID,
                // Url.LASTPOSTTIME and Url.USERID hold the same data in memory.
                sp.edit()
                        .putString("session_id",
                                myJson.getUserSessionID((String) msg.obj))
                        .commit();
                sp.edit()
                        .putString("uid", myJson.getUserID((String) msg.obj))
                        .commit();
                myJson.getUserSessionID((String) msg.obj);
                Url.SESSIONID = myJson.getUserSessionID((String) msg.obj);
                Url.LASTPOSTTIME = System.currentTimeMillis();

                try {
                    // A missing or malformed weibo_words_limit leaves Url.WEIBOWORDS as it was;
                    // either way its current value is saved in "Parameters".
                    Url.WEIBOWORDS = Integer.parseInt(new JSONObject((String) msg.obj).getString("weibo_words_limit"));
                } catch (JSONException e) {

                }
                SharedPreferences sharedPreferences = ctx.getSharedPreferences("Parameters", Context.MODE_PRIVATE);
                sharedPreferences.edit().putString("weiboWordsLimit", Url.WEIBOWORDS + "").commit();

                Url.USERID = sp.getString("uid", "0");
                // The pending question is cleared before the replay, so it is posted at most once
                // per login, and AskPeopleSubmit can park it again if it still finds no login.
                if (askAfterLogin != null) {
                    String[] ask = askAfterLogin;
                    askAfterLogin = null;
                    AskPeopleSubmit(ask[0], ask[1], ask[2], ask[3]);
                }

            } else {
                ToastUtil.showMessage(ctx.getString(R.string.str_autologin_failed));
            }
        }
    };

    /**
     * Turns an image in parsed HTML into a clickable span that opens ShowDetailImgActivity.
     */
    public class MyTagHandler implements Html.TagHandler {

        private Context context;

        public MyTagHandler(Context context) {
            this.context = context;

        }

        @Override
        public void handleTag(boolean opening, String tag, Editable output,
                              XMLReader xmlReader) {
            // Runs for both the opening and the closing img call and reads the ImageSpan on the
            // last character of output.
            if (tag.toLowerCase().equals("img")) {
                // 给图片占位的最后一个字符加上点击事件
                int len = output.length();

                ImageSpan[] images = output.getSpans(len - 1, len,
                        ImageSpan.class);

                // Needs an ImageSpan on that character; its source becomes the click target's URL.
                String imgURL = images[0].getSource();

                output.setSpan(new ImageClick(context, imgURL), len - 1, len,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        private class ImageClick extends ClickableSpan {

            private String url;

            private Context context;

            public ImageClick(Context context, String url) {
                this.url = url;

                this.context = context;

            }

            @SuppressWarnings("deprecation")
            public void onClick(View widget) {
                // Looks for the cached copy in sxwcache by the name after the last "/", just as
                // LocalImageGetter does.
                String sourcex = url;
                int len = sourcex.length();
                int lastIndexOf = sourcex.lastIndexOf("/");
                String subPic = sourcex.substring(lastIndexOf + 1);
                String path = Environment.getExternalStorageDirectory().getAbsolutePath();
                path = path + "/sxwcache/";
                path = path + subPic;
                try {
                    File file = new File(path);
                    if (file.exists()) {

                        BitmapFactory.Options opts = new BitmapFactory.Options();
                        // Bounds-only decode: bitmap stays null, and only outWidth and outHeight
                        // are filled in.
                        opts.inJustDecodeBounds = true;// 表示这一次并不完全加载位图到内存，只是得到图片的基本信息，如长宽
                        Bitmap bitmap = BitmapFactory.decodeFile(path, opts);

                        // A cached image opens with tag 2 and its file URI only when one side is
                        // over 150 px; smaller cached images do nothing on click.
                        if (opts.outHeight > 150 || opts.outWidth > 150) {
                            Intent intent = new Intent(context,
                                    ShowDetailImgActivity.class);
                            intent.putExtra("tag", 2);
                            intent.putExtra("load_url", Uri.fromFile(file)
                                    .toString());
                            // NEW_TASK lets the start work when ctx is not an Activity.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            ctx.startActivity(intent);
                        }
                    } else {
                        // With no cached copy, the original URL is opened with tag 1.
                        Intent intent = new Intent(context,
                                ShowDetailImgActivity.class);
                        intent.putExtra("tag", 1);
                        intent.putExtra("load_url", url);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        ctx.startActivity(intent);
                    }

                } catch (Exception e) {
                }

            }
        }
    }
}
