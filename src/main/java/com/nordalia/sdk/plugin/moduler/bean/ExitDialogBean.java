/*
 * Reads the online exitGame JSON config once, at construction, into an open flag plus a separate
 * image URL and description for phone and for TV. The getters then choose the phone or TV pair by
 * checking the launcher's context on each call. Descriptions are keyed by channel, matched
 * case-insensitively, with an all key as the fallback.
 */
package com.nordalia.sdk.plugin.moduler.bean;

import android.text.TextUtils;

import com.nordalia.sdk.plugin.KTLauncher;
import com.nordalia.sdk.plugin.utils.DensityUtil;
import com.lordalia.pay.realize.LOG;
import com.nordalia.sdk.plugin.utils.SyncSwitch;
import com.lordalia.analysis.Analysis;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class ExitDialogBean {
    private boolean isOpen = false;
    private String tvImgUrl;
    private String tvDescribe;
    private String phImgUrl;
    private String phDescribe;

    private static final String TAG = ExitDialogBean.class.getSimpleName();
    private static final String ALL = "all";
    public ExitDialogBean() {
        // A missing or empty config leaves isOpen false and every string null.
        String exitGameConfig = Analysis.getOnlineConfigParams("exitGame");
        if (TextUtils.isEmpty(exitGameConfig)) {
            LOG.e(TAG,"exitDialogBean is empty");
        } else {
            try {
                // isOpen is set before the JSON is walked, so it keeps its value even if parsing
                // below fails.
                isOpen = SyncSwitch.getSwichByJson(exitGameConfig).isOpen(KTLauncher.mChannel);
                JSONObject jsonObject = new JSONObject(exitGameConfig);
                JSONObject jsontv = jsonObject.optJSONObject("tv");
                JSONObject jsonph = jsonObject.optJSONObject("ph");
                if (jsontv != null) {
                    tvImgUrl = jsontv.optString("imgUrl");
                    // getJSONObject throws when tvDescribe is absent or not an object; the catch
                    // then skips the whole ph section too, leaving the phone fields null.
                    JSONObject jsonTvDescribe = jsontv.getJSONObject("tvDescribe");

                    Iterator<String> keys = jsonTvDescribe.keys();

                    // Example with channel abc and keys in the order all, ABC: all sets the
                    // fallback, then ABC overwrites it and ends the loop. Had ABC come first, the
                    // break would keep all from replacing it.
                    while (keys.hasNext()) {

                        String keyTemp = keys.next();

                        if (keyTemp.equalsIgnoreCase(KTLauncher.mChannel)) {
                            //如果该key符合要求，就把KEY对应的值取出来
                            tvDescribe = jsonTvDescribe.optString(keyTemp);
                            break;
                        } else if(keyTemp.equalsIgnoreCase(ALL)) {
                            tvDescribe = jsonTvDescribe.optString(keyTemp);
                        }
                    }
                }
                if (jsonph != null) {
                    phImgUrl = jsonph.optString("imgUrl");
                    JSONObject jsonPhDescribe = jsonph.getJSONObject("phDescribe");

                    Iterator<String> keys = jsonPhDescribe.keys();

                    while (keys.hasNext()) {

                        String keyTemp = keys.next();

                        if (keyTemp.equalsIgnoreCase(KTLauncher.mChannel)) {
                            //如果该key符合要求，就把KEY对应的值取出来
                            phDescribe = jsonPhDescribe.optString(keyTemp);
                            break;
                        } else if(keyTemp.equalsIgnoreCase(ALL)) {
                            phDescribe = jsonPhDescribe.optString(keyTemp);
                        }
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public boolean isOpen() {
        return isOpen;
    }

    /**
     * Needs a launcher instance to exist; returns null when the chosen section was absent from the
     * config.
     */
    public String getImgUrl() {
        if (DensityUtil.isPhone(KTLauncher.getInstance().getContext())) {
            return phImgUrl;
        } else {
            return tvImgUrl;
        }
    }

    public String getDescribe() {
        if (DensityUtil.isPhone(KTLauncher.getInstance().getContext())) {
            return phDescribe;
        } else {
            return tvDescribe;
        }
    }
}
