// Stand-in for PermissionGen: asks Android for permissions and calls the target's @PermissionSuccess/@PermissionFail method of the request code.
package kr.co.namee.permissiongen;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Builds a request for an Activity or a Fragment and asks Android only for the permissions not yet
 * granted. When the host forwards onRequestPermissionsResult, it finds by reflection the methods
 * declared on the target's own class whose success or fail annotation carries the matching request
 * code, and calls them.
 */
public class PermissionGen {

    private final Object target;
    private int requestCode;
    private String[] permissions = new String[0];

    private PermissionGen(Object target) {
        this.target = target;
    }

    public static PermissionGen with(Activity activity) {
        return new PermissionGen(activity);
    }

    public static PermissionGen with(Fragment fragment) {
        return new PermissionGen(fragment);
    }

    public PermissionGen addRequestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public PermissionGen permissions(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    /** Already granted: success at once. Otherwise Android is asked for the missing ones. */
    public void request() {
        Context context = target instanceof Fragment ? ((Fragment) target).getActivity() : (Activity) target;
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        if (denied.isEmpty()) {
            invoke(target, PermissionSuccess.class, requestCode);
        } else if (target instanceof Fragment) {
            ((Fragment) target).requestPermissions(denied.toArray(new String[0]), requestCode);
        } else {
            ActivityCompat.requestPermissions((Activity) target, denied.toArray(new String[0]), requestCode);
        }
    }

    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        onResult(activity, requestCode, grantResults);
    }

    public static void onRequestPermissionsResult(Fragment fragment, int requestCode, String[] permissions, int[] grantResults) {
        onResult(fragment, requestCode, grantResults);
    }

    /** An empty result (the request was cancelled) counts as refused. */
    private static void onResult(Object target, int requestCode, int[] grantResults) {
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                granted = false;
            }
        }
        invoke(target, granted ? PermissionSuccess.class : PermissionFail.class, requestCode);
    }

    private static void invoke(Object target, Class<? extends Annotation> type, int requestCode) {
        for (Method method : target.getClass().getDeclaredMethods()) {
            Annotation annotation = method.getAnnotation(type);
            int code;
            if (annotation instanceof PermissionSuccess) {
                code = ((PermissionSuccess) annotation).requestCode();
            } else if (annotation instanceof PermissionFail) {
                code = ((PermissionFail) annotation).requestCode();
            } else {
                continue;
            }
            if (code != requestCode) {
                continue;
            }
            try {
                method.setAccessible(true);
                method.invoke(target);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            } catch (InvocationTargetException e) {
                if (e.getCause() instanceof RuntimeException) {
                    throw (RuntimeException) e.getCause();
                }
                throw new RuntimeException(e.getCause());
            }
        }
    }
}
