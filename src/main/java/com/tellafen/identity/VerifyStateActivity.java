/*
 * Shows a verification-failure screen. onCreate sets the failure image and result text, reveals
 * the failure layout and fills the reason view from the "message" intent extra. The exit button
 * finishes this activity and then the activities tracked by ActivityCollector. The class also
 * carries two standalone helpers: showMyToast keeps a toast on screen by re-showing it on a timer
 * until a second timer cancels it, and httpPost is a blocking form-encoded POST that returns the
 * decoded response body or an empty string.
 */
package com.tellafen.identity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tellafen.identity.util.ActivityCollector;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.util.Timer;
import java.util.TimerTask;

public class VerifyStateActivity extends BaseActivity {
    private Button exitapp;
    TextView txt1;
    TextView txt2;
    TextView txt3;
    private TextView failReason;
    private ImageView imageView;
    private LinearLayout layout_2;
    private String message = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.sdkend);
        Intent intent = getIntent();
        imageView = (ImageView) findViewById(R.id.imageview);
        // If the extra is absent, getStringExtra returns null, which replaces the empty default
        // and is passed to the reason view.
        message = intent.getStringExtra("message");

        txt1 = (TextView) findViewById(R.id.jbname);
        txt2 = (TextView) findViewById(R.id.jbnum);
        txt3 = (TextView) findViewById(R.id.jbresult);
        // The screen is put into the failure state unconditionally; no success state is set
        // anywhere in this activity.
        imageView.setImageResource(R.drawable.identity_fail);
        txt3.setText("认证失败");
        layout_2 = (LinearLayout) findViewById(R.id.shibai);
        layout_2.setVisibility(View.VISIBLE);
        failReason = (TextView) findViewById(R.id.failReason);
        failReason.setText(message);

        // 结束SDK按钮
        exitapp = (Button) findViewById(R.id.exitapp);
        exitapp.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Finishes this screen first, then asks ActivityCollector to finish the remaining
                // activities it tracks.
                VerifyStateActivity.this.finish();
                ActivityCollector.finishAll();
            }
        });
    }

    /**
     * One timer shows the toast at once and again every 3000 ms, and a second timer fires once
     * after cnt milliseconds to cancel both the toast and the repeating timer. For example, cnt
     * 7000 shows it at 0, 3000 and 6000 ms before stopping.
     */
    public void showMyToast(final Toast toast, final int cnt) {
        final Timer timer = new Timer();
        timer.schedule(new TimerTask()
        {
            @Override
            public void run()
            {
                toast.show();
            }
        }, 0L, 3000L);
        Timer timerNew = new Timer();
        timerNew.schedule(new TimerTask()
        {

            @Override
            public void run()
            {
                toast.cancel();
                timer.cancel();
            }
        }, cnt);
    }

    /**
     * Blocking network call, so it must run off the main thread, where Android throws
     * NetworkOnMainThreadException. Errors are printed rather than rethrown, so callers get an
     * empty string on failure.
     */
    public static String httpPost(String url, String params) throws Exception {
        String paramsyn = params.toString();
        String result = "";
        StringBuffer bufferRes = new StringBuffer();
        OutputStreamWriter writer = null;
        try {
            URL postUrl = new URL(url);
            HttpURLConnection connection = (HttpURLConnection) postUrl
                    .openConnection();
            connection.setRequestProperty("accept", "*/*");
            connection.setRequestProperty("connection", "Keep-Alive");
            connection.setRequestProperty("user-agent","Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.1;SV1)");
            connection.addRequestProperty("Content-Type", "application/x-www-form-urlencoded;  charset=UTF-8");
            connection.setConnectTimeout(30000);
            connection.setReadTimeout(30000);
            connection.setDoOutput(true);
            connection.setDoInput(true);

            // params is written as-is in UTF-8, so it must already be form-encoded, such as
            // a=1&b=2. Closing the writer completes the request body before the response code is
            // read.
            writer = new OutputStreamWriter(connection.getOutputStream(), "utf-8");
            writer.write(paramsyn);
            writer.flush();
            writer.close();
            // Only status 200 reads the body; any other status leaves result as the empty string.
            if (connection.getResponseCode() == 200) {
                System.out.println("接口对接成功");
                InputStream is = connection.getInputStream();
                InputStreamReader isr = new InputStreamReader(is, "utf-8");
                BufferedReader reader2 = new BufferedReader(isr);
                String inputline = null;
                // Each line is URL-decoded on its own and appended without its line break, so a
                // multi-line response comes back joined into one string, and a plus sign in the
                // body turns into a space.
                while ((inputline = reader2.readLine()) != null) {
                    bufferRes.append(URLDecoder.decode(inputline, "utf-8"));
                }
                reader2.close();
                isr.close();
                is.close();
                if (!bufferRes.toString().equals("")) {
                    result = bufferRes.toString();
                }
            } else {
                System.out.println("接口对接失败");
            }
        } catch (Exception e) {
            System.out.println("发送 POST 请求出现异常！" + e);
            e.printStackTrace();
        } finally {
            // The writer was already closed after flushing; this second close covers the case
            // where the write or flush threw before reaching it.
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }
}
