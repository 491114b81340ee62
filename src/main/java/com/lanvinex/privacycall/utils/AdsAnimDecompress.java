/*
 * Extracts a zip of ad animation files into the ads animation resource folder. For each extracted
 * entry whose name contains "gif", it records the name along with the width and height read from
 * the GIF header. The constructor prepares the folders and flags a missing zip, and unZip() must
 * then run before getGIFFileNames(), getGIFFileSize() or getIsError() report anything. The zip
 * file is removed only when every entry was extracted without error.
 */
package com.lanvinex.privacycall.utils;

import android.content.Context;
import android.text.TextUtils;

import com.lanvinex.privacycall.utils.zip.Decompress;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import okio.Okio;

public class AdsAnimDecompress extends Decompress {

	private final static String TAG = AdsAnimDecompress.class.getSimpleName();
	
	private Context context;
	private String fileID;
	private String zipPath;
	private String desPath;
	private ArrayList<String> decompressedFileNames;
	/**
	 * Holds two values per GIF, width then height, so entries 2i and 2i+1 belong to name i of
	 * decompressedFileNames.
	 */
	private ArrayList<Integer> decompressedImageSize;
	/**
	 * If it is set before unZip(), unZip() returns at once; if it is set during unZip(), the zip
	 * file is kept.
	 */
	private boolean isError;
	
	private File desFolder;
	
	public AdsAnimDecompress(Context context, String fileID, String zipPath){
		initialize(context, fileID, zipPath);
	}
	
	public ArrayList<String> getGIFFileNames(){
		return this.decompressedFileNames;
	}
	
	public ArrayList<Integer> getGIFFileSize(){
		return this.decompressedImageSize;
	}
	
	private void initialize(Context context, String fileID, String zipPath){
		
		this.context = context;
		this.fileID = fileID;
		this.zipPath = zipPath;
		this.desPath = FileUtils.getAdsAnimationResourceFolder().getAbsolutePath();
		this.decompressedFileNames = new ArrayList<String>();
		this.decompressedImageSize = new ArrayList<Integer>();
		
		makeAnimFolder();
		initZip();
	}
	
	private void makeAnimFolder(){
		
		File folder = new File(desPath + File.separator + this.fileID);
		if(folder.exists() == false){
			folder.mkdir();
		}

		this.desFolder = new File(desPath);
		if(this.desFolder.exists() == false){
			this.desFolder.mkdir();
		}
	}
	
	private void initZip(){
		File file = new File(this.zipPath);
		if (file.exists() == false) {
			this.isError = true;
			return;
		}
	} 
	
	@Override
	public void unZip(){
		if(isError == true){
			return;
		}
		
		try {
			
			this.fileInputStream = new FileInputStream(this.zipPath);
			this.zipInputStream = new ZipInputStream(new BufferedInputStream(this.fileInputStream));

			// Entries are read through this Okio buffer. Each entry is drained to -1, so none of
			// its bytes are still buffered when getNextEntry() moves on.
			this.source = Okio.buffer(Okio.source(this.zipInputStream));
				
		    while(true){
				ZipEntry ze = this.zipInputStream.getNextEntry();
				if(ze == null){
					break;
				}

				// A failure on one entry skips only that entry; it sets isError, so the zip is
				// kept.
				try{
					
					this.zipEntryName = ze.getName();
					// Skips names matching this pattern, such as a Thumbs.db file inside any
					// folder.
					if(this.zipEntryName.matches(".*Thumbs.db*")){
						continue;
					}
					
					// 폴더인 경우
					if(ze.isDirectory() == true){
						continue;
					}
					
					if(this.zipEntryName.contains("__MACOSX")){
						continue;
					}
					
					File unzipFile = new File(this.desFolder + File.separator + this.zipEntryName);
					// 압축 해제 폴더 밖을 가리키는 항목은 건너뛴다
					if(!unzipFile.getCanonicalPath().startsWith(this.desFolder.getCanonicalPath() + File.separator)){
						continue;
					}
					int size;
					byte[] buffer = new byte[4096];
					
					this.sink = Okio.buffer(Okio.sink(new FileOutputStream(unzipFile)));
					
					byte[] gifImageSizeBuf = new byte[4];
					int count = 0;
					while ((size = this.source.read(buffer)) != -1) {
						this.sink.write(buffer, 0, size);
						if (count == 0){
							// Only the first chunk read for each entry is sampled; count keeps
							// later chunks from overwriting the header bytes.
							System.arraycopy(buffer, 6, gifImageSizeBuf, 0, 4);
							count++;
						}
					}

					String fName = unzipFile.getName();
					// This is a substring test, so any name containing "gif" counts, not only
					// names that end with that extension.
					if(!TextUtils.isEmpty(fName) && fName.contains("gif")){
						setGIFImageSize(gifImageSizeBuf);
						decompressedFileNames.add(fName);
					}
					
					this.sink.flush();
					this.sink.close();
				}catch(Exception ex){
					this.isError = true;
					if(this.sink != null){
						try {
							this.sink.close();
						} catch (IOException e) {}
					}
				}
				
		    }
	
		} catch (Exception e) {
			this.isError = true;
		} finally {

			if (this.zipInputStream != null) {
				try {
					this.zipInputStream.close();
				} catch (IOException e) {}
			}

			if(this.source != null){
				try {
					this.source.close();
				} catch (IOException e) {}
			}
			
			if(this.sink != null){
				try {
					this.sink.close();
				} catch (IOException e) {}
			}

			// The zip is deleted only after a run with no error.
			if(this.isError == false){
				deleteZip();
			}
		}		
	}
	
	@Override
	public void deleteZip() {
		if(!TextUtils.isEmpty(this.zipPath)){
			try{
				File file = new File(this.zipPath);
				if(file.exists() == true){
					file.delete();
				}			
			}catch (Exception e) {}
		}
	}
	
	public boolean getIsError(){
		return this.isError;
	}

	/*
	 * GIF 에서 이미지 width, height 정보 추출하기
	 * GIF는 6바이트 부터 + 4바이트 지점에서 가로 길이, 세로 길이가 나온다. 
	 * */
	private void setGIFImageSize(byte[] buff){
		int[] imgSize = {0, 0};
		// Each value is little-endian: bytes {0x40, 0x01} give 0x0140 = 320, and bytes {0xF0,
		// 0x00} give 240.
		imgSize[0] = ((buff[1] & 0xFF) << 8) | (buff[0] & 0xFF);
		imgSize[1] = ((buff[3] & 0xFF) << 8) | (buff[2] & 0xFF);
		
		decompressedImageSize.add(imgSize[0]);
		decompressedImageSize.add(imgSize[1]);
	}
}
