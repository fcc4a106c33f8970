/*
 * Shows a dialog that cannot be cancelled, downloads an APK through OkDownload, and hands the file
 * to the package installer when the download is done. Progress appears both in the dialog's
 * widgets and in a notification. setApk must be called before the dialog is created, because
 * onCreateDialog binds the views, prepares the shared notification state and then calls starts,
 * which registers a task keyed by that url. starts acts as a toggle driven by the task's current
 * status. DesListener feeds each progress tick into refreshUi and, on finish, launches the
 * installer and posts a final notification.
 */
package com.cydavio.syrjys.main.ui;

import android.app.Dialog;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.format.Formatter;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.core.app.NotificationCompat;
import androidx.core.content.FileProvider;

import com.cydavio.mylibrary.commonutils.ToastUitl;
import com.cydavio.syrjys.R;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okserver.OkDownload;
import com.lzy.okserver.download.DownloadListener;
import com.lzy.okserver.download.DownloadTask;

import java.io.File;
import java.text.NumberFormat;
import java.util.Random;

public class DialogFragmentUpData extends AppCompatDialogFragment implements View.OnClickListener
{
    /**
     * Created only on the first starts call and reused after that, so later clicks pause, resume
     * or install the same download instead of registering a new one.
     */
    private DownloadTask task;

    /**
     * Serves as the request url, the OkDownload task tag and extra1, so one url always maps to one
     * task.
     */
    private String apk;

    /**
     * Only stored and returned; nothing in this class reads it.
     */
    private String type;

    public String getApk()
    {
        return apk;
    }

    public void setApk(String apk)
    {
        this.apk = apk;
    }

    public String getType()
    {
        return type;
    }

