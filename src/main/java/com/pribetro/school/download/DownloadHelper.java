package com.pribetro.school.download;

import com.liulishuo.okdownload.DownloadListener;
import com.liulishuo.okdownload.DownloadMonitor;
import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.OkDownload;
import com.liulishuo.okdownload.StatusUtil;
import com.liulishuo.okdownload.core.breakpoint.BreakpointInfo;
import com.liulishuo.okdownload.core.breakpoint.RemitStoreOnSQLite;
import com.liulishuo.okdownload.core.cause.EndCause;
import com.liulishuo.okdownload.core.dispatcher.DownloadDispatcher;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 下载帮助类
 */
public class DownloadHelper {

    public final static String COMPLETED = "COMPLETED";

    /**
     * 同步执行下载任务（耗时）
     *
     * @param task          下载任务
     * @param downloadListener 监听器
     */
    public static void startOneTaskSynchronized(DownloadTask task, DownloadListener downloadListener) {
        // With a null argument, the start methods return silently without starting anything.
        if (task == null || downloadListener == null) return;
        // Runs on the calling thread and returns only when the task ends.
        task.execute(downloadListener);
    }


    /**
     * 加入下载队列异步执行下载任务
     *
     * @param task          下载任务
     * @param downloadListener 监听器
     */
    public static void startOneTaskAsynchronous(DownloadTask task, DownloadListener downloadListener) {
        if (task == null || downloadListener == null) return;
        task.enqueue(downloadListener);
    }

    /**
     * 加入下载队列异步执行多个下载任务
     *
     * @param tasks             多个下载任务
     * @param downloadListener  监听器
     */
    public static void startTasksAsynchronous(DownloadTask[] tasks, DownloadListener downloadListener) {
        if (tasks == null || downloadListener == null) return;
        // All tasks share one listener, which tells them apart by the task passed to each
        // callback.
        DownloadTask.enqueue(tasks, downloadListener);
    }


    /**
     * 取消一个正在下载中的任务
     *
     * @param task 下载任务
     */
    public static void cancelOneTask(DownloadTask task) {
        if (task == null) {
            return;
        }
        task.cancel();
    }

    /**
     * 取消多个正在下载中的任务
     *
     * @param tasks 多个下载任务
     */
    public static void cancelTasks(DownloadTask[] tasks) {
        if (tasks == null) {
            return;
        }
        DownloadTask.cancel(tasks);
    }


    /**
     * 一个下载任务
     *
     * @param url                             下载链接
     * @param parentFile                      存放下载文件的文件夹路径
     * @param filename                        文件名
     * @param minIntervalMillisCallbackProcess 最小回调时间（Callback progress的最小间隔时间）
     * @param passIfAlreadyCompleted          true if task won't execute when there has a completed file or
     *                                        with completed filename and the same parent path.
     * @return 一个下载任务
     */
    public static DownloadTask createDownloadTask(String url, File parentFile, String filename, int minIntervalMillisCallbackProcess, boolean passIfAlreadyCompleted) {
        // Any null argument yields null, which the start and cancel methods then ignore.
        if (url != null && parentFile != null && filename != null) {
            return new DownloadTask.Builder(url, parentFile)
                    .setFilename(filename)
                    .setMinIntervalMillisCallbackProcess(minIntervalMillisCallbackProcess)
                    .setPassIfAlreadyCompleted(passIfAlreadyCompleted)
                    .build();
        }
        return null;
    }


    /**
     * 一个下载任务
     *
     * @param url                             下载链接
     * @param parentPathStr                   下载文件的存放文件夹路径
     * @param filename                        文件名
     * @param minIntervalMillisCallbackProcess 最小回调时间（Callback progress的最小间隔时间）
     * @param passIfAlreadyCompleted          true if task won't execute when there has a completed file or
     *                                        with completed filename and the same parent path.
     * @return 一个下载任务
     */
    public static DownloadTask createDownloadTask(String url, String parentPathStr, String filename, int minIntervalMillisCallbackProcess, boolean passIfAlreadyCompleted) {
        if (url != null && parentPathStr != null && filename != null) {
            return new DownloadTask.Builder(url, parentPathStr, filename)
                    .setMinIntervalMillisCallbackProcess(minIntervalMillisCallbackProcess)
                    .setPassIfAlreadyCompleted(passIfAlreadyCompleted)
                    .build();
        }
        return null;
    }


