/*
 * Callback interface that receives the list of files after compression finishes.
 */
package com.callenix.peiwan.util.compress;

import java.io.File;
import java.util.List;

public interface CompressListener {
    /**
     * 压缩结束
     * @param files 压缩后的文件s
     */
    void onCompressFinish(List<File> files);

}
