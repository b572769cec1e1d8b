/*
 * Swaps an Activity's resources for the ones ResHelper builds. It finds the mResources and mTheme
 * fields by walking up the Activity's class chain. It writes the plugin Resources into both the
 * Activity and its mBase ContextImpl and clears both cached theme fields. AutoSize's global
 * density conversion is applied to those Resources first. If a field is missing or the Resources
 * are null, the Activity is left untouched.
 */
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
        Class<?> clazz = activity.getClass();//---->Activity的class对象
        Field resourcesField=null,themeField=null;

        //Activity---->resource
        //resource是由父类持有的属性，沿父类链向上查找
        while (clazz != null){
            try {
                Field field= clazz.getDeclaredField("mResources");
                field.setAccessible(true);//打开私有权限
                resourcesField=field;

            } catch (Exception e) {
                clazz = clazz.getSuperclass();//递归获取父类的属性
                continue;
            }
            break;
        }


        // The search restarts from the concrete class because mTheme may be declared on a
        // different ancestor than mResources.
        clazz = activity.getClass();
        //Activity---->mTheme
        while (clazz != null){
            try {
                Field field= clazz.getDeclaredField("mTheme");
                field.setAccessible(true);//打开私有权限
                themeField=field;

            } catch (Exception e) {
                clazz = clazz.getSuperclass();//递归获取父类的theme属性
                continue;
            }
            break;
        }

        // The first call creates the ResHelper from this Activity, and every later Activity reuses
        // those same Resources.
        ResHelper resHelper = ResHelper.getInstance(activity);
        Resources pluginResources = resHelper.getResources();
        // Null Resources (ResHelper failed to build them) are not converted; the check below returns.
        if (pluginResources != null) {
            AutoSizeCompat.autoConvertDensityOfGlobal(pluginResources);
        }


        // No field is written unless both fields were found and the Resources exist.
        if(resourcesField == null || pluginResources == null || themeField == null ){
            LOG.self().hzw("field == null-->"+(resourcesField== null));
            LOG.self().hzw("externalRes == null-->"+(pluginResources==null));
            LOG.self().hzw("themeField == null-->"+(themeField== null));

            return;
        }


        try {
            //加载系统类 "android.app.ContextImpl"
            Class<?> contextImplClass = classLoader.loadClass("android.app.ContextImpl");
            //ContextImpl的Resources 成员变量的Field
            Field contextImplResourcesField = contextImplClass.getDeclaredField("mResources");

            //ContextImpl的mTheme 成员变量的Field
            Field contextImplThemeField = contextImplClass.getDeclaredField("mTheme");
            contextImplResourcesField.setAccessible(true);
            contextImplThemeField.setAccessible(true);
            //Activity 的 mBase，类型为ContextImpl
            Context contextImpl = new Smith<Context>(activity,"mBase").get();

            contextImplResourcesField.set(contextImpl, pluginResources);//注入ContextImpl的Resources


            resourcesField.set(activity, pluginResources);//----注入Activity的Resources

            // Both themes are cleared after the resources change, so neither keeps styles that
            // were resolved against the old resources.
            themeField.set(activity,null);//注入Activity的Theme，置为null
            contextImplThemeField.set(contextImpl,null);//注入ContextImpl的mTheme，置为null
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
