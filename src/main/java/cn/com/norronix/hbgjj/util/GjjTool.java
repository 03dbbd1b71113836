/*
 * Assorted app helpers: the version-update prompt and a download progress dialog, password
 * hashing, and converting Chinese text to toneless lowercase pinyin. createVersionUpdateDialog
 * only builds the prompt and returns it. startDialog separately shows a progress dialog, drives
 * the download through DownloadManager and installs the resulting APK.
 */
package cn.com.norronix.hbgjj.util;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.Gravity;
import android.view.Window;

import cn.com.norronix.hbgjj.R;
import cn.com.norronix.hbgjj.api.utils.DownloadManager;
import cn.com.norronix.hbgjj.model.AppVersion;
import cn.com.norronix.library.BaseActivity;
import cn.com.norronix.library.tools.ActivitiesManager;
import cn.com.norronix.library.tools.AppUtils;
import cn.com.norronix.library.tools.EncryptUtils;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;

public class GjjTool {

    public static AlertDialog createVersionUpdateDialog(BaseActivity activity,
                                                        boolean forceUpdate,
                                                        AppVersion appVersion,
                                                        DialogInterface.OnClickListener onClickListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle("版本提示")
                .setMessage(appVersion.aContent)
                .setPositiveButton(R.string.sure, onClickListener);

        // A forced update leaves no way out: the dialog cannot be cancelled and has no negative
        // button, so only the positive choice remains. The dialog is returned without being shown.
        if (forceUpdate) {
            builder.setCancelable(false);
        } else {
            builder.setNegativeButton(R.string.cancel, (dialog, which) -> {
                dialog.dismiss();
            });
        }

        AlertDialog alertDialog = builder.create();

        return alertDialog;
    }

    public static void startDialog(BaseActivity activity, boolean forceUpdate, String apkUrl) {
        ProgressDialog progressDialog = new ProgressDialog(activity);
        progressDialog.setTitle("请稍等");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setMessage("新的版本正在下载中......");
        Window window = progressDialog.getWindow();
        window.setGravity(Gravity.CENTER);
        progressDialog.setMax(100);
        progressDialog.setCancelable(false); // 设置是否可以通过点击Back键取消
        progressDialog.show();
        // Back and outside taps cannot cancel this dialog, so this listener runs only if cancel()
        // is called on it; in that case a forced update exits the app.
        progressDialog.setOnCancelListener(dialog -> {
            if (forceUpdate) {
                ActivitiesManager.getInstance().appExit(activity);
            }
        });

        DownloadManager downloadManager = DownloadManager.getInstance();
        // The listener is installed on the shared DownloadManager instance before start(), and
        // each progress value goes straight into a bar whose max is 100.
        downloadManager.setProgressListener(new DownloadManager.ProgressListener() {
            @Override
            public void progressChanged(int progress) {
                Log.e("retrofitdownload", "progress = " + progress);
                progressDialog.setProgress(progress);
            }

            @Override
            public void progressCompleted(String fileAbsolutePath) {
                Log.e("retrofitdownload", "progressCompleted fileAbsolutePath=" + fileAbsolutePath);
                // On completion the file at the reported path is passed to the installer, and then
                // the dialog is closed.
                AppUtils.installApp(fileAbsolutePath);
                progressDialog.dismiss();
            }

        });
        downloadManager.start(activity, apkUrl, "hbgjj.apk");
    }


    /**
     * 根据规则加密
     */
    public static String encryptPassword(String loginid, String password) {
        // Trims both parts, joins them as loginid||password, takes the MD5 string from
        // EncryptUtils and wraps it in "**!" and "##". For example, " u1 " and "p " hash "u1||p".
        // A null argument throws on trim().
        return "**!" + EncryptUtils.encryptMD5ToString(loginid.trim() + "||" + password.trim()) + "##";
    }


    /**
     * 汉字转拼音
     */
    public static String getPinYin(String hanZi) {
        StringBuilder pinYinBuf = new StringBuilder();
        // 重置内容
        pinYinBuf.setLength(0);
        // 转成字符数组
        char[] rwbuf = hanZi.toCharArray();
        // 定义拼音转换格式化器
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        // 指定小写字母
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        // 无声调
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);

        for (int i = 0; i < rwbuf.length; i++) {
            // Chars up to 128 are copied unchanged, and everything above goes to pinyin4j; for
            // example, "张3" becomes "zhang3".
            if (rwbuf[i] > 128) {
                // 判断中文
                try {
                    // Only the first reading of a polyphonic character is used. pinyin4j returns
                    // null for a non-Chinese character, so the [0] throws; the exception is caught
                    // and that character is left out of the result.
                    String pinyinresult = PinyinHelper.
                            toHanyuPinyinStringArray(rwbuf[i], format)[0];
                    // 加入拼音缓冲区
                    pinYinBuf.append(pinyinresult);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                pinYinBuf.append(rwbuf[i]);
            }
        }
        return pinYinBuf.toString();
    }
}
