/*
 * Copies the app database named "ClassRoom" to a "classRoom" folder under the shared download
 * directory, off the main thread. The constructor resolves the source path from the Context.
 * doInBackground creates the folder if needed, replaces any earlier copy of the same name and
 * hands both files to copyFile, which moves the bytes channel to channel. Any exception deletes
 * the partly written copy and logs a failure, and the result is 1 on both paths.
 */
package com.cloud.classroom.utils;

import android.content.Context;
import android.os.AsyncTask;

import com.cloud.classroom.pad.application.ClassRoomApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;

public class BackupTask extends AsyncTask<String, Void, Integer> {
    private String backupSourcePath = "";

    public BackupTask(Context context) {
        // 使用内部默认数据库目录
        backupSourcePath = context.getDatabasePath("ClassRoom").getPath();

    }

    /**
     * Copies all of f1 into f2 with one transferTo call starting at offset 0; both channels are
     * closed in finally even when the transfer throws.
     */
    private void copyFile(File f1,File f2) throws IOException {
        FileChannel in = null, out = null;
        in = new FileInputStream(f1).getChannel();
        try {
            out = new FileOutputStream(f2).getChannel();
            // An IOException during the transfer is printed and rethrown. Failures while opening
            // or closing the files also propagate.
            in.transferTo(0, in.size(), out);
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            if(in != null) {
                in.close();
            }

            if(out != null) {
                out.close();
            }
        }
    }

    @Override
    protected Integer doInBackground(String... strings) {
        SDFileManager sdFileManager = ClassRoomApplication.getInstance().getSdFileManager();
        File fileSource = new File(backupSourcePath);
        File backupFolder = new File(sdFileManager.getDownLoadPath(), "classRoom");
        if (!backupFolder.exists())
            backupFolder.mkdirs();
        File backupFile = new File(backupFolder, fileSource.getName());
        try {
            if (backupFile.exists())
                backupFile.delete();
            backupFile.createNewFile();
            copyFile(fileSource, backupFile);
        } catch (Exception e) {
            e.printStackTrace();
            backupFile.delete();
            LogUtil.v("restore","fail");
        }

        return 1;
    }
}
