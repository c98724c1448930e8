/*
 * Copies one bundled asset, by name, to destPath/assetName and then posts a Message to the handler
 * with what set to 4 and obj set to that full destination path. The message is posted after the
 * try block, so it is sent whether or not an IOException cut the copy short.
 */
package com.talreno.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

class AssetCopyTask implements Runnable {

    private final String destPath;
    private final String assetName;
    private final Context context;
    private final Handler handler;

    AssetCopyTask(String destPath, String assetName, Context context,
                  Handler handler) {
        this.destPath = destPath;
        this.assetName = assetName;
        this.context = context;
        this.handler = handler;
    }

    @Override
    public void run() {
        try {
            // The asset name is appended after a slash, so a name such as "db/a.db" also creates
            // the "db" folder under destPath before writing.
            File file = new File(destPath + "/" + assetName);
            File parent = new File(file.getParent());

            if (!parent.exists()) parent.mkdirs();
            OutputStream outputStream = new FileOutputStream(file);
            InputStream inputStream = context.getAssets().open(assetName);

            // Copies in 1024-byte chunks until read returns -1 at the end of the asset.
            byte[] bytes = new byte[1024];
            int i = inputStream.read(bytes);
            while (i > 0) {
                outputStream.write(bytes, 0, i);
                i = inputStream.read(bytes);
            }
            outputStream.flush();
            inputStream.close();
            outputStream.close();
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        Message msg = new Message();
        msg.what = 4;
        msg.obj = destPath + "/" + assetName;
        handler.sendMessage(msg);
    }
}
