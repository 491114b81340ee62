/*
 * Helpers for files under the app data directory and external storage: existence and delete
 * checks, copies through FileChannel or a 1 KB buffer, a JSON text file written and read with
 * Okio, call-sticker lookup and sizing, extension tests and readable sizes. Most directory getters
 * build a path under getLanvinexHomeDirectory() and create it with mkdirs() when missing, so
 * callers can write into the returned folder straight away.
 */
package com.lanvinex.privacycall.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Environment;
import android.text.TextUtils;

import com.lanvinex.privacycall.R;
import com.lanvinex.privacycall.app.PrivacyCall;
import com.lanvinex.privacycall.constants.Constants;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.channels.FileChannel;
import java.util.Locale;

import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;

public class FileUtils {
	public static boolean isExistFile(String path) {
		if(TextUtils.isEmpty(path)) return false;
		return isExistFile(new File(path));
	}

	/**
	 * A file that exists but has zero length counts as missing.
	 */
	public static boolean isExistFile(File file) {
		return file != null && file.exists() && file.length() > 0;
	}

	/**
	 * Returns false when the file is null or absent, otherwise the result of File.delete().
	 */
	public static boolean deleteFile(File file) {
		boolean deleteFlag = false;
		if (file != null && file.exists()) {
			deleteFlag = file.delete();
		}
		return deleteFlag;
	}

	public static boolean deleteFile(String filePath) {
		boolean deleteFlag = false;
		if (!TextUtils.isEmpty(filePath)) {
			deleteFlag = deleteFile(new File(filePath));
		}
		return deleteFlag;
	}

	/**
	 * Children are deleted before the folder itself because File.delete() fails on a directory
	 * that is not empty; a plain file goes straight to deleteFile.
	 */
	public static void deleteFilesRecursive(File file) {
		if (file != null) {
			if (file.isDirectory()) {
				for (File recursiveFile : file.listFiles()) {
					deleteFilesRecursive(recursiveFile);
				}
			}
			deleteFile(file);
		}
	}

	public static boolean copyToFile(String srcFilePath, String dstFilePath) {
		if(!TextUtils.isEmpty(srcFilePath) && !TextUtils.isEmpty(dstFilePath)) {
			return copyToFile(new File(srcFilePath), new File(dstFilePath));
		}
		return false;
	}

	/**
	 * Copies the whole source in one transferTo call sized from the input channel; any exception
	 * is printed and gives false, and the finally block closes both streams either way.
	 */
	public static boolean copyToFile(File srcFile, File dstFile) {
		boolean bResult = false;
		FileInputStream inStream = null;
		FileOutputStream outStream = null;
		try {
			inStream = new FileInputStream(srcFile);
			outStream = new FileOutputStream(dstFile);
			FileChannel fcin = inStream.getChannel();
			FileChannel fcout = outStream.getChannel();

			long size = fcin.size();
			fcin.transferTo(0, size, fcout);

			fcout.close();
			fcin.close();
			outStream.close();
			inStream.close();
			bResult = true;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if(inStream != null) try { inStream.close(); } catch(IOException e) {/*Do Nothing*/}
			if(outStream != null) try { outStream.close(); } catch(IOException e) {/*Do Nothing*/}
		}

		return bResult;
	}

	/**
	 * Copies in 1024-byte chunks until read returns -1; neither stream is closed here, so the
	 * caller owns both.
	 */
	public static void copyFile(InputStream in, OutputStream out) throws IOException {
		byte[] buffer = new byte[1024];
		int read;
		while((read = in.read(buffer)) != -1){
			out.write(buffer, 0, read);
		}
	}

	/**
	 * Opens the asset by its path inside the app's assets and overwrites dstFile; returns true
	 * only when the whole copy finished without an IOException.
	 */
	public static boolean copyFileAssetToLocal(final Context context, final String assetFile, final String dstFile ) {
		boolean bRes = false;
		InputStream inputStream = null;
		OutputStream outputStream = null;
		try {
			AssetManager assetManager = context.getAssets();

			inputStream = assetManager.open(assetFile);
			outputStream = new FileOutputStream(dstFile);
			copyFile(inputStream, outputStream);

			bRes = true;
		} catch(IOException e) {
			e.printStackTrace();
		} finally {
			if(inputStream != null) try { inputStream.close(); } catch(IOException e) {/*Do Nothing*/}
			if(outputStream != null) try { outputStream.close(); } catch(IOException e) {/*Do Nothing*/}
		}

		return bRes;
	}

