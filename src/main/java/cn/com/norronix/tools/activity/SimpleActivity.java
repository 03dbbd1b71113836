/*
 * Container activity that hosts a single Fragment chosen by an ARouter path. newInstance puts the
 * path into the intent extras under "fragmentUri", and initData hands those extras to the data
 * binder. setPage resolves the path, swaps the fragment into R.id.container and keeps only a weak
 * reference to it. Back presses, activity results and the static lookups all read that reference.
 * The static helpers scan every SimpleActivity in the ActivitiesManager stack for a hosted
 * fragment of an exact class.
 */
package cn.com.norronix.tools.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;

import cn.com.norronix.api.R;
import cn.com.norronix.library.BaseActivity;
import cn.com.norronix.library.BaseFragment;
import cn.com.norronix.library.tools.ActivitiesManager;
import cn.com.norronix.tools.presenter.module.SimpleDataBinder;
import cn.com.norronix.tools.presenter.view.SimpleViewDelegate;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

import java.lang.ref.WeakReference;
import java.util.Stack;

/**
 * 所有跳转所用的容器页面
 */
@Route(path = "/base/simple")
public class SimpleActivity extends BaseActivity<SimpleViewDelegate, SimpleDataBinder> {

    /**
     * Route used when the uri is empty or the router returns no fragment.
     */
    public static final String FRAGMENT_NOT_FOUND = "/base/notFound";

    //判断目标页面是否存在
    public static boolean isExistFragment(Class<?> cls) {
        // Matching uses exact class equality, so a fragment whose class is a subclass of cls does
        // not count.
        if (ActivitiesManager.getInstance().getActivityStack() != null) {
            for (Activity activity : ActivitiesManager.getInstance().getActivityStack()) {
                if (activity instanceof SimpleActivity) {
                    SimpleActivity simpleActivity = (SimpleActivity) activity;
                    // A SimpleActivity whose fragment is not yet set is skipped here.
                    Fragment fragment = simpleActivity.mFragment != null ? simpleActivity.mFragment.get() : null;
                    if (fragment != null && fragment.getClass().equals(cls)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Returns null when the manager has no stack, which differs from an empty result; matches are
     * pushed in the order the stack iterates.
     */
    private static Stack<Activity> getActivitesByFragment(Class<?> cls) {
        if (ActivitiesManager.getInstance().getActivityStack() != null) {
            Stack<Activity> activities = new Stack<>();
            for (Activity activity : ActivitiesManager.getInstance().getActivityStack()) {
                if (activity instanceof SimpleActivity) {
                    SimpleActivity simpleActivity = (SimpleActivity) activity;
                    Fragment fragment = simpleActivity.mFragment != null ? simpleActivity.mFragment.get() : null;
                    if (fragment != null && fragment.getClass().equals(cls)) {
                        activities.push(activity);
                    }
                }
            }
            return activities;
        }
        return null;
    }

    /**
     * Because this goes through getCurrentFragment, a SimpleActivity that never had a page set
     * also runs its default back handling here.
     */
    public static Fragment getFragment(Context context) {
        if (context instanceof SimpleActivity)
            return ((SimpleActivity) context).getCurrentFragment();
        return null;
    }

    public static void finishInCls(Class<?> cls) {
        Stack<Activity> activities = getActivitesByFragment(cls);
        if (activities != null && !activities.empty()) {
            // The foreground activity is left running; e.g. if three activities host cls and the
            // top one is among them, only the other two are finished.
            activities.remove(ActivitiesManager.getInstance().currentActivity());
            ActivitiesManager.getInstance().finishActivity(activities);

        }
    }

    public static Intent newInstance(Context context, String uriPath) {
        return newInstance(context,uriPath,new Bundle());
    }

    public static Intent newInstance(Context context, String uriPath, Bundle bundle) {
        Intent intent = new Intent(context, SimpleActivity.class);
        // The caller's bundle itself gets the key and becomes the intent extras.
        bundle.putString("fragmentUri", uriPath);
        intent.putExtras(bundle);
        return intent;
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            //载入数据
            getDataBinder().loadData(intent.getExtras());
        } else {
            // Reached only when getIntent returns null.
            throw new RuntimeException("you must provide a page info to display");
        }

    }

    public void setPage(String uri, Bundle extras) {
        if (TextUtils.isEmpty(uri)) uri = FRAGMENT_NOT_FOUND;
        // The route must resolve to a support Fragment; an empty or unknown uri falls back to the
        // not-found page.
        Fragment fragment = (Fragment) ARouter.getInstance().build(uri).navigation();
        if (fragment == null) {
            fragment = (Fragment) ARouter.getInstance().build(FRAGMENT_NOT_FOUND).navigation();
        }
        // Arguments are set before the transaction, so the fragment has them by the time it is
        // attached.
        fragment.setArguments(extras);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.container, fragment, "simpleFrag");
        fragmentTransaction.commit();

        // commit only schedules the replace, so this reference points at the fragment before it is
        // attached.
        mFragment = new WeakReference<>(fragment);
    }


    @Override
    protected Class getDataBinderClass() {
        return SimpleDataBinder.class;
    }

    @Override
    protected Class<SimpleViewDelegate> getViewDelegateClass() {
        return SimpleViewDelegate.class;
    }

    /**
     * Weak, so the activity does not keep the fragment alive; every reader must handle a null
     * get().
     */
    private WeakReference<Fragment> mFragment;

    @Override
    public void onBackPressed() {
        // Back is consumed only when the fragment is a BaseFragment whose onBackPressed returns
        // true; otherwise default handling runs.
        if (mFragment == null || mFragment.get() == null || !(mFragment.get() instanceof BaseFragment) || !((BaseFragment) mFragment.get()).onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results go only to the tracked fragment; with none, the activity runs its default back
        // handling instead.
        if (mFragment != null && mFragment.get() != null) {
            mFragment.get().onActivityResult(requestCode, resultCode, data);
        } else {
            super.onBackPressed();
        }
    }

    public Fragment getCurrentFragment() {
        if (mFragment != null)
            return mFragment.get();
        else {
            // Reached only when setPage was never called; if the weak reference was cleared, null
            // is returned with no back handling.
            super.onBackPressed();
            return null;
        }
    }

}