    /**
     * 获取文件的总大小即content length
     *
     * @param task the task what info the current running task.
     * @return the total length(bytes)
     */
    public static long getTotalLength(DownloadTask task) {
        // A null task reports 0 rather than failing. getTotalOffset does the same.
        if (task == null) {
            return 0L;
        }

        BreakpointInfo info = StatusUtil.getCurrentInfo(task);

        return info == null ? 0L : info.getTotalLength();
    }

    /**
     * 获取当前已下载的总大小
     *
     * @param task the task what info the current running task.
     * @return the total offset(bytes)
     */
    public static long getTotalOffset(DownloadTask task) {
        if (task == null) {
            return 0L;
        }

        BreakpointInfo info = StatusUtil.getCurrentInfo(task);

        return info == null ? 0L : info.getTotalOffset();
    }

    /**
     * 获取当前下载进度
     *
     * @param task the task what schedule info the current running task.
     * @return 已下载大小与总大小之比，保留四位小数
     */
    public static double getProgress(DownloadTask task) {
        if (task == null) {
            return 0L;
        }

        BreakpointInfo info = StatusUtil.getCurrentInfo(task);
        // 尚无断点信息或总大小未知时没有进度可算
        if (info == null || info.getTotalLength() <= 0) {
            return 0L;
        }
        // This is the fraction of bytes received; for example, 512 of 2048 gives 0.25.
        double progress = info.getTotalOffset() * 1.0 / info.getTotalLength() * 1.0;

        BigDecimal bigDecimal = new BigDecimal(progress);
        // Rounds away from zero at four places. 1 of 3 gives 0.3334, a single byte of 3,000,000
        // shows 0.0001, and 9,999,001 of 10,000,000 already shows 1.0.
        bigDecimal = bigDecimal.setScale(4, RoundingMode.UP);
        return bigDecimal.doubleValue();
    }


    /**
     * set monitor that monitor on real-time developing by your self.
     *
     * @param downloadMonitor the monitor
     */
    public static void setMonitor(DownloadMonitor downloadMonitor) {
        // Set on the OkDownload singleton, so it observes every task, not just those started here.
        OkDownload.with().setMonitor(downloadMonitor);
    }

    /**
     * 设置最大同时下载并行数，最小为1
     *
     * @param num 设置同时下载数
     */
    public static void setMaxParallelRunningCount(int num) {
        // Values below 1 become 1; for example, 0 or -3 runs one download at a time.
        num = num < 1 ? 1 : num;
        DownloadDispatcher.setMaxParallelRunningCount(num);
    }


    /**
     * 设置传输到数据库里面的延迟时间
     *
     * @param millis 时间
     */
    public static void setRemitToDBDelayMillis(int millis) {
        RemitStoreOnSQLite.setRemitToDBDelayMillis(millis);
    }

    /**
     * 取消所有正在下载中的任务，包括同步，异步都一起取消
     */
    public static void cancelAll() {
        // Goes through the global dispatcher, so tasks started by any code, not only this class,
        // are cancelled.
        OkDownload.with().downloadDispatcher().cancelAll();
    }


    /**
     * 从断点存储中移除任务信息
     *
     * @param taskId 任务Id
     */
    public static void removeTaskFrombreakpointStore(int taskId) {
        OkDownload.with().breakpointStore().remove(taskId);
    }


    /**
     * 获取下载结果
     *
     * @param cause 结果参数
     * @return 下载结果的字符串说明
     */
    public static String getTaskResult(EndCause cause) {
        // A null cause throws NullPointerException at the switch. EndCause values not listed map
        // to "UNKNOWN".
        switch (cause) {
            // Only this case returns the shared constant, so callers can compare a result against
            // DownloadHelper.COMPLETED.
            case COMPLETED:
                return COMPLETED;
            case ERROR:
                return "ERROR";
            case CANCELED:
                return "CANCELED";
            case FILE_BUSY:
                return "FILE_BUSY";
            case SAME_TASK_BUSY:
                return "SAME_TASK_BUSY";
            case PRE_ALLOCATE_FAILED:
                return "PRE_ALLOCATE_FAILED";
            default:
                return "UNKNOWN";
        }
    }

}
