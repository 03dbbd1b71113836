/*
 * Base screen that logs the concrete subclass's simple name when created, registers itself with
 * ActivityCollector in onCreate and removes itself in onDestroy.
 */
package com.tellafen.identity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.tellafen.identity.util.ActivityCollector;

public class BaseActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("BaseActivity", getClass().getSimpleName());
        ActivityCollector.addActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityCollector.removeActivity(this);
    }

    /**
     * 根据资源文件类型及名称获取资源id
     */
    private static int getIdByName(Context context, String typeName, String name) {
        String packageName = context.getPackageName();
        int id = 0;
        try {
            Class clazz = null;
            // Scans the nested classes of packageName.R and matches the part after '$' against
            // typeName, so R$string matches "string". It then reads the named static field as an
            // int. If no class or field matches, or any reflective step throws, it returns 0.
            Class<?> classes[] = Class.forName(packageName + ".R").getClasses();
            for (Class<?> c : classes) {
                String cname = c.getName().split("\\$")[1];
                if (cname.equals(typeName)) {
                    clazz = c;
                    break;
                }
            }
            if (clazz != null) {
                // The field is static, so the object passed to getInt is ignored.
                id = clazz.getField(name).getInt(clazz);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return id;
    }

}
