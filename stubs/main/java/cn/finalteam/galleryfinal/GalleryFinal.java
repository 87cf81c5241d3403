// Stand-in for cn.finalteam:galleryfinal (not served): picks photos for the app without activities of its own.
// The gallery is a dialog over the images MediaStore lists, shown on the app's resumed activity (followed from
// init on); the camera is the system's, started from a headless fragment that hands back the file it asked the
// camera to write (shared through the FileProvider of the authority given to init).
package cn.finalteam.galleryfinal;

import android.app.Activity;
import android.app.Application;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import cn.finalteam.galleryfinal.model.PhotoInfo;

public class GalleryFinal {

    public interface OnHandlerResultCallback {
        void onPickSuccess(int requestCode, List<PhotoInfo> resultList);

        void onPickFailure(int requestCode, String errorMsg);
    }

    private static CoreConfig coreConfig;
    private static String fileProviderAuthority;
    private static WeakReference<Activity> resumedActivity = new WeakReference<>(null);

    public static void init(CoreConfig coreConfig, Context context, String fileProviderAuthority) {
        GalleryFinal.coreConfig = coreConfig;
        GalleryFinal.fileProviderAuthority = fileProviderAuthority;
        if (context instanceof Activity) {
            resumedActivity = new WeakReference<>((Activity) context);
        }
        Context app = context.getApplicationContext();
        if (app instanceof Application) {
            ((Application) app).registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityResumed(Activity activity) {
                    resumedActivity = new WeakReference<>(activity);
                }

                @Override
                public void onActivityDestroyed(Activity activity) {
                    if (resumedActivity.get() == activity) {
                        resumedActivity.clear();
                    }
                }

                @Override
                public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                }

                @Override
                public void onActivityStarted(Activity activity) {
                }

                @Override
                public void onActivityPaused(Activity activity) {
                }

                @Override
                public void onActivityStopped(Activity activity) {
                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                }
            });
        }
    }

    public static void openGallerySingle(int requestCode, FunctionConfig config, OnHandlerResultCallback callback) {
        openGallery(requestCode, config, 1, callback);
    }

    public static void openGalleryMuti(int requestCode, FunctionConfig config, OnHandlerResultCallback callback) {
        FunctionConfig function = config != null ? config : coreConfig != null ? coreConfig.functionConfig : null;
        if (function != null && function.mutiSelectMaxSize <= 0) {
            fail(requestCode, callback, "maxSize必须大于0");
            return;
        }
        openGallery(requestCode, function, function != null ? function.mutiSelectMaxSize : 9, callback);
    }

    public static void openCamera(int requestCode, FunctionConfig config, OnHandlerResultCallback callback) {
        Activity activity = ready(requestCode, callback);
        if (activity == null) {
            return;
        }
        File dir = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = activity.getFilesDir();
        }
        if (!dir.isDirectory() && !dir.mkdirs()) {
            fail(requestCode, callback, "无法创建照片文件");
            return;
        }
        File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        Uri uri;
        try {
            uri = FileProvider.getUriForFile(activity, fileProviderAuthority, file);
        } catch (RuntimeException e) {
            // no FileProvider declared for the authority: a plain file uri only goes to the camera before Android N
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                fail(requestCode, callback, "没有配置FileProvider: " + fileProviderAuthority);
                return;
            }
            uri = Uri.fromFile(file);
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                .putExtra(MediaStore.EXTRA_OUTPUT, uri)
                .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        CameraFragment fragment = new CameraFragment();
        fragment.requestCode = requestCode;
        fragment.callback = callback;
        fragment.path = file.getAbsolutePath();
        FragmentManager manager = activity.getFragmentManager();
        manager.beginTransaction().add(fragment, CameraFragment.TAG).commitAllowingStateLoss();
        manager.executePendingTransactions();
        try {
            fragment.startActivityForResult(intent, CameraFragment.REQUEST_CAMERA);
        } catch (ActivityNotFoundException e) {
            fragment.finish();
            fail(requestCode, callback, "没有找到相机");
        }
    }

    private static void openGallery(int requestCode, FunctionConfig config, int maxSize, OnHandlerResultCallback callback) {
        Activity activity = ready(requestCode, callback);
        if (activity == null) {
            return;
        }
        List<String> paths = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = activity.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.Media.DATA}, null, null,
                    MediaStore.Images.Media.DATE_MODIFIED + " DESC");
            while (cursor != null && cursor.moveToNext()) {
                String path = cursor.getString(0);
                if (path != null && new File(path).isFile()) {
                    paths.add(path);
                }
            }
        } catch (RuntimeException e) {
            fail(requestCode, callback, "读取相册失败");
            return;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        List<PhotoInfo> selected = maxSize > 1 && config != null ? config.selected : Collections.<PhotoInfo>emptyList();
        new GalleryDialog(activity, requestCode, maxSize, paths, selected, coreConfig, callback).show();
    }

    private static Activity ready(int requestCode, OnHandlerResultCallback callback) {
        if (coreConfig == null) {
            fail(requestCode, callback, "请在Application中调用GalleryFinal.init方法");
            return null;
        }
        Activity activity = resumedActivity.get();
        if (activity == null || activity.isFinishing()) {
            fail(requestCode, callback, "没有可显示相册的界面");
            return null;
        }
        return activity;
    }

    private static void fail(int requestCode, OnHandlerResultCallback callback, String message) {
        if (callback != null) {
            callback.onPickFailure(requestCode, message);
        }
    }

    /**
     * Headless: starts the camera and hands back the photo it wrote to path.
     */
    public static class CameraFragment extends Fragment {
        static final String TAG = "galleryfinal.camera";
        static final int REQUEST_CAMERA = 0x6A1;

        int requestCode;
        OnHandlerResultCallback callback;
        String path;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setRetainInstance(true);
        }

        @Override
        public void onActivityResult(int request, int resultCode, Intent data) {
            if (request != REQUEST_CAMERA) {
                return;
            }
            finish();
            File file = new File(path);
            if (resultCode != Activity.RESULT_OK) {
                file.delete();
            } else if (file.isFile() && file.length() > 0) {
                PhotoInfo photo = new PhotoInfo();
                photo.setPhotoPath(path);
                List<PhotoInfo> result = new ArrayList<>();
                result.add(photo);
                if (callback != null) {
                    callback.onPickSuccess(requestCode, result);
                }
            } else {
                fail(requestCode, callback, "拍照失败");
            }
        }

        void finish() {
            if (getFragmentManager() != null) {
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
        }
    }
}
