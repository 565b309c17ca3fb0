/*
 * Measures a file, or a directory tree summed recursively, in bytes. It then converts the total
 * either to a two-decimal double in a unit the caller picks or to a string whose unit follows the
 * size. Both public methods take the same path: isDirectory picks getFileSizes, which recurses
 * into subdirectories and calls getFileSize for every other entry, and any exception is logged
 * with the total left at 0. Measuring a path that does not exist creates it as an empty file.
 */
package com.callenix.baselibrary.util;

import android.util.Log;

import java.io.File;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * 功能:文件大小管理帮助类
 */
public class FileSizeUtil {
	/**
	 * Unit codes for getFileOrFilesSize; any value outside 1 to 4 matches no case in the converter
	 * and yields 0.
	 */
	public static final int SIZETYPE_B  = 1;//获取文件大小单位为B的double值
	public static final int SIZETYPE_KB = 2;//获取文件大小单位为KB的double值
	public static final int SIZETYPE_MB = 3;//获取文件大小单位为MB的double值
	public static final int SIZETYPE_GB = 4;//获取文件大小单位为GB的double值

	/**
	 * 获取指定文件或文件夹的大小
	 * @param filePath 文件路径
	 * @param sizeType 获取大小的类型1为B、2为KB、3为MB、4为GB
	 * @return double值的大小
	 */
	public static double getFileOrFilesSize(String filePath,int sizeType){
		File file=new File(filePath);
		long blockSize=0;
		try {
			if(file.isDirectory()){
				blockSize = getFileSizes(file);
			}else{
				blockSize = getFileSize(file);
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("获取文件大小","获取失败!");
		}
		return FormetFileSize(blockSize, sizeType);
	}

	/**
	 * 自动获取文件或文件夹的大小（单位为B、KB、MB、GB自动显示）
	 * @param filePath 文件路径
	 * @return 单位自动的文件文件夹的大写的字符串
	 */
	public static String getAutoFileOrFilesSize(String filePath){
		File file=new File(filePath);
		long blockSize=0;
		try {
			if(file.isDirectory()){
				blockSize = getFileSizes(file);
			}else{
				blockSize = getFileSize(file);
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("获取文件大小","获取失败!");
		}
		return FormetFileSize(blockSize);
	}

	/**
	 * 获取指定文件大小，文件不存在时创建空文件
	 * @param f 文件
	 * @return long类型的文件大小
	 * @throws Exception
	 */
	private static long getFileSize(File f) throws Exception
	{
		long size = 0;
		if (f.exists()){
			size = f.length();
		}else{
			// createNewFile throws IOException when the parent directory is missing; that reaches
			// the public caller's catch, which reports 0.
			f.createNewFile();
			Log.e("获取文件大小","文件不存在!");
		}
		return size;
	}

	/**
	 * 获取指定文件夹
	 * @param f 文件夹
	 * @return long类型的文件夹大小
	 * @throws Exception
	 */
	private static long getFileSizes(File f) throws Exception
	{
		long size = 0;
		// listFiles returns null for an unreadable directory, so reading its length throws and the
		// public caller reports 0 for the whole tree.
		File flist[] = f.listFiles();
		for (int i = 0; i < flist.length; i++)
		{
			if (flist[i].isDirectory())
			{
				size = size + getFileSizes(flist[i]);
			}
			else
			{
				size = size + getFileSize(flist[i]);
			}
		}
		return size;
	}

	/**
	 * 自动转变文件或文件夹的大小为B，KB，MB，GB
	 * @param fileS 文件或者文件夹在代码的表示大小（字节长度）
	 * @return 单位自动的大小的字符串
	 */
	private static String FormetFileSize(long fileS) {
		// The default locale applies here, so the separator may be a comma; for example, 1536
		// bytes gives 1536/1024 = 1.5, printed 1.50KB.
		DecimalFormat df = new DecimalFormat("#.00");
		String fileSizeString = "";

		// Zero is handled first because #.00 would print it as .00.
		if (fileS == 0) {
			return "0B";
		} else if (fileS < 1024) {
			fileSizeString = df.format((double) fileS) + "B";
		} else if (fileS < 1048576) {
			fileSizeString = df.format((double) fileS / 1024) + "KB";
		} else if (fileS < 1073741824) {
			fileSizeString = df.format((double) fileS / 1048576) + "MB";
		} else {
			fileSizeString = df.format((double) fileS / 1073741824) + "GB";
		}
		return fileSizeString;
	}

	/**
	 * 转变文件或文件夹的大小的单位，需要什么单位的就是什么单位（B、KB、MB、GB）
	 * @param fileS 文件或者文件夹在代码的表示大小（字节长度）
	 * @param unitType 单位形态
	 * @return 该大小单位的在double形态的值，未知单位时为0
	 */
	private static double FormetFileSize(long fileS,int unitType) {
		// Locale.US fixes the separator to a dot so Double.valueOf can parse the text. The round
		// trip rounds to two decimals: 1536 bytes in MB is 0.00146, formatted as .00 and parsed
		// back as 0.0.
		DecimalFormat df = new DecimalFormat("#.00", new DecimalFormatSymbols(Locale.US));
		double fileSizeValue = 0;
		switch (unitType) {
			case SIZETYPE_B:
				fileSizeValue = Double.valueOf(df.format((double) fileS));
				break;
			case SIZETYPE_KB:
				fileSizeValue = Double.valueOf(df.format((double) fileS / 1024));
				break;
			case SIZETYPE_MB:
				fileSizeValue = Double.valueOf(df.format((double) fileS / 1048576));
				break;
			case SIZETYPE_GB:
				fileSizeValue = Double.valueOf(df.format((double) fileS / 1073741824));
				break;
		}
		return fileSizeValue;
	}
}
