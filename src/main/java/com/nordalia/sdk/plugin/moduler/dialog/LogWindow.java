/*
 * Debug window opened by BaseDialog's hidden key sequence. Each show loads the entries from
 * LogRuntime into a ListView. Selecting or clicking an entry puts its content into a scrollable
 * text view reset to the top, and the save button asks LogRuntime to save. It extends BaseDialog,
 * so the same key sequence works inside it.
 */
package com.nordalia.sdk.plugin.moduler.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.text.method.ScrollingMovementMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.nordalia.sdk.plugin.R;
import com.nordalia.sdk.plugin.moduler.adapter.LogAdapter;
import com.nordalia.sdk.plugin.moduler.bean.LogBean;
import com.nordalia.sdk.plugin.moduler.net.LogRuntime;

public class LogWindow extends BaseDialog {
    private ListView lv_url;
    private Button btn_save;
    private TextView tv_log_content;
    private LogAdapter logAdapter;

    public static void show(Context context, KeyEvent keyEvent){
        // Builds a new window on every call, so each opening gets its own adapter and its logs are
        // loaded by the show listener.
        LogWindow logWindow = new LogWindow(context);
        logWindow.show();
    }

    public LogWindow(@NonNull Context context) {
        super(context);
    }

    @Override
    public int getLayout() {
        return R.layout.layout_log_window;
    }

    @Override
    public void initView(View rootView) {
        lv_url = rootView.findViewById(R.id.lv_url);
        tv_log_content = rootView.findViewById(R.id.tv_log_content);
        // Lets the text view scroll long log content on its own instead of growing past the
        // screen.
        tv_log_content.setMovementMethod(ScrollingMovementMethod.getInstance());
        btn_save = rootView.findViewById(R.id.btn_save);
        logAdapter = new LogAdapter(mContext);
        lv_url.setAdapter(logAdapter);
        // Selection fires as D-pad focus moves over rows, and clicks come from confirm or touch;
        // both show the same entry.
        lv_url.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                setContent(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        lv_url.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                setContent(position);
            }
        });

        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogRuntime.getInstance().save();
            }
        });

        setOnShowListener(new OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // Logs are loaded only once the window is shown, after the adapter was attached in
                // initView.
                logAdapter.addAll(LogRuntime.getInstance().getLogs());
                logAdapter.notifyDataSetChanged();
            }
        });

        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

            }
        });
    }



    private void setContent(int position) {
        // Position comes from the list's listeners, so it indexes the adapter's current entries.
        LogBean log = logAdapter.get(position);
        tv_log_content.setText(log.getContent());
        // Resets scrolling so each newly chosen entry starts at its first line, not at the
        // previous entry's offset.
        tv_log_content.scrollTo(0,0);
    }

    @Override
    public int getBackGroundColor() {
        return Color.parseColor("#22252F");
    }

    @Override
    public void onBackPressed() {
        // The base class made the dialog non-cancelable, so super does not close it; the explicit
        // dismiss does.
        super.onBackPressed();
        dismiss();
    }
}
