/*
 * Keeps the most recent request logs in memory in one shared instance and can write them out as
 * JSON. addLog caps the list by dropping the oldest entry, getLogs returns a copy, and save
 * serializes a snapshot to a file named after the current date.
 */
package com.nordalia.sdk.plugin.moduler.net;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.nordalia.sdk.plugin.moduler.bean.LogBean;
import com.nordalia.sdk.plugin.utils.FileUtil;
import com.nordalia.sdk.plugin.utils.Utils;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

public class LogRuntime {
    private final static  int MAX_COUNT = 20;
    private LinkedList<LogBean> logBeans;
    private Gson gson;
    private LogRuntime(){
        logBeans = new LinkedList<>();
        gson = new GsonBuilder().disableHtmlEscaping().create();
    }

    /**
     * The JVM creates INSTANCE the first time getInstance reads it, and class initialization makes
     * that creation happen once.
     */
    private static class SingletonHolder{
        private static LogRuntime INSTANCE = new LogRuntime();
    }

    public static LogRuntime getInstance() {
        return SingletonHolder.INSTANCE;
    }


    public void addLog(LogBean logBean){
        //如果超过20条，移除第一个
        if(logBeans.size() >= MAX_COUNT){
            // With 20 entries stored, adding a 21st first removes the oldest, so the size stays at
            // 20.
            logBeans.pollFirst();
        }
        logBeans.add(logBean);
    }

    public List<LogBean> getLogs() {
        return new ArrayList<>(logBeans);
    }


    public void save(){
        String filename = Utils.getDateStr(new Date()) + ".txt";

        // The list is copied before serializing, so later addLog calls do not change what gets
        // written.
        List<LogBean> logBeanList = new ArrayList<>(logBeans);
        String con = gson.toJson(logBeanList);
        FileUtil.saveToSDCard(filename,con); //输入到文件
    }


}
