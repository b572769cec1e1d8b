package com.nordalia.sdk.plugin.moduler.code;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;

import com.lordalia.pay.realize.LOG;

import java.lang.reflect.Field;

import me.jessyan.autosize.AutoSizeCompat;

public class ResourceUtils {

    private static ResourceUtils instance;

    private ResourceUtils(){}

    public static ResourceUtils getInstance() {
        if(instance == null) {
            instance = new ResourceUtils();
        }
        return instance;
    }


    /**
     * 将外置资源注入到 Activity 及其 mBase(ContextImpl) 的 mResources，并清空 mTheme
     */
    public void injectResource(Activity activity ,ClassLoader classLoader){
        if(activity==null){
            return;
        }
        Class<?> mClass = activity.getClass();//---->Activity的class对象
        Field resource=null,mTheme=null;

        //Activity---->resource
        //resource是由父类持有的属性，沿父类链向上查找
        while (mClass != null){
            try {
                Field field= mClass.getDeclaredField("mResources");
                field.setAccessible(true);//打开私有权限
                resource=field;

            } catch (Exception e) {
                mClass = mClass.getSuperclass();//递归获取父类的属性
                continue;
            }
            break;
        }


        mClass = activity.getClass();
        //Activity---->mTheme
        while (mClass != null){
            try {
                Field field= mClass.getDeclaredField("mTheme");
                field.setAccessible(true);//打开私有权限
                mTheme=field;

            } catch (Exception e) {
                mClass = mClass.getSuperclass();//递归获取父类的theme属性
                continue;
            }
            break;
        }

        // If ResHelper does not exist yet, it is built here with this activity as its context.
        ResHelper mResHelper = ResHelper.getInstance(activity);
        Resources mPluginResources = mResHelper.getResources();
        // Null Resources (ResHelper failed to build them) are not converted; the check below returns.
        if (mPluginResources != null) {
            AutoSizeCompat.autoConvertDensityOfGlobal((Resources) mPluginResources);
        }


        // If a field or the external Resources is missing, the method returns without changing the
        // activity.
        if(resource == null || mPluginResources == null || mTheme == null ){
            LOG.self().hzw("field == null-->"+(resource== null));
            LOG.self().hzw("externalRes == null-->"+(mPluginResources==null));
            LOG.self().hzw("themeField == null-->"+(mTheme== null));

            return;
        }


        try {
            //加载系统类 "android.app.ContextImpl"
            Class<?> contextImpl_Class = classLoader.loadClass("android.app.ContextImpl");
            //ContextImpl的Resources 成员变量的Field
            Field resources_Field = contextImpl_Class.getDeclaredField("mResources");

            //ContextImpl的mTheme 成员变量的Field
            Field theme_Field = contextImpl_Class.getDeclaredField("mTheme");
            resources_Field.setAccessible(true);
            theme_Field.setAccessible(true);
            //Activity 的 mBase，类型为ContextImpl
            Context mBase_Object_ContextImple = new Smith<Context>(activity,"mBase").get();

            // Both ContextImpl and the activity receive the external Resources, so lookups through
            // either resolve the same assets.
            resources_Field.set(mBase_Object_ContextImple, mPluginResources);//注入ContextImpl的Resources


            resource.set(activity, mPluginResources);//----注入Activity的Resources

            // Both themes are cleared so that the next getTheme call rebuilds the theme from the
            // new Resources.
            mTheme.set(activity,null);//注入Activity的Theme，置为null
            theme_Field.set(mBase_Object_ContextImple,null);//注入ContextImpl的mTheme，置为null
            LOG.self().hzw("设置外置资源成功");

        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            //系统类 找不到
            e.printStackTrace();

        } catch (NoSuchFieldException ex) {
            ex.printStackTrace();
        }
    }
}
