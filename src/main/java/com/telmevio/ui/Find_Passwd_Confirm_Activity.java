/*
 * Lets a user who is recovering a password type and confirm a new one, sends it to the server, and
 * logs the session out once the change succeeds. onCreate reads the phone number from the
 * launching Intent and binds the back and reset buttons. The reset button checks both fields, then
 * on a background thread posts an UpdateUserPwd request whose password is the uppercase hex MD5 of
 * the input. The thread hands the reply text to the main-thread handler as message 99. On result
 * "1" the handler calls logout, which clears two preference stores and the static Url session
 * fields before asking UserApi and SDKCoreHelper to log out, and then opens the login screen.
 */
package com.telmevio.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telmevio.R;
import com.telmevio.common.ConstUtil;
import com.telmevio.common.HttpDataNet;
import com.telmevio.common.MyToast;
import com.telmevio.ecdemo.ui.SDKCoreHelper;
import com.tox.Url;
import com.tox.UserApi;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * 找回密码（填写新密码）
 */
public class Find_Passwd_Confirm_Activity extends Activity implements
        android.view.View.OnClickListener {
    private Context context;
    private LinearLayout back;
    private EditText passwd;
    private EditText againpasswd;
    private TextView ss_title_text;
    private Button reset;
    /**
     * Taken from the "phone" extra and sent as the userid, so it is null if the caller passed no
     * such extra.
     */
    private String phone;

    /**
     * The "userInfo" store opened in onCreate; clearUserInfo blanks the saved username, password
     * and session id in it.
     */
    private SharedPreferences sp;
    protected HttpDataNet netHttpDataNet = new HttpDataNet();

    /**
     * Runs on the main thread, so it can show toasts and start activities that the network thread
     * cannot.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 99:
                    try {
                        // Concatenating with "" turns a null reply into "null", which JSONObject
                        // rejects, so a missing reply ends in the catch and shows the failure
                        // toast.
                        String retResult = msg.obj + "";
                        JSONObject jsonObject = new JSONObject(retResult);
                        // Only "1" and "-1" get feedback; any other result code leaves the screen
                        // unchanged with no message.
                        if ("1".equals(jsonObject.getString("result"))) {
                            MyToast.makeText(context, "修改成功", 0).show();
                            // Logout runs before the login screen starts, so that screen sees the
                            // cleared login state.
                            logout();
                            Intent intent = new Intent(context, sxw_loginActivity.class);
                            startActivity(intent);
                            finish();
                        } else if ("-1".equals(jsonObject.getString("result"))) {
                            MyToast.makeText(context, "修改失败", 0).show();
                        }

                    } catch (Exception e) {
                        MyToast.makeText(context, "修改失败", 0).show();
                    }
                    break;

                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_passwd_confirm);

        context = this;
        Intent intent = this.getIntent();
        sp = getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        phone = intent.getStringExtra("phone");
        initView();
        initListener();
    }

    private void initListener() {
        back.setOnClickListener(this);
        reset.setOnClickListener(this);
    }

    private void initView() {
        back = (LinearLayout) findViewById(R.id.shishi_exam_msg_back);
        passwd = (EditText) findViewById(R.id.find_passwd_confirm_username);
        againpasswd = (EditText) findViewById(R.id.find_passwd_confirm_sms);
        reset = (Button) findViewById(R.id.find_passwd_confirm_button);
        ss_title_text = (TextView) findViewById(R.id.ss_title_text);
        ss_title_text.setText("修改密码");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.shishi_exam_msg_back:
                // Back reopens the previous step with flag 1 instead of simply finishing this
                // screen.
                Intent intent = new Intent(this, Find_Passwd_Activity.class);
                intent.putExtra("flag", 1);
                this.startActivity(intent);
                this.finish();
                break;

            case R.id.find_passwd_confirm_button:
                loadPasswd();
                break;
        }
    }

    private void loadPasswd() {
        String password = passwd.getText().toString();
        String againpassword = againpasswd.getText().toString();
        // Checks run in order: empty field, length under six, then mismatch. Only the first
        // field's length is tested, but the equality test makes the second field match it. For
        // example "abc123" and "abc124" pass the length check and fail the match.
        if ("".equals(password) || "".equals(againpassword)) {
            MyToast.makeText(context, "密码不能为空", 0).show();
        } else {
            if (password.length() < 6) {
                MyToast.makeText(context, "密码不能小于六位", 0).show();
            } else {
                if (password.equals(againpassword)) {
                    final List<NameValuePair> pairs = new ArrayList<NameValuePair>();
                    pairs.add(new BasicNameValuePair("method", "UpdateUserPwd"));
                    pairs.add(new BasicNameValuePair("userid", phone));
                    // The server receives the 32-character hex digest, not the typed text.
                    pairs.add(new BasicNameValuePair("password", mmd5(password)));
                    // The request runs off the main thread; a thrown exception is only printed, so
                    // a network failure shows no toast.
                    new Thread() {
                        @Override
                        public void run() {
                            try {
                                JSONObject retResult = netHttpDataNet
                                        .GetWebservicesJsonData(ConstUtil.URL_login, pairs);
                                String retResult2 = retResult + "";
                                Message msg = Message.obtain();
                                msg.what = 99;
                                msg.obj = retResult2;
                                handler.sendMessage(msg);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }.start();
                } else {
                    MyToast.makeText(context, "两次密码不一致", 0).show();
                }
            }
        }
    }

    private static final char[] HEX_DIGITS = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
            'A', 'B', 'C', 'D', 'E', 'F'};

    /**
     * Each byte becomes two hex digits, high nibble first. Masking with 0xf0 before the unsigned
     * shift stops sign extension, so byte -1 (0xFF) gives "FF" and 0x0A gives "0A". The output is
     * twice the input length.
     */
    public static String toHexString(byte[] b) {
        StringBuilder sb = new StringBuilder(b.length * 2);
        for (int i = 0; i < b.length; i++) {
            sb.append(HEX_DIGITS[(b[i] & 0xf0) >>> 4]);
            sb.append(HEX_DIGITS[b[i] & 0x0f]);
        }
        return sb.toString();
    }

    /**
     * Digests the string's bytes in the platform default charset; if MD5 is unavailable it returns
     * "", which would then be sent as the password.
     */
    public String mmd5(String str) {
        MessageDigest messageDigest = null;
        String encodeStr = "";
        try {
            messageDigest = MessageDigest.getInstance("MD5");

            messageDigest.update(str.getBytes());
            byte[] b = messageDigest.digest();
            encodeStr = toHexString(b);

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return encodeStr;
    }

    /**
     * 手机号格式验证
     */
    public static boolean CheckNumber(String mobiles) {
        boolean flag = false;
        if (mobiles != null) {
            // Must match the whole string: 11 digits, starting with 1, with a second digit of 3,
            // 4, 5, 7 or 8. "13812345678" passes, "12812345678" fails, and null returns false.
            Pattern p = Pattern.compile("[1][34578]\\d{9}");

            Matcher m = p.matcher(mobiles);
            flag = m.matches();
        }
        return flag;
    }

    @Override
    protected void onPause() {
        // Requests a fade transition each time the activity pauses.
        super.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        super.onPause();
    }

    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;

    public void logout() {
        preferences = getSharedPreferences("SXW", Context.MODE_PRIVATE);
        editor = preferences.edit();
        // The isLogin false commit is then wiped by clear(), after which guideCount is written
        // back as the only key left in "SXW".
        editor.putBoolean("isLogin", false);
        editor.commit();
        editor.clear().commit();// 清空存储的SharedPreferences
        editor.putInt("guideCount", 1).commit();
        clearUserInfo();
        // The server logout reply is handled by logoutHandler, which finishes the activity again,
        // after the success path has already called finish.
        UserApi api = new UserApi();
        api.setHandler(logoutHandler);
        api.logout();
        SDKCoreHelper.logout(false);
    }

    private void clearUserInfo() {
        SharedPreferences.Editor sp_editor = sp.edit();
        sp_editor.putString("username", "");
        sp_editor.putString("password", "");
        sp_editor.putString("session_id", "");

        // Resets the static session state so code reading Url sees no signed-in user.
        Url.MYUSERINFO = null;
        Url.LASTPOSTTIME = 0;

        Url.SESSIONID = "";
        Url.USERID = "";
        sp_editor.commit();
    }

    Handler logoutHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            finish();
        }
    };
}