    public void setType(String type)
    {
        this.type = type;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Runs after onCreateDialog, so getDialog() already returns the AlertDialog built there;
        // clearing the window background leaves only the inflated layout's own background visible.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {

        // Every field that refreshUi and DesListener touch is assigned here before starts() runs,
        // since progress callbacks reach refreshUi and use these widgets, the formatter and the
        // notification builder.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        View view = getActivity().getLayoutInflater().inflate(R.layout.activity_updata, null);


        downloadSize = view.findViewById(R.id.downloadSize);
        tvProgress = view.findViewById(R.id.tvProgress);
        netSpeed = view.findViewById(R.id.netSpeed);
        pbProgress = view.findViewById(R.id.pbProgress);
        start = view.findViewById(R.id.start);
        flagBtn = view.findViewById(R.id.flag);

        start.setOnClickListener(this);
        flagBtn.setOnClickListener(this);

        notificationManager = (NotificationManager)getActivity().getSystemService(Context.NOTIFICATION_SERVICE);
        appContext = getActivity().getApplicationContext();
        builder1 = new NotificationCompat.Builder(getActivity());
        // Task priority is a random value from 0 to 99.
        priority = new Random().nextInt(100);

        // Two fraction digits, so a fraction of 0.1234 renders as 12.34%.
        numberFormat = NumberFormat.getPercentInstance();
        numberFormat.setMinimumFractionDigits(2);

        builder.setView(view);
        AlertDialog dialog = builder.create();
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        dialog.setCanceledOnTouchOutside(false);
                dialog.setCancelable(false);
        // The download starts as soon as the dialog is built, with no click needed.
        starts();
        // Returning true for KEYCODE_BACK consumes the event so the back key cannot close the
        // dialog; every other key returns false and keeps its default handling.
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener()
        {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
            {
                if(keyCode == KeyEvent.KEYCODE_BACK)
                    return true;
                else
                    return false;
            }
        });
        return dialog;
    }

    private void starts()
    {
        if(task == null)
        {
            GetRequest<File> request = OkGo.<File>get(apk).headers("aaa", "111").params("bbb", "222");
            // save() records the task with OkDownload before DesListener is registered to receive
            // its callbacks.
            task = OkDownload.request(apk, request).priority(priority).extra1(apk).save().register(new DesListener("DesListener"));
        }
        // Dispatch on status: NONE or PAUSE starts or resumes, LOADING pauses, ERROR restarts and
        // FINISH installs; WAITING matches no branch, so a click while waiting does nothing.
        if(task.progress.status == Progress.NONE || task.progress.status == Progress.PAUSE)
        {
            task.start();
        }
        else if(task.progress.status == Progress.LOADING)
        {
            task.pause();
        }
        else if(task.progress.status == Progress.ERROR)
        {
            task.start();
        }
        else if(task.progress.status == Progress.FINISH)
        {
            Intent updateIntent = new Intent(Intent.ACTION_VIEW);

            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            { //在Android7.0中使用fileProvider进行访问
                Uri contentUri = FileProvider.getUriForFile(getActivity(), "com.cydavio.syrjys.fileprovider", new File(task.progress.filePath));
                updateIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                updateIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                updateIntent.setDataAndType(contentUri, "application/vnd.android.package-archive");

                startActivity(updateIntent);

            }
            else
            { //直接调用apk文件进行安装
                updateIntent.setDataAndType(Uri.parse("file://" + task.progress.filePath), "application/vnd.android.package-archive");
                updateIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(updateIntent);
            }
        }
    }

    /**
     * Receives OkDownload callbacks for the task and drives both the dialog and the notification
     * from them.
     */
    private class DesListener extends DownloadListener
    {

        DesListener(String tag)
        {
            super(tag);
        }

        @Override
        public void onStart(Progress progress)
        {


            // Sets the icon and title on the shared builder once; every later notify from
            // refreshUi reuses them.
            builder1.setSmallIcon(R.mipmap.icon).setContentInfo("上医明家").setContentTitle("正在下载");

        }

        @Override
        public void onProgress(Progress progress)
        {
            refreshUi(progress);
        }

        @Override
        public void onFinish(File file, Progress progress)
        {
            // Uses appContext, the application context, which stays usable after the dialog is
            // dismissed; starting an activity from a non-activity context is why
            // FLAG_ACTIVITY_NEW_TASK is set on both branches.
            Intent installIntent = new Intent(Intent.ACTION_VIEW);

            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            {   //如果SDK版本>=24，即：Build.VERSION.SDK_INT >= 24
                //调用FileProvider.getUriForFile生成content://的Uri
                Uri contentUri = FileProvider.getUriForFile(appContext, "com.cydavio.syrjys.fileprovider",file);
                installIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                installIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION); //添加这一句表示对目标应用临时授权该Uri所代表的文件
                installIntent.setDataAndType(contentUri, "application/vnd.android.package-archive");
                appContext.startActivity(installIntent);
            }
            else
            {    //否则，正常操作即可
                installIntent.setDataAndType(Uri.parse("file://" + progress.filePath), "application/vnd.android.package-archive");
                installIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                appContext.startActivity(installIntent);
            }

            // The same install intent is wrapped so that tapping the final notification opens the
            // installer again; FLAG_UPDATE_CURRENT refreshes the extras of an existing
            // PendingIntent with request code 0.
            PendingIntent rightIntent = PendingIntent.getActivity(appContext, 0, installIntent, PendingIntent.FLAG_UPDATE_CURRENT);

            builder1.setContentTitle("下载完成").setContentText("点击安装").setContentIntent(rightIntent);

            // Id 3 matches the progress notifications, so this one replaces them rather than
            // adding a second entry.
            notificationManager.notify(3, builder1.build());

        }

        @Override
        public void onError(Progress progress)
        {
            // Only logs the failure; the exception may be null, hence the check.
            Throwable throwable = progress.exception;
            if(throwable != null) throwable.printStackTrace();
        }

        @Override
        public void onRemove(Progress progress)
        {

        }
    }

    /**
     * Shared between onCreateDialog, refreshUi and DesListener.
     */
    private NotificationManager notificationManager;
    private Context appContext;
    private NotificationCompat.Builder builder1;
    private int priority;
    private NumberFormat numberFormat;

    /**
     * Mirrors one Progress snapshot into the size, speed and percentage labels, the progress bar,
     * the notification and the start button label.
     */
    private void refreshUi(Progress progress)
    {
        String downloadLength = Formatter.formatFileSize(getActivity(), progress.currentSize);
        String totalLength = Formatter.formatFileSize(getActivity(), progress.totalSize);
        downloadSize.setText(downloadLength + "/" + totalLength);
        String speed = Formatter.formatFileSize(getActivity(), progress.speed);
        netSpeed.setText(String.format("%s/s", speed));
        tvProgress.setText(numberFormat.format(progress.fraction));

        // With a maximum of 10000 the bar keeps the two decimals of the percent label: a fraction
        // of 0.1234 becomes 1234 of 10000.
        pbProgress.setMax(10000);
        pbProgress.setProgress((int)(progress.fraction * 10000));


        // The notification bar uses only 100 steps, so 0.1234 becomes 12.
        builder1.setProgress(100, (int)(progress.fraction * 100), false);
        Log.e("TAG", "doInBackground: " + (int)(progress.fraction * 10000));
        notificationManager.notify(3, builder1.build());
        builder1.setContentText("下载" + numberFormat.format(progress.fraction));
        // The button label follows the status so that its text names what the next starts() call
        // will do.
        switch (progress.status)
        {
            case Progress.NONE:
                start.setText("下载");
                break;
            case Progress.PAUSE:
                start.setText("继续");
                break;
            case Progress.LOADING:
                start.setText("下载中");
                break;
            case Progress.WAITING:
                start.setText("等待");
                break;
            case Progress.FINISH:
                start.setText("安装");
                break;
            case Progress.ERROR:
                start.setText("下载失败点击重试");
                builder1.setContentText("下载失败");
                break;
        }
    }

    /**
     * Bound in onCreateDialog.
     */
    TextView downloadSize;
    TextView tvProgress;
    TextView netSpeed;
    ProgressBar pbProgress;
    Button start;
    Button flagBtn;

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.start:
                starts();
                break;
            // Dismisses the dialog with a short toast and leaves the task running, since nothing
            // here pauses it.
            case R.id.flag:
                ToastUitl.show("后台下载中",Toast.LENGTH_SHORT);
                dismiss();
                break;
        }
    }
}
