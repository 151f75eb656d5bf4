// Stand-in for the Baidu speech synthesis SDK's DataInfoUtils: checks a model data file; knows none of its parameters.
package com.baidu.speechsynthesizer.publicutility;

import java.io.File;

public class DataInfoUtils {
    public static boolean verifyDataFile(String path) {
        return new File(path).isFile();
    }

    public static String getDataFileParam(String path, int type) {
        return null;
    }
}
