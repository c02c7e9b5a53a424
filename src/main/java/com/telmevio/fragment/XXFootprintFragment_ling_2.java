/*
 * Shows the logged-in user's footprint list of products in a paged ListView, with a check mark per
 * row, a select-all box and a batch delete. Network calls run on plain threads and hand their
 * results back to the handler by message code: 1 appends a page, 2 reloads from the first page, 99
 * answers a next-page reply whose result is not 1, and 100 checks a delete reply. Selection lives
 * in the adapter's map from row position to a checked flag. The handler extends that map with
 * false for each new row and clears it on reload, and the delete button reads it to collect
 * product IDs.
 */
package com.telmevio.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.Toast;

import com.telmevio.R;
import com.telmevio.adapter.VideoFootprintAdapter_ling_2;
import com.telmevio.bean.ProductBean;
import com.telmevio.common.ConstUtil;
import com.telmevio.common.HttpDataNet;
import com.telmevio.common.MyToast;
import com.telmevio.ecdemo.common.utils.ToastUtil;
import com.telmevio.ui.LingBuy_VideoPro_2Activity;
import com.telmevio.widgets.CustomDialog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class XXFootprintFragment_ling_2 extends Fragment
{
    /**
     * Set only in the logged-in branch of onCreateView; its UID field supplies the uid of every
     * request, so the load and delete methods must not run before it is assigned.
     */
    private LingBuy_VideoPro_2Activity activity;

    private List<ProductBean> list;
    private Context context;
    public ListView footlist;
    public CheckBox checkBox;
    private VideoFootprintAdapter_ling_2 adapter;
    private Button btnDelete;

    private SharedPreferences spUser;

    /**
     * One instance serves the worker threads of all three requests, which may run at the same
     * time.
     */
    protected HttpDataNet netHttpDataNet = new HttpDataNet();

    /**
     * Read once per onCreateView, so a login made while this view exists takes effect only when
     * the view is created again.
     */
    private Boolean isLogin = false;

    private boolean isselect;
    private Map<Integer, Boolean> map;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.xx_footprint_fragment, null);

        context = getActivity();
        spUser = context.getSharedPreferences("SXW", Context.MODE_PRIVATE);
        // The flag comes from the private preferences file named SXW; a missing key counts as not
        // logged in.
        isLogin = spUser.getBoolean("isLogin", false);

        checkBox = (CheckBox) view.findViewById(R.id.xx_footprint_checkBox1);
        btnDelete = (Button) view.findViewById(R.id.xx_footprint_delete_button);
        // When this is false, the else branch only hides the controls and shows a toast, so list,
        // adapter and footlist stay null and no request is started.
        if (isLogin)
        {
            checkBox.setVisibility(View.VISIBLE);
            btnDelete.setVisibility(View.VISIBLE);

            footlist = (ListView) view.findViewById(R.id.xx_footprint_listView);

            footlist.setFocusable(false);

            activity = (LingBuy_VideoPro_2Activity) getActivity();

            list = new ArrayList<ProductBean>();
            // The adapter gets the same list object and this fragment; the handler later adds to
            // and clears that list and then notifies the adapter.
            adapter = new VideoFootprintAdapter_ling_2(getActivity(), list, this);

            footlist.setAdapter(adapter);
            // initListener needs btnDelete and adapter, and loadMessage reads activity.UID, so
            // both calls must come after those assignments.
            initListener();
            loadMessage();

            footlist.setOnScrollListener(new AbsListView.OnScrollListener()
            {

                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState)
                {
                    switch (scrollState) {
                        // 当不滚动的时候
                        case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                            // 判断滚动到底部
                            if (view.getLastVisiblePosition() == (view.getCount() - 1) && !isLoadingMore) {
                                firstVisible_mxtk = footlist.getFirstVisiblePosition();
                                loadMessage1();

                            }
                            break;
                        // 当用户手指在屏幕上触碰滑动时
                        case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                            break;
                        // 当用户手指离开屏幕后惯性滑动时
                        case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                            break;
                    }

                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
                {
                }
            });
            checkBox.setOnClickListener(new View.OnClickListener()
            {

                @Override
                public void onClick(View v)
                {
                    // Keys 0 to size minus 1 are row positions, so this sets every row loaded so
                    // far to the box's new state.
                    if (checkBox.isChecked())
                    {
                        for (int i = 0; i < adapter.map.size(); i++)
                        {
                            adapter.map.put(i, true);
                            adapter.notifyDataSetChanged();
                        }

                    }
                    else
                    {
                        for (int i = 0; i < adapter.map.size(); i++)
                        {
                            adapter.map.put(i, false);
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
            });

        }
        else
        {
            checkBox.setVisibility(View.GONE);
            btnDelete.setVisibility(View.GONE);
            ToastUtil.showMessage(R.string.str_pleaselogin);
        }
        return view;
    }

    /**
     * A no-argument Handler binds to the looper of the thread that builds the fragment, so
     * handleMessage runs there and may touch the views and the list.
     */
    private Handler handler = new Handler()
    {
        public void handleMessage(Message msg)
        {
            switch (msg.what) {
                case 1:
                    // msg.obj holds the rows of one page; they are appended to the list the
                    // adapter holds.
                    list.addAll((List<ProductBean>) msg.obj);
                    adapter.notifyDataSetChanged();
                    // New rows get unchecked entries; e.g. the map has 10 entries and a page of 10
                    // arrives, so keys 10 to 19 become false and the select-all box is unchecked.
                    // An empty page skips the loop and leaves the box as it was.
                    for (int j = adapter.map.size(); j < list.size(); j++)
                    {
                        adapter.map.put(j, false);
                        checkBox.setChecked(false);
                    }
                    break;
                case 2:// 删除完成再进行刷新；
                    // The reload runs on a worker thread and its rows come back later as message
                    // 1, after this case has cleared the map, so the rebuilt entries start again
                    // at key 0.
                    list.clear();
                    loadMessage();
                    adapter.map.clear();
                    adapter.notifyDataSetChanged();
                    int size = list.size();
                    break;
                case 99:
                    MyToast.makeText(getActivity(), "据说，百宝箱里还有不少的干货哟，快去看看吧！", Toast.LENGTH_SHORT).show();
                    break;
                case 100:
                    try
                    {
                        // A null obj becomes the text "null". JSONObject cannot parse that, and
                        // the catch below shows the failure toast.
                        String jsonData = msg.obj + "";
                        JSONObject jsonObject = new JSONObject(jsonData);
                        // A missing result key throws here, and the catch shows the same failure
                        // toast as a non-1 result.
                        int result = jsonObject.getInt("result");
                        if (1 == result)
                        {
                            // The refresh is queued as message 2 rather than run inline, so it
                            // happens after this message has finished.
                            Message message = handler.obtainMessage();
                            message.what = 2;
                            handler.sendMessage(message);
                        }
                        else
                        {
                            MyToast.makeText(getActivity(), "删除失败", Toast.LENGTH_SHORT).show();
                        }

                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                        MyToast.makeText(getActivity(), "删除失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        }

        ;
    };
    /**
     * Next page number to ask for; it starts at 2 because loadMessage fetches the first page
     * without a pageIndex and sets it back to 2 on success.
     */
    private int PageIndex = 2;
    private int firstVisible_mxtk = 0;
    private int is_last = 0;
    /**
     * Volatile because a worker thread clears it in a finally block while the scroll listener
     * reads it on the main thread.
     */
    private volatile boolean isLoadingMore = false;

    /**
     * Requests up to 10 footprints with no pageIndex; on result 1 it parses the rows, resets
     * PageIndex and posts message 1. Any other result or any exception posts nothing, so the list
     * keeps its current rows.
     */
    private void loadMessage()
    {
        final List<NameValuePair> pairs = new ArrayList<NameValuePair>();
        pairs.add(new BasicNameValuePair("method", "GetUserZuJi"));
        pairs.add(new BasicNameValuePair("uid", activity.UID));
        pairs.add(new BasicNameValuePair("num", "10"));

        new Thread()
        {
            public void run()
            {
                JSONObject retResult;
                try
                {
                    retResult = netHttpDataNet.GetWebservicesJsonData(ConstUtil.URL_xx, pairs);
                    // The JSONObject is turned into text and parsed again; a null reply becomes
                    // "null", which fails to parse and lands in the catch.
                    String jsonData = retResult + "";
                    JSONObject jsonObject = new JSONObject(jsonData);

                    int result = jsonObject.getInt("result");
                    if (1 == result)
                    {
                        PageIndex = 2;
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        final List<ProductBean> pageList = new ArrayList<ProductBean>();
                        // Each field is read with getInt or getString, so one row missing a key
                        // throws and drops the whole page, since pageList is only sent after the
                        // loop.
                        for (int i = 0; i < jsonArray.length(); i++)
                        {
                            JSONObject temp = jsonArray.getJSONObject(i);

                            ProductBean product = new ProductBean();
                            product.setPro_ID(temp.getInt("pro_ID"));
                            product.setPro_ShopPrice(temp.getInt("pro_ShopPrice"));
                            product.setPro_MarketPrice(temp.getInt("pro_MarketPrice"));
                            product.setPro_SaleNum(temp.getInt("pro_SaleNum"));
                            product.setPro_Thumbnail(temp.getString("pro_Thumbnail"));
                            product.setPro_Name(temp.getString("pro_Name"));
                            product.setRibate(temp.getString("Ribate") + "折");

                            pageList.add(product);
                        }

                        Message message = handler.obtainMessage();
                        message.what = 1;
                        message.obj = pageList;
                        handler.sendMessage(message);
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        }.start();

    }

    /**
     * Same request as loadMessage plus pageIndex. E.g. PageIndex 2 asks for page 2, a result of 1
     * moves it to 3, and the next scroll to the bottom asks for page 3. Any other result posts
     * message 99; an exception posts nothing.
     */
    private void loadMessage1()
    {
        final List<NameValuePair> pairs = new ArrayList<NameValuePair>();
        pairs.add(new BasicNameValuePair("method", "GetUserZuJi"));
        pairs.add(new BasicNameValuePair("uid", activity.UID));
        pairs.add(new BasicNameValuePair("num", "10"));
        pairs.add(new BasicNameValuePair("pageIndex", PageIndex + ""));
        // Set on the main thread before the thread starts, so a second idle event at the bottom is
        // blocked even before the request begins.
        isLoadingMore = true;

        new Thread()
        {
            public void run()
            {
                JSONObject retResult;
                try
                {
                    retResult = netHttpDataNet.GetWebservicesJsonData(ConstUtil.URL_xx, pairs);
                    String jsonData = retResult + "";
                    JSONObject jsonObject = new JSONObject(jsonData);

                    int result = jsonObject.getInt("result");
                    if (1 == result)
                    {
                        // Advances only after a result of 1, so a failed or empty reply leaves the
                        // same page to be asked for again on the next scroll.
                        PageIndex = PageIndex + 1;
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        final List<ProductBean> pageList = new ArrayList<ProductBean>();
                        for (int i = 0; i < jsonArray.length(); i++)
                        {
                            JSONObject temp = jsonArray.getJSONObject(i);

                            ProductBean product = new ProductBean();
                            product.setPro_ID(temp.getInt("pro_ID"));
                            product.setPro_ShopPrice(temp.getInt("pro_ShopPrice"));
                            product.setPro_MarketPrice(temp.getInt("pro_MarketPrice"));
                            product.setPro_SaleNum(temp.getInt("pro_SaleNum"));
                            product.setPro_Thumbnail(temp.getString("pro_Thumbnail"));
                            product.setPro_Name(temp.getString("pro_Name"));
                            product.setRibate(temp.getString("Ribate") + "折");

                            pageList.add(product);
                        }

                        Message message = handler.obtainMessage();
                        message.what = 1;
                        message.obj = pageList;
                        handler.sendMessage(message);
                    }
                    else
                    {
                        handler.sendEmptyMessage(99);

                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
                finally
                {
                    // The finally block clears the flag after success, a non-1 result and an
                    // exception alike, so one failed request does not block later scrolls.
                    isLoadingMore = false;
                }
            }
        }.start();

    }

    /**
     * Only wires the delete button; it reads adapter.map, so it must run after the adapter exists.
     */
    private void initListener()
    {
        btnDelete.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // flag stays true only when no entry is true; e.g. {0: false, 1: true} gives false
                // and opens the dialog, while an empty map leaves it true and the click does
                // nothing.
                Boolean flag = true;
                for (Integer keys : adapter.map.keySet())
                {
                    if (adapter.map.get(keys))
                    {
                        flag = false;
                    }
                }
                final Boolean result = flag;
                if (result == false)
                {
                    String str = "确定要删除所选试题吗？";
                    new CustomDialog.Builder(getActivity()).setMessage(str).setHint("删除之后不可恢复").setPositiveButton("确认", new DialogInterface.OnClickListener()
                    {
                        @Override
                        public void onClick(DialogInterface dialog, int which)
                        {
                            // The delete request is sent only from the confirm button; the
                            // negative button just closes the dialog.
                            deleteFootMessage();
                            dialog.dismiss();
                        }
                    }).setNegativeButton("取消", new DialogInterface.OnClickListener()
                    {
                        @Override
                        public void onClick(DialogInterface dialog, int which)
                        {
                            dialog.dismiss();
                        }
                    }).create().show();
                }
            }
        });
    }

    // 封装了一部分，把真正调用的放在public void initListener()的内部，去点击
    private void deleteFootMessage()
    {
        // Builds the Proid value from the checked rows of adapter.map and sends it from a worker
        // thread; the reply is checked later in handler case 100.
        StringBuffer sb = new StringBuffer();
        Set<Integer> keys = adapter.map.keySet();
        Iterator<Integer> it = keys.iterator();
        while (it.hasNext())
        {
            Integer key = it.next();
            if (adapter.map.get(key))
            {
                // The map key is a row position, used here as an index into list to fetch that
                // row's product ID.
                sb.append(list.get(key).getPro_ID() + ",");
            }
        }
        // The closing -1 means the text never ends with a comma; e.g. rows 0 and 2 checked with
        // IDs 15 and 42 give "15,42,-1", in the order the map returns its keys.
        sb.append(-1);

        final List<NameValuePair> pairs = new ArrayList<NameValuePair>();
        pairs.add(new BasicNameValuePair("method", "DeleteUserZuJi"));
        pairs.add(new BasicNameValuePair("uid", activity.UID));
        pairs.add(new BasicNameValuePair("Proid", sb + ""));
        new Thread()
        {
            public void run()
            {
                try
                {
                    // The reply goes to message 100 as text and is parsed on the main thread; if
                    // this call throws, no message is sent and the user sees no toast.
                    JSONObject retResult = netHttpDataNet.GetWebservicesJsonData(ConstUtil.URL_xx, pairs);
                    String jsonData = retResult + "";
                    Message msg = Message.obtain();
                    msg.what = 100;
                    msg.obj = jsonData;
                    handler.sendMessage(msg);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }

            }
        }.start();

    }

}
