/*
 * Picks a storage directory for the app and reports storage sizes. From KitKat on, GetStoragePath
 * takes the app's external files directories and strips the last segment, so
 * ".../Android/data/<package>/files" becomes ".../Android/data/<package>". On older versions it
 * reads mount points from /system/etc/vold.fstab and keeps those found in /proc/mounts. It then
 * appends "/Android/data/<package>" to the chosen mount point. The other methods measure free and
 * total bytes on /data and the recursive size of a folder.
 */
package com.lanvinex.privacycall.utils;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

public class SDMemory {

  private static final String INTERNAL_STORAGE = Environment.getDataDirectory().getAbsolutePath(); // /data

  // check External Memory
  private static boolean IsExternalMemoryAvailable()
  {
    return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
  }

  /**
   * Returns "" for a null context.
   */
  public static String GetStoragePath(Context ctx)
  {
    String externalMemory = "";

    if(ctx == null)
      return externalMemory;

    // Check SDK Version
    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
    {
      File[] ExternalMemory = ContextCompat.getExternalFilesDirs(ctx, null);
      // Exactly two entries means a secondary volume is listed; any other count uses the first
      // entry.
      if(ExternalMemory.length == 2)// Micro SD exist
      {
        if(ExternalMemory[1] != null)
        {
          // The second entry is used unless the text before its last slash is exactly "unmounted";
          // a null second entry also falls back to the first.
          if(ExternalMemory[1].toString().substring(0, ExternalMemory[1].toString().lastIndexOf("/")).equals("unmounted"))
            return externalMemory = ExternalMemory[0].toString().substring(0, ExternalMemory[0].toString().lastIndexOf("/"));
          else
            return externalMemory = ExternalMemory[1].toString().substring(0, ExternalMemory[1].toString().lastIndexOf("/"));
        }
        else
          return externalMemory = ExternalMemory[0].toString().substring(0, ExternalMemory[0].toString().lastIndexOf("/"));
      }
      else // Only external storage
        return externalMemory = ExternalMemory[0].toString().substring(0, ExternalMemory[0].toString().lastIndexOf("/"));
    }
    else
    {
      // When primary storage is unmounted and removable, the result is the literal
      // "unmounted/Android/data/<package>"; both other cases use the microSD lookup.
      String path = "";

      // External storage available
      if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
        path = SDMemory.getMicroSDCardDirectory();
        // External storage unmounted && External storage is removable
      else if(!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED) && Utils.isExternalStorageRemovable())
        path = "unmounted";
        // External storage unmounted && External storage is unremovable
      else
        path = SDMemory.getMicroSDCardDirectory();

      return externalMemory = path + "/Android/data/" + ctx.getPackageName();
    }
  }

  /**
   * Falls back to the primary external storage directory when no separate mount point was found.
   */
  public static String getMicroSDCardDirectory()
  {
    String path = getMount_sd();

    if(TextUtils.isEmpty(path))
      path = Environment.getExternalStorageDirectory().getAbsolutePath();

    return path;
  }

  /**
   * For a fstab line of the form "dev_mount <label> <path> ...", the third whitespace-separated
   * token is kept as the mount path, with duplicates skipped. A missing fstab returns null.
   */
  private static String getMount_sd()
  {
    List<String> mount_list = new ArrayList<>();
    Scanner scanner = null;
    FileInputStream fis = null;

    File storage = new File("/system/etc/vold.fstab");

    try
    {
      fis = new FileInputStream(storage);
      scanner = new Scanner(fis);
      while(scanner.hasNextLine())
      {
        String line = scanner.nextLine();

        if(line.startsWith("dev_mount") || (line.startsWith("fuse_mount"))) // normal external storage
        {
          String[] mount_tokens = line.replaceAll("\t", " ").split(" +");
          if(mount_tokens.length < 3)
            continue;
          String mount_path = mount_tokens[2];

          if(mount_list.contains(mount_path) == false)
            mount_list.add(mount_path);
        }
        else
          continue;
      }
    }
    catch(FileNotFoundException e)
    {
      return null;
    }
    finally
    {
      if(scanner != null)
        scanner.close();

    }

    // SDK Version 9 and higher
    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD && Environment.isExternalStorageRemovable() == false)
    {
      String default_sdcard = Environment.getExternalStorageDirectory().getPath();

      if(mount_list.contains(default_sdcard))
        mount_list.remove(default_sdcard);
    }

    // After a removal, i-- keeps the index on the element that shifted into the freed slot.
    for(int i = 0; i < mount_list.size(); i++)
    {
      if(isMounted(mount_list.get(i)) == false)
      {
        mount_list.remove(i--);
      }
    }

    String sdcard = null;
    if(mount_list.size() > 0)
      sdcard = mount_list.get(0);

    return sdcard;
  }

  /**
   * Uses a plain substring match per /proc/mounts line, so the path also matches any line
   * containing it inside a longer path. A missing /proc/mounts is rethrown as a RuntimeException.
   */
  public static boolean isMounted(String mount)
  {
    Scanner scanner = null;
    FileInputStream fis = null;

    boolean isMount = false;

    try
    {
      File file = new File("/proc/mounts");
      fis = new FileInputStream(file);
      scanner = new Scanner(fis);

      while(scanner.hasNextLine())
      {
        if(scanner.nextLine().contains(mount))
        {
          isMount = true;
          break;
        }
      }
    }
    catch(FileNotFoundException e)
    {
      throw new RuntimeException(e);
    }
    finally
    {
      if(scanner != null)
        scanner.close();

    }

    return isMount;
  }

  public static boolean isAvailableSDMemory(String filePath, long fileSize)
  {
    File f = new File(filePath);

    if(f.getFreeSpace() < fileSize)
    {
    }
    return true;
  }

  public static boolean isAvailableInternalMemorySize()
  {
    StatFs stat = new StatFs(INTERNAL_STORAGE); // /data
    long availableSize = getAvailableInternalMemorySize();

    // The threshold is 20 * 1024 * 1024 = 20,971,520 bytes; exactly that amount free returns
    // false.
    if((long) (20 * 1024 * 1024) < availableSize) // 20 MB
      return true;
    else
      return false;
  }

  /**
   * True when more than minimumSize bytes are free on the internal storage.
   */
  public static boolean isAvailableInternalMemorySize(long minimumSize)
  {
    return minimumSize < getAvailableInternalMemorySize();
  }

  /**
   * Total size in bytes of the files under the folder, subfolders included; 0 for a missing folder.
   */
  public static long getFolderMemSize(String folderPath)
  {
    long size = 0;
    File[] files = new File(folderPath).listFiles();

    if(files != null)
    {
      for(File file : files)
      {
        size += file.isDirectory() ? getFolderMemSize(file.getAbsolutePath()) : file.length();
      }
    }
    return size;
  }

  /**
   * Uses File.getTotalSpace on /data, which reports 0 when the size can't be read.
   */
  public static long getTotalInternalMemorySize()
  {
    long totalSize = -1;

    {
      File path = Environment.getDataDirectory();
      totalSize = path.getTotalSpace();

    }

    return totalSize;
  }

  /**
   * Free bytes are available blocks times block size. The long getters exist from API 18; below
   * that the int results are widened into the long variables before multiplying.
   */
  public static long getAvailableInternalMemorySize()
  {
    long blockSize, availableBlocks;
    StatFs stat = new StatFs(INTERNAL_STORAGE); // /data

    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
      blockSize = stat.getBlockSizeLong();
      availableBlocks = stat.getAvailableBlocksLong();
    }else{
      blockSize = stat.getBlockSize();
      availableBlocks = stat.getAvailableBlocks();
    }
    return availableBlocks * blockSize;
  }
}
