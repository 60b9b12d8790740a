/*
 * Reads, writes and deletes text files kept in one folder on external storage, each file named by
 * the caller's tid. Every file path is the storage root captured once at class load, plus
 * FILE_PATH, plus the name. addFile and readSDFile first check that the card is mounted, and
 * addFile also checks free space. creatFile only makes sure the folder exists, and delWeatherFile
 * removes that whole folder through the recursive delete.
 */
package com.valvoro.abp.tideweather.tidev2.util;

import android.os.Environment;
import android.os.StatFs;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * 文件读写，sd卡内文件的删除，空间大小获取
 * 
 */
public class FileUtil {

	private static String tag = "FileUtil";
	// 存放文件的文件夹
	public static final String FILE_PATH = "/valvoro/Protocol/";
	// SD卡根目录
	public final static String SDCARD_ROOT_PATH = Environment
			.getExternalStorageDirectory().getAbsolutePath();

	/**
	 * 读取文件，没有SD卡时返回null
	 * 
	 * @param tid
	 * @return
	 */
	public static String readSDFile(String tid) {
		String content = null;
		if (ExistSDCard()) {
			// The extra "//" between folder and name is harmless because java.io.File collapses
			// repeated separators in the path.
			File file = new File(SDCARD_ROOT_PATH + FILE_PATH + "//" + tid);
			// Once the card is mounted, content starts as "". A missing or unreadable file
			// therefore returns "" or the lines read before the error, while an unmounted card
			// returns null.
			content = "";
			String str;
			FileInputStream fis = null;
			try {
				fis = new FileInputStream(file);
				BufferedReader fileReader = new BufferedReader(
						new InputStreamReader(fis, "utf-8"));
				// 逐行读取并拼接，不保留换行
				while ((str=fileReader.readLine())!= null) {
					content = content + str;
				}
				fis.close();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				if (fis != null) {
					try {
						fis.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}

		return content;
	}

	

	/**
	 * 获取文件 mounted:创建文件夹/Protocol 创建文件tid
	 * 
	 * @param tid
	 */
	public File getCatchProtocolsFile(String tid) {
		
		// 创建文件夹
		File saveFile = creatFile(SDCARD_ROOT_PATH + FILE_PATH, tid);
		return saveFile;
		
	}

	/**
	 * 删除文件
	 */
	public static void delWeatherFile() {
		File file = new File(SDCARD_ROOT_PATH + FILE_PATH);
		delete(file);
	}

	/**
	 * 递归删除文件或文件夹
	 */
	public static void delete(File f) {
		// Children are deleted before their directory because File.delete does not remove a
		// directory that still has entries.
		if (f.isFile()) {
			f.delete();
			return;
		}
		if (f.isDirectory()) {
			File[] childFiles = f.listFiles();
			// listFiles returns null when the directory cannot be listed, and then only the
			// directory delete is attempted.
			if (childFiles == null || childFiles.length == 0) {
				f.delete();
				return;
			}
			for (int i = 0; i < childFiles.length; i++) {
				delete(childFiles[i]);
			}
			f.delete();
		}
	}
	/**
	 * 保存文件
	 * 
	 * @param jsonStr
	 * @param tid
	 */

	public static boolean addFile(String jsonStr, String tid) {
		boolean isSuc = false;
		if (ExistSDCard()) {
			// getSDFreeSize returns whole megabytes rounded down, so this test passes only with at
			// least 1 MB free.
			if (getSDFreeSize() > 0.01) {

				FileOutputStream outStream = null;
				// 创建文件夹
				File saveFile = creatFile(SDCARD_ROOT_PATH + FILE_PATH, tid);
				try {
					// An empty jsonStr writes nothing but still reaches isSuc = true, so it counts
					// as success.
					if (jsonStr.getBytes() != null&&jsonStr.getBytes().length>0) {
						// FileOutputStream without append replaces any earlier content of the file
						// with the same tid.
						outStream = new FileOutputStream(saveFile);
						outStream.write(jsonStr.getBytes());
						outStream.close();
						Log.i(tag, "创建文件--" + tid);
					}
					isSuc = true;
				} catch (FileNotFoundException e) {
					Log.e(tag, "创建文件失败");
					e.printStackTrace();
				} catch (IOException e) {
					Log.e(tag, "文件写入");
					e.printStackTrace();
				} finally {
					if (outStream != null) {
						try {
							outStream.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
			}
		}
		return isSuc;
	}

	/**
	 * 在SD卡上创建文件
	 * 
	 * @param Path
	 * @param Name
	 * @return
	 */
	public static File creatFile(String Path, String Name) {
		File file = new File(Path);
		// Only the folder is created here; the File returned for Name may not exist yet. A failed
		// mkdirs surfaces later as the FileNotFoundException that addFile catches.
		if (!file.exists()) {
			file.mkdirs();
		}
		file = new File(Path, Name);
		return file;
	}

	/***
	 * 判断SD卡是否存在
	 * 
	 * @return
	 */
	public static boolean ExistSDCard() {
		boolean flag = false;
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			flag = true;
		}
		return flag;
	}

	/***
	 * 文件空间
	 * 
	 * @return
	 */
	public static long getSDFreeSize() {
		File path = Environment.getExternalStorageDirectory(); // 取得sdcard文件路径
		StatFs sf = new StatFs(path.getPath());
		long blockSize = sf.getBlockSize(); // 获取单个数据块的大小(Byte)
		long freeBlocks = sf.getAvailableBlocks(); // 空闲的数据块的数量
		// The multiply runs in long, so large cards do not overflow. For example, 262144 free
		// blocks of 4096 bytes is 1073741824 bytes, which gives 1024 MB.
		return (freeBlocks * blockSize) / 1024 / 1024; // 单位MB
	}

}
