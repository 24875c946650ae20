/*
 * Runs as a bound service that writes log lines received through its binder into a file. Lines
 * that arrive before onBind has created the writer go into a static buffer. onBind opens the
 * writer for the path given in the intent extra, or for a generated name when that extra is empty,
 * then writes out and clears the buffer. onDestroy flushes and closes the file, then ends the
 * process.
 */
package com.prilanor.android.logcat;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.Process;
import android.os.RemoteException;
import android.text.TextUtils;

import androidx.annotation.Nullable;

public final class LogCollector extends Service {
    public LogWriter writer;
    public String logFilePath;

    public LogBinder binder = new LogBinder();

    // Holds lines received before the writer exists
    public static final StringBuilder buffer = new StringBuilder();

    public class LogBinder extends ILogCollector.Stub {
        @Override
        public void writeLine(String log) throws RemoteException {
            if (writer != null) {
                if (writer.printWriter != null) {
                    writer.printWriter.println(log);
                }
            } else {
                // The buffer is static, so these lines survive across service instances until the
                // next onBind drains them.
                buffer.append(log).append("\n");
            }
        }
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        logFilePath = intent.getStringExtra("com.prilanor.android.log.file");
        if (TextUtils.isEmpty(logFilePath)) {
            logFilePath = LogFileNamer.create(false);
        }
        writer = new LogWriter(logFilePath);
        String remains = buffer.toString();
        if (writer.printWriter != null) {
            writer.printWriter.println(remains);
        }
        buffer.delete(0, buffer.length());
        return binder;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (writer.printWriter != null) {
            writer.printWriter.flush();
            writer.printWriter.close();
        }
        // Kills the whole hosting process once the file has been closed.
        Process.killProcess(Process.myPid());
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // Drops anything buffered since the bind. The service stops itself unless the unbind
        // intent carries alive=true.
        buffer.delete(0, buffer.length());
        boolean alive = intent.getBooleanExtra("alive", false);
        if (!alive) {
            stopSelf();
        }
        return super.onUnbind(intent);
    }
}
