/*
 * Stand-in for ffmpeg4android's LoadJNI, which runs ffmpeg inside the app. This one hands the
 * command to the machine's ffmpeg (Debian's /usr/bin/ffmpeg) and waits for it to end, writing its
 * output to workFolder + "vk.log" as the original does. A failed command throws.
 */
package com.netcompss.loader;

import android.content.Context;

import java.io.File;
import java.io.IOException;

public class LoadJNI {
    public void run(String[] command, String workFolder, Context context) throws IOException, InterruptedException {
        Process process = new ProcessBuilder(command)
                .redirectErrorStream(true)
                .redirectOutput(new File(workFolder + "vk.log"))
                .start();
        int exit = process.waitFor();
        if (exit != 0)
            throw new IOException("ffmpeg exited with " + exit);
    }
}