	/**
	 * Finds the file in the theme folder whose name before the first dot equals crid, e.g. crid
	 * "abc" matches "abc.png"; because getSplitExtensionFileName lowercases names that have a dot,
	 * crid must be lowercase to match them. Returns null for an empty crid or no match, and the
	 * first of several matches in listFiles order.
	 */
	public static File getCallSticker(final String crid) {
		File file = null;

		if(!TextUtils.isEmpty(crid)) {
			FilenameFilter fileNameFilter = new FilenameFilter() {
				@Override
				public boolean accept(File dir, String filename) {
					String fileName = FileUtils.getSplitExtensionFileName(filename);
					return crid.equals(fileName);
				}
			};

			File[] files = FileUtils.getLanvinexCallStickerThemeDirectory().listFiles(fileNameFilter);
			if(files.length > 0) {
				file = files[0];
			}
		}
		return file;
	}

	/**
	 * Overwrites (append false) the file at getLanvinexTextDirectory() with json as UTF-8; flush
	 * pushes the buffered bytes out before close.
	 */
	public static void jsonToFile(String json) {
		BufferedSink sink = null;
		try {
			sink = Okio.buffer(
					Okio.sink(new BufferedOutputStream(
							new FileOutputStream(
									FileUtils.getLanvinexTextDirectory(), false
							)))
			);

			sink.writeUtf8(json);
			sink.flush();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if(sink != null) try { sink.close(); } catch(IOException e) {/*Do Nothing*/}
		}
	}

	/**
	 * Reads the whole file at getLanvinexTextDirectory() as UTF-8; returns null when it is missing
	 * or cannot be read.
	 */
	public static String FileTojson(File file) {
		BufferedSource source = null;
		try {
			source = Okio.buffer(
					Okio.source(new BufferedInputStream(
							new FileInputStream(FileUtils.getLanvinexTextDirectory()))));
			return source.readUtf8();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if(source != null) try { source.close(); } catch(IOException e) {/*Do Nothing*/}
		}
		return null;
	}

	/**
	 * Sums the lengths of entries directly inside file whose extension is not "txt"; subfolders
	 * are not walked.
	 */
	public static long getStickerSize(File file) {
		long fileSize = 0;

		final FileFilter fileFilter = new FileFilter() {
			@Override
			public boolean accept(File pathname) {
				String fnameExtension = FileUtils.getFileExtension(pathname.getName());
				return ! isTxt(fnameExtension);
			}
		};

		File[] callStickers = file.listFiles(fileFilter);

		for(File sticker : callStickers) {
			fileSize += sticker.length();
		}

		return fileSize;
	}

	// 확장자 얻기
	public static String getFileExtension(String fname) {
		// Takes the text after the last dot, lowercased, e.g. "Photo.JPG" gives "jpg" and
		// "a.tar.gz" gives "gz"; a name without a dot gives "".
		String fnameExtension;
		String[] strArr = fname.split("\\.");
		if (strArr.length > 1) {
			fnameExtension = strArr[strArr.length - 1];
			fnameExtension = fnameExtension.toLowerCase();
		} else {
			fnameExtension = "";
		}
		return fnameExtension;
	}

	public static String getSplitExtensionFileName(String fname) {
		// Takes the text before the first dot, lowercased, e.g. "Abc.tar.gz" gives "abc"; a name
		// without a dot comes back unchanged, case included.
		String[] strArr = fname.split("\\.");
		if (strArr.length > 1) {
			fname = strArr[0];
			fname = fname.toLowerCase();
		}
		return fname;
	}

	// 실제 파일 확장자간 비교
	private static boolean isTxt(String fname) {
		return "txt".equalsIgnoreCase(fname);
	}

	private static boolean isJpg(String fname) {
		return "jpg".equalsIgnoreCase(fname);
	}

	private static boolean isJpeg(String fname) {
		return "jpeg".equalsIgnoreCase(fname);
	}

	private static boolean isPng(String fname) {
		return "png".equalsIgnoreCase(fname);
	}

	public static boolean isGif(String fname) {
		return "gif".equalsIgnoreCase(fname);
	}

	//이미지 확장자 중 jpg, jpeg, png를 포함하는지 여부
	public static boolean isImage(String text) {
		// Only jpg, jpeg and png count; gif is tested separately through isGif.
		String fnameExtension = getFileExtension(text);
		return (isJpeg(fnameExtension) || isJpg(fnameExtension) || isPng(fnameExtension));
	}

