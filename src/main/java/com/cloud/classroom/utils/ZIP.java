package com.cloud.classroom.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * 解压
 */
public class ZIP {

	/**
	 * 把 zipFilePath 解压到目录 outPath
	 */
	public static void UnZipFolder(String zipFilePath, String outPath) throws IOException {
		File outDir = new File(outPath);
		ZipInputStream in = new ZipInputStream(new FileInputStream(zipFilePath));
		try {
			ZipEntry entry;
			byte[] buffer = new byte[8192];
			while ((entry = in.getNextEntry()) != null) {
				File file = new File(outDir, entry.getName());
				if (!file.getCanonicalPath().startsWith(outDir.getCanonicalPath())) {
					continue;
				}
				if (entry.isDirectory()) {
					file.mkdirs();
					continue;
				}
				file.getParentFile().mkdirs();
				OutputStream out = new FileOutputStream(file);
				try {
					copy(in, out, buffer);
				} finally {
					out.close();
				}
			}
		} finally {
			in.close();
		}
	}

	private static void copy(InputStream in, OutputStream out, byte[] buffer) throws IOException {
		int len;
		while ((len = in.read(buffer)) > 0) {
			out.write(buffer, 0, len);
		}
	}
}
