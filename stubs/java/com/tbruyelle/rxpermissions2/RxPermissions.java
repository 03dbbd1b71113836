/*
 * Each request that is not already granted adds a fresh fragment, asks through it and removes it
 * once answered. That fragment is not retained, unlike RxPermissions' own, so an answer that
 * arrives after the activity is recreated never reaches the subscriber.
 */
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;
import io.reactivex.subjects.PublishSubject;

/**
 * Stand-in for RxPermissions: answers true at once when every permission is granted, otherwise
 * asks the user through the activity and answers whether all were granted.
 */
public class RxPermissions {
    private static final String TAG = "RxPermissions";

    private final FragmentActivity activity;
    private final FragmentManager fragmentManager;

    public RxPermissions(@NonNull Fragment fragment) {
        this(fragment.getActivity(), fragment.getChildFragmentManager());
    }

    public RxPermissions(@NonNull FragmentActivity activity) {
        this(activity, activity.getSupportFragmentManager());
    }

    private RxPermissions(FragmentActivity activity, FragmentManager fragmentManager) {
        this.activity = activity;
        this.fragmentManager = fragmentManager;
    }

    public Observable<Boolean> request(String... permissions) {
        return Observable.defer(() -> {
            if (isGranted(permissions)) return Observable.just(true);
            RequestFragment fragment = new RequestFragment();
            fragmentManager.beginTransaction().add(fragment, TAG).commitNow();
            fragment.requestPermissions(permissions, 1);
            return fragment.result;
        });
    }

    public <T> ObservableTransformer<T, Boolean> ensure(String... permissions) {
        return upstream -> upstream.flatMap(o -> request(permissions));
    }

    private boolean isGranted(String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static class RequestFragment extends Fragment {
        final PublishSubject<Boolean> result = PublishSubject.create();

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            boolean granted = grantResults.length == permissions.length;
            for (int grantResult : grantResults) {
                granted &= grantResult == PackageManager.PERMISSION_GRANTED;
            }
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            result.onNext(granted);
            result.onComplete();
        }
    }
}