	public static String getUsersBackgroundGalleryDir() {
		File backgroundDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), "Lanvinex");
		if (!backgroundDir.exists()) {
			backgroundDir.mkdirs();
		}
		return backgroundDir.getAbsolutePath();
	}

	public static String getUsersBackgroundDir() {
		File backgroundDir = new File(PrivacyCall.getAppContext().getApplicationInfo().dataDir, "users_background");
		if (!backgroundDir.exists()) {
			backgroundDir.mkdirs();
		}
		return backgroundDir.getAbsolutePath();
	}

	public static String getCouchBackgroundDir() {
		File backgroundDir = new File(PrivacyCall.getAppContext().getApplicationInfo().dataDir, "couch_background");
		if (!backgroundDir.exists()) {
			backgroundDir.mkdirs();
		}
		return backgroundDir.getAbsolutePath();
	}

	public static File getLanvinexTextDirectory() {
		// Names a single file, not a folder, used by jsonToFile and FileTojson; it is not created
		// here, and its parent is the folder getLanvinexCallStickerDirectory() creates.
		File textDir = new File(getLanvinexHomeDirectory(), "cstd" + "/" + Constants.NOMEDIA + "/" + Constants.TICKER_TEXT);
		return textDir;
	}

	public static File getParseHtmlDirectory() {
		File textDir = new File(getParseHomeDirectory(), "cstd");
		if(!textDir.exists()) textDir.mkdirs();
		return textDir;
	}

	public static File getParseHomeDirectory() {
		// Rooted at SDMemory.GetStoragePath(...) instead of the app data directory used by the
		// other getters.
		File homeDir = new File(SDMemory.GetStoragePath(PrivacyCall.getAppContext()));
		if(!homeDir.exists()) homeDir.mkdirs();
		return homeDir;
	}

	public static File getLanvinexHomeDirectory() {
		File homeDir = new File(PrivacyCall.getAppContext().getApplicationInfo().dataDir);
		if (!homeDir.exists()) homeDir.mkdirs();
		return homeDir;
	}

	/**
	 * Folder of the downloaded ad-inducing animations: each <f_id>.zip and its unpacked <f_id> folder.
	 */
	public static File getAdsAnimationResourceFolder() {
		File animDir = new File(getLanvinexHomeDirectory(), "ads_anim");
		if (!animDir.exists()) animDir.mkdirs();
		return animDir;
	}

	public static File getLanvinexCallStickerThemeDirectory() {
		File imageDir = new File(getLanvinexCallStickerDirectory(), "theme");
		if (!imageDir.exists()) imageDir.mkdirs();
		return imageDir;
	}

	public static String getCallStickerDownPath(String theme_id) {
		// Joins sticker folder, separator and theme_id without creating that subfolder, though
		// getLanvinexCallStickerDirectory() does create the parent.
		StringBuffer sb = new StringBuffer();
		sb.append(getLanvinexCallStickerDirectory().toString())
				.append(File.separator)
				.append(theme_id);

		return sb.toString();
	}

	public static File getLanvinexCallStickerDirectory() {
		File imageDir = new File(getLanvinexHomeDirectory(), "cstd" + "/"+ Constants.NOMEDIA);
		if (!imageDir.exists()) imageDir.mkdirs();

		return imageDir;
	}

	public static File getExternalBaseDir() {
		String app_name = PrivacyCall.getAppContext().getResources().getString(R.string.app_name);
		File externalBaseDir = new File(Constants.EXTERNALSD_PATH, app_name);
		if (!externalBaseDir.exists()) externalBaseDir.mkdirs();

		return externalBaseDir;
	}

	public static File getExternalBaseHideDir() {
		String app_name = PrivacyCall.getAppContext().getResources().getString(R.string.app_name);
		// Same as getExternalBaseDir but with a dot before the app name, which hides the folder
		// from ordinary listings on Unix-like file systems.
		File externalBaseDir = new File(Constants.EXTERNALSD_PATH, "." + app_name);
		if (!externalBaseDir.exists()) externalBaseDir.mkdirs();

		return externalBaseDir;
	}

	public static String getFormatFileSize(long size) {
		if (size < 1024) {
			return String.valueOf(size) + " B";
		} else {
			// The unit comes from the highest set bit: z = bitIndex / 10 indexes " KMGTPE" and
			// size is divided by 2^(10z). For 1536 the top bit is 10, so z = 1 and the result is
			// "1.50 KB"; sizes below 1024 print as plain bytes, e.g. "512 B".
			int z = (63 - Long.numberOfLeadingZeros(size)) / 10;
			return String.format(Locale.US,"%.2f %sB", (double) size / (1L << (z*10)), " KMGTPE".charAt(z));
		}
	}
}
