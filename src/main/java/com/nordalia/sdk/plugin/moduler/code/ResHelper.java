/*
 * Builds a Resources object over a new AssetManager that loads the app's own APK and then the
 * directory filesDir/sdk/res, calling the hidden addAssetPath method through reflection. The
 * singleton is built from the first Context passed in, and later Contexts are ignored. If
 * construction throws, the exception is printed and getResources and getAssetManager return null.
 */
package com.nordalia.sdk.plugin.moduler.code;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.text.TextUtils;

import com.lordalia.pay.realize.LOG;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Method;

public class ResHelper {

    private AssetManager mAssetManager;
    private Resources mResources;
    private static ResHelper instance;


    private ResHelper(Context context) {
        init(context);
    }

    public static ResHelper getInstance(Context context) {
        if (instance == null) {
            instance = new ResHelper(context);
        }
        return instance;

    }

    private void init(Context context) {
        try {
            //创建AssetManager
            AssetManager assetManager = AssetManager.class.newInstance();
            //获取addAssetPath 方法
            Method addAssetPath = assetManager.getClass().getMethod("addAssetPath", String.class);
            //插件的Resources的路径
            String resFilePath = resFile(context).getAbsolutePath();//外置资源路径

            String baseApkPath = baseApkPath(context);//原生资源路径
            // The base APK is added before the external path; when its path cannot be found, only
            // the external assets are loaded.
            if (!TextUtils.isEmpty(baseApkPath)) {
                LOG.self().hzw("重设原生资源--->" + baseApkPath);
                addAssetPath.invoke(assetManager, baseApkPath);
            }
            LOG.self().hzw("设置外置资源resFilePath--->" + resFilePath);
            addAssetPath.invoke(assetManager, resFilePath);


            //获取宿主
            Resources resources = context.getResources();

            //创建插件的Resources   三个参数 :   assetManager  parentApk 的Resources.getDisplayMetrics  parentApkResources.getConfiguration()
            mResources = new Resources(assetManager, resources.getDisplayMetrics(), resources.getConfiguration());
            mAssetManager = mResources.getAssets();
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    private File resFile(Context context) {
        // Resolves to <filesDir>/sdk/res; File joins the child path onto the directory despite its
        // leading slash.
        return new File(context.getFilesDir(), "/" + "sdk" + "/res");
    }

    public String baseApkPath(Context context) {
        String baseApkPath = null;
        try {
            baseApkPath = context.getApplicationContext().getPackageResourcePath();
            // getPackageResourcePath is tried first; the shell command "pm path" is the fallback,
            // and only the first line of its output is used.
            if(baseApkPath==null){
                Process p = Runtime.getRuntime().exec("pm path " + context.getPackageName());
                BufferedReader bio = new BufferedReader(new InputStreamReader(p.getInputStream()));
                baseApkPath = bio.readLine();
                LOG.i("getRuntime baseApkPath", baseApkPath);
            }
            LOG.i("getApplication baseApkPath", baseApkPath);
            // Drops everything before the first slash; for example, a pm line
            // "package:/data/app/x/base.apk" becomes "/data/app/x/base.apk", while a path that
            // already starts with a slash is unchanged.
            baseApkPath = baseApkPath.substring(baseApkPath.indexOf("/"));
        } catch (IOException e) {
            e.printStackTrace();
            baseApkPath = null;
        }
        return baseApkPath;
    }


    public AssetManager getAssetManager() {
        return mAssetManager;
    }

    public Resources getResources() {
        return mResources;
    }


}
