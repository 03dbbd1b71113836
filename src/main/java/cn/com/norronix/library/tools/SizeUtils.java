package cn.com.norronix.library.tools;

import android.content.res.Resources;

public class SizeUtils {
    /**
     * The width, in px, of the screens the sizes passed to {@link #getPercentWidthSize} were drawn for.
     */
    private static final float DESIGN_WIDTH = 1080f;

    public static int dp2px(float dpValue) {
        // Adding 0.5 rounds to the nearest pixel: 10dp at density 2.625 is 26.25, which gives 26.
        return (int) (dpValue * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int getPercentWidthSize(float designPx) {
        // 100 design px on a 720px-wide screen is 100*720/1080 = 66.67, which gives 67.
        return (int) (designPx * Resources.getSystem().getDisplayMetrics().widthPixels / DESIGN_WIDTH + 0.5f);
    }
}
