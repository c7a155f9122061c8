// Stand-in for RxPermissions (com.tbruyelle.rxpermissions2, not served by any reachable registry): asks the activity for runtime permissions and emits whether all were granted.
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public class RxPermissions {
    private static final AtomicInteger nextKey = new AtomicInteger();
    private final FragmentActivity activity;

    public RxPermissions(FragmentActivity activity) {
        this.activity = activity;
    }

    public boolean isGranted(String permission) {
        return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Emits once: true when every permission is granted (asking the user for the missing ones
     * through the activity's result registry), else false; then completes.
     */
    public Observable<Boolean> request(final String... permissions) {
        return Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(final ObservableEmitter<Boolean> emitter) {
                // With no permissions given, this loop leaves allGranted true, so the request
                // emits true; RxPermissions instead throws IllegalArgumentException when it gets
                // no permission.
                boolean allGranted = true;
                for (String permission : permissions) {
                    allGranted &= isGranted(permission);
                }
                if (allGranted) {
                    emitter.onNext(true);
                    emitter.onComplete();
                    return;
                }
                final ActivityResultLauncher<?>[] holder = new ActivityResultLauncher<?>[1];
                ActivityResultLauncher<String[]> launcher = activity.getActivityResultRegistry().register(
                        "RxPermissions#" + nextKey.getAndIncrement(),
                        new ActivityResultContracts.RequestMultiplePermissions(),
                        result -> {
                            holder[0].unregister();
                            boolean granted = !result.isEmpty();
                            for (Map.Entry<String, Boolean> entry : result.entrySet()) {
                                granted &= Boolean.TRUE.equals(entry.getValue());
                            }
                            emitter.onNext(granted);
                            emitter.onComplete();
                        });
                holder[0] = launcher;
                launcher.launch(permissions);
            }
        });
    }
}
