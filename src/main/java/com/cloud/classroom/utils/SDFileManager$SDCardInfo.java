/*
 * Holds external storage capacity in bytes, as filled by SDFileManager.getSDCardInfo.
 */
package com.cloud.classroom.utils;

public class SDFileManager$SDCardInfo {
    // 外存空间剩余大小（字节）
    public long free;
    // 外存空间总大小（字节）
    public long total;
}
