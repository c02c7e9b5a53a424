/*
 * Shows a paged list of exams fetched from a web service, with filters for price, sort order,
 * grade, subject and exam state. onCreate restores the saved grade and subject, builds handlerNew
 * on the main thread, attaches the list adapter and starts the first GetProList. GetProList and
 * GetProListForType build request parameters from the filter fields and PageIndex, call the
 * service on a worker thread and post a JsonModel to handlerNew, which appends rows to
 * proVector_mxtk and switches between the list and the empty view. Every filter or tab change
 * resets PageIndex to 1, clears is_last and empties proVector_mxtk before fetching again, and
 * scrolling to the last row fetches the next page. The grade and subject popup saves its choices
 * to SharedPreferences and reloads subjects through initSubjectData.
 */
package com.telmevio.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telmevio.R;
import com.telmevio.adapter.ss_SubjectAdapter;
import com.telmevio.adapter.ss_list_mnkcAdapter;
import com.telmevio.bean.JsonModel;
import com.telmevio.bean.ProductBean;
import com.telmevio.bean.SubjectBean;
import com.telmevio.bean.SubjectListBean;
import com.telmevio.common.ConstUtil;
import com.telmevio.common.HttpDataNet;
import com.telmevio.common.MyToast;
import com.telmevio.widgets.Loading;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShiShi_list_mnkcActivity extends Activity implements View.OnClickListener {
    private Context mContext = null;
    LinearLayout shishi_exam_msg_back;
    private Dialog dialog;
    private TextView txt_zongHeOption;//综合选项
    TextView txt_freeOption, txt_payOption;//免费、收费选项
    ImageView imgView_zongHeSel, imgView_mnkc;//综合、收费选项选中图标
    TextView txt_zongHeItem, txt_xinJuanItem, txt_renQiItem;//综合、最新、人气选项文字

    /**
     * These three values decide which filter parameters the exam request carries: priceCondition 1
     * sends only itself, 2 also sends sortCondition, and 3 sends only multipleCondition.
     */
    int priceCondition = 3;//priceCondition 1:免费 2：收费 3：全部
    int sortCondition = 3;//sortCondition 1：升 2降序 3：没选排序
    int multipleCondition = 1;//multipleCondition 1:综合 2：新卷 3：人气

    private PopupWindow popupWindow;
    /**
     * Both exam fetch methods and initSubjectData use this one object from their worker threads.
     */
    protected HttpDataNet netHttpDataNet = new HttpDataNet();//网络访问对象

    SharedPreferences spUser, spGrade, spSubject;
    private TextView tv_nodata;
    private ListView subjectListview;
    private ss_SubjectAdapter subjectAdapter;
    private Handler handlerNew;
    /**
     * Set to the first visible subject row when the subject list comes to rest with its last row
     * on screen.
     */
    public int subjectFirstVisible = 0;//滚动最后
    /**
     * Backing data for subjectAdapter, which is built over getSubjectList(). initSubjectData
     * empties this list, and handler case 1 or the failure path refills it.
     */
    private SubjectListBean subjectListBean = new SubjectListBean();
    public JSONObject retResult;
    private ss_list_mnkcAdapter adapter_mxtk;
    private RelativeLayout choice_grade_item0, choice_grade_item1, choice_grade_item2, choice_grade_item3,
            choice_grade_item4, choice_grade_item5, choice_grade_item6, choice_grade_item7,
            choice_grade_item8, choice_grade_item9, choice_grade_item10, choice_grade_item11, choice_grade_item12;
    private TextView txt_choice_grade_item0, txt_choice_grade_item1, txt_choice_grade_item2, txt_choice_grade_item3,
            txt_choice_grade_item4, txt_choice_grade_item5, txt_choice_grade_item6, txt_choice_grade_item7,
            txt_choice_grade_item8, txt_choice_grade_item9, txt_choice_grade_item10, txt_choice_grade_item11, txt_choice_grade_item12;
    ImageView ImageView_grade_subject;
    private TextView txt_gradeSubjectName;
    /**
     * subjectid and gradeid start from the saved preferences in onCreate, change through the
     * popup, and go out as the subjectId and gradeId request parameters. 0 means every grade or
     * every subject.
     */
    private int subjectid = 0;
    private int gradeid = 0;
    /**
     * Label text shown before the subject name, for example "三年级" + "数学" gives "三年级数学".
     */
    private String gradeName = "全部";
    /**
     * True from the start of an exam request until the worker thread gets a reply or fails. The
     * list scroll listener reads it so that it does not start a second page request while one is
     * still running.
     */
    private Boolean isRefreshing = false;
    private LinearLayout LinearLayout_bg, LinearLayout_listview;
    /**
     * Holds every page loaded so far for the current filters. adapter_mxtk is built over it, so
     * appending here and calling notifyDataSetChanged shows the new rows.
     */
    Vector<ProductBean> proVector_mxtk;
    private ListView listView_mxtk;
    int firstVisible_mxtk = 0;
    /**
     * 1-based page number sent with PageSize 6. It goes up only after a reply with status 1, so a
     * page that fails to load is asked for again on the next scroll. After two good pages it is 3.
     */
    int PageIndex=1;
    /**
     * Becomes 1 once the server answers with a status other than 1. From then on the fetch methods
     * skip the network and post message 77, until a filter change resets it to 0.
     */
    int is_last=0;
    private RelativeLayout kebao_1, yibao_1, lishi_1;//标签view
    /**
     * Sent as knowledgetype when subjects are loaded. onCreate may replace it with the "examType"
     * intent extra.
     */
    String examType = "3";//竞赛题库类型
    /**
     * Sent as examstate. Value "3" makes every loaded row unclickable, and "2" picks the
     * empty-list text that asks the user to sign up.
     */
    String paperStatus = "1";//考试标签1.可报名 2 已报名 3历史考试
    /**
     * Stays "0" unless the "SXW" preferences mark the user as logged in. In that case the fetch
     * methods copy the saved UID here.
     */
    String spUID = "0";
    Boolean isLogin = false;
    String spareaid = "";
    /**
     * Sets up views, restores the saved filters and the response handler, attaches the exam
     * adapter, then asks for page 1.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ss_activity_list_mnkc);
        mContext = this;
        tv_nodata = (TextView) findViewById(R.id.tv_nodata);
        // The handler, the fetch methods and onExamListFailed later show, cancel or dismiss this
        // dialog.
        dialog = Loading.showloading(this);

        if (getIntent() != null) {
            Intent intenet = getIntent();
            // When the intent has no extras, getExtras() returns null, and the empty catch keeps
            // the default "3".
            try {
                examType = intenet.getExtras().getString("examType");
            }catch (Exception e){

            }
        }
        kebao_1 = ((RelativeLayout) findViewById(R.id.kebao));
        yibao_1 = ((RelativeLayout) findViewById(R.id.yibao));
        lishi_1 = ((RelativeLayout) findViewById(R.id.lishi));
        String retSrc = "{\"UID\":26126,\"UserName\":\"demo_user\",\"PassWord\":\"\",\"Phone\":\"\",\"Result\":\"1\"}";

        JSONObject job = new JSONObject();
        try {
            job = new JSONObject(retSrc);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        //返回
        shishi_exam_msg_back = (LinearLayout) findViewById(R.id.shishi_exam_msg_back);
        // onClick handles this view by finishing the activity.
        shishi_exam_msg_back.setOnClickListener(this);

        //查询选项设置
        txt_zongHeOption = (TextView) findViewById(R.id.txt_zongHeOption);
        txt_freeOption = (TextView) findViewById(R.id.txt_freeOption);
        txt_payOption = (TextView) findViewById(R.id.txt_payOption);


        imgView_zongHeSel = (ImageView) findViewById(R.id.imgView_zongHeSel);
        imgView_mnkc=(ImageView)findViewById(R.id.imgView_mnkc);


        // The free and paid options both go to onClick, which resets paging and fetches again.
        txt_freeOption.setOnClickListener(this);

        txt_payOption.setOnClickListener(this);
        //选择项类代码
        txt_gradeSubjectName = (TextView) findViewById(R.id.txt_gradeSubjectName);
        // These are the same preference files that initGradeBgcolor and the subject click listener
        // write to, so the choice made here carries over to the next launch.
        spGrade = getSharedPreferences("userGradeInfo", Context.MODE_PRIVATE);
        spSubject = getSharedPreferences("userSubjectInfo", Context.MODE_PRIVATE);

        String userSelGradeName = spGrade.getString("userSelGradeName", "全部");
        gradeName = userSelGradeName;
        String userSelSubjectName = spSubject.getString("userSelSubjectName", "全部");
        // The label is set only when a specific grade is saved, and the subject is added only when
        // it is specific too. Grade "三年级" with subject "全部" shows "三年级". When the grade is "全部",
        // the label keeps its layout text even if a subject was saved.
        if (!(userSelGradeName.equals("全部"))) {
            if ((!(userSelSubjectName.equals("全部")))) {
                txt_gradeSubjectName.setText(userSelGradeName + userSelSubjectName);
            } else {
                txt_gradeSubjectName.setText(userSelGradeName);
            }
        }
        // The stored ids are written by this class as gradeid + "" and subjectid + "", so they
        // parse as integers. When a key is missing, the default "0" selects all.
        gradeid = Integer.parseInt(spGrade.getString("userSelGradeId", "0"));
        subjectid = Integer.parseInt(spSubject.getString("userSelSubjectId", "0"));

        LinearLayout_listview = (LinearLayout) findViewById(R.id.LinearLayout_listview);
        LinearLayout_bg = (LinearLayout) findViewById(R.id.LinearLayout_bg);

        proVector_mxtk = new Vector<ProductBean>();
        // The adapter holds the same vector that the handler appends to and that filter changes
        // clear.
        adapter_mxtk = new ss_list_mnkcAdapter(this, this.proVector_mxtk);
        listView_mxtk = (ListView) findViewById(R.id.listView_mxtk);
        ImageView_grade_subject = (ImageView) findViewById(R.id.ImageView_grade_subject);//年级科目箭头

        // Created in onCreate, so it runs on the main thread and can touch views. Worker threads
        // post results here. The codes are 0 for exam pages from GetProList, 88 for
        // GetProListForType, 1 for the subject list, and 77 when no more pages remain. Each
        // message first cancels the loading dialog.
        handlerNew = new Handler() {


            public void handleMessage(Message msg) {
                if (dialog.isShowing()) {
                    dialog.cancel();
                }
                switch (msg.what) {
                    case 0: {
                        Bundle b = msg.getData();
                        JsonModel resultJsonModel = new JsonModel();
                        resultJsonModel = (JsonModel) b.get("jm");
                        // Status 1 means this page has rows. PageIndex moves on so the next scroll
                        // asks for the following page.
                        if (resultJsonModel.status == 1) {
                            PageIndex++;
                            SimpleDateFormat sformat = new SimpleDateFormat(
                                    "yyyy/MM/dd HH:mm:ss");
                            for (int i = 0; i < resultJsonModel.list.length(); i++) {

                                ProductBean proItem = new ProductBean();
                                // A missing or mistyped field throws JSONException before add()
                                // runs, so only that row is skipped and the rest of the page still
                                // loads.
                                try {

                                    JSONObject jobj = (JSONObject) resultJsonModel.list
                                            .getJSONObject(i);
                                    proItem.setServertime(jobj.getString
                                            ("servertime"));
                                    proItem.setPro_ID(jobj.getInt("pro_ID"));
                                    proItem.setPro_Name(jobj.getString("pro_Name"));
                                    proItem.setPro_Thumbnail(jobj.getString("pro_Thumbnail"));
                                    proItem.setPro_MarketPrice(jobj.getInt("pro_MarketPrice"));//市场价格
                                    proItem.setPro_ShopPrice(jobj.getInt("pro_ShopPrice"));//销售价格
                                    proItem.setPro_SaleNum(jobj.getInt("pro_SaleNum"));//销售数量


                                    proItem.setActivity_start(jobj.getString("exam_date"));


                                    proVector_mxtk.add(proItem);
                                    // proItem is already in the vector, so this change also
                                    // affects the stored row. In the history tab every row becomes
                                    // unclickable.
                                    if (paperStatus.equals("3")){
                                        proItem.setCan_click(0);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                            System.out.println("--赋值后------proVector_mxtk.size():" + proVector_mxtk.size());
                            listView_mxtk.setVisibility(View.VISIBLE);
                            adapter_mxtk.notifyDataSetChanged();
                        } else {
                            // Any other status ends paging. The toast shows only when earlier
                            // pages exist. An empty first page shows the empty view below instead.
                            is_last = 1;
                            if (proVector_mxtk.size() > 0) {
                                MyToast.makeText(ShiShi_list_mnkcActivity.this, "据说，百宝箱里还有不少的干货哟，快去看看吧！", 0).show();
                            }
                        }
                        // This is checked after both branches, so a first page with no rows swaps
                        // the list for the empty view. Its text depends on whether the signed-up
                        // tab is active.
                        if (proVector_mxtk.size() == 0) {
                            if (paperStatus.equals("2")){//已报名，无内容
                                LinearLayout_bg.setVisibility(View.VISIBLE);
                                tv_nodata.setText("空空如也，快去报名吧！");

                                LinearLayout_listview.setVisibility(View.GONE);
                            }else {
                                LinearLayout_bg.setVisibility(View.VISIBLE);
                                tv_nodata.setText("小编们，正在疯狂补充中，常来看伦家哦~");
                                LinearLayout_listview.setVisibility(View.GONE);
                            }
                        } else {
                            LinearLayout_bg.setVisibility(View.GONE);
                            LinearLayout_listview.setVisibility(View.VISIBLE);
                        }
                        break;
                    }
                    case 1:
                        Bundle b_subject = msg.getData();
                        JsonModel resultJsonModel_subject = new JsonModel();
                        resultJsonModel_subject = (JsonModel) b_subject.get("jm");
                        // On success, a "全部" entry with id 0 goes first and the server subjects
                        // follow. For any other status the list stays empty, because
                        // initSubjectData cleared it before the request.
                        if (resultJsonModel_subject.status == 1) {
                            SubjectBean subjectBean0 = new SubjectBean();
                            subjectBean0.setId(0);
                            subjectBean0.setName("全部");
                            subjectListBean.getSubjectList().add(subjectBean0);

                            for (int i = 0; i < resultJsonModel_subject.list.length(); i++) {
                                SubjectBean subjectBeanItem = new SubjectBean();
                                try {
                                    JSONObject jobj = (JSONObject) resultJsonModel_subject.list
                                            .getJSONObject(i);

                                    subjectBeanItem.setId(jobj
                                            .getInt("subject_id"));
                                    subjectBeanItem.setName(jobj
                                            .getString("subject_name"));

                                    subjectListBean.getSubjectList().add(
                                            subjectBeanItem);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                            adapter_mxtk.notifyDataSetChanged();
                        }
                        // Runs whatever the status, so the subject list is shown and its adapter
                        // refreshed even when it is empty.
                        initSubjectList();
                        if (!ShiShi_list_mnkcActivity.this.isFinishing() && dialog.isShowing() && dialog != null) {
                            dialog.dismiss();
                        }
                        break;
                    case 2:
                        adapter_mxtk.notifyDataSetChanged();
                        break;
                    // Posted when is_last is already 1. No request was made, so only the adapter
                    // refresh and the toast happen here.
                    case 77:
                        adapter_mxtk.notifyDataSetChanged();
                        MyToast.makeText(ShiShi_list_mnkcActivity.this, "据说，百宝箱里还有不少的干货哟，快去看看吧！", 0).show();
                        break;

                    // Same row parsing as case 0, but for replies from GetProListForType. That
                    // method runs only for the signed-up tab, so the empty view always uses the
                    // sign-up text.
                    case 88: {
                        Bundle bundle = msg.getData();
                        JsonModel resultJsonModelx = new JsonModel();
                        resultJsonModelx = (JsonModel) bundle.get("jm");
                        if (resultJsonModelx.status == 1) {
                            PageIndex++;
                            SimpleDateFormat sformat = new SimpleDateFormat(
                                    "yyyy/MM/dd HH:mm:ss");
                            for (int i = 0; i < resultJsonModelx.list.length(); i++) {

                                ProductBean proItem = new ProductBean();
                                try {

                                    JSONObject jobj = (JSONObject) resultJsonModelx.list
                                            .getJSONObject(i);
                                    proItem.setServertime(jobj.getString
                                            ("servertime"));
                                    proItem.setPro_ID(jobj.getInt("pro_ID"));
                                    proItem.setPro_Name(jobj.getString("pro_Name"));
                                    proItem.setPro_Thumbnail(jobj.getString("pro_Thumbnail"));
                                    proItem.setPro_MarketPrice(jobj.getInt("pro_MarketPrice"));//市场价格
                                    proItem.setPro_ShopPrice(jobj.getInt("pro_ShopPrice"));//销售价格
                                    proItem.setPro_SaleNum(jobj.getInt("pro_SaleNum"));//销售数量


                                    proItem.setActivity_start(jobj.getString("exam_date"));

                                    proVector_mxtk.add(proItem);
                                    if (paperStatus.equals("3")){
                                        proItem.setCan_click(0);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                            System.out.println("--赋值后------proVector_mxtk.size():" + proVector_mxtk.size());
                            listView_mxtk.setVisibility(View.VISIBLE);
                            adapter_mxtk.notifyDataSetChanged();
                        } else {
                            is_last = 1;
                            if (proVector_mxtk.size() > 0) {
                                MyToast.makeText(ShiShi_list_mnkcActivity.this, "据说，百宝箱里还有不少的干货哟，快去看看吧！", 0).show();
                            }
                        }
                        if (proVector_mxtk.size() == 0) {
                                LinearLayout_bg.setVisibility(View.VISIBLE);
                                tv_nodata.setText("空空如也，快去报名吧！");
                                LinearLayout_listview.setVisibility(View.GONE);
                        } else {
                            LinearLayout_bg.setVisibility(View.GONE);
                            LinearLayout_listview.setVisibility(View.VISIBLE);
                        }
                        break;
                    }
                }
            }

        };
        // The adapter and scroll listener are attached before the first request, and handlerNew
        // already exists to receive its reply.
        set_mxtk_Adapter();
        GetProList();

    }

    /**
     * 切换综合选择
     */
    public void ChangeZongHeSel(View v) {
        // Inflates a full-screen focusable popup with three sort items, all routed to onClick. The
        // popup is stored in the shared popupWindow field, and the onClick branches dismiss it
        // through that field.
        LayoutInflater mLayoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ViewGroup contentView = (ViewGroup) mLayoutInflater.inflate(R.layout.ss_zonghe_sel, null, true);


        popupWindow = new PopupWindow(contentView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, true);
        // A background drawable is set so the focusable popup can also be closed by a touch
        // outside it or by the back key.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        txt_zongHeItem = (TextView) contentView.findViewById(R.id.txt_zongHeItem);
        txt_xinJuanItem = (TextView) contentView.findViewById(R.id.txt_xinJuanItem);
        txt_renQiItem = (TextView) contentView.findViewById(R.id.txt_renQiItem);
        txt_zongHeItem.setOnClickListener(this);
        txt_xinJuanItem.setOnClickListener(this);
        txt_renQiItem.setOnClickListener(this);
        // When the popup closes, the window goes back to full opacity through backgroundAlpha(1f).
        popupWindow.setOnDismissListener(new poponDismissListener());

        int[] location = new int[2];
        v.getLocationOnScreen(location);

        View parentView = findViewById(R.id.view_1);
        // The popup drops down from view_1.
        popupWindow.showAsDropDown(parentView, 0, 0);
    }

    /**
     * 切换年级科目选择
     */
    public void ChangeGradeSubjectSel(View v) {
        // Points the arrow up and dims the window to 0.6 while the popup is open. Closing the
        // popup restores both through poponDismissListener.
        ImageView_grade_subject.setImageResource(R.drawable.head_shangla);
        LayoutInflater mLayoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ViewGroup contentView = (ViewGroup) mLayoutInflater.inflate(R.layout.ss_grade_subject_sel, null, true);
        popupWindow = new PopupWindow(contentView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());//如果要清除背景，透明
        backgroundAlpha(0.6f);

        // The thirteen cells stand for "全部" (item0) and grades 1 to 12. Each goes to onClick,
        // which sets gradeid and gradeName.
        choice_grade_item0 = (RelativeLayout) contentView.findViewById(R.id.choice_grade_item0);
        choice_grade_item1 = (RelativeLayout) contentView.findViewById(R.id.choice_grade_item1);
        choice_grade_item2 = (RelativeLayout) contentView.findViewById(R.id.choice_grade_item2);
        choice_grade_item3 = (RelativeLayout) contentView.findViewById(R.id.choice_grade_item3);
        choice_grade_item4 = (RelativeLayout) contentView.findViewById(R.id.choice_grade_item4);
        choice_grade_item5 = (RelativeLayout) contentView.findViewById(R.id.choice_grade_item5);
        choice_grade_item6 = (RelativeLayout) contentView.findViewById(R.id.choice_grade_item6);
        choice_grade_item7 = (RelativeLayout) contentView.findViewById(R.id.choice_grade_item7);
        choice_grade_item8 = (RelativeLayout) contentView.findViewById(R.id.choice_grade_item8);
        choice_grade_item9 = (RelativeLayout) contentView.findViewById(R.id.choice_grade_item9);
        choice_grade_item10 = (RelativeLayout) contentView.findViewById(R.id.choice_grade_item10);
        choice_grade_item11 = (RelativeLayout) contentView.findViewById(R.id.choice_grade_item11);
        choice_grade_item12 = (RelativeLayout) contentView.findViewById(R.id.choice_grade_item12);
        choice_grade_item0.setOnClickListener(this);
        choice_grade_item1.setOnClickListener(this);
        choice_grade_item2.setOnClickListener(this);
        choice_grade_item3.setOnClickListener(this);
        choice_grade_item4.setOnClickListener(this);
        choice_grade_item5.setOnClickListener(this);
        choice_grade_item6.setOnClickListener(this);
        choice_grade_item7.setOnClickListener(this);
        choice_grade_item8.setOnClickListener(this);
        choice_grade_item9.setOnClickListener(this);
        choice_grade_item10.setOnClickListener(this);
        choice_grade_item11.setOnClickListener(this);
        choice_grade_item12.setOnClickListener(this);


        //选中项背景白色，文字绿色
        txt_choice_grade_item0 = (TextView) contentView.findViewById(R.id.txt_choice_grade_item0);
        txt_choice_grade_item1 = (TextView) contentView.findViewById(R.id.txt_choice_grade_item1);
        txt_choice_grade_item2 = (TextView) contentView.findViewById(R.id.txt_choice_grade_item2);
        txt_choice_grade_item3 = (TextView) contentView.findViewById(R.id.txt_choice_grade_item3);
        txt_choice_grade_item4 = (TextView) contentView.findViewById(R.id.txt_choice_grade_item4);
        txt_choice_grade_item5 = (TextView) contentView.findViewById(R.id.txt_choice_grade_item5);
        txt_choice_grade_item6 = (TextView) contentView.findViewById(R.id.txt_choice_grade_item6);
        txt_choice_grade_item7 = (TextView) contentView.findViewById(R.id.txt_choice_grade_item7);
        txt_choice_grade_item8 = (TextView) contentView.findViewById(R.id.txt_choice_grade_item8);
        txt_choice_grade_item9 = (TextView) contentView.findViewById(R.id.txt_choice_grade_item9);
        txt_choice_grade_item10 = (TextView) contentView.findViewById(R.id.txt_choice_grade_item10);
        txt_choice_grade_item11 = (TextView) contentView.findViewById(R.id.txt_choice_grade_item11);
        txt_choice_grade_item12 = (TextView) contentView.findViewById(R.id.txt_choice_grade_item12);

        // Highlights the current grade. This call also writes the current gradeid and gradeName to
        // preferences.
        initGradeBgcolor();
        //初始化科目列表
        subjectListview = (ListView) contentView.findViewById(R.id.listView_subject);
        subjectAdapter = new ss_SubjectAdapter(this, subjectListBean.getSubjectList());
        // Picking a subject is the step that reloads the exam list. A grade tap alone only reloads
        // subjects. The chosen id and name are saved, the label becomes gradeName plus the subject
        // name, and paging restarts at page 1 with an empty vector.
        subjectListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                String name = subjectListBean.getSubjectList().get(position)
                        .getName();
                subjectid = subjectListBean.getSubjectList().get(position).getId();
                SharedPreferences spf = getSharedPreferences("userSubjectInfo", Context.MODE_PRIVATE);
                // The subject id and name are saved with two separate edits and commits.
                spf.edit().putString("userSelSubjectId", subjectid + "").commit();
                spf.edit().putString("userSelSubjectName", name).commit();
                popupWindow.dismiss();
                txt_gradeSubjectName.setText(gradeName + name);
                backgroundAlpha(1f);

                PageIndex=1;
                is_last=0;
                proVector_mxtk.clear();
                GetProList();
            }
        });
        // The subject adapter is attached first, then subjects for the current gradeid are
        // requested. Their reply refills the list in handler case 1.
        setSubjectAdapter();
        initSubjectData();
        popupWindow.setOnDismissListener(new poponDismissListener());
        int[] location = new int[2];
        v.getLocationOnScreen(location);
        View parentView = findViewById(R.id.LinearLayout_head);
        popupWindow.showAsDropDown(parentView, 0, 0);
        // Applies any pending layout changes to the popup that was just shown.
        popupWindow.update();


    }

    /**
     * 添加pop窗口关闭事件
     */
    class poponDismissListener implements PopupWindow.OnDismissListener {

        /**
         * Each popup closes back to full opacity, and with it the down arrow, whether it was
         * closed by a tap outside, the back key or dismiss().
         */
        @Override
        public void onDismiss() {
            //在dismiss中恢复透明度
            backgroundAlpha(1f);
        }

    }

    //设置屏幕透明度
    public void backgroundAlpha(float bgAlpha) {
        // Changes the alpha of the whole activity window. 0.6f dims it behind a popup and 1f
        // restores it. Only exactly 1 resets the grade arrow to point down, so dimming leaves the
        // up arrow set by the caller.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);

        if (bgAlpha == 1) {
            ImageView_grade_subject.setImageResource(R.drawable.head_xiala);
        }
    }

    /**
     * Sends each click to its branch by view id. Sort and price branches reset paging and fetch
     * again. Grade branches only update the popup, and the back view finishes the activity.
     */
    @Override
    public void onClick(View v) {
        // Each of the three sort items resets the price filter to all (3) and the sort order to
        // none (3). It then sets multipleCondition to 1, 2 or 3, so the request carries only
        // multipleCondition.
        if (v.getId() == R.id.txt_zongHeItem) {//综合选择
            this.popupWindow.dismiss();
            txt_zongHeOption.setText("综合");
            backgroundAlpha(1f);
            txt_zongHeOption.setTextColor(Color.parseColor("#39AC6A"));
            txt_freeOption.setTextColor(Color.parseColor("#595757"));
            txt_payOption.setTextColor(Color.parseColor("#595757"));
            //设置箭头图标

            imgView_zongHeSel.setImageResource(R.drawable.ss_sel_ico);
            imgView_mnkc.setImageResource(R.drawable.ss_unsel_ico);
            priceCondition = 3;
            sortCondition = 3;
            multipleCondition = 1;

            PageIndex=1;
            is_last=0;
            proVector_mxtk.clear();

            GetProList();
        } else if (v.getId() == R.id.txt_xinJuanItem) {//最新
            this.popupWindow.dismiss();
            txt_zongHeOption.setText("最新");
            backgroundAlpha(1f);
            txt_zongHeOption.setTextColor(Color.parseColor("#39AC6A"));
            txt_freeOption.setTextColor(Color.parseColor("#595757"));
            txt_payOption.setTextColor(Color.parseColor("#595757"));
            //设置箭头图标

            imgView_zongHeSel.setImageResource(R.drawable.ss_sel_ico);
            imgView_mnkc.setImageResource(R.drawable.ss_unsel_ico);

            priceCondition = 3;
            sortCondition = 3;
            multipleCondition = 2;

            PageIndex=1;
            is_last=0;
            proVector_mxtk.clear();

            GetProList();
        } else if (v.getId() == R.id.txt_renQiItem) {//人气
            this.popupWindow.dismiss();
            txt_zongHeOption.setText("人气");
            backgroundAlpha(1f);
            txt_zongHeOption.setTextColor(Color.parseColor("#39AC6A"));
            txt_freeOption.setTextColor(Color.parseColor("#595757"));
            txt_payOption.setTextColor(Color.parseColor("#595757"));
            //设置箭头图标
            imgView_zongHeSel.setImageResource(R.drawable.ss_sel_ico);
            imgView_mnkc.setImageResource(R.drawable.ss_unsel_ico);

            priceCondition = 3;
            sortCondition = 3;
            multipleCondition = 3;

            PageIndex=1;
            is_last=0;
            proVector_mxtk.clear();

            GetProList();
        } else if (v.getId() == R.id.txt_freeOption) {//免费
            txt_freeOption.setTextColor(Color.parseColor("#39AC6A"));
            txt_zongHeOption.setTextColor(Color.parseColor("#595757"));
            txt_payOption.setTextColor(Color.parseColor("#595757"));
            //设置箭头图标
            imgView_zongHeSel.setImageResource(R.drawable.ss_unsel_ico);
            imgView_mnkc.setImageResource(R.drawable.ss_unsel_ico);

            priceCondition = 1;
            sortCondition = 3;
            multipleCondition = 1;

            PageIndex=1;
            is_last=0;
            proVector_mxtk.clear();

            GetProList();
        } else if (v.getId() == R.id.txt_payOption) {//收费
            txt_payOption.setTextColor(Color.parseColor("#39AC6A"));
            txt_zongHeOption.setTextColor(Color.parseColor("#595757"));
            txt_freeOption.setTextColor(Color.parseColor("#595757"));
            //设置箭头图标
            imgView_zongHeSel.setImageResource(R.drawable.ss_unsel_ico);
            imgView_mnkc.setImageResource(R.drawable.ss_sel_ico);

            priceCondition = 2;
            if (sortCondition == 3) {
                sortCondition = 1;
            } else if (sortCondition == 1) {
                sortCondition = 2;
            } else if (sortCondition == 2) {
                sortCondition = 1;
            }
            multipleCondition = 1;

            PageIndex=1;
            is_last=0;
            proVector_mxtk.clear();

            GetProList();
        }
        else if (v.getId() == R.id.choice_grade_item0) {//全部

            gradeid = 0;
            gradeName = "全部";
            initGradeBgcolor();
            initSubjectData();

        } else if (v.getId() == R.id.choice_grade_item1) {//一年级

            gradeid = 1;
            gradeName = "一年级";
            initGradeBgcolor();
            initSubjectData();

        } else if (v.getId() == R.id.choice_grade_item2) {//二年级
            gradeid = 2;
            gradeName = "二年级";
            initGradeBgcolor();
            initSubjectData();
        } else if (v.getId() == R.id.choice_grade_item3) {//三年级
            gradeid = 3;
            gradeName = "三年级";
            initGradeBgcolor();
            initSubjectData();
        } else if (v.getId() == R.id.choice_grade_item4) {//四年级
            gradeid = 4;
            gradeName = "四年级";
            initGradeBgcolor();
            initSubjectData();
        } else if (v.getId() == R.id.choice_grade_item5) {//五年级
            gradeid = 5;
            gradeName = "五年级";
            initGradeBgcolor();
            initSubjectData();
        } else if (v.getId() == R.id.choice_grade_item6) {//六年级
            gradeid = 6;
            gradeName = "六年级";
            initGradeBgcolor();
            initSubjectData();
        } else if (v.getId() == R.id.choice_grade_item7) {//七年级
            gradeid = 7;
            gradeName = "七年级";
            initGradeBgcolor();
            initSubjectData();
        } else if (v.getId() == R.id.choice_grade_item8) {//八年级
            gradeid = 8;
            gradeName = "八年级";
            initGradeBgcolor();
            initSubjectData();
        } else if (v.getId() == R.id.choice_grade_item9) {//九年级
            gradeid = 9;
            gradeName = "九年级";
            initGradeBgcolor();
            initSubjectData();
        } else if (v.getId() == R.id.choice_grade_item10) {//十年级
            gradeid = 10;
            gradeName = "十年级";
            initGradeBgcolor();
            initSubjectData();
        } else if (v.getId() == R.id.choice_grade_item11) {//十一年级
            gradeid = 11;
            gradeName = "十一年级";
            initGradeBgcolor();
            initSubjectData();
        } else if (v.getId() == R.id.choice_grade_item12) {//十二年级
            gradeid = 12;
            gradeName = "十二年级";
            initGradeBgcolor();
            initSubjectData();
        }
        else if (v.getId() == R.id.shishi_exam_msg_back) {//返回
            finish();
        }
    }

    /**
     * 初始化年级选中颜色，并保存选择的年级
     */
    public void initGradeBgcolor() {
        // First sets all thirteen cells to the unselected colours. It then saves gradeid and
        // gradeName and reads the id back to choose which cell to highlight.
        choice_grade_item0.setBackgroundColor(Color.parseColor("#EFEFEF"));
        choice_grade_item1.setBackgroundColor(Color.parseColor("#EFEFEF"));
        choice_grade_item2.setBackgroundColor(Color.parseColor("#EFEFEF"));
        choice_grade_item3.setBackgroundColor(Color.parseColor("#EFEFEF"));
        choice_grade_item4.setBackgroundColor(Color.parseColor("#EFEFEF"));

        choice_grade_item5.setBackgroundColor(Color.parseColor("#EFEFEF"));
        choice_grade_item6.setBackgroundColor(Color.parseColor("#EFEFEF"));
        choice_grade_item7.setBackgroundColor(Color.parseColor("#EFEFEF"));
        choice_grade_item8.setBackgroundColor(Color.parseColor("#EFEFEF"));
        choice_grade_item9.setBackgroundColor(Color.parseColor("#EFEFEF"));
        choice_grade_item10.setBackgroundColor(Color.parseColor("#EFEFEF"));
        choice_grade_item11.setBackgroundColor(Color.parseColor("#EFEFEF"));
        choice_grade_item12.setBackgroundColor(Color.parseColor("#EFEFEF"));

        txt_choice_grade_item0.setTextColor(Color.parseColor("#717171"));
        txt_choice_grade_item1.setTextColor(Color.parseColor("#717171"));
        txt_choice_grade_item2.setTextColor(Color.parseColor("#717171"));
        txt_choice_grade_item3.setTextColor(Color.parseColor("#717171"));
        txt_choice_grade_item4.setTextColor(Color.parseColor("#717171"));
        txt_choice_grade_item5.setTextColor(Color.parseColor("#717171"));
        txt_choice_grade_item6.setTextColor(Color.parseColor("#717171"));
        txt_choice_grade_item7.setTextColor(Color.parseColor("#717171"));
        txt_choice_grade_item8.setTextColor(Color.parseColor("#717171"));
        txt_choice_grade_item9.setTextColor(Color.parseColor("#717171"));
        txt_choice_grade_item10.setTextColor(Color.parseColor("#717171"));
        txt_choice_grade_item11.setTextColor(Color.parseColor("#717171"));
        txt_choice_grade_item12.setTextColor(Color.parseColor("#717171"));


        // commit() writes synchronously, and spGrade names the same "userGradeInfo" file, so the
        // read below already sees the new gradeid.
        SharedPreferences spf = getSharedPreferences("userGradeInfo", Context.MODE_PRIVATE);//每次选择年级后保存选择的年级信息到变量
        spf.edit().putString("userSelGradeId", gradeid + "").commit();
        spf.edit().putString("userSelGradeName", gradeName).commit();

        String userSelGradeId = spGrade.getString("userSelGradeId", "0");

        // Values 0 to 12 highlight the matching cell. Any other saved id leaves every cell
        // unselected.
        switch (Integer.parseInt(userSelGradeId)) {
            case 0:
                choice_grade_item0.setBackgroundColor(Color.parseColor("#FFFFFF"));
                txt_choice_grade_item0.setTextColor(Color.parseColor("#2BAF62"));
                break;
            case 1:
                choice_grade_item1.setBackgroundColor(Color.parseColor("#FFFFFF"));
                txt_choice_grade_item1.setTextColor(Color.parseColor("#2BAF62"));
                break;
            case 2:
                choice_grade_item2.setBackgroundColor(Color.parseColor("#FFFFFF"));
                txt_choice_grade_item2.setTextColor(Color.parseColor("#2BAF62"));
                break;
            case 3:
                choice_grade_item3.setBackgroundColor(Color.parseColor("#FFFFFF"));
                txt_choice_grade_item3.setTextColor(Color.parseColor("#2BAF62"));
                break;
            case 4:
                choice_grade_item4.setBackgroundColor(Color.parseColor("#FFFFFF"));
                txt_choice_grade_item4.setTextColor(Color.parseColor("#2BAF62"));
                break;
            case 5:
                choice_grade_item5.setBackgroundColor(Color.parseColor("#FFFFFF"));
                txt_choice_grade_item5.setTextColor(Color.parseColor("#2BAF62"));
                break;
            case 6:
                choice_grade_item6.setBackgroundColor(Color.parseColor("#FFFFFF"));
                txt_choice_grade_item6.setTextColor(Color.parseColor("#2BAF62"));
                break;
            case 7:
                choice_grade_item7.setBackgroundColor(Color.parseColor("#FFFFFF"));
                txt_choice_grade_item7.setTextColor(Color.parseColor("#2BAF62"));
                break;
            case 8:
                choice_grade_item8.setBackgroundColor(Color.parseColor("#FFFFFF"));
                txt_choice_grade_item8.setTextColor(Color.parseColor("#2BAF62"));
                break;
            case 9:
                choice_grade_item9.setBackgroundColor(Color.parseColor("#FFFFFF"));
                txt_choice_grade_item9.setTextColor(Color.parseColor("#2BAF62"));
                break;
            case 10:
                choice_grade_item10.setBackgroundColor(Color.parseColor("#FFFFFF"));
                txt_choice_grade_item10.setTextColor(Color.parseColor("#2BAF62"));
                break;
            case 11:
                choice_grade_item11.setBackgroundColor(Color.parseColor("#FFFFFF"));
                txt_choice_grade_item11.setTextColor(Color.parseColor("#2BAF62"));
                break;
            case 12:
                choice_grade_item12.setBackgroundColor(Color.parseColor("#FFFFFF"));
                txt_choice_grade_item12.setTextColor(Color.parseColor("#2BAF62"));
                break;
        }

    }

    /**
     * 初始化科目列表/根据年级切换科目内容
     */
    public void initSubjectDataOld() {
        subjectListBean.getSubjectList().clear();
        SubjectBean subjectBean0 = new SubjectBean();
        subjectBean0.setId(0);
        subjectBean0.setName("全部");
        subjectListBean.getSubjectList().add(subjectBean0);
        if (gradeid == 1 || gradeid == 2 || gradeid == 3 || gradeid == 4 || gradeid == 5 || gradeid == 6) {
            SubjectBean subjectBean = new SubjectBean();
            subjectBean.setId(1);
            subjectBean.setName("数学");
            subjectListBean.getSubjectList().add(subjectBean);

            SubjectBean subjectBean2 = new SubjectBean();
            subjectBean2.setId(2);
            subjectBean2.setName("语文");
            subjectListBean.getSubjectList().add(subjectBean2);
        } else if (gradeid == 7 || gradeid == 8 || gradeid == 9) {
            SubjectBean subjectBean = new SubjectBean();
            subjectBean.setId(1);
            subjectBean.setName("数学");
            subjectListBean.getSubjectList().add(subjectBean);

            SubjectBean subjectBean2 = new SubjectBean();
            subjectBean2.setId(2);
            subjectBean2.setName("语文");
            subjectListBean.getSubjectList().add(subjectBean2);

            SubjectBean subjectBean3 = new SubjectBean();
            subjectBean3.setId(3);
            subjectBean3.setName("外语");
            subjectListBean.getSubjectList().add(subjectBean3);

        } else if (gradeid == 10 || gradeid == 11 || gradeid == 12) {
            SubjectBean subjectBean = new SubjectBean();
            subjectBean.setId(1);
            subjectBean.setName("数学");
            subjectListBean.getSubjectList().add(subjectBean);

            SubjectBean subjectBean2 = new SubjectBean();
            subjectBean2.setId(2);
            subjectBean2.setName("语文");
            subjectListBean.getSubjectList().add(subjectBean2);

            SubjectBean subjectBean3 = new SubjectBean();
            subjectBean3.setId(3);
            subjectBean3.setName("外语");
            subjectListBean.getSubjectList().add(subjectBean3);

            SubjectBean subjectBean4 = new SubjectBean();
            subjectBean4.setId(4);
            subjectBean4.setName("物理");
            subjectListBean.getSubjectList().add(subjectBean4);

            SubjectBean subjectBean5 = new SubjectBean();
            subjectBean5.setId(5);
            subjectBean5.setName("化学");
            subjectListBean.getSubjectList().add(subjectBean5);
        }
        handlerNew.sendEmptyMessage(1);
    }

    /**
     * Empties the subject list at once, then loads subjects for the current gradeid and examType
     * from ConstUtil.URL_sxw on a worker thread. The reply goes to handlerNew as message 1.
     */
    public void initSubjectData() {
        subjectListBean.getSubjectList().clear();
        // Shows the loading dialog only when the activity is still alive and the dialog is not
        // already showing. Handler case 1 or the failure path closes it.
        if (!this.isFinishing() && dialog != null && (!dialog.isShowing())) {
            dialog.show();
        }
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("method", "GetSubjectByGreadId"));
        params.add(new BasicNameValuePair("gradeId", gradeid + ""));
        params.add(new BasicNameValuePair("knowledgetype",examType));
        new Thread() {
            public void run() {
                try {
                    JSONObject retResult = netHttpDataNet.GetWebservicesJsonData(
                            ConstUtil.URL_sxw, params);
                    JsonModel jsonModel = new JsonModel();
                    // "data" is parsed as a JSON array string and "result" as an integer string. A
                    // value that is not numeric throws, and the catch below handles it.
                    if (retResult.has("data")) {
                        jsonModel.list = new JSONArray(retResult.getString("data"));
                    }
                    if (retResult.has("result")) {
                        jsonModel.status = Integer.parseInt(retResult
                                .getString("result"));
                    }
                    Bundle b = new Bundle();
                    b.putSerializable("jm", jsonModel);
                    Message m = new Message();
                    m.setData(b);
                    m.what = 1;
                    handlerNew.sendMessage(m);

                } catch (Exception e) {
                    Log.e("", e.toString());

                    // On any failure the list gets only the "全部" entry, so the user can still
                    // choose all subjects. This work runs on the UI thread because it touches
                    // adapters and views.
                    runOnUiThread(new Runnable() {

                        public void run() {
                            adapter_mxtk.notifyDataSetChanged();
                            SubjectBean subjectBean0 = new SubjectBean();
                            subjectBean0.setId(0);
                            subjectBean0.setName("全部");
                            subjectListBean.getSubjectList().add(subjectBean0);
                            initSubjectList();
                            if (dialog.isShowing()) {
                                dialog.dismiss();
                            }
                        }
                    });

                }

            }
        }.start();
    }

    //初始化科目列表
    public void initSubjectList() {
        // Makes the subject list visible and refreshes it with the current subjectListBean
        // contents, then sets the adapter again.
        this.subjectListview.setVisibility(View.VISIBLE);
        subjectAdapter.notifyDataSetChanged();
        subjectListview.setAdapter(subjectAdapter);
    }

    /**
     * 设置科目滚动事件
     */
    private void setSubjectAdapter() {
        // During a fling or touch scroll the adapter is told it is scrolling. When the list stops,
        // each visible row that still has a tag is loaded through dataLoading at its absolute
        // position, first visible plus child index, and its tag is cleared so it loads only once.
        subjectListview.setAdapter(subjectAdapter);
        subjectListview.setOnScrollListener(new AbsListView.OnScrollListener() {
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                switch (scrollState) {
                    // 当不滚动时
                    case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                        subjectAdapter.setScorlling(false);
                        // When the last row is on screen, only the first visible position is
                        // recorded and the tagged-row loop is skipped.
                        if (view.getLastVisiblePosition() == (view.getCount() - 1)) {
                            subjectFirstVisible = subjectListview.getFirstVisiblePosition();
                        } else {

                            int count = view.getChildCount();
                            for (int i = 0; i < count; i++) {
                                // Every row view must be a LinearLayout, or this cast throws.
                                LinearLayout item = (LinearLayout) view
                                        .getChildAt(i);
                                if (item.getTag() != null) {
                                    subjectAdapter.dataLoading(item,
                                            view.getFirstVisiblePosition() + i);
                                    item.setTag(null);
                                }

                            }
                        }
                        break;
                    case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                        subjectAdapter.setScorlling(true);
                        break;
                    case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                        subjectAdapter.setScorlling(true);
                        break;
                    // Any other scroll state is treated as stopped and runs the same tagged-row
                    // loading without the last-row check.
                    default:
                        subjectAdapter.setScorlling(false);
                        int count = view.getChildCount();
                        for (int i = 0; i < count; i++) {
                            LinearLayout item = (LinearLayout) view.getChildAt(i);
                            if (item.getTag() != null) {
                                subjectAdapter.dataLoading(item,
                                        view.getFirstVisiblePosition() + i);
                                item.setTag(null);
                            }
                        }
                        break;
                }
            }

            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
    }

    /**
     * 竞赛表设置滚动事件
     *
     */
    private void set_mxtk_Adapter() {
        // Loads the next page when the exam list stops with its last row visible, unless a request
        // is still running. With 6 rows loaded, resting on position 5 (count - 1) asks for
        // PageIndex 2. Paging always uses GetProList, and its request carries the current
        // paperStatus.
        this.listView_mxtk.setAdapter(adapter_mxtk);
        this.listView_mxtk.setOnScrollListener(new AbsListView.OnScrollListener() {
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                switch (scrollState) {
                    // 当不滚动时
                    case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                        adapter_mxtk.setScorlling(false);
                        if (view.getLastVisiblePosition() == (view.getCount() - 1)) {
                            firstVisible_mxtk = listView_mxtk.getFirstVisiblePosition();
                            if (isRefreshing == false) {
                                GetProList();
                            }
                        }
                        break;
                    default:
                        break;
                }
            }

            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
    }

    /**
     * 查询已报名竞赛
     */
    public void GetProListForType() {


        // Builds the same request as GetProList but posts the reply as message 88, which always
        // uses the signed-up empty text. Only HaveSignClick calls it.
        isRefreshing = true;
        // The dialog is shown even when is_last is 1. Handler message 77 then cancels it.
        if (!(this.isFinishing())) dialog.show();

        // areaid defaults to "157" when it is not saved. The UID is read only for a logged-in
        // user, and otherwise spUID keeps its current value.
        spUser = getSharedPreferences("SXW", Context.MODE_PRIVATE);
        spareaid = spUser.getString("areaid", "157");
        isLogin = spUser.getBoolean("isLogin", false);
        if (isLogin) {
            spUID = spUser.getString("UID", "0");
        }
        if (is_last == 1) {
            isRefreshing = false;
            handlerNew.sendEmptyMessage(77);
        } else {
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("method", "GetShiShiTimeExamList"));//查竞赛列表
            params.add(new BasicNameValuePair("areaCode", spareaid));
            // Six rows per page. Together with PageIndex this picks the slice the server returns.
            params.add(new BasicNameValuePair("PageSize", "6"));
            params.add(new BasicNameValuePair("PageIndex", PageIndex + ""));
            params.add(new BasicNameValuePair("gradeId", gradeid + ""));
            params.add(new BasicNameValuePair("subjectId", subjectid + ""));
            params.add(new BasicNameValuePair("examstate",paperStatus + ""));
            params.add(new BasicNameValuePair("uid", spUID));
            // Only the parameters that match the active filter are added. See the priceCondition
            // field for the three cases.
            if (priceCondition == 1) {
                params.add(new BasicNameValuePair("priceCondition", priceCondition + ""));
            } else if (priceCondition == 2) {
                params.add(new BasicNameValuePair("priceCondition", priceCondition + ""));
                params.add(new BasicNameValuePair("sortCondition", sortCondition + ""));
            } else if (priceCondition == 3) {
                params.add(new BasicNameValuePair("multipleCondition", multipleCondition + ""));
            }

            System.out.println("------------priceCondition:"+priceCondition);
            System.out.println("------------sortCondition:"+sortCondition);
            System.out.println("------------multipleCondition:"+multipleCondition);
            new Thread() {
                public void run() {
                    try {
                        JSONObject retResult = netHttpDataNet
                                .GetWebservicesJsonData(
                                        ConstUtil.URL,
                                      params);
                        // isRefreshing is cleared on the worker thread as soon as the reply
                        // arrives, before the handler adds the rows.
                        isRefreshing = false;

                        JsonModel jsonModel = new JsonModel();
                        if (retResult.has("data")) {
                            jsonModel.list = new JSONArray(retResult
                                    .getString("data"));
                        }
                        if (retResult.has("result")) {
                            jsonModel.status = Integer.parseInt(retResult
                                    .getString("result"));
                        }
                        Bundle b = new Bundle();
                        b.putSerializable("jm", jsonModel);
                        Message m = new Message();
                        m.setData(b);
                        m.what = 88;
                        handlerNew.sendMessage(m);

                    } catch (Exception e) {
                        isRefreshing = false;
                        Log.e("", e.toString());
                        runOnUiThread(new Runnable() {
                            public void run() {
                                onExamListFailed();
                            }
                        });

                    }

                }
            }.start();
        }
    }
    /**
     * 查询竞赛
     */
    public void GetProList() {

        // Reads the area and user from the "SXW" preferences, then asks ConstUtil.URL for page
        // PageIndex of exams matching grade, subject, exam state and the active price or sort
        // filter. The reply reaches handlerNew as message 0. When is_last is already 1 it posts
        // message 77 instead and makes no request.
        isRefreshing = true;
        if (!(this.isFinishing())) dialog.show();

        spUser = getSharedPreferences("SXW", Context.MODE_PRIVATE);
        spareaid = spUser.getString("areaid", "157");
        isLogin = spUser.getBoolean("isLogin", false);
        if (isLogin) {
            spUID = spUser.getString("UID", "0");
        }
        if (is_last == 1) {
            isRefreshing = false;
            handlerNew.sendEmptyMessage(77);
        } else {
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("method", "GetShiShiTimeExamList"));//查竞赛列表
            params.add(new BasicNameValuePair("areaCode", spareaid));
            // PageSize is fixed at 6, so page 3 starts at the thirteenth exam.
            params.add(new BasicNameValuePair("PageSize", "6"));
            params.add(new BasicNameValuePair("PageIndex", PageIndex + ""));
            params.add(new BasicNameValuePair("gradeId", gradeid + ""));
            params.add(new BasicNameValuePair("subjectId", subjectid + ""));
            params.add(new BasicNameValuePair("examstate", paperStatus + ""));

            params.add(new BasicNameValuePair("uid", spUID));

            // priceCondition 2 is the only case that also sends sortCondition, because only the
            // paid option changes the order.
            if (priceCondition == 1) {
                params.add(new BasicNameValuePair("priceCondition", priceCondition + ""));
            } else if (priceCondition == 2) {
                params.add(new BasicNameValuePair("priceCondition", priceCondition + ""));
                params.add(new BasicNameValuePair("sortCondition", sortCondition + ""));
            } else if (priceCondition == 3) {
                params.add(new BasicNameValuePair("multipleCondition", multipleCondition + ""));
            }

            System.out.println("------------priceCondition:"+priceCondition);
            System.out.println("------------sortCondition:"+sortCondition);
            System.out.println("------------multipleCondition:"+multipleCondition);
            new Thread() {
                public void run() {
                    try {
                        JSONObject retResult = netHttpDataNet
                                .GetWebservicesJsonData(
                                        ConstUtil.URL,
                                      params);
                        // Cleared before the handler runs, so the scroll listener may start the
                        // next request while this page is still being added.
                        isRefreshing = false;

                        JsonModel jsonModel = new JsonModel();
                        if (retResult.has("data")) {
                            jsonModel.list = new JSONArray(retResult
                                    .getString("data"));
                        }
                        if (retResult.has("result")) {
                            jsonModel.status = Integer.parseInt(retResult
                                    .getString("result"));
                        }
                        Bundle b = new Bundle();
                        b.putSerializable("jm", jsonModel);
                        Message m = new Message();
                        m.setData(b);
                        m.what = 0;
                        handlerNew.sendMessage(m);

                    } catch (Exception e) {
                        isRefreshing = false;
                        Log.e("", e.toString());
                        runOnUiThread(new Runnable() {
                            public void run() {
                                onExamListFailed();
                            }
                        });

                    }

                }
            }.start();
        }
    }

    /**
     * Closes the loading dialog. The empty view is shown only when nothing has loaded yet, with
     * text chosen by paperStatus as in handler case 0. Rows already shown are left in place.
     */
    private void onExamListFailed() {
        if (dialog.isShowing()) {
            dialog.cancel();
        }
        if (proVector_mxtk.size() == 0) {
            LinearLayout_bg.setVisibility(View.VISIBLE);
            tv_nodata.setText(paperStatus.equals("2") ? "空空如也，快去报名吧！" : "小编们，正在疯狂补充中，常来看伦家哦~");
            LinearLayout_listview.setVisibility(View.GONE);
        }
    }

    /**
     * Each of these five methods opens BasicsActivity with a "pageindex" extra given as a string,
     * from "0" to "4".
     */
    public void goPageHome(View v) {
        Intent it = new Intent(this, BasicsActivity.class);
        it.putExtra("pageindex", "0");
        startActivity(it);
    }

    public void goPageShiShi(View v) {
        Intent it = new Intent(this, BasicsActivity.class);
        it.putExtra("pageindex", "1");
        startActivity(it);
    }

    public void goPageXueXue(View v) {
        Intent it = new Intent(this, BasicsActivity.class);
        it.putExtra("pageindex", "2");
        startActivity(it);
    }

    public void goPageWenWen(View v) {
        Intent it = new Intent(this, BasicsActivity.class);
        it.putExtra("pageindex", "3");
        startActivity(it);
    }

    public void goPageWoDe(View v) {
        Intent it = new Intent(this, BasicsActivity.class);
        it.putExtra("pageindex", "4");
        startActivity(it);
    }

    /**
     * Sets the fade-in and fade-out animations for the transition that is running while this
     * activity pauses.
     */
    @Override
    protected void onPause() {
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        super.onPause();
    }


    /**
     * The three tab methods highlight their own tab and set paperStatus to "1", "2" or "3". Each
     * then resets paging and empties the vector before fetching.
     */
    public void SignClick(View v) {//可报名
        kebao_1.setBackgroundColor(Color.parseColor("#39ac6a"));
        yibao_1.setBackgroundColor(Color.parseColor("#afb0b0"));
        lishi_1.setBackgroundColor(Color.parseColor("#afb0b0"));
        paperStatus="1";
        PageIndex=1;
        is_last=0;
        proVector_mxtk.clear();
        GetProList();
    }

    public void HaveSignClick(View v) {//已报名
        kebao_1.setBackgroundColor(Color.parseColor("#afb0b0"));
        yibao_1.setBackgroundColor(Color.parseColor("#39ac6a"));
        lishi_1.setBackgroundColor(Color.parseColor("#afb0b0"));
        paperStatus="2";
        PageIndex=1;
        is_last=0;
        proVector_mxtk.clear();
        // Only the signed-up tab uses GetProListForType, so its empty page shows the sign-up text.
        // Later pages still come from GetProList through the scroll listener.
        GetProListForType();//只要已报名
    }

    public void HistoryExamClick(View v) {//历史考试
        kebao_1.setBackgroundColor(Color.parseColor("#afb0b0"));
        yibao_1.setBackgroundColor(Color.parseColor("#afb0b0"));
        lishi_1.setBackgroundColor(Color.parseColor("#39ac6a"));
        paperStatus="3";
        PageIndex=1;
        is_last=0;
        proVector_mxtk.clear();
        // The handler marks every row loaded in this tab as unclickable.
        GetProList();//只要历史
    }

    /**
     * Opens the search screen without passing the current filters.
     */
    public void searchClick(View v) {
        Intent it = new Intent(this, sxw_searchActivity.class);
        startActivity(it);
    }


    /**
     * When a KEYCODE_HOME event arrives, the task moves to the background and the event is
     * consumed. Every other key gets the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_HOME) {
            moveTaskToBack(true);
        } else {
            return super.onKeyDown(keyCode, event);
        }
        return true;
    }

}
